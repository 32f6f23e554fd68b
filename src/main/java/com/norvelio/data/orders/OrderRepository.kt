/*
 * Wraps the orders and shops remote services in Rx `Single`s that run on the IO scheduler and map
 * remote models to app models through `OrderDataModelMapper`. Single-order reads zip the header
 * and row requests into an `OrderDetail`. A failed row request becomes an empty row list, while a
 * failed header request fails the whole result. `getOrderDetail` then fills in `shopEmail`, either
 * from a shop-address lookup or from the header's shipping email. Paged listing always asks for
 * `PAGE_SIZE` headers per page, and the detailed listing fans out one detail request per header.
 */
package com.norvelio.data.orders

import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.data.orders.datamodel.OrderDataModelMapper
import com.norvelio.data.orders.datamodel.UpdateOrderAddressDataModel
import com.norvelio.data.orders.datamodel.toRemote
import com.norvelio.model.checkout.OrderHeader
import com.norvelio.model.checkout.OrderPaymentModel
import com.norvelio.model.orders.OrderDetail
import com.norvelio.model.orders.OrderRow
import com.norvelio.model.payment.PaymentMethodModel
import com.norvelio.model.payment.PaymentSdkConfigurationModel
import com.norvelio.remote.consumeraddresses.remotemodel.ShopAddressRemoteModel
import com.norvelio.remote.orders.OrdersRemoteServiceInterface
import com.norvelio.remote.orders.remotemodel.OrderHeaderRemoteModel
import com.norvelio.remote.orders.remotemodel.PatchOrderHeaderRemoteModel
import com.norvelio.remote.shops.ShopsManagerRemoteServiceInterface

import io.reactivex.Single

/**
 * Holds no mutable state, so every call builds a fresh chain, and nothing reaches the network
 * until it is subscribed. No `observeOn` is applied, so mapping runs on the IO thread and callers
 * must switch threads themselves.
 */
