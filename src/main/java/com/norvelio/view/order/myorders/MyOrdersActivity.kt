/*
 * Hosts the My Orders screen by supplying BaseActivity with its title, layout, view and presenter.
 * The view is a MyOrdersView that is given the support fragment manager. The presenter comes from
 * PresenterProvider, built with that view and the router. Nothing is loaded at creation, and the
 * presenter fetches the current user whenever the screen resumes.
 */
package com.norvelio.view.order.myorders

import android.os.Bundle
import android.view.View
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.EventLoggerSharedState
import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.myorders.orderlist.MyOrdersEventModel
import com.norvelio.presentation.myorders.orderlist.MyOrdersItemPresentationModel
import com.norvelio.presentation.myorders.orderlist.MyOrdersPresenter
import com.norvelio.presentation.myorders.orderlist.MyOrdersViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class MyOrdersActivity : BaseActivity<List<MyOrdersItemPresentationModel>, MyOrdersEventModel, MyOrdersPresenter, MyOrdersViewInterface>() {

    /**
     * Nothing is loaded here because fetching happens in onResume.
     */
    override fun loadData() {
        // Do nothing
    }

    override fun getActivityTitle(): Int {
        return R.string.orders
    }

    override fun getInternalLayoutId(): Int {
        return MyOrdersView.layoutId
    }

    override fun createView(rootView: View): MyOrdersViewInterface {
        return MyOrdersView(rootView, supportFragmentManager)
    }

    override fun createPresenter(): MyOrdersPresenter {
        return PresenterProvider.getMyOrdersPresenter(view, router)
    }

    override fun onResume() {
        super.onResume()
        // This runs after super.onResume on every resume, including the first, so returning to the
        // screen fetches the user again.
        presenter.fetchCurrentUser()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both events are logged after super.onCreate, so a recreated activity logs them again.
        EventLoggerSharedState.logIfJustRegistered(LogEvent.PageAfterRegistration.MyOrders)
        EventLogger.logEvent(LogEvent.MyOrderView)
    }
}
