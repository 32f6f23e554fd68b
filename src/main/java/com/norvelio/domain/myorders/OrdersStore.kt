/*
 * Keeps the state of the order history, order detail, payment method and back-to-cart screens.
 * Each public method only dispatches an OrderAction. A side effect picks that action out by type,
 * calls the repositories, and emits a change action or RaiseError. The reducer then turns it into
 * an OrderState. Paging uses shared counters and lists in OrderSharedState, and several flows read
 * the order id from CheckoutSharedState. FetchOrderHeadersFirstPage must run before
 * FetchOrderHeadersNextPage, because only the first-page action resets the page counter and the
 * accumulated list.
 */
package com.norvelio.domain.myorders

import android.text.TextUtils

import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.checkout.PaymentIntegrationType
import com.norvelio.core.checkout.PaymentMethod
import com.norvelio.core.checkout.PaymentPlatformType
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.data.applicationvariables.ApplicationVariablesRepositoryInterface
import com.norvelio.data.catalog.CatalogRepositoryInterface
import com.norvelio.data.geographics.GeographicsRepositoryInterface
import com.norvelio.data.geographics.datamodel.CountryDataModel
import com.norvelio.data.orders.OrderRepositoryInterface
import com.norvelio.domain.checkout.CheckoutSharedState
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.myorders.domainmodel.UpdateOrderAddressDomainModel
import com.norvelio.domain.myorders.domainmodel.toData
import com.norvelio.domain.profile.ProfileSharedState
import com.norvelio.model.orders.OrderDetail
import com.norvelio.model.payment.PaymentMethodModel

import io.reactivex.Observable

/**
 * Every side effect catches its errors with onErrorReturn inside its own flatMap. A failed request
 * therefore ends only that inner stream as a RaiseError action, and later actions of the same type
 * still reach their side effect.
 */
