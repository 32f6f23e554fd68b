/*
 * Reuses the homepage view and presenter for a subpage. The view is created with the "subpage"
 * tag, loadData asks the presenter for the page by subpageId, and each resume logs a subpage view
 * event.
 */
package com.norvelio.view.catalog.homepage

import android.view.View
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.catalog.homepage.HomepageEventModel
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresenter
import com.norvelio.presentation.catalog.homepage.CatalogHomepageViewInterface
import com.norvelio.presentation.catalog.homepage.HomePagePresentationModel
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.view.common.activity.BaseActivity

/**
 * A department subpage of the catalog (route home/subpage, extra "subpageId"), shown with the
 * homepage's view and presenter; the toolbar takes the page's title once loaded.
 */
class CatalogHomeSubpageActivity : BaseActivity<HomePagePresentationModel, HomepageEventModel, CatalogHomepagePresenter, CatalogHomepageViewInterface>() {

    /**
     * Read once, on first use; a missing extra gives 0, which still goes to initPage and to the
     * log event.
     */
    private val subpageId: Int by lazy { intent.getIntExtra("subpageId", 0) }

    override fun getInternalLayoutId(): Int = CatalogHomepageView.getLayoutId()

    /**
     * No title resource id; subscribePresentationModelChanges sets the title text instead.
     */
    override fun getActivityTitle(): Int = 0

    override fun createView(rootView: View): CatalogHomepageViewInterface =
        CatalogHomepageView(rootView, supportFragmentManager, this, "subpage")

    override fun createPresenter(): CatalogHomepagePresenter = PresenterProvider.getCatalogHomePresenter(view, router)

    override fun loadData() {
        presenter.initPage(subpageId)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to the page counts as another view.
        EventLogger.logEvent(LogEvent.SubpageView(subpageId))
    }

    override fun subscribePresentationModelChanges(presentationModel: HomePagePresentationModel) {
        supportActionBar?.title = presentationModel.title
    }
}
