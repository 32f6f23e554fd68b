/*
 * Hosts the image editing screen. It supplies the layout and title to its base activity, builds an
 * EditImageView around the root view and the support fragment manager, and obtains its presenter
 * from PresenterProvider. It then hands the presenter the edit mode read from the launching
 * intent. createPresenter reads view and router, so both must already be set when it runs.
 */
package com.norvelio.view.configurator.common.editimage

import android.view.View
import com.norvelio.core.configurator.WidgetImageModel
import com.norvelio.model.configurator.WidgetImageEditMode
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.configurator.common.editimage.EditImageEventModel
import com.norvelio.presentation.configurator.common.editimage.EditImagePresenter
import com.norvelio.presentation.configurator.common.editimage.EditImageViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class EditImageActivity : BaseActivity<WidgetImageModel, EditImageEventModel, EditImagePresenter, EditImageViewInterface>(
    setupBackButton = false) {

    override fun getInternalLayoutId(): Int = EditImageView.layout

    override fun getActivityTitle(): Int = R.string.gallery_productpreview_activity_default_title

    override fun createView(rootView: View): EditImageViewInterface =
        EditImageView(rootView, supportFragmentManager)

    override fun createPresenter(): EditImagePresenter {
        return PresenterProvider.getEditImagePresenter(view, router)
    }

    override fun loadData() {
        // WidgetImageEditMode.valueOf throws IllegalArgumentException if the extra holds a name
        // that is not one of the enum's constants.
        val extras = intent.extras
        // Falls back to crop mode when no edit mode was passed
        presenter.loadData(
            extras?.getString("widgetImageEditMode")?.let { WidgetImageEditMode.valueOf(it) }
            ?: WidgetImageEditMode.CROP)
    }
}
