/*
 * Hosts the shipping-costs screen: these overrides give the base activity its layout, title, view
 * and presenter. loadData then starts the delivery-info request and keeps the toolbar in step with
 * the presenter's flag.
 */
package com.norvelio.view.info.shippingcosts

import android.view.View

import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.info.shippingcosts.ShippingCostsInfoEventModel
import com.norvelio.presentation.info.shippingcosts.ShippingCostsPresentationModel
import com.norvelio.presentation.info.shippingcosts.ShippingCostsPresenter
import com.norvelio.presentation.info.shippingcosts.ShippingCostsViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class ShippingCostsActivity :
    BaseActivity<ShippingCostsPresentationModel, ShippingCostsInfoEventModel, ShippingCostsPresenter, ShippingCostsViewInterface>() {
    override fun getInternalLayoutId(): Int = ShippingCostsView.layout

    override fun getActivityTitle(): Int =
        R.string.info_costs_and_delivery_times

    override fun createView(rootView: View) = ShippingCostsView(rootView)

    /**
     * The presenter receives the view built by createView together with the base router.
     */
    override fun createPresenter() =
        PresenterProvider.getShippingCostsInfoPresenter(view, router)

    override fun loadData() {
        presenter.loadDeliveriesInfo()

        addToDisposable(
            presenter.toggleToolbarObservable
                .subscribe({
                    // A true value shows the toolbar and false hides it; the subscription lives in
                    // the activity's disposable, and stream errors go to error.
                    if (it) showToolBar() else hideToolBar()
                }, {
                    error(it)
                })
        )
    }
}
