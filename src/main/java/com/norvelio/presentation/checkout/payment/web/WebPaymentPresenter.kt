/*
 * Runs a web payment screen. loadData asks the checkout store for the payment context, whose URL
 * is bound to the view and whose payment method is kept for error logging. Results arrive two
 * ways: success or failure events from the view, and order store state that is fetched when the
 * user navigates back. A completed payment notifies the checkout store and routes to the thank-you
 * screen. A failure logs a payment error and navigates back.
 */
package com.norvelio.presentation.checkout.payment.web

import com.norvelio.core.checkout.PaymentMethod
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.domain.checkout.CheckoutState
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.myorders.OrderBackToCartThrowable
import com.norvelio.domain.myorders.OrderState
import com.norvelio.domain.myorders.OrderStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

class WebPaymentPresenter(
    view: WebPaymentViewInterface,
    private val orderStore: OrderStoreInterface,
    store: CheckoutStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface

) : BaseStorePresenter<CheckoutState, CheckoutStoreInterface, String, WebPaymentEventModel, WebPaymentViewInterface>(
    view, router, store, schedulerProvider
) {
    /**
     * Set only by WebPaymentContextChanged, so payment errors logged before that state arrives
     * carry no method value.
     */
    private var paymentMethod: PaymentMethod? = null

    override fun subscribeStoreStateObservable() {
        super.subscribeStoreStateObservable()
        // super runs first to keep the checkout store subscription, and the order store stream is
        // added to the same disposable set.
        val disposable = emitWhenPresenterIsActive(orderStore.stateObservable)
            .subscribe(
                { onOrderStoreChangeState(it) },
                { onError(it) }
            )
        addToDisposable(disposable)
    }

    override fun onStoreStateChange(state: CheckoutState) {
        super.onStoreStateChange(state)
        when (state) {
            is CheckoutState.WebPaymentContextChanged -> {
                paymentMethod = state.paymentMethod
                view.bind(state.paymentUrl)
            }
            is CheckoutState.OrderPaymentCompleted -> {
                navigate("checkout/thank-you")
            }
            is CheckoutState.Error -> {
                onError(state.error)
            }
            else -> {}
        }
    }

    private fun onOrderStoreChangeState(state: OrderState) {
        when (state) {
            is OrderState.OrderDetailsChanged -> {
                // Only the exact order state "OnWorking" counts as paid. Any other value,
                // including an unrecognised one, is logged as unpaid and navigates back.
                if (state.orderDetail.header.orderState == "OnWorking") {
                    Logger.logDebugMessage("webpayment OrderDetailsChanged NotifyOrderPaymentCompleted")
                    store.notifyOrderPaymentChanged()
                } else {
                    EventLogger.logEvent(LogEvent.PaymentError(paymentMethod?.value ?: "", "order not payed"))
                    navigate("common/navigateBack")
                }
            }
            is OrderState.Error -> {
                onError(state.error)
                // The error is reported in every case. Only the back-to-cart error also clears the
                // stack down to its first entry and goes home.
                if (state.error is OrderBackToCartThrowable) {
                    navigateAndClearStackExceptFirst("home/home")
                }
            }
            else -> {}
        }
    }

    override fun onViewEvent(eventModel: WebPaymentEventModel) {
        super.onViewEvent(eventModel)
        // Success notifies the store and navigates at once, without waiting for an order fetch to
        // confirm.
        if (eventModel is WebPaymentEventModel.Success) {
            Logger.logDebugMessage("webPayment NotifyOrderPaymentCompleted")
            store.notifyOrderPaymentChanged()
            navigate("checkout/thank-you")
        } else if (eventModel is WebPaymentEventModel.Failure) {
            EventLogger.logEvent(LogEvent.PaymentError(paymentMethod?.value ?: "", eventModel.errorMessage))
            navigate("common/navigateBack")
        }
    }

    /**
     * The view receives its URL only after the store later emits WebPaymentContextChanged.
     */
    fun loadData() {
        store.fetchWebPaymentContext()
    }

    // Checks the current order's payment status; the result is handled in onOrderStoreChangeState
    override fun navigateBack() {
        // Back never navigates directly, so leaving the screen depends on the fetched order's
        // state.
        orderStore.fetchCurrentOrder()
    }
}
