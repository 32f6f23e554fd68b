/*
 * Checks the cart presenter against a cart built through the repositories over the stub backend,
 * after a real login. Setup creates a cart header and saves its id as the current cart. It then
 * adds one row for the first prints product and one for the first gadget, each with its own
 * configuration, and applies a coupon. Only after that is the presenter created, activated and
 * asked for the current user. The private await helpers run each repository call on the io
 * scheduler while draining the main looper, so the setup steps run strictly one after another.
 */
package com.norvelio.presentation.checkout

import android.os.Looper
import com.norvelio.core.configurator.ProductType
import com.norvelio.data.checkout.datamodel.UpsertCartHeaderDataModel
import com.norvelio.data.checkout.datamodel.UpsertCartRowDataModel
import com.norvelio.data.common.RepositoryProvider
import com.norvelio.presentation.PresenterTestGraph
import com.norvelio.presentation.RecordingRouter
import com.norvelio.presentation.RecordingView
import com.norvelio.presentation.checkout.cart.CartEventModel
import com.norvelio.presentation.checkout.cart.CartPresentationModel
import com.norvelio.presentation.checkout.cart.CartViewInterface
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.eventually
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CartPresenterTest {

    private class View : RecordingView<CartPresentationModel, CartEventModel>(), CartViewInterface {
        override fun showConfirmDeleteItemDialog(guid: String, canBeEdited: Boolean) {}
        override fun showOperationDeniedToast() {}
        override fun initModeEdit(edit: Boolean) {}
    }

    private fun <T : Any> Single<T>.await(): T {
        val observer = subscribeOn(Schedulers.io()).test()
        // Waits in 10 ms steps and idles the main looper between them, so a call whose result is
        // delivered on the main thread can still complete.
        while (!observer.awaitTerminalEvent(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        observer.assertNoErrors()
        // single() fails the test unless the stream gave exactly one value.
        return observer.values().single()
    }

    /**
     * Takes only the first emission, so a stream that keeps emitting still completes here.
     */
    private fun <T : Any> Observable<T>.await(): T = firstOrError().await()

    private val view = View()

    /** A cart like the configurator leaves it: 36 prints and a mug as two products, and the PROMO10 coupon. */
    @Before
    fun setUp() {
        PresenterTestGraph.start()
        PresenterTestGraph.logIn()
        val configurator = RepositoryProvider.productConfiguratorRepository
        val checkout = RepositoryProvider.checkoutRepository
        RepositoryProvider.applicationVariablesRepository.getUserCountryCode().await()
        // Single.defer delays the createCartHeader call until subscription, so with subscribeOn
        // the call itself runs on the io thread and not on the test thread.
        val cart = Single.defer { checkout.createCartHeader(UpsertCartHeaderDataModel()) }.await()
        // The new cart's id is saved through the application variables repository before any row
        // is added.
        RepositoryProvider.applicationVariablesRepository.updateCartId(cart.id).await()
        // The index feeds the row's last argument, which becomes tx-0 for prints and tx-1 for the
        // gadget, the guids the tests expect.
        listOf(ProductType.PRINTS to 36, ProductType.GADGETS to 1).forEachIndexed { i, (type, quantity) ->
            val product = configurator.getProducts(emptyMap(), type, false).await().first()
            val configuration = Single.defer { configurator.createProductConfigurationFromProduct(product, null, quantity) }.await()
            // configuration.id!! fails the setup if the created configuration has no id.
            checkout.createCartRow(UpsertCartRowDataModel(cart.id, product.id, type.value, quantity, configuration.id!!, "tx-$i")).await()
        }
        checkout.updateCouponCode(cart.id, "PROMO10").await()

        // The presenter is created only after the cart is complete, so the first model bound can
        // already show both rows and the coupon.
        val presenter = PresenterProvider.getCartPresenter(view, RecordingRouter())
        presenter.registerObservers()
        presenter.activate()
        presenter.fetchCurrentUser()
    }

    @Test
    fun theCartScreenShowsOneRowPerProductThenShippingCouponAndTotals() {
        val cart = eventually("cart") { view.bound.firstOrNull() }
        assertEquals(listOf("tx-0", "tx-1"), cart.items.map { it.guid })
        val (prints, mug) = cart.items
        assertEquals(36, prints.counter)
        // The 36 prints cost 12.60 at full price and 10.44 after the discount; 10.44 / 12.60 is
        // about 0.83, shown as -17%.
        assertEquals("10.44", prints.formattedTotal)
        with(prints.product) {
            assertEquals("Prints", name)
            assertEquals("36 Print 10x15 glossy\n", details)
            assertEquals("12.60", formattedVatIncludedTotalFullPrice)
            assertEquals("10.44", formattedVatIncludedTotalPrice)
            assertEquals("-17%", formattedDiscountPercentage)
            assertEquals(ProductType.PRINTS, productType)
            assertTrue(canEdit)
            assertTrue(isQuantitySelectable)
        }
        // No discount, no percentage.
        assertNull(mug.product.formattedDiscountPercentage)
        assertEquals("12.90", mug.formattedTotal)

        assertEquals("Spedizione", cart.shipping!!.name)
        assertEquals("4.90", cart.shipping!!.formattedPrice)
        assertEquals("PROMO10", cart.coupon!!.name)
        assertEquals("2.33", cart.coupon!!.vatIncludedCouponValue)
        assertEquals("Info", cart.info.name)
        // The full total is 30.40 = 12.60 + 12.90 + 4.90 for prints, mug and shipping; the total
        // to pay is 25.91 = 10.44 + 12.90 + 4.90 - 2.33 for the coupon.
        assertEquals("€ 30,40", cart.formattedVatIncludedFullTotal)
        assertEquals("€ 25,91", cart.formattedVatIncludedTotal)
        assertTrue(view.errors.isEmpty())
    }

    @Test
    fun aQuantityChangeOrADeletionShowsTheCartAgainAsTheServerNowHasIt() {
        eventually("cart") { view.bound.firstOrNull() }
        // UpdateQuantity picks the row by its guid; here the mug row goes from 1 to 3.
        view.events.onNext(CartEventModel.UpdateQuantity("tx-1", 3))
        // Reads the latest bound model until it shows the new count, because the cart is bound
        // again after each change.
        val changed = eventually("cart after the quantity change") { view.bound.last().takeIf { it.items[1].counter == 3 } }
        assertEquals(3, changed.items[1].counter)
        // 3 x 12.90 = 38.70.
        assertEquals("38.70", changed.items[1].formattedTotal)

        // Only tx-1 should remain, so the wait is for a bound cart with one row.
        view.events.onNext(CartEventModel.Delete("tx-0", productCanBeEdited = true))
        val afterDelete = eventually("cart after the deletion") { view.bound.last().takeIf { it.items.size == 1 } }
        assertEquals(listOf("tx-1"), afterDelete.items.map { it.guid })
        assertTrue(view.errors.isEmpty())
    }
}
