/*
 * Drives the checkout store that StoreProvider builds through a cart's life against the stub
 * backend: empty cart, prints added from a configured widget list, quantity change, deletion,
 * coupons, the image check before upload, and the path to a web payment. setUp logs out through
 * the repository and clears CheckoutSharedState, because that state is process-wide and outlives
 * each store. Helpers prepare data straight through the repositories and get() their results on
 * the io scheduler. Store actions are observed through the recorded states, and each wait starts
 * at the list size taken just before the call.
 */
package com.norvelio.domain.checkout

import android.os.Looper
import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.checkout.PaymentIntegrationType
import com.norvelio.core.checkout.PaymentMethod
import com.norvelio.core.checkout.PaymentPlatformType
import com.norvelio.core.common.UserNotLoggedError
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.media.MediaProvider
import com.norvelio.data.checkout.datamodel.UpsertCartHeaderDataModel
import com.norvelio.data.common.RepositoryProvider
import com.norvelio.domain.StoreTestGraph
import com.norvelio.domain.await
import com.norvelio.domain.common.StoreProvider
import com.norvelio.domain.configurator.common.ProductConfiguratorSharedState
import com.norvelio.domain.configurator.common.WidgetDomainModelMapper
import com.norvelio.domain.record
import com.norvelio.model.media.MediaModel
import com.norvelio.model.payment.PaymentMethodModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The checkout store as StoreProvider builds it, over the real repositories and the stub backend. */
@RunWith(RobolectricTestRunner::class)
class CheckoutStoreTest {

    private lateinit var store: CheckoutStoreInterface
    private lateinit var states: List<Any>

