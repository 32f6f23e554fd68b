/*
 * Drives the checkout screen by turning the state emissions of three stores into view calls and
 * navigation, and by turning view events into store requests. The delivery store is reached
 * through the base class as `store`, and its states arrive in onStoreStateChange. Checkout and
 * order store states arrive through the two subscriptions added in subscribeStoreStateObservable.
 * Several flows go round trip: a view event calls a store, and the store's later state calls the
 * view again, for example payment methods, coupons and addresses. Upload work is started from
 * loadDataByUser and from state handling, and it is cancelled on back navigation.
 */
package com.norvelio.presentation.checkout

import com.jakewharton.rxrelay2.PublishRelay
import com.norvelio.core.checkout.AddressType
import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.checkout.PaymentMethod
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.core.media.InvalidRefreshedMediaThrowable
import com.norvelio.domain.checkout.CheckoutState
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.checkout.InvalidTransactionCartRowRefreshedMediaThrowable
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.delivery.DeliveryState
import com.norvelio.domain.delivery.DeliveryStoreInterface
import com.norvelio.domain.myorders.OrderState
import com.norvelio.domain.myorders.OrderStoreInterface
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.domain.profile.domainmodel.UserDomainModel
import com.norvelio.presentation.checkout.delivery.KnownAddressPresentationModel
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel
import com.norvelio.presentation.common.BaseUserStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

import io.reactivex.Observable

/**
 * Gets the view, the profile store, the delivery store, the router and the scheduler provider
 * through BaseUserStorePresenter. Only the order and checkout stores are held directly as fields.
 */
