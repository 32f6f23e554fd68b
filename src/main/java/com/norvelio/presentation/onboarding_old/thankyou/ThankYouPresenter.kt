/*
 * Runs the post-checkout thank-you screen: it shows the placed order's summary and routes
 * follow-up actions. Its base store is the checkout store, but it also listens to the order store.
 * Order details from that store are mapped into a ThankYouPresentationModel and bound to the view.
 * loadOrderData starts that load, so the summary appears only after the order store emits details.
 */
package com.norvelio.presentation.onboarding_old.thankyou

import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.domain.checkout.CheckoutState
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.myorders.OrderState
import com.norvelio.domain.myorders.OrderStoreInterface
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

class ThankYouPresenter(
    view: ThankYouViewInterface,
    private var profileStore: ProfileStoreInterface,
    private val checkoutStore: CheckoutStoreInterface,
    private val orderStore: OrderStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
) : BaseStorePresenter<CheckoutState, CheckoutStoreInterface,
        ThankYouPresentationModel, ThankYouEventModel, ThankYouViewInterface>(
    view, router, checkoutStore, schedulerProvider
) {

    /**
     * Adds the order store stream on top of the base subscription. Its states go to
     * onOrderStoreChangeState, and stream errors go to onError.
     */
    override fun subscribeStoreStateObservable() {
        super.subscribeStoreStateObservable()
        addToDisposable(
            emitWhenPresenterIsActive(orderStore.stateObservable)
                .subscribe(::onOrderStoreChangeState, ::onError)
        )
    }

    private fun onOrderStoreChangeState(state: OrderState) {
        when (state) {
            is OrderState.OrderDetailsChanged -> {
                // Joins street, zip code and city with dashes, e.g. "Main St - 12345 -
                // Springfield".
                val address =
                    "${state.orderDetail.header.shippingAddressStreet} - ${state.orderDetail.header.shippingAddressZipCode} - ${state.orderDetail.header.shippingAddressCity}"
                // For shop delivery the recipient is the company name, or "-" when that is null.
                // Otherwise it is first and last name.
                val recipient: String = if (state.orderDetail.header.shippingType == DeliveryType.SHOP.value) {
                    state.orderDetail.header.shippingAddressCompanyName ?: "-"
                } else {
                    "${state.orderDetail.header.shippingAddressFirstName} ${state.orderDetail.header.shippingAddressLastName}"
                }
                // Arguments are positional: order number, formatted payment cost, payment platform
                // type, recipient, address, promo code.
                view.bind(
                    ThankYouPresentationModel(
                        state.orderDetail.header.number,
                        state.orderDetail.header.formattedPaymentCost,
                        state.orderDetail.header.paymentPlatformType.value,
                        recipient,
                        address,
                        ""
                    )
                )
            }

            is OrderState.Error ->
                onError(state.error)

            else -> {}
        }
    }

    override fun onViewEvent(eventModel: ThankYouEventModel) {
        super.onViewEvent(eventModel)
        when (eventModel) {
            is ThankYouEventModel.NotNow -> profileStore.fetchThankYouFlowContext()
            is ThankYouEventModel.InviteFriends -> {
                EventLogger.logEvent(LogEvent.BackToHomeFromThankyouPage)
                navigateAndClearStackExceptFirst("home/home")
            }

            is ThankYouEventModel.InviteFriendsWithCoupon -> {
                // Opens an external share route for plain text, using the share title as both
                // subject and title.
                navigate(
                    "common/external-share-action",
                    mapOf(
                        Pair("intent/type_key", "text/plain"),
                        Pair("intent/intent_subject_key", eventModel.shareTitle),
                        Pair("intent/intent_text_key", eventModel.shareMessage),
                        Pair("intent/title", eventModel.shareTitle),
                    )
                )
            }

            is ThankYouEventModel.GoToMyOrders -> {
                EventLogger.logEvent(LogEvent.BackToMyOrdersFromThankyouPage)
                // Opens order history with home kept in the stack, after logging the event.
                navigateWithHomeInStackAndClearStack("order/history")
            }
        }
    }

    /**
     * One store call resets the cart and requests order data. The result reaches the view through
     * onOrderStoreChangeState.
     */
    fun loadOrderData() = orderStore.resetCartAndLoadOrderData()

    override fun navigateBack() {
        // Back goes to home through the same stack-clearing route used for InviteFriends.
        navigateAndClearStackExceptFirst("home/home")
    }
}
