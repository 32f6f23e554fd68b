/*
 * The cart screen, built on an auto-refreshing base activity by overriding its hooks for the
 * layout, title, view, presenter and data loading. The view is a CartView of type CART, created in
 * edit mode, and the presenter comes from PresenterProvider with the activity's view and router.
 */
package com.norvelio.view.checkout.cart

import android.os.Bundle
import android.view.View
import com.norvelio.core.checkout.CartViewType
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.EventLoggerSharedState
import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.checkout.cart.CartEventModel
import com.norvelio.presentation.checkout.cart.CartPresentationModel
import com.norvelio.presentation.checkout.cart.CartPresenter
import com.norvelio.presentation.checkout.cart.CartViewInterface
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivityWithAutoRefresh

class CartActivity : BaseActivityWithAutoRefresh<CartPresentationModel, CartEventModel, CartPresenter, CartViewInterface>() {

    override fun getInternalLayoutId(): Int = CartView.getLayout()

    override fun getActivityTitle(): Int = R.string.checkout_cart_activity_default_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs again when the activity is recreated, so the cart view event is logged
        // once per creation. Whether the post-registration cart event is logged is left to
        // EventLoggerSharedState.
        EventLogger.logEvent(LogEvent.CartView)
        EventLoggerSharedState.logIfJustRegistered(LogEvent.PageAfterRegistration.Cart)
    }

    override fun createView(rootView: View): CartViewInterface =
        CartView(rootView, CartViewType.CART, supportFragmentManager).apply {
            initModeEdit(true)
        }

    /**
     * Passes the base class's view, so it relies on createView having already produced it.
     */
    override fun createPresenter(): CartPresenter = PresenterProvider.getCartPresenter(view, router)

    override fun loadData() {
        // Loading asks the presenter only to fetch the current user.
        presenter.fetchCurrentUser()
    }
}
