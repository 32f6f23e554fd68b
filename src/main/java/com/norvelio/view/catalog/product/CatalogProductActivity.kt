/*
 * Hosts the product detail screen. It reads a product view id from the launching intent, builds
 * CatalogProductView and a presenter from PresenterProvider, and asks that presenter to load the
 * product. The action bar title follows the loaded product's title and falls back to a default
 * string resource when the model reports an error. Every resume logs a product-view event and asks
 * the presenter to check the same id.
 */
package com.norvelio.view.catalog.product

import android.os.Bundle
import android.view.View
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.catalog.product.CatalogProductEventModel
import com.norvelio.presentation.catalog.product.CatalogProductInfoPresentationModel
import com.norvelio.presentation.catalog.product.CatalogProductPresenter
import com.norvelio.presentation.catalog.product.CatalogProductViewInterface
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity
import com.norvelio.view.common.routing.RouteProvider

class CatalogProductActivity : BaseActivity<CatalogProductInfoPresentationModel, CatalogProductEventModel, CatalogProductPresenter, CatalogProductViewInterface>() {

    /**
     * Lazy, so the intent extra is read on first use. A missing extra yields 0, which is passed on
     * to the presenter and logger as is.
     */
    private val productViewId: Int by lazy {
        intent.getIntExtra("productViewId", 0)
    }

    override fun getInternalLayoutId(): Int {
        return CatalogProductView.layout
    }

    override fun getActivityTitle(): Int {
        return R.string.product_activity_default_title
    }

    override fun createView(rootView: View): CatalogProductViewInterface {
        return CatalogProductView(rootView, this, supportFragmentManager)
    }

    override fun loadData() {
        super.loadData()
        // The base class's loading runs first, then the presenter loads this screen's product.
        presenter.loadProductView(productViewId)
    }

    override fun createPresenter(): CatalogProductPresenter {
        return PresenterProvider.getCatalogProductPresenter(view, router, RouteProvider)
    }

    override fun subscribePresentationModelChanges(presentationModel: CatalogProductInfoPresentationModel) {
        super.subscribePresentationModelChanges(presentationModel)
        supportActionBar?.title = presentationModel.productDescription.title
    }

    override fun subscribePresentationModelError(error: Throwable) {
        super.subscribePresentationModelError(error)
        // Resets to the default title so a previous product's title is not left showing after a
        // failed load.
        supportActionBar?.setTitle(getActivityTitle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideToolBar()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning to this screen logs another view event and repeats the
        // id check.
        EventLogger.logEvent(LogEvent.ProductView(productViewId))
        presenter.checkProductInfoViewId(productViewId)
    }


}
