package com.norvelio.domain.myorders

import com.norvelio.domain.common.StoreInterface
import com.norvelio.domain.myorders.domainmodel.UpdateOrderAddressDomainModel

/**
 * Every use case returns Unit, so results reach callers as OrderState values rather than return
 * values. fetchOrderHeadersNextPage takes no user id, so it continues the list started by
 * fetchOrderHeadersFirstPage.
 */
interface OrderStoreInterface : StoreInterface<OrderState> {

    // Use Case: requests the current order
    fun fetchCurrentOrder()

    // Use Case: requests the order list collecting first page
    fun fetchOrderHeadersFirstPage(userId: Int)

    // Use Case: requests the order list collecting next pages
    fun fetchOrderHeadersNextPage()

    // Use Case: requests the order details
    fun fetchOrderDetails(orderGuid: String)

    // Use Case: requests the customer service details associated to the order
    fun fetchOrderCustomerServiceDetails(orderGuid: String)

    // Use Case: requests the order header details
    fun fetchOrderHeader(orderGuid: String)

    // Use Case: resets the cart and loads the order data
    fun resetCartAndLoadOrderData()

    // Use Case: requests the available payment methods
    fun fetchPaymentMethods()

    // Use Case: restores the current order to the cart
    fun restoreOrderToCart()

    // Use Case: sends a request to update the order delivery address
    fun updateOrderAddress(guid: String, address : UpdateOrderAddressDomainModel)
}