internal class OrdersStore constructor(
    private val repository: OrderRepositoryInterface,
    private val catalogRepository: CatalogRepositoryInterface,
    private val geographicsRepository: GeographicsRepositoryInterface,
    private val applicationVariablesRepository: ApplicationVariablesRepositoryInterface) :
    BaseStore<OrderState, OrderAction>(), OrderStoreInterface {

    /**
     * Ready is the state before any action has been reduced.
     */
    override val initialState: OrderState.Ready = OrderState.Ready

    // Each side effect reads the state once, when it is wired to the action stream
    override val sideEffects: List<(Observable<OrderAction>, () -> OrderState) -> Observable<out OrderAction>> =
        listOf(
            { actions, stateAccessor ->
                val state = stateAccessor.invoke()
                // flatMap does not cancel earlier work, so two first-page requests dispatched
                // close together both run, and their results reach the reducer in whatever order
                // they complete.
                actions.ofType(OrderAction.FetchOrderHeadersFirstPage::class.java).flatMap {
                    loadOrderHeaderListFirstPageActionMapper(it, state)
                }
            },
            { actions, stateAccessor ->
                val state = stateAccessor.invoke()
                actions.ofType(OrderAction.FetchOrderHeadersNextPage::class.java).flatMap {
                    loadOrderHeaderListNextPageActionMapper(it, state)
                }
            },
            { actions, stateAccessor ->
                val state = stateAccessor.invoke()
                actions.ofType(OrderAction.FetchDetails::class.java).flatMap {
                    loadOrderDetailActionMapper(it, state)
                }
            },
            { actions, stateAccessor ->
                val state = stateAccessor.invoke()
                actions.ofType(OrderAction.FetchDetailsOrderCustomerService::class.java).flatMap {
                    loadOrderDetailCustomerServiceActionMapper(it, state)
                }
            },
            { actions, stateAccessor ->
                val state = stateAccessor.invoke()
                actions.ofType(OrderAction.FetchPaymentMethods::class.java).flatMap {
                    requestFetchPaymentMethodsActionMapper(it, state)
                }
            },
            { actions, stateAccessor ->
                val state = stateAccessor.invoke()
                actions.ofType(OrderAction.FetchOrderHeader::class.java).flatMap {
                    requestFetchOrderHeaderActionMapper(it, state)
                }
            },
            { actions, stateAccessor ->
                val state = stateAccessor.invoke()
                actions.ofType(OrderAction.RestoreOrderToCart::class.java).flatMap {
                    restoreOrderToCartActionMapper(it, state)
                }
            },
            { actions, stateAccessor ->
                val state = stateAccessor.invoke()
                actions.ofType(OrderAction.ResetCartAndLoadOrderData::class.java).flatMap {
                    resetCartAndLoadOrderDetailActionMapper(it, state)
                }
            },
            { actions, stateAccessor ->
                val state = stateAccessor.invoke()
                actions.ofType(OrderAction.FetchCurrentOrder::class.java).flatMap {
                    fetchCurrentOrderActionMapper(it, state)
                }
            },
            { actions, stateAccessor ->
                val state = stateAccessor.invoke()
                actions.ofType(OrderAction.UpdateOrderAddress::class.java).flatMap {
                    updateOrderAddressMapper(it, state)
                }
            }
        )

    companion object {
        // Passed unchanged as the comma-separated status filter to both paged header requests.
        private const val order_states = "OnWorking,Shipped,TransactionError,Delivered"
        // Passed unchanged as the comma-separated filter argument that follows the statuses in
        // both paged header requests.
        private const val sw_codes = "PRINTUP_ANDROID,PRINTUP_IPHONE,PRINTUP_IPAD,NORVELIO_WEB_CART,NORVELIO_WEB_PRODUCT_SERVICES,MIOFOTOGRAFO"
    }

    /**
     * Requests page currentPage + 1, fetching the country list first so each order's phone can be
     * normalized by parseOrderPrefix. The page is then sorted newest first by header creationDate.
     * A failure of either request becomes RaiseError. For example, with currentPage 0 page 1 is
     * requested and currentPage becomes 1; the next call requests page 2.
     */
    private fun loadOrderHeaderListForPageWithDetail(userId: Int): Observable<out OrderAction> {
        val pageForFetchNetwork = OrderSharedState.currentPage + 1
        return geographicsRepository.getCountries().toObservable().flatMap { countries ->
            repository.getAllHeadersDetailPaged(userId, pageForFetchNetwork, order_states, sw_codes,
                null, null, null, true, null).toObservable()
                .map<OrderAction> {
                    val remappedList = it.map { orderDetail -> parseOrderPrefix(orderDetail, countries) }
                    // The counter advances only inside the success map, so a failed page is
                    // requested again with the same number on the next call.
                    OrderSharedState.currentPage = pageForFetchNetwork
                    OrderAction.ChangeOrderHeadersDetails(remappedList.sortedByDescending { orderHeader -> orderHeader.header.creationDate })
                }.onErrorReturn { OrderAction.RaiseError(it) }
        }.onErrorReturn { OrderAction.RaiseError(it) }
    }

    /**
     * Splits the order's shipping phone into a phone and a prefix using the country list. For
     * example, "0034600" becomes "+34600", and the first country whose prefix occurs anywhere in
     * that string supplies shippingAddressPrefix. The phone itself keeps its digits and is not
     * stripped of the prefix. If no prefix is found, the phone is blanked.
     */
    private fun parseOrderPrefix(orderDetail: OrderDetail, countries: List<CountryDataModel>): OrderDetail {
        var emptyPhone = orderDetail.header.shippingAddressPhone ?: ""
        // startsWith guarantees the first "00" is the leading one, so only that pair turns into
        // "+".
        if (emptyPhone.isNotEmpty() && emptyPhone.startsWith("00")) emptyPhone = emptyPhone.replaceFirst("00", "+")

        val prefix: String?
        if (emptyPhone.isNotEmpty() && emptyPhone.startsWith("+")) {
            prefix = countries.firstOrNull {
                // A country matches only if its prefix is non-empty and appears in the phone. When
                // the phone contains "-", the prefix must contain "-" as well. Matching is by
                // substring, and list order decides between several matches.
                !TextUtils.isEmpty(it.phonePrefix) && it.phonePrefix != null && emptyPhone.contains(it.phonePrefix!!) && (!emptyPhone.contains("-") || it.phonePrefix!!.contains("-"))
            }?.phonePrefix
        } else {
            // Without a leading "+", the raw phone value is compared to isoAlpha3 codes, and the
            // phone is dropped in every case on this branch.
            prefix = countries.firstOrNull { it.isoAlpha3 == (orderDetail.header.shippingAddressPhone ?: "") }?.phonePrefix
            emptyPhone = ""
        }

        // Reached both when a "+" phone matched no country and when the isoAlpha3 lookup failed.
        // The phone becomes "" and the prefix falls back to the isoAlpha3 lookup on the raw phone,
        // which can also give null.
        return if (prefix.isNullOrEmpty())
            orderDetail.copy(header = orderDetail.header.copy(shippingAddressPhone = "",
                shippingAddressPrefix = countries.firstOrNull { it.isoAlpha3 == (orderDetail.header.shippingAddressPhone
                    ?: "") }?.phonePrefix))
        else
            orderDetail.copy(header = orderDetail.header.copy(shippingAddressPhone = emptyPhone, shippingAddressPrefix = prefix))
    }

    /**
     * Same paging and counter rule as loadOrderHeaderListForPageWithDetail, but it fetches plain
     * headers with no country lookup. The reducer maps its result straight to a state without
     * touching OrderSharedState's list.
     */
    private fun loadOrderHeaderListForPage(userId: Int): Observable<out OrderAction> {
        val pageForFetchNetwork = OrderSharedState.currentPage + 1
        return repository.getAllHeadersPaged(userId, pageForFetchNetwork, order_states, sw_codes,
            null, null, null, true, null).toObservable()
            .map<OrderAction> {
                OrderSharedState.currentPage = pageForFetchNetwork
                OrderAction.ChangeOrderHeaders(it.sortedByDescending { orderHeader -> orderHeader.creationDate })
            }.onErrorReturn { OrderAction.RaiseError(it) }
    }

    /**
     * The domain address is converted with toData, and guid selects the order. The value the
     * repository returns is carried as the header for the confirmation state.
     */
    private fun updateOrderAddressMapper(
        inputAction: OrderAction.UpdateOrderAddress,
        currentState: OrderState): Observable<out OrderAction> {
        return repository.updateOrderAddress(inputAction.address.toData(), inputAction.guid)
            .toObservable()
            .map<OrderAction> {
                return@map OrderAction.OrderAddressUpdated(it)
            }
            .onErrorReturn { OrderAction.RaiseError(it) }
    }

    /**
     * The reset happens synchronously when the action arrives, before any request. The load
     * therefore asks for page 1, and the reducer's accumulation starts from an empty list.
     */
    private fun loadOrderHeaderListFirstPageActionMapper(
        inputAction: OrderAction.FetchOrderHeadersFirstPage,
        currentState: OrderState): Observable<out OrderAction> {
        OrderSharedState.currentPage = 0
        OrderSharedState.clearOrderList()
        return loadOrderHeaderListForPageWithDetail(inputAction.userId)
    }

    private fun loadOrderHeaderListNextPageActionMapper(
        inputAction: OrderAction.FetchOrderHeadersNextPage,
        currentState: OrderState
    ): Observable<out OrderAction> {
        // ProfileSharedState.currentUser must be set before dispatching FetchOrderHeadersNextPage.
        // A null user throws here, before any request is built.
        val currentUserId = ProfileSharedState.currentUser!!.id
        return loadOrderHeaderListForPageWithDetail(currentUserId)
    }

    private fun loadOrderDetailActionMapper(
        inputAction: OrderAction.FetchDetails,
        currentState: OrderState
    ): Observable<out OrderAction> {
        // Countries are loaded before the detail so parseOrderPrefix has them. A failure of either
        // request becomes RaiseError.
        return geographicsRepository.getCountries().toObservable().flatMap { countries ->
            repository.getOrderDetail(inputAction.guid, true).toObservable()
                .map<OrderAction> {
                    return@map OrderAction.ChangeOrderDetail(parseOrderPrefix(it, countries))
                }
                .onErrorReturn { OrderAction.RaiseError(it) }
        }.onErrorReturn { OrderAction.RaiseError(it) }
    }

    private fun loadOrderDetailCustomerServiceActionMapper(
        inputAction: OrderAction.FetchDetailsOrderCustomerService,
        currentState: OrderState
    ): Observable<out OrderAction> {
        // The detail is fetched first and the customer-service flag afterwards; both travel in one
        // action. Unlike FetchDetails, the phone is not normalized here.
        return repository.getOrderDetail(inputAction.guid, true).toObservable()
            .flatMap { orderDetail ->
                catalogRepository.getCustomerServiceEnabled()
                    .toObservable()
                    .map<OrderAction> { customerServiceEnabled ->
                        return@map OrderAction.ChangeOrderDetailCustomerService(
                            orderDetail,
                            customerServiceEnabled
                        )
                    }
            }
            .onErrorReturn { OrderAction.RaiseError(it) }
    }

    private fun requestFetchPaymentMethodsActionMapper(inputAction: OrderAction.FetchPaymentMethods, currentState: OrderState): Observable<out OrderAction> {
        // The event is logged on every dispatch, before the request, whether or not the fetch
        // later succeeds.
        EventLogger.logEvent(LogEvent.PaymentStart)
        return repository.getPaymentMethods().toObservable()
            .map<OrderAction> { OrderAction.ChangePaymentMethods(it) }
            .onErrorReturn { OrderAction.RaiseError(it) }
    }

    private fun requestFetchOrderHeaderActionMapper(inputAction : OrderAction.FetchOrderHeader, currentState : OrderState) : Observable<out OrderAction> {
        // Looks up a single header by the guid carried in the action.
        return repository.getHeader(inputAction.guid)
            .toObservable()
            .map<OrderAction> { OrderAction.ChangeOrderHeader(it) }
            .onErrorReturn { OrderAction.RaiseError(it) }
    }

    private fun restoreOrderToCartActionMapper(
            inputAction: OrderAction.RestoreOrderToCart,
            currentState: OrderState
    ): Observable<out OrderAction> {
        // The order id is read from CheckoutSharedState when the action is handled, not when it
        // was dispatched.
        val patchOrder = repository.patchOrderHeaderForBackToCart(CheckoutSharedState.orderId)

        // The cart id returned by the patch is stored with updateCartId before
        // ChangeOrderBackToCart is emitted. Any failure is wrapped in OrderBackToCartThrowable, so
        // the Error state can tell this flow apart from the others.
        return patchOrder.toObservable()
                .switchMap<OrderAction> { cartId ->
                    applicationVariablesRepository.updateCartId(cartId).toObservable()
                            .map { OrderAction.ChangeOrderBackToCart(cartId) }
                }.onErrorReturn { OrderAction.RaiseError(OrderBackToCartThrowable(it)) }
    }

    private fun resetCartAndLoadOrderDetailActionMapper(
        inputAction: OrderAction.ResetCartAndLoadOrderData,
        currentState: OrderState
    ): Observable<out OrderAction> {

        // The stored cart id is deleted first. Only then is the detail for
        // CheckoutSharedState.orderId requested.
        return applicationVariablesRepository.deleteCartId().toObservable()
            .switchMap {
                repository.getOrderDetail(CheckoutSharedState.orderId).toObservable()
            }
            .map<OrderAction> {
                // Checkout data is reset only after the detail has arrived, so the order id read
                // above is still intact when the request is built. If any step fails, the checkout
                // data is left unchanged.
                CheckoutSharedState.resetCheckoutData()
                OrderAction.ChangeOrderDetail(it)
            }
            .onErrorReturn { OrderAction.RaiseError(it) }
    }

    private fun fetchCurrentOrderActionMapper(
        inputAction: OrderAction.FetchCurrentOrder,
        currentState: OrderState
    ): Observable<out OrderAction> {
        // Uses the checkout order id instead of a guid from the action, and returns the detail
        // without phone normalization.
        return repository.getOrderDetail(CheckoutSharedState.orderId).toObservable()
            .map<OrderAction> { OrderAction.ChangeOrderDetail(it) }
            .onErrorReturn { OrderAction.RaiseError(it) }
    }

    /**
     * Any action without its own branch falls to Loading. This covers the fetch and request
     * actions, so a dispatch shows Loading before its result arrives.
     */
    override fun reducer(state: OrderState, action: OrderAction): OrderState {
        return when (action) {
            is OrderAction.RaiseError -> OrderState.Error(action.throwable)
            is OrderAction.OrderAddressUpdated -> OrderState.ShowAddressUpdateConfirmation(action.header)
            is OrderAction.ChangeOrderHeaders -> OrderState.OrderHeaderListForPageChanged(action.orderHeadersForPage)
            is OrderAction.ChangeOrderHeadersDetails -> {
                // This branch writes to OrderSharedState as well as building a state. The state
                // carries the list returned by getOrderDetailListChargedWithPagination after this
                // page is passed in, not the page alone.
                OrderSharedState.fillOrderDetailListWithPagination(action.orderHeadersDetailsForPage)
                val orderHeaderDetailListChargedWithPagination = OrderSharedState.getOrderDetailListChargedWithPagination()
                OrderState.OrderHeaderDetailListForPageChanged(orderHeaderDetailListChargedWithPagination)
            }
            is OrderAction.ChangeOrderDetail -> OrderState.OrderDetailsChanged(action.orderDetail)
            is OrderAction.ChangeOrderDetailCustomerService -> OrderState.OrderDetailsChangedCustomerService(
                action.orderDetail,
                action.customerServiceEnabled
            )
            is OrderAction.ChangePaymentMethods -> {
                // With shop delivery, keep only the payment types the shop allows
                if (CheckoutSharedState.cartShippingType == DeliveryType.SHOP.value) {
                    // With shop delivery, shopShippingAddress must be non-null or the !! throws.
                    // If the shop's paymentTypes contains ONLINE only, all fetched methods are
                    // kept. With SHOP only, a single IN_SHOP entry is kept. With both, the fetched
                    // methods come first and IN_SHOP last. With neither, or null paymentTypes, the
                    // list is empty.
                    val cleanedPaymentTypes: MutableList<PaymentMethodModel> = arrayListOf()
                    CheckoutSharedState.shopShippingAddress!!.paymentTypes?.let { allowedPaymentTypes ->
                        if (allowedPaymentTypes.contains(PaymentPlatformType.ONLINE.value)) {
                            cleanedPaymentTypes.addAll(action.paymentMethods)
                        }
                        if (allowedPaymentTypes.contains(PaymentPlatformType.SHOP.value)) {
                            cleanedPaymentTypes.add(PaymentMethodModel(
                                PaymentMethod.IN_SHOP.value,
                                PaymentIntegrationType.SDK,
                                PaymentMethod.IN_SHOP))
                        }
                    }
                    OrderState.PaymentMethodsChanged(cleanedPaymentTypes)
                } else {
                    OrderState.PaymentMethodsChanged(action.paymentMethods)
                }
            }
            is OrderAction.ChangeOrderHeader -> OrderState.OrderHeaderChanged(action.orderHeader)
            is OrderAction.ChangeOrderBackToCart -> OrderState.RestoreOrderToCartCompleted(action.cartId)
            else -> OrderState.Loading
        }
    }

    /**
     * This and the public methods below only dispatch. Their results arrive later as OrderState
     * values produced by the side effects and the reducer.
     */
    override fun updateOrderAddress(guid: String, address: UpdateOrderAddressDomainModel) {
        dispatch(OrderAction.UpdateOrderAddress(guid, address = address))
    }

    override fun fetchOrderHeader(orderGuid: String) {
        dispatch(OrderAction.FetchOrderHeader(orderGuid))
    }

    override fun fetchPaymentMethods() {
        dispatch(OrderAction.FetchPaymentMethods)
    }

    override fun fetchOrderDetails(orderGuid: String) {
        dispatch(OrderAction.FetchDetails(orderGuid))
    }

    override fun fetchOrderCustomerServiceDetails(orderGuid: String) {
        dispatch(OrderAction.FetchDetailsOrderCustomerService(orderGuid))
    }

    /**
     * Call this before fetchOrderHeadersNextPage, because only this action resets
     * OrderSharedState's page counter and list.
     */
    override fun fetchOrderHeadersFirstPage(userId: Int) {
        dispatch(OrderAction.FetchOrderHeadersFirstPage(userId))
    }

    override fun fetchOrderHeadersNextPage() {
        dispatch(OrderAction.FetchOrderHeadersNextPage)
    }

    /**
     * Takes no argument; the order to restore comes from CheckoutSharedState.orderId when the
     * action is handled.
     */
    override fun restoreOrderToCart() {
        dispatch(OrderAction.RestoreOrderToCart)
    }

    override fun resetCartAndLoadOrderData() {
        dispatch(OrderAction.ResetCartAndLoadOrderData)
    }

    override fun fetchCurrentOrder() {
        dispatch(OrderAction.FetchCurrentOrder)
    }
}
