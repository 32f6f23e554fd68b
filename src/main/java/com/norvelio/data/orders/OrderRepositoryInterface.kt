/*
 * Declares the order operations the data layer offers, each returning an RxJava Single that emits
 * one result or an error. They cover payment methods and payment SDK setup, creating and reading
 * order headers by cart, user or guid, changing an order's address or payment method, and paged
 * lists of headers or details.
 */
package com.norvelio.data.orders

import com.norvelio.data.orders.datamodel.UpdateOrderAddressDataModel
import com.norvelio.model.checkout.OrderHeader
import com.norvelio.model.checkout.OrderPaymentModel
import com.norvelio.model.orders.OrderDetail
import com.norvelio.model.payment.PaymentMethodModel
import com.norvelio.model.payment.PaymentSdkConfigurationModel

import io.reactivex.Single

interface OrderRepositoryInterface {
    fun getPaymentMethods(): Single<List<PaymentMethodModel>>
    fun createHeader(cartId: String): Single<OrderHeader>
    fun getLastOrderHeader(userId: Int): Single<OrderHeader>
    fun updateOrderAddress(address: UpdateOrderAddressDataModel, guid: String): Single<OrderHeader>
    fun updateOrderHeaderPaymentMethod(guid: String, paymentMethodCode: String): Single<OrderPaymentModel>
    fun fetchPaymentSdkConfiguration(url: String): Single<PaymentSdkConfigurationModel>
    /**
     * The filters default to null, so callers pass only those they need. Overriding
     * implementations inherit these defaults and cannot declare their own.
     */
    fun getAllHeadersPaged(
        userId: Int,
        currentPage: Int,
        orderStates: String? = null,
        softwareCodes: String? = null,
        orderNumber: Int? = null,
        dateFrom: String? = null,
        dateTo: String? = null,
        includeShippingTracking: Boolean? = null,
        delivered: Boolean? = null,
    ): Single<List<OrderHeader>>

    /**
     * Takes the same filters as getAllHeadersPaged but emits OrderDetail items instead of
     * OrderHeader items.
     */
    fun getAllHeadersDetailPaged(
        userId: Int,
        currentPage: Int,
        orderStates: String? = null,
        softwareCodes: String? = null,
        orderNumber: Int? = null,
        dateFrom: String? = null,
        dateTo: String? = null,
        includeShippingTracking: Boolean? = null,
        delivered: Boolean? = null,
    ): Single<List<OrderDetail>>

    /**
     * includeDeliveryTimes is false unless the caller asks for it. The same applies to getHeader
     * below.
     */
    fun getOrderDetail(orderGuid: String, includeDeliveryTimes: Boolean = false): Single<OrderDetail>
    fun patchOrderHeaderForBackToCart(guid: String): Single<String>
    fun getHeader(guid: String, includeDeliveryTimes: Boolean = false): Single<OrderHeader>
}
