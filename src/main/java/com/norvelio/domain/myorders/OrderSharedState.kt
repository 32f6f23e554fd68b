package com.norvelio.domain.myorders

import com.norvelio.model.orders.OrderDetail

/**
 * Page list shared by every caller; currentPage tracks pagination next to it.
 */
object OrderSharedState {
    // Pagination
    var currentPage: Int = 1

    private val orderDetailList = ArrayList<OrderDetail>()

    // Use Case: charges local order list with pagination
    fun fillOrderDetailListWithPagination(orderDetailList: List<OrderDetail>) {
        // Appends without removing duplicates, so clear the list before loading the first page
        // again.
        this.orderDetailList.addAll(orderDetailList)
    }

    // Use Case: gets a copy of the local order list charged with pagination
    fun getOrderDetailListChargedWithPagination(): ArrayList<OrderDetail> {
        // Returns a shallow copy, so callers cannot change the shared list.
        return ArrayList(orderDetailList)
    }

    // Use Case: clears all local orders
    fun clearOrderList() {
        orderDetailList.clear()
    }
}
