package com.norvelio.presentation.myorders

import com.norvelio.model.orders.OrderDetail
import com.norvelio.presentation.PresenterTestGraph
import com.norvelio.presentation.RecordingRouter
import com.norvelio.presentation.RecordingView
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.eventually
import com.norvelio.presentation.myorders.orderlist.MyOrdersEventModel
import com.norvelio.presentation.myorders.orderlist.MyOrdersItemPresentationModel
import com.norvelio.presentation.myorders.orderlist.MyOrdersViewInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyOrdersPresenterTest {

    private class View : RecordingView<List<MyOrdersItemPresentationModel>, MyOrdersEventModel>(), MyOrdersViewInterface {
        override fun setAreaList(areas: List<AddressFormPresentationModel.Area>) {}
        override fun setPrefixCountryList(countries: List<AddressFormPresentationModel.Country>) {}
        override fun showAddressUpdateConfirmation() {}
        override fun setDataForInstabugReport(orderDetail: OrderDetail, userId: String) {}
    }

    @Before
    fun setUp() {
        PresenterTestGraph.start()
    }

    /** The orders screen, opened by a logged-in user, shows the first page of their orders as the list rows. */
    @Test
    fun firstPageOfTheUsersOrdersBecomesTheListRows() {
        PresenterTestGraph.logIn()
        val view = View()
        val presenter = PresenterProvider.getMyOrdersPresenter(view, RecordingRouter())
        presenter.registerObservers()
        presenter.activate()
        presenter.fetchCurrentUser()

        val order = eventually("orders") { view.bound.firstOrNull() }.single()
        assertEquals("Delivered", order.status)
        assertEquals(240001L, order.orderId)
        // A delivered order shows the day it was delivered, not the expected one.
        assertEquals("08 Nov 2025", order.statusInfoDate)
        assertEquals("03 Nov 2025", order.orderDate)
        // One summary row per order row: category code, name, full price and the quantity on the badge.
        assertEquals(listOf("SMALL_SIZE", "MUG"), order.summaryListItems!!.map { it.productCode })
        assertEquals(listOf("Print 10x15 glossy", "Photo mug white"), order.summaryListItems!!.map { it.productDisplayName })
        assertEquals(listOf("€ 12,60", "€ 12,90"), order.summaryListItems!!.map { it.formattedPrice })
        assertEquals(listOf(36, 1), order.summaryListItems!!.map { it.roundBadgePresentationModel!!.count })
        // The list's address text has no contact block: name, street and number, city (area), zip and country.
        assertEquals("Mario Rossi\nVia Roma, 12\nMilano (MI)\n20121IT", order.shipmentInfo)
        assertEquals(listOf("https://tracking.example.com/NV240000"), order.shippingTrakings)
        // The address the change form starts from.
        with(order.address) {
            assertEquals(listOf("Mario", "Rossi", "Via Roma", "12", "20121", "Milano", "MI", "IT"),
                listOf(name, surname, street, number, zipCode, city, area, country))
        }
        assertTrue(view.errors.isEmpty())
    }
}
