/*
 * Defines a closed set of order-related actions as subclasses of one sealed type that implements
 * ActionInterface, so a when over OrderAction can be exhaustive. Some cases carry only an
 * identifier, such as a user id or an order guid. Others carry loaded data, such as headers,
 * details, payment methods or a cart id. The cases with no payload are singleton objects.
 */
package com.norvelio.domain.myorders

import com.norvelio.domain.common.ActionInterface
import com.norvelio.domain.myorders.domainmodel.UpdateOrderAddressDomainModel
import com.norvelio.model.checkout.OrderHeader
import com.norvelio.model.orders.OrderDetail
import com.norvelio.model.payment.PaymentMethodModel

sealed class OrderAction : ActionInterface {
    data class RaiseError(val throwable: Throwable): OrderAction()
    data class FetchOrderHeadersFirstPage(val userId: Int): OrderAction()
    /**
     * Carries no page number, so this object does not record which page comes next.
     */
    object FetchOrderHeadersNextPage: OrderAction()
    data class ChangeOrderHeaders(val orderHeadersForPage: List<OrderHeader>) : OrderAction()
    data class ChangeOrderHeadersDetails(val orderHeadersDetailsForPage: List<OrderDetail>) : OrderAction()
    data class FetchDetails(val guid: String): OrderAction()
    data class FetchDetailsOrderCustomerService(val guid: String):OrderAction()
    data class ChangeOrderDetail(val orderDetail: OrderDetail): OrderAction()
    data class ChangeOrderDetailCustomerService(
        val orderDetail: OrderDetail,
        val customerServiceEnabled: Boolean):OrderAction()
    object FetchPaymentMethods: OrderAction()
    data class ChangePaymentMethods(val paymentMethods: List<PaymentMethodModel>): OrderAction()
    data class FetchOrderHeader(val guid: String): OrderAction()
    data class ChangeOrderHeader(val orderHeader: OrderHeader): OrderAction()
    object RestoreOrderToCart : OrderAction()
    data class ChangeOrderBackToCart(val cartId: String): OrderAction()
    object ResetCartAndLoadOrderData : OrderAction()
    object FetchCurrentOrder : OrderAction()
    data class UpdateOrderAddress(
        val guid: String,
        val address: UpdateOrderAddressDomainModel,
    ) : OrderAction()
    data class OrderAddressUpdated(val header: OrderHeader) : OrderAction()
}
