/*
 * Shows the list of social photo sources in a recycler layout and asks its presenter for the
 * profile list when data is loaded. It also relays the end of an external login back to the
 * presenter. If the activity is reopened with an intent whose data URI carries a "code" query
 * parameter, the presenter is told the login finished. Activity results go to the view's callback
 * manager before the base class sees them.
 */
package com.norvelio.view.info.socialphotos

import android.content.Intent
import android.view.View
import com.norvelio.core.log.Logger
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.info.socialphotos.SocialPhotosSourceListEventModel
import com.norvelio.presentation.info.socialphotos.SocialPhotosSourceListPresenter
import com.norvelio.presentation.info.socialphotos.SocialPhotosSourceListViewInterface
import com.norvelio.presentation.info.socialphotos.SocialPhotosSourcePresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity
import com.norvelio.view.common.recycler.BaseRecyclerView

class SocialPhotosSourceActivity :
    BaseActivity<List<SocialPhotosSourcePresentationModel>, SocialPhotosSourceListEventModel, SocialPhotosSourceListPresenter, SocialPhotosSourceListViewInterface>() {

    override fun createView(rootView: View): SocialPhotosSourceListViewInterface {
        return SocialPhotosSourceListView(rootView)
    }

    override fun createPresenter(): SocialPhotosSourceListPresenter {
        return PresenterProvider.getSocialPhotosSourceListPresenter(view, router)
    }

    override fun getActivityTitle(): Int {
        return R.string.drawer_social_photos
    }

    override fun getInternalLayoutId(): Int {
        return BaseRecyclerView.layout
    }

    override fun loadData() {
        presenter.fetchSocialProfileList()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent without a data URI is ignored.
        val uri = intent.data ?: return
        // Only the presence of the parameter matters; its value is never read here.
        if (uri.getQueryParameter("code") != null)
            presenter.onSocialLoginCompleted()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The cast relies on view being the SocialPhotosSourceListView built by createView. When
        // its callbackManager is null, the result is not forwarded, but super still runs.
        Logger.logDebugMessage("login FB sdk onActivityResult")
        (view as SocialPhotosSourceListView).callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
