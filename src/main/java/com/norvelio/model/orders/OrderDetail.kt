/*
 * Bundles an order's rows with its header, plus an optional shop email defaulting to null.
 */
package com.norvelio.model.orders

import com.norvelio.model.checkout.OrderHeader

data class OrderDetail(
    val orderRows: List<OrderRow>,

    val header: OrderHeader,

    val shopEmail: String? = null
)
