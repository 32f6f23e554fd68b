/*
 * Hosts the screen for editing one profile field. It supplies the layout, default title, view and
 * presenter to BaseActivity. loadData then reads the field type and an optional keyword from the
 * intent extras, retitles the action bar for that type and asks the presenter to load the edit
 * data.
 */
package com.norvelio.view.profile.myprofileinfoedit

import android.view.View
import com.norvelio.core.accounts.ProfileInfoType
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.profile.myprofileinfoedit.MyProfileInfoEditEventModel
import com.norvelio.presentation.profile.myprofileinfoedit.MyProfileInfoEditPresentationModel
import com.norvelio.presentation.profile.myprofileinfoedit.MyProfileInfoEditPresenter
import com.norvelio.presentation.profile.myprofileinfoedit.MyProfileInfoEditViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class MyProfileInfoEditActivity : BaseActivity<MyProfileInfoEditPresentationModel, MyProfileInfoEditEventModel, MyProfileInfoEditPresenter, MyProfileInfoEditViewInterface>() {

    override fun getInternalLayoutId(): Int = MyProfileInfoEditView.getLayout()

    override fun getActivityTitle(): Int = R.string.edit_text_info_activity_default_title

    override fun createView(rootView: View): MyProfileInfoEditViewInterface = MyProfileInfoEditView(rootView)

    override fun createPresenter(): MyProfileInfoEditPresenter =
        PresenterProvider.getMyProfileEditPresenter(view, router)

    /**
     * The type extra must hold the exact name of a ProfileInfoType constant. A missing extra fails
     * checkNotNull and an unknown name fails valueOf. In either case the catch below ends loadData
     * silently, so the title stays the default and loadEditInfo is never called.
     */
    override fun loadData() {
        try {

            val strType = if (intent != null) {
                intent?.extras?.getString("type")
            } else {
                null
            }

            val type = ProfileInfoType.valueOf(checkNotNull(strType))
            // Types without an entry here, such as PASSWORD, get an empty action-bar title rather
            // than the default one.
            val title = when (type) {
                ProfileInfoType.NAME -> getString(R.string.name)
                ProfileInfoType.SURNAME -> getString(R.string.surname)
                ProfileInfoType.EMAIL -> getString(R.string.email)
                ProfileInfoType.PHONE -> getString(R.string.phone)
                ProfileInfoType.COUNTRY -> getString(R.string.country)
                ProfileInfoType.GENDER -> getString(R.string.gender)
                else -> ""
            }
            supportActionBar?.title = title

            val keyword = if (intent != null) {
                intent?.extras?.getString("keyword") ?: ""
            } else {
                ""
            }


            presenter.loadEditInfo(type,keyword)

        } catch (e: java.lang.Exception) {

        }
    }
}
