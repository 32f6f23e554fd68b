/*
 * Screen that shows one order's details. It inflates OrderDetailView's layout and gets a presenter
 * from PresenterProvider wired to that view and the router. It then asks the presenter to load the
 * order whose guid came in the intent extras. When a presentation model arrives, the action bar
 * title becomes the formatted order code; on error the same format string is filled with an empty
 * code.
 */
package com.norvelio.view.order.detail

import android.view.View

import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.myorders.orderdetail.OrderDetailEventModel
import com.norvelio.presentation.myorders.orderdetail.OrderDetailPresentationModel
import com.norvelio.presentation.myorders.orderdetail.OrderDetailPresenter
import com.norvelio.presentation.myorders.orderdetail.OrderDetailViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class OrderDetailActivity : BaseActivity<OrderDetailPresentationModel, OrderDetailEventModel,
        OrderDetailPresenter, OrderDetailViewInterface>() {

    override fun getInternalLayoutId() = OrderDetailView.layout
    override fun getActivityTitle() = R.string.order_details
    override fun createView(rootView: View): OrderDetailViewInterface = OrderDetailView(rootView, supportFragmentManager)
    override fun createPresenter() =
            PresenterProvider.getOrderDetailPresenter(view, router)
    override fun loadData() {
        // Both the extras bundle and the "orderGuid" entry are asserted non-null, so starting this
        // activity without them throws a NullPointerException before any load starts.
        val orderGuid: String? = getIntent().getExtras()!!.getString("orderGuid")
        presenter.loadOrderDetail(orderGuid!!)
    }

    override fun subscribePresentationModelChanges(presentationModel: OrderDetailPresentationModel) {
        super.subscribePresentationModelChanges(presentationModel)
        getSupportActionBar()?.let {
            var title = String.format(getString(R.string.order_id), presentationModel.codeDate.code)
            it.title = title
        }

    }

    override fun subscribePresentationModelError(error: Throwable) {
        super.subscribePresentationModelError(error)
        getSupportActionBar()?.let {
            var title = String.format(getString(R.string.order_id), "")
            it.title = title
        }

    }
}