class CheckoutPresenter(
    view: CheckoutViewInterface,
    deliveryStore: DeliveryStoreInterface,
    profileStore : ProfileStoreInterface,
    private val orderStore: OrderStoreInterface,
    private val checkoutStore: CheckoutStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
) : BaseUserStorePresenter<DeliveryState, DeliveryStoreInterface,
    CheckoutFlowPresentationModel, CheckoutEventModel, CheckoutViewInterface>(
    view, profileStore, deliveryStore, router, schedulerProvider
) {


    /**
     * A relay with no stored value. It pushes true each time the shop chooser is opened, so only
     * subscribers already attached at that moment receive the signal.
     */
    private val showShoplistObservalble: PublishRelay<Boolean> = PublishRelay.create()

    private val showCardIoScasObservalble: PublishRelay<Boolean> = PublishRelay.create()

    /**
     * Exposes the relay as a plain Observable, so outside code can listen but cannot push values.
     */
    val showShopListObservable: Observable<Boolean>
        get() = showShoplistObservalble

    /**
     * The base subscription is kept by calling super first. Two more subscriptions are added on
     * top of it. Both are wrapped by emitWhenPresenterIsActive, both send stream errors to
     * onError, and both are registered through addToDisposable.
     */
    override fun subscribeStoreStateObservable() {
        super.subscribeStoreStateObservable()
        emitWhenPresenterIsActive(checkoutStore.stateObservable).subscribe({ state: CheckoutState ->
            onCheckoutStoreChangeState(
                state
            )
        },
            { throwable: Throwable -> onError(throwable) }).addToDisposable()
        emitWhenPresenterIsActive<OrderState>(orderStore.stateObservable).subscribe({ state: OrderState ->
            onOrderStoreChangeState(
                state
            )
        },
            { throwable: Throwable -> onError(throwable) }).addToDisposable()
    }

    private fun onCheckoutStoreChangeState(state: CheckoutState) {
        // Runs for every checkout state before the branch. Any state that does not implement
        // LoadingStateInterface therefore clears the loader, even a state no branch handles. The
        // delivery handler writes the same flag, so the latest emission from either store wins.
        view.loading = state is LoadingStateInterface

        if (state is CheckoutState.UploadCheckImagesErrorNotifyUser) {

            // The transaction-row throwable is tested first, so a throwable matching both types
            // only refetches the widget list and never resets to the cart route.
            if (state.invalidRefreshedMediaThrowable is InvalidTransactionCartRowRefreshedMediaThrowable) {
                checkoutStore.fetchWidgetListFromTransactionCartRow(state.invalidRefreshedMediaThrowable.transactionId)
            } else if (state.invalidRefreshedMediaThrowable is InvalidRefreshedMediaThrowable) {
                navigateAndClearStack("checkout/cart")
            }

            // Runs whatever the throwable type is, after any recovery step, including when neither
            // type matched.
            onError(state.invalidRefreshedMediaThrowable)
        } else if (state is CheckoutState.WidgetListFromCartRowChanged) {
            navigateAndCloseCurrent(
                "configurator/widget-list", hashMapOf(
                    "productType" to state.productType.value,
                    "isEditMode" to state.isInEditMode
                )
            )
        } else if (state is CheckoutState.ProgressChanged) {
            // A progress of 0 is not forwarded, so the view keeps whatever progress it last
            // showed.
            if (state.progressDomainModel.current != 0) {
                view.setProgress(state.progressDomainModel.current, state.progressDomainModel.timeLeft)
            }
        } else if (state is CheckoutState.UploadCompleted) {
            view.uploadCompleted()
        } else if (state is CheckoutState.OrderPaymentCompleted) {
            navigateToThankYouRoute()
        } else if (state is CheckoutState.WebPaymentContextChanged) {
            // The payment method's value is passed under the key "paymnetMethod". The receiving
            // route must read exactly that key.
            navigate(
                "checkout/payment-web", mapOf(
                "paymnetMethod" to state.paymentMethod.value
                ))
        } else if (state is CheckoutState.StripePaymentContextChanged) {
            view.showStripePayment(state.stripePaymentContext)
        } else if (state is CheckoutState.GooglePayPaymentContextChanged) {
            view.showGooglePayPayment(state.googlePayPaymentContext)
        } else if (state is CheckoutState.CheckoutDataChanged) {
            view.bind(CheckoutPresentationModelMapper.mapCheckoutFlowPresentationModel(state.checkoutData))
        } else if (state is CheckoutState.ReadyToPayment) {
            // Second step of the payment-method chain: FetchPaymentMethods asks
            // checkCartReadyToPayment, and this state then requests methods from the order store.
            // The result comes back as OrderState.PaymentMethodsChanged in
            // onOrderStoreChangeState.
            orderStore.fetchPaymentMethods()
        } else if (state is CheckoutState.UploadError) {

        } else if (state is CheckoutState.UploadErrorNotifyUser) {
            view.uploadErrorNotifyUser("Upload Error")
        } else if (state is CheckoutState.UploadNotCompleted) {
            // An unfinished upload is restarted immediately, in addition to the start in
            // loadDataByUser and the RestartUploadMethods event.
            view.showUploadProgress()
            Logger.logDebugMessage("upload StartUpload")
            checkoutStore.startUpload()
        } else if (state is CheckoutState.UploadInProgress) {
            view.notifyUploadStarted()
            view.showUploadProgress()
        } else if (state is CheckoutState.Ready) {
            view.notifyUploadStarted()
        } else if (state is CheckoutState.CartChanged) {
            // Needs the context of the view's underlying Android view, so this mapping can only
            // run while that view is available.
            view.showCartSummary(
                CheckoutPresentationModelMapper.mapCartDomainModelForCart(
                    view.view.context, state.cart, state.pendingCouponCode
                )
            )
        } else if (state is CheckoutState.RemoveCouponCompleted) {
            view.notifyCouponRemoved()
            view.bind(CheckoutPresentationModelMapper.mapCheckoutFlowPresentationModel(state.checkoutData))
        } else if (state is CheckoutState.UpdateCouponCompleted) {
            view.bind(
                CheckoutPresentationModelMapper.mapCheckoutFlowPresentationModel(
                    state.checkoutData
                )
            )
            // The same coupon data goes to one of two notifications, chosen by autoApplied. A null
            // coupon is passed as "", while discount and amount pass through unchanged.
            if (state.autoApplied) {
                view.notifyPendingCouponUpdated(
                    state.checkoutData.coupon ?: "",
                    state.checkoutData.discountAmount,
                    state.checkoutData.amount
                )
            } else {
                view.notifyCouponUpdated(
                    state.checkoutData.coupon ?: "",
                    state.checkoutData.discountAmount,
                    state.checkoutData.amount
                )
            }

        } else if (state is CheckoutState.CouponNotApplicableError) {
            Logger.logDebugMessage("coupon CouponNotApplicableError")
            view.notifyCouponUpdateError(state.couponCode, state.errorMessage, state.showMessage)
        } else if (state is CheckoutState.ReapplyCouponAfterInvalidationError) {
            // The user is told about the failed reapply first, and then the coupon is removed
            // through the checkout store.
            view.notifyReapplyCouponUpdateError(state.couponCode)
            checkoutStore.removeCoupon()
        } else if (state is CheckoutState.FetchDefaultCouponCompleted) {

        } else if (state is CheckoutState.FetchDefaultCouponError) {

        } else if (state is CheckoutState.UpdateCartHeaderShopCodeCompleted) {
            view.bind(
                CheckoutPresentationModelMapper.mapCheckoutFlowPresentationModel(
                    state.checkoutFlowDomainModel
                )
            )
        } else if (state is CheckoutState.InvalidShop) {
            view.showInvalidShopDialog()
        } else if (state is CheckoutState.EmptyShippingCarrier) {
            view.showMissingExpressShippingError()
        } else if (state is CheckoutState.NeedToShowShopList) {
            // Opens the chooser only. The shop data is fetched later by loadShopListFromGPS,
            // loadShopsOnLocationUnavailable or a FetchShopList event.
            fetchShopList()
        } else if (state is CheckoutState.ManagedError) {
             view.showGenericError()
        }

    }
    /**
     * Handles only order store states. Payment methods reach the view here, errors go to onError,
     * and a restored order causes no view change.
     */
    private fun onOrderStoreChangeState(state: OrderState) {
        if (state is OrderState.PaymentMethodsChanged) {
            view.showPaymentMethodsView(state.paymentMethods)
        } else if (state is OrderState.Error) {
            onError(state.error)
        } else if (state is OrderState.RestoreOrderToCartCompleted) {
        }
    }

    /**
     * Base handling runs before the checkout-specific branches, so whatever the base class does
     * with delivery states happens first.
     */
    override fun onStoreStateChange(state: DeliveryState) {
        super.onStoreStateChange(state)
        view.loading = state is LoadingStateInterface
        if (state is DeliveryState.DefaultAddressChanged) {
        } else if (state is DeliveryState.ShopListChanged) {
            view.setShopList(
                CheckoutPresentationModelMapper.mapListOfShopAddressDomainModel(
                    state.shopList, state.gpsAvailable
                )
            )
        } else if (state is DeliveryState.AddressListChanged) {
            // An empty address list skips the list view and opens the add-address form instead.
            if (state.addresses.isNotEmpty()) {
                view.showAddressListView(
                    state.addressType,
                    CheckoutPresentationModelMapper.mapConsumerAddressDomainModelList(state.addresses).knownAddresses
                        .map { KnownAddressPresentationModel(state.addressId == it.id, it) },
                    state.newAddressId
                )
            } else {
                view.openAddNewAddressView()
            }
        } else if (state is DeliveryState.CartHeaderAddressUpdated) {
            view.bind(
                CheckoutPresentationModelMapper.mapCheckoutFlowPresentationModel(
                    state.checkoutFlowDomainModel
                )
            )
        } else if (state is DeliveryState.FetchCountryListCompleted) {
            // Each country keeps only its ISO alpha-3 code, name and phone prefix for the address
            // form.
            view.setCountryList(state.countries.map {
                AddressFormPresentationModel.Country(
                    it.isoAlpha3,
                    it.name,
                    it.phonePrefix
                )
            })
        } else if (state is DeliveryState.FetchPrefixCountryListCompleted) {
            // Uses the same mapping as the country list, but feeds the phone-prefix picker.
            view.setPrefixCountryList(state.countries.map {
                AddressFormPresentationModel.Country(
                    it.isoAlpha3,
                    it.name,
                    it.phonePrefix
                )
            })
        }else if (state is DeliveryState.FetchAreaListCompleted) {
            // Areas are reduced to code and name.
            view.setAreaList(state.areas.map {
                AddressFormPresentationModel.Area(
                    it.code,
                    it.name
                )
            })
        } else if (state is DeliveryState.AutocompleteAddressCompleted) {
            view.setAddressAutocomplete(CheckoutPresentationModelMapper.mapConsumerAddressDomainModel(state.address))
        } else if (state is DeliveryState.CreateAddressCompleted) {
            view.hideAddressForm()
            // NEW ADDRESS done
            // Delivery types are fetched again only when the created address asks for it. Either
            // way, the new address becomes the shipping address on the cart header.
            if (state.askShippingType) {
                store.fetchDeliveryTypes()
            }
            store.updateCartHeaderAddress(AddressType.SHIPPING, state.id)
        } else if (state is DeliveryState.UpdateConsumerAddressCompleted) {
            // Unlike creation, an update only closes the form and does not touch the cart header
            // or delivery types.
            view.hideAddressForm()

        } else if (state is DeliveryState.DeliveryDatesResultChanged) {
            view.setDeliveryDateAvailable(state.ok)
        }
    }



    /**
     * Base event handling runs first. Each event is then sent either to the delivery store
     * (`store`) or to checkoutStore, or handled locally for payment results and navigation.
     */
    override fun onViewEvent(eventModel: CheckoutEventModel) {
        super.onViewEvent(eventModel)
        if (eventModel is CheckoutEventModel.FetchDeliveryTypes) {
            store.fetchDeliveryTypes()
        } else if (eventModel is CheckoutEventModel.FetchPaymentMethods) {
            // Does not fetch methods directly. It starts the chain that ends in
            // CheckoutState.ReadyToPayment.
            checkoutStore.checkCartReadyToPayment()
        } else if (eventModel is CheckoutEventModel.RestartUploadMethods) {
            Logger.logDebugMessage("upload ReStartUpload")
            checkoutStore.startUpload()
        } else if (eventModel is CheckoutEventModel.UpdatePaymentType) {
            checkoutStore.updateCartHeaderPaymentType((eventModel).paymentMethod)
        } else if (eventModel is CheckoutEventModel.ChooseShippingAddress) {
            fetchShopList()
        } else if (eventModel is CheckoutEventModel.DeliveryTypeSelected) {
            // Home and express both set the shipping address with an empty id plus the chosen
            // type's value. Shop delivery goes to checkDefaultShop. Any other delivery type is
            // ignored.
            when (eventModel.deliveryType) {
                DeliveryType.HOME, DeliveryType.EXPRESS -> store.updateCartHeaderAddress(
                    AddressType.SHIPPING, "", eventModel.deliveryType.value
                )
                DeliveryType.SHOP -> checkoutStore.checkDefaultShop()
                else -> {}
            }
        } else if (eventModel == CheckoutEventModel.ChooseStandardDeliveryWithExpressAddress) {
            store.updateCartHeaderWithStandardDeliveryAndDefaultAddress()
        } else if (eventModel is CheckoutEventModel.ShopSelected) {
            checkoutStore.updateCartHeaderShopCode(eventModel.shop.shopCode)
        } else if (eventModel is CheckoutEventModel.FetchAddressList) {
            store.fetchAddressList(
                eventModel.addressType, eventModel.shippingType, eventModel.newAddressId
            )
        } else if (eventModel is CheckoutEventModel.UpdateCartHeaderAddress) {
            store.updateCartHeaderAddress(eventModel.addressType, eventModel.addressId)
        } else if (eventModel is CheckoutEventModel.DeleteShippingAddress) {
            store.deleteShippingAddress(
                eventModel.addressType, eventModel.addressPresentationModel.id
            )
        } else if (eventModel is CheckoutEventModel.FetchAreaList) {
            store.fetchAreaList(eventModel.iso3CountryCode)
        } else if (eventModel is CheckoutEventModel.FetchCountryList) {
            store.fetchCountryList()
        } else if (eventModel is CheckoutEventModel.FetchPrefixCountryList) {
            store.fetchPrefixCountryList()
        } else if (eventModel is CheckoutEventModel.CallAutocomplete) {
            store.fetchAutocomplete(CheckoutPresentationModelMapper.mapAutocompleteAddressModel(eventModel.addressPresentationModel))
        } else if (eventModel is CheckoutEventModel.SaveNewAddress) {
            store.createConsumerAddress(CheckoutPresentationModelMapper.mapConsumerAddressModel(eventModel.addressPresentationModel))
        } else if (eventModel is CheckoutEventModel.UpdateExistingAddress) {
            store.updateConsumerAddress(CheckoutPresentationModelMapper.mapConsumerAddressModel(eventModel.addressPresentationModel))
        } else if (eventModel is CheckoutEventModel.FetchCartSummary) {
            checkoutStore.fetchCart()
        } else if (eventModel is CheckoutEventModel.ApplyCouponCode) {
            checkoutStore.updateCoupon(
                eventModel.code,
                eventModel.autoApplied,
                eventModel.reapplyCouponAfterSvalidation
            )
        } else if (eventModel is CheckoutEventModel.RemoveCouponCode) {
            checkoutStore.removeCoupon()
        } else if (eventModel is CheckoutEventModel.FetchDefaultCoupon) {
            checkoutStore.fetchDefaultCoupon()
        } else if (eventModel is CheckoutEventModel.FetchShopList) {
            store.fetchShopList(eventModel.latitude, eventModel.longitude)
        }
        else if (eventModel is CheckoutEventModel.StripePaymentFailed) {
            // A failed card payment is logged under the credit card method's value, and the user
            // sees the reported reason.
            EventLogger.logEvent(
                LogEvent.PaymentError(
                PaymentMethod.CREDIT_CARD.value,
                (eventModel).reason)
            )
            // The reason passed here is the same one that was logged above.
            view.notifyPaymentFailed((eventModel).reason)
        } else if (eventModel is CheckoutEventModel.StripePaymentSucceeded) {
            // The thank-you navigation does not happen here. It happens only when the checkout
            // store later emits OrderPaymentCompleted.
            checkoutStore.notifyOrderPaymentChanged()
        } else if (eventModel is CheckoutEventModel.GooglePayPaymentFailed) {
            // Logged like a card failure, but under the native method's value.
            EventLogger.logEvent(
                LogEvent.PaymentError(
                PaymentMethod.NATIVE.value,
                (eventModel).reason)
            )
            // Unlike the card path, no reason reaches the view.
            view.notifyPaymentFailed(null)
        } else if (eventModel is CheckoutEventModel.GooglePayPaymentSucceeded) {
            checkoutStore.notifyOrderPaymentChanged()
        } else if (eventModel is CheckoutEventModel.ShowTermsAndConditions) {
            navigateToTermsAndConditions()
        }
    }

    /**
     * Shared by the ChooseShippingAddress event and the NeedToShowShopList state. It shows the
     * chooser and signals observers of showShopListObservable, but fetches nothing itself.
     */
    private fun fetchShopList() {
        view.showChooseShopView()
        showShoplistObservalble.accept(true)
    }

    /**
     * Fetches shops near the given coordinates, the same call the FetchShopList event makes.
     */
    fun loadShopListFromGPS(lat: Double, lng: Double) {
        store.fetchShopList(lat, lng)
    }

    /**
     * Fallback when no location is available. It uses a separate store call that takes no
     * coordinates.
     */
    fun loadShopsOnLocationUnavailable() {
        store.fetchShopListOnGpsNotAvailable()
    }


    /**
     * Called through the base user presenter once a user is known. The user argument is not read.
     * Checkout data is requested before the upload starts.
     */
    override fun loadDataByUser(user: UserDomainModel) {
        checkoutStore.fetchCheckoutData()
        checkoutStore.startUpload()
    }

    private fun navigateToThankYouRoute() {
        // Uses navigateAndCloseCurrent rather than navigate, unlike the terms route.
        navigateAndCloseCurrent("checkout/thank-you")
    }

    private fun navigateToTermsAndConditions() {
        // The route string is passed both as the target and again under the key "KEY_ROUTE".
        navigate(
            "info/general-conditions",
            mapOf("KEY_ROUTE" to "info/general-conditions")
        )

    }

    override fun navigateBack() {
        // Upload cancellation is requested before the base back navigation runs.
        checkoutStore.cancelUpload()
        super.navigateBack()
    }

}