    // on io: some calls read the local database or wait for a Play task (main looper) when subscribed
    private fun <T : Any> Single<T>.get(): T {
        // Subscribing on io keeps this thread, which owns the main looper, free to idle that
        // looper in the loop below; a call that waited on the main looper from this thread could
        // not be served.
        val observer = subscribeOn(Schedulers.io()).test()
        while (!observer.awaitTerminalEvent(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        observer.assertNoErrors()
        return observer.values().single()
    }

    @Before
    fun setUp() {
        StoreTestGraph.start()
        // Logging out first clears the user id and cart id an earlier test may have left.
        RepositoryProvider.authRepository.logout().get()
        // CheckoutSharedState is process-wide: its checkout data, progress manager, upload-check
        // error and selling result are cleared so leftovers from one test do not reach the next.
        CheckoutSharedState.resetCheckoutData()
        CheckoutSharedState.progressManager = null
        CheckoutSharedState.uploadImagesCheckThrowable = null
        CheckoutSharedState.sellingResult = null
        store = StoreProvider.checkoutStore
        states = store.record()
    }

    private fun login() = StoreTestGraph.login()

    private fun media(count: Int) = (1..count).map {
        MediaModel("img-$it", MediaProvider.LOCAL, "/sdcard/DCIM/img-$it.jpg", null, null, null, "/sdcard/DCIM/img-$it.jpg",
            3000.0, 4000.0, "img-$it.jpg", null, null, null, "file", null, null, 1000, null)
    }

    /** Three prints configured, as the configurator leaves them, put in the cart; returns the cart that follows. */
    private fun addThreePrints(): CheckoutState.CartChanged {
        val configurator = RepositoryProvider.productConfiguratorRepository
        val print = configurator.getProducts(emptyMap(), ProductType.PRINTS, false).get().first()
        // resolveProducts and rebuildWidgetList return Observables; firstOrError turns the first
        // emission into a Single for get().
        val prints = configurator.resolveProducts(print.queryFilterMap, ProductType.PRINTS, "en").firstOrError().get()
        val widgets = configurator.rebuildWidgetList(prints, media(3), emptyList(), print.queryFilterMap, "en", false).firstOrError().get().widgets
        // The shared configurator state is reset for prints before the widgets go in, so
        // addOrUpdateCartRow reads only this product's widgets.
        ProductConfiguratorSharedState.reset(ProductType.PRINTS, null)
        // Each widget is mapped to its domain model, the form the store reads from shared state.
        ProductConfiguratorSharedState.widgets = widgets.map(WidgetDomainModelMapper::mapWidgetDataModel)
        // Size taken before the call, so only states from this add count.
        val from = states.size
        store.addOrUpdateCartRow()
        states.await<CheckoutState.AddOrUpdateCartRowCompleted>(from)
        return fetchCart()
    }

    private fun fetchCart(): CheckoutState.CartChanged {
        val from = states.size
        store.fetchCart()
        // await's type T is inferred from the return type, CartChanged.
        return states.await(from)
    }

    @Test
    fun cartWithoutLoginFailsWithUserNotLoggedError() {
        store.fetchCart()
        val error = states.await<CheckoutState.Error>()
        // The store wraps the failure, and UserNotLoggedError is the cause of the emitted error,
        // checked by identity.
        assertSame(UserNotLoggedError, error.error.cause)
    }

    @Test
    fun configuredProductGoesInTheCartChangesQuantityAndLeaves() {
        login()
        // A logged-in user's first fetch yields a cart with no transaction rows.
        val empty = fetchCart()
        assertTrue(empty.cart.transactionRows.isEmpty())
        // the new cart is the one kept
        assertEquals(empty.cart.header.id, RepositoryProvider.applicationVariablesRepository.getCartId().get())

        val withPrints = addThreePrints()
        // Adding prints reuses the same cart header and does not open a new cart.
        assertEquals(empty.cart.header.id, withPrints.cart.header.id)
        val transaction = withPrints.cart.transactionRows.single()
        // The three prints form one transaction keyed by the configurator flow's transaction id,
        // with quantity 3, one per image.
        assertEquals(ProductConfiguratorSharedState.createConfiguratorFlowTransactionId, transaction.transactionId)
        assertEquals(3, transaction.getQuantity())

        var from = states.size
        store.updateCartRowQuantity(transaction.transactionId, 5)
        // CartItemChanged only signals the update; the new quantity is read from a fresh fetch.
        states.await<CheckoutState.CartItemChanged>(from)
        val changed = fetchCart()
        assertEquals(5, changed.cart.transactionRows.single().getQuantity())
        // A quantity of 5 in place of 3 must change the VAT-included subtotal.
        assertNotEquals(withPrints.cart.header.vatIncludedSubTotal, changed.cart.header.vatIncludedSubTotal)

        from = states.size
        store.deleteTransactionCartRow(transaction.transactionId, true)
        states.await<CheckoutState.CartItemDeleted>(from)
        assertTrue(fetchCart().cart.transactionRows.isEmpty())
    }

    @Test
    fun couponIsAppliedOrRefusedWithTheBackendsReason() {
        login()
        addThreePrints()

        var from = states.size
        store.updateCoupon("PROMO10", autoApplied = false)
        val applied = states.await<CheckoutState.UpdateCouponCompleted>(from)
        assertEquals("PROMO10", applied.checkoutData.coupon)
        assertTrue(applied.checkoutData.discountAmount != null)

        from = states.size
        store.updateCoupon("NOPE", autoApplied = false)
        val refused = states.await<CheckoutState.CouponNotApplicableError>(from)
        assertEquals("NOPE", refused.couponCode)
        // The refusal carries the backend's message text unchanged.
        assertEquals("Coupon NOPE does not exist", refused.errorMessage)
        assertTrue(refused.showMessage)

        from = states.size
        store.removeCoupon()
        // Removing the coupon sets it back to null in the checkout data.
        assertNull(states.await<CheckoutState.RemoveCouponCompleted>(from).checkoutData.coupon)
    }

    @Test
    fun uploadStopsAtAnImageNoLongerToBeHad() {
        login()
        val transactionId = addThreePrints().cart.transactionRows.single().transactionId
        val from = states.size
        // The three images point at local paths that are not present here, so the check before
        // upload stops at this transaction.
        store.startUpload()
        val error = states.await<CheckoutState.UploadCheckImagesErrorNotifyUser>(from)
        assertEquals(transactionId, (error.invalidRefreshedMediaThrowable as InvalidTransactionCartRowRefreshedMediaThrowable).transactionId)
        // setUp cleared the progress manager, so null here means the failed check left none set.
        assertNull(CheckoutSharedState.progressManager)
    }

    @Test
    fun paymentWaitsForTheFilesThenTheChosenMethodOpensItsPage() {
        login()
        addThreePrints()
        var from = states.size
        store.checkCartReadyToPayment()
        // Right after the add, no product file is uploaded, so the cart is not yet ready to pay.
        states.await<CheckoutState.UploadNotCompleted>(from)

        // the files uploaded and an address to ship to
        val checkout = RepositoryProvider.checkoutRepository
        val configurator = RepositoryProvider.productConfiguratorRepository
        val cartId = RepositoryProvider.applicationVariablesRepository.getCartId().get()
        val row = checkout.getTransactionCartRows(cartId).get().single().cartRows.single()
        // Each product file for the row's configuration is uploaded as three bytes and then marked
        // uploaded, and both calls must return true.
        configurator.getOrCreateProductFiles(row.userConfigurationId, ProductType.PRINTS).get().forEach { file ->
            assertTrue(checkout.uploadJPEGFile(file.uploadUrl, byteArrayOf(1, 2, 3)).get())
            assertTrue(configurator.updateProductFileAsUploaded(file, ProductType.PRINTS).firstOrError().get())
        }
        // Billing and shipping use the same address id with home delivery; with the uploads done,
        // that is enough for ReadyToPayment.
        checkout.updateCartHeader(cartId, UpsertCartHeaderDataModel(billingAddressId = "5001", shippingAddressId = "5001",
            shippingType = DeliveryType.HOME.value)).get()

        from = states.size
        store.checkCartReadyToPayment()
        states.await<CheckoutState.ReadyToPayment>(from)

        from = states.size
        // Choosing PayPal as a web payment switches the header to the online platform and yields a
        // URL ending in /pay/<orderId>/web, where orderId is the value CheckoutSharedState holds
        // after the call.
        store.updateCartHeaderPaymentType(PaymentMethodModel("paypal", PaymentIntegrationType.WEB, PaymentMethod.PAYPAL))
        val web = states.await<CheckoutState.WebPaymentContextChanged>(from)
        assertEquals(PaymentMethod.PAYPAL, web.paymentMethod)
        assertTrue(web.paymentUrl.endsWith("/pay/${CheckoutSharedState.orderId}/web"))
        assertEquals(PaymentPlatformType.ONLINE, checkout.getCartHeader(cartId).get().paymentPlatformType)

        // the payment screen has a store of its own
        val paymentStore = StoreProvider.checkoutStore
        // The second store is read fresh from StoreProvider and recorded from its start;
        // fetchWebPaymentContext must find the same URL, so the context set through the first
        // store reaches it.
        val paymentStates = paymentStore.record()
        paymentStore.fetchWebPaymentContext()
        assertEquals(web.paymentUrl, paymentStates.await<CheckoutState.WebPaymentContextChanged>().paymentUrl)
    }
}
