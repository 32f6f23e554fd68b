/*
 * Checks the order store's paging of a user's order headers: the first page, a next page that
 * brings nothing new, and a fetch of the first page again. Each fetch is read from the recorded
 * OrderHeaderDetailListForPageChanged, and the page counter in OrderSharedState is checked after
 * it.
 */
package com.norvelio.domain.myorders

import com.norvelio.domain.StoreTestGraph
import com.norvelio.domain.common.StoreProvider
import com.norvelio.domain.await
import com.norvelio.domain.record
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrdersStoreTest {

    @Test
    fun orderHeadersAreAddedUpPageByPageAndStartOverOnTheFirstPage() {
        StoreTestGraph.start()
        StoreTestGraph.login()
        val store = StoreProvider.orderStore
        val states = store.record()

        // Fetches page one for id 1001; the seeded user's single order is expected in it.
        store.fetchOrderHeadersFirstPage(1001)
        val first = states.await<OrderState.OrderHeaderDetailListForPageChanged>().orderHeadersForPage
        assertEquals(1, first.size)
        val header = first.single().header
        assertEquals("Delivered", header.orderState)
        // the shipping phone is split into the country prefix and the number
        assertEquals("+39", header.shippingAddressPrefix)
        // The shared page counter starts at 1 after a first-page fetch.
        assertEquals(1, OrderSharedState.currentPage)

        // the seed user has one order: the second page is empty and adds nothing
        var from = states.size
        store.fetchOrderHeadersNextPage()
        // The list stays at one header while the page counter still moves on to 2.
        assertEquals(1, states.await<OrderState.OrderHeaderDetailListForPageChanged>(from).orderHeadersForPage.size)
        assertEquals(2, OrderSharedState.currentPage)

        from = states.size
        // Fetching the first page again sets the counter back to 1, and the list holds one header
        // rather than growing to two.
        store.fetchOrderHeadersFirstPage(1001)
        assertEquals(1, states.await<OrderState.OrderHeaderDetailListForPageChanged>(from).orderHeadersForPage.size)
        assertEquals(1, OrderSharedState.currentPage)
    }
}