class OrderRepository(
    private val remoteService: OrdersRemoteServiceInterface,
    private val shopsManagerRemoteService: ShopsManagerRemoteServiceInterface,
    private val schedulerProvider: SchedulerProviderInterface
) : OrderRepositoryInterface {

    /**
     * Posts a create request holding only the cart id and maps the header the server returns.
     */
    override fun createHeader(cartId: String): Single<OrderHeader> {
        return remoteService
            .postOrderHeader(OrderHeaderRemoteModel.Create(cartId))
            .subscribeOn(schedulerProvider.io())
            .map { OrderDataModelMapper.mapOrderHeaderRemoteModel(it) }
    }

    override fun getAllHeadersPaged(
        userId: Int,
        currentPage: Int,
        orderStates: String?,
        softwareCodes: String?,
        orderNumber: Int?,
        dateFrom: String?,
        dateTo: String?,
        includeShippingTracking: Boolean?,
        delivered: Boolean?
    ): Single<List<OrderHeader>> {
        // Passes each filter through unchanged, including nulls, and maps each header in the
        // returned page one to one, keeping its order.
        return remoteService
            .getOrderHeaders(
                currentPage = currentPage,
                pageSize = PAGE_SIZE,
                userId = userId,
                orderStates = orderStates,
                softwareCodes = softwareCodes,
                orderNumber = orderNumber,
                dateFrom = dateFrom,
                dateTo = dateTo,
                includeShippingTracking = includeShippingTracking,
                delivered = delivered
                )
            .subscribeOn(schedulerProvider.io())
            .map { list -> list.map { OrderDataModelMapper.mapOrderHeaderRemoteModel(it) } }
    }

    override fun getAllHeadersDetailPaged(
        userId: Int,
        currentPage: Int,
        orderStates: String?,
        softwareCodes: String?,
        orderNumber: Int?,
        dateFrom: String?,
        dateTo: String?,
        includeShippingTracking: Boolean?,
        delivered: Boolean?
    ): Single<List<OrderDetail>> {
        // Runs the same header query as `getAllHeadersPaged`, then replaces each header with its
        // full detail, always requesting delivery times.
        return remoteService
            .getOrderHeaders(
                currentPage = currentPage,
                pageSize = PAGE_SIZE,
                userId = userId,
                orderStates = orderStates,
                softwareCodes = softwareCodes,
                orderNumber = orderNumber,
                dateFrom = dateFrom,
                dateTo = dateTo,
                includeShippingTracking = includeShippingTracking,
                delivered = delivered
            )
            .subscribeOn(schedulerProvider.io())
            .flatMap { list ->
                val orderDetailSingles: List<Single<OrderDetail>> = list.map { header ->
                    getOrderHeaderDetail(header.guid, true)
                }
                // An RxJava zip over no sources signals an error rather than an empty list, so an
                // empty page is answered directly here.
                if (orderDetailSingles.isNotEmpty()) {
                    // Zip keeps source order, so details follow the header order of the page. If
                    // any single detail fails, the whole list fails.
                    Single.zip(orderDetailSingles) { orderDetailArray ->
                        orderDetailArray.toList().map { itemArr ->
                            val item = itemArr as OrderDetail
                            println("")
                            item
                        }
                    }
                } else {
                    Single.just(emptyList<OrderDetail>())
                }
            }
    }

    /**
     * Returns the first header of page 1 in server order. If the server returns an empty list,
     * `first()` throws and the `Single` ends in an error.
     */
    override fun getLastOrderHeader(userId: Int): Single<OrderHeader> {
        return remoteService
            .getOrderHeaders(
                currentPage = 1,
                pageSize = PAGE_SIZE,
                userId = userId,
                orderStates = null,
                softwareCodes = null,
                orderNumber = null,
                dateFrom = null,
                dateTo = null,
                includeShippingTracking = false,
                delivered = null
            )
            .subscribeOn(schedulerProvider.io())
            .map { list -> OrderDataModelMapper.mapOrderHeaderRemoteModel(list.first()) }
    }

    override fun updateOrderAddress(
        address: UpdateOrderAddressDataModel,
        guid: String
    ): Single<OrderHeader> {
        // Converts the address with `toRemote()` and returns the header the server sends back
        // after the update.
        return remoteService
            .updateOrderAddress(guid, address.toRemote())
            .subscribeOn(schedulerProvider.io())
            .map { OrderDataModelMapper.mapOrderHeaderRemoteModel(it) }
    }

    override fun getHeader(guid: String, includeDeliveryTimes: Boolean): Single<OrderHeader> {
        // delivery times are left unset unless requested, as they are slow to compute
        return remoteService
            .getOrderHeader(guid, if (includeDeliveryTimes) "true" else "")
            .subscribeOn(schedulerProvider.io())
            .map { OrderDataModelMapper.mapOrderHeaderRemoteModel(it) }
    }

    /**
     * Maps each remote row to an `OrderRow`. Both detail builders turn a failure here into an
     * empty list.
     */
    private fun getOrderRows(
        guid: String
    ): Single<List<OrderRow>> {
        return remoteService
            .getOrderRows(guid)
            .subscribeOn(schedulerProvider.io())
            .map { it.map { itRow -> OrderDataModelMapper.mapOrderRowRemoteModel(itRow)  }}
    }

    private fun getShopAddress(
        shopId: String
    ): Single<ShopAddressRemoteModel> {
        return shopsManagerRemoteService
            .getShopAddress(shopId)
            .subscribeOn(schedulerProvider.io())
    }

    /**
     * Same zip as `getOrderDetail` but without the shop-email step. It is used per header by the
     * detailed page listing.
     */
    private fun getOrderHeaderDetail(orderGuid: String, includeDeliveryTimes: Boolean): Single<OrderDetail> {
        return Single.zip(
            getHeader(orderGuid, includeDeliveryTimes),
            getOrderRows(orderGuid).onErrorReturn { emptyList() }
        ) { header, rowsList ->
            OrderDetail(rowsList, header)
        }
    }

    /**
     * Header and rows are subscribed to together on IO. The detail is built only when both have
     * emitted, with the rows already defaulted to empty on error.
     */
    override fun getOrderDetail(orderGuid: String, includeDeliveryTimes: Boolean): Single<OrderDetail> {
        return Single.zip(
            getHeader(orderGuid, includeDeliveryTimes),
            getOrderRows(orderGuid).onErrorReturn { emptyList() }
        ) { header, rowsList ->
            OrderDetail(rowsList, header)
        }.flatMap { orderDetail ->
            val shopCode = orderDetail.header.shopCode
            // Example: with a `shopCode` of "A1" and a `shippingType` equal to
            // `DeliveryType.SHOP.value`, the shop address for "A1" is fetched. A null or empty
            // code, or any other shipping type, takes the else branch.
            if (!shopCode.isNullOrEmpty()
                && orderDetail.header.shippingType == DeliveryType.SHOP.value) {
                // If the shop lookup fails, the detail is returned as zipped, so the order still
                // loads without the shop email.
                getShopAddress(shopCode.orEmpty())
                    .map { itShop ->
                        orderDetail.copy(shopEmail = itShop.email)
                    }
                    .onErrorReturn { orderDetail }
            } else {
                // For non-shop deliveries, the shipping address email stands in as `shopEmail`.
                Single.just(
                    orderDetail.copy(shopEmail = orderDetail.header.shippingAddressEmail)
                )
            }
        }
    }

    override fun getPaymentMethods(): Single<List<PaymentMethodModel>> {
        return remoteService
            .getPaymentMethods()
            .subscribeOn(schedulerProvider.io())
            .map { OrderDataModelMapper.mapPaymentMethodRemoteModel(it) }
    }

    /**
     * Sends a patch in which only the second field carries a value. Only the cart id and payment
     * URL from the response are kept.
     */
    override fun updateOrderHeaderPaymentMethod(
        guid: String,
        paymentMethodCode: String
    ): Single<OrderPaymentModel> {
        return remoteService
            .patchOrderHeader(
                guid,
                PatchOrderHeaderRemoteModel(null, paymentMethodCode, null)
            )
            .subscribeOn(schedulerProvider.io())
            .map { OrderPaymentModel(it.cartId, it.paymentUrl) }
    }

    /**
     * Fetches the configuration from the caller-supplied URL rather than a fixed endpoint, then
     * maps it with `mapPaymentStripeRemoteModel`.
     */
    override fun fetchPaymentSdkConfiguration(url: String): Single<PaymentSdkConfigurationModel> {
        return remoteService
            .fetchPaymentSdkConfiguration(url)
            .subscribeOn(schedulerProvider.io())
            .map { OrderDataModelMapper.mapPaymentStripeRemoteModel(it) }
    }

    override fun patchOrderHeaderForBackToCart(guid: String): Single<String> {
        // Sends a patch whose first three fields are null and whose fourth is `true`, and emits
        // only the returned cart id.
        return remoteService
            .patchOrderHeaderBackToCart(
                guid,
                PatchOrderHeaderRemoteModel(null, null, null, true)
            )
            .subscribeOn(schedulerProvider.io())
            .map {
                it.cartId
            }
    }

    companion object {
        /**
         * The page size for every header query in this class, including `getLastOrderHeader`,
         * which keeps just one entry.
         */
        const val PAGE_SIZE = 10
    }
}
