/*
 * Defines the closed set of states that an order store typed as StoreInterface<OrderState> can
 * publish. Each case carries the data of one result, and Loading and Error also implement shared
 * marker interfaces so that common code can recognise them.
 */
package com.norvelio.domain.myorders

import com.norvelio.domain.common.ErrorStateInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.common.StateInterface
import com.norvelio.model.checkout.OrderHeader
import com.norvelio.model.orders.OrderDetail
import com.norvelio.model.payment.PaymentMethodModel

sealed class OrderState : StateInterface {

    object Ready : OrderState()

    object Loading :
        OrderState(),
        LoadingStateInterface

    /**
     * Exposes the failure through the error property that ErrorStateInterface requires.
     */
    data class Error(override val error: Throwable) :
        OrderState(),
        ErrorStateInterface

    data class OrderHeaderListForPageChanged(
        val orderHeadersForPage: List<OrderHeader>
    ) : OrderState()

    /**
     * Unlike the header variant, this carries full OrderDetail items under the same field name,
     * orderHeadersForPage.
     */
    data class OrderHeaderDetailListForPageChanged(
        val orderHeadersForPage: List<OrderDetail>
    ) : OrderState()

    /**
     * Carries an OrderHeader, even though the field is named orderDetail.
     */
    data class ShowAddressUpdateConfirmation(val orderDetail: OrderHeader) : OrderState()

    data class OrderDetailsChanged(val orderDetail: OrderDetail) : OrderState()

    /**
     * Pairs the detail with a flag saying whether customer service is enabled for it.
     */
    data class OrderDetailsChangedCustomerService(
        val orderDetail: OrderDetail, val customerServiceEnabled: Boolean
    ) : OrderState()

    data class PaymentMethodsChanged(val paymentMethods: List<PaymentMethodModel>) : OrderState()

    data class OrderHeaderChanged(val orderHeader: OrderHeader) : OrderState()

    data class RestoreOrderToCartCompleted(val cartId: String) : OrderState()
}
