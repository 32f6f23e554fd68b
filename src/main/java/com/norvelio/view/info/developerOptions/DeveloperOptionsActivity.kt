/*
 * Hosts the developer options screen by filling in the hooks of the shared base activity. The
 * activity supplies the layout, the title and the view, gets its presenter from PresenterProvider,
 * and sends the data-load request on to that presenter.
 */
package com.norvelio.view.info.developerOptions

import android.view.View
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.developerOptions.DeveloperOptionsEventModel
import com.norvelio.presentation.developerOptions.DeveloperOptionsPresentationModel
import com.norvelio.presentation.developerOptions.DeveloperOptionsPresenter
import com.norvelio.presentation.developerOptions.DeveloperOptionsViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class DeveloperOptionsActivity : BaseActivity<DeveloperOptionsPresentationModel,DeveloperOptionsEventModel, DeveloperOptionsPresenter,DeveloperOptionsViewInterface>() {
    override fun getInternalLayoutId(): Int =
        DeveloperOptionsView.layout

    override fun getActivityTitle(): Int {
        return R.string.drawer_developer
    }

    override fun createView(rootView: View): DeveloperOptionsViewInterface {
        return DeveloperOptionsView(this, rootView)
    }

    override fun createPresenter(): DeveloperOptionsPresenter {
        // Passes the inherited view and router, so the presenter can update this screen and
        // navigate from it.
        return PresenterProvider.getDeveloperPresenterPresenter(view, router)
    }

    /**
     * Only hands the load on to the presenter; the results come back to the view through
     * updateView.
     */
    override fun loadData() {
        presenter.loadData()
    }
}
