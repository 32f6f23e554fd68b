package com.norvelio.jobs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.media.MediaProvider
import com.norvelio.data.common.RepositoryProvider
import com.norvelio.domain.checkout.CheckoutSharedState
import com.norvelio.domain.checkout.CheckoutState
import com.norvelio.domain.common.StoreProvider
import com.norvelio.domain.configurator.common.ProductConfiguratorSharedState
import com.norvelio.domain.configurator.common.WidgetDomainModelMapper
import com.norvelio.model.media.MediaModel
import com.norvelio.start.AppHost
import com.norvelio.view.R
import com.norvelio.view.common.routing.ActivityRoute
import com.norvelio.view.common.routing.RouteProvider
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.view.ViewGroup
import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.checkout.PaymentMethod
import com.norvelio.data.checkout.datamodel.UpsertCartHeaderDataModel
import com.norvelio.view.checkout.flow.PaymentMethodsBottomSheet
import com.norvelio.view.checkout.cart.ConfirmDeleteItemDialog
import com.norvelio.view.checkout.promocode.PromoCodeBottomSheet
import com.norvelio.view.checkout.payment.web.WebPaymentActivity
import com.norvelio.view.onboarding.thankyou.ThankYouActivity
import com.norvelio.view.order.myorders.MyOrdersActivity
import com.norvelio.view.order.detail.OrderDetailActivity
import android.webkit.WebView
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.view.inputmethod.EditorInfo
import com.google.android.material.textfield.TextInputLayout
import com.norvelio.view.checkout.delivery.ChooseShopBottomSheet
import com.norvelio.view.checkout.delivery.addresslist.AddressListDialog
import com.norvelio.view.common.dialogs.OrderAddressChangeConfirmDialog
import com.norvelio.view.home.HomepageActivity
import com.norvelio.view.order.addresschange.ChangeOrderAddress
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale
import android.os.Environment
import com.norvelio.view.checkout.upload.UploadDialog
import com.norvelio.view.checkout.upload.UploadErrorDialog
import java.io.File
import java.net.URL
import com.norvelio.view.checkout.payment.googlePay.GooglePayPaymentBottomSheet
import com.norvelio.view.checkout.payment.stripe.PaymentStripeBottomSheet
import com.norvelio.view.common.dialogs.NotificationDialog
import com.stripe.android.view.CardInputWidget
import java.util.concurrent.TimeUnit

/** Cart, checkout, payment and orders, each from its screen down to the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class CheckoutJobsTest {

    @Before
    fun setUp() = AppHost.logInAfresh()

    @After
    fun closeScreens() = AppHost.closeAll()

    private fun <T : Any> Single<T>.get(): T {
        val observer = subscribeOn(Schedulers.io()).test()
        while (!observer.awaitTerminalEvent(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        observer.assertNoErrors()
        return observer.values().single()
    }

    private fun <T : Any> Observable<T>.get(): T = firstOrError().get()

    /** Three prints of [paths], configured as the configurator leaves them, put in the cart through the checkout store. */
    private fun cartWithThreePrints(paths: List<String> = (1..3).map { "/sdcard/DCIM/img-$it.jpg" }): String {
        val configurator = RepositoryProvider.productConfiguratorRepository
        val print = configurator.getProducts(emptyMap(), ProductType.PRINTS, false).get().first()
        val prints = configurator.resolveProducts(print.queryFilterMap, ProductType.PRINTS, "en").get()
        val media = paths.map { MediaModel(it, MediaProvider.LOCAL, it, null, null, null, it, 3000.0, 4000.0, it.substringAfterLast('/'),
            null, null, null, "file", null, null, 1000, null) }
        val widgets = configurator.rebuildWidgetList(prints, media, emptyList(), print.queryFilterMap, "en", false).get().widgets
        ProductConfiguratorSharedState.reset(ProductType.PRINTS, null)
        ProductConfiguratorSharedState.widgets = widgets.map(WidgetDomainModelMapper::mapWidgetDataModel)
        val store = StoreProvider.checkoutStore
        fun await(state: Class<*>, action: () -> Unit) {
            val reached = store.stateObservable.filter { state.isInstance(it) || it is CheckoutState.Error }.firstOrError().test()
            action()
            val end = System.currentTimeMillis() + 30_000
            while (reached.valueCount() == 0 && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            assertTrue("${reached.values()}", state.isInstance(reached.values().single()))
        }
        // the cart opens once the user's country is known, then the configured prints go in
        await(CheckoutState.CartChanged::class.java) { store.fetchCart() }
        await(CheckoutState.AddOrUpdateCartRowCompleted::class.java) { store.addOrUpdateCartRow() }
        return RepositoryProvider.applicationVariablesRepository.getCartId().get()
    }

    /** Starts the screen a route names, as ActivityRouter does, and follows it until [until]. */
    private fun open(route: String, extras: Map<String, String> = emptyMap(), until: (Activity) -> Boolean): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), (RouteProvider.getRoute(route) as ActivityRoute).destinationActivity.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return AppHost.launch(intent, until = until)
    }

    /** A tap as a person makes it, a while after the screen showed (some views drop taps that come too soon). */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        view.performClick()
    }

    private fun texts(activity: Activity) = AppHost.visibleTexts(activity)

    private fun Activity.shows(text: String) = texts(this).any { it.contains(text) }

    private fun <V : View> Activity.view(id: Int): V = findViewById(id)

    /** The shown views with [id], top to bottom (rows of lists included). */
    private fun Activity.all(id: Int): List<View> {
        AppHost.visibleTexts(this)
        val found = mutableListOf<View>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view.id == id) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(window.decorView)
        return found
    }

    /** The first fragment of type [T] the screen shows (sheets and dialogs), its looper idled first. */
    private inline fun <reified T : Fragment> Activity.fragment(): T {
        shadowOf(Looper.getMainLooper()).idle()
        return (this as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    /** The cart of [cartWithThreePrints] with its files uploaded, to ship to the seed user's address. */
    private fun cartReadyToPay(): String {
        val cartId = cartWithThreePrints()
        val checkout = RepositoryProvider.checkoutRepository
        val configurator = RepositoryProvider.productConfiguratorRepository
        checkout.getTransactionCartRows(cartId).get().flatMap { it.cartRows }.forEach { row ->
            val type = ProductType.getByValue(row.productType)
            configurator.getOrCreateProductFiles(row.userConfigurationId, type).get().forEach { file ->
                checkout.uploadJPEGFile(file.uploadUrl, byteArrayOf(1, 2, 3)).get()
                configurator.updateProductFileAsUploaded(file, type).firstOrError().get()
            }
        }
        checkout.updateCartHeader(cartId, UpsertCartHeaderDataModel(billingAddressId = "5001", shippingAddressId = "5001",
            shippingType = DeliveryType.HOME.value)).get()
        return cartId
    }

    private fun checkout(): Activity = open("checkout/checkoutMain") { it.findViewById<View>(R.id.btnGoToPay)?.isEnabled == true && it.shows("Mario") }

    /** Three photos of the phone's Camera folder (the device's media store stand-in writes them). */
    private val cameraPhotos get() = listOf("IMG_20250614_101500.jpg", "IMG_20250903_090500.jpg", "IMG_20250904_120000.jpg")
        .map { File(Environment.getExternalStorageDirectory(), "DCIM/Camera/$it") }

    /**
     * The checkout of a new cart of [cameraPhotos], its address chosen as a person does: the address list that opens at
     * once is closed, the hint card in its place opens it again, and the seed user's address is picked. A checkout of the
     * cart opened before was closed once its files began to go up (the next launch closes it): no upload is left for this one to wait for.
     */
    private fun checkoutWithTheAddressChosen(): Activity {
        cartWithThreePrints(cameraPhotos.map { it.path })
        // the upload runs on its own threads and may end while the screen is busy: a watcher notes that it began
        val uploadBegan = java.util.concurrent.CountDownLatch(1)
        kotlin.concurrent.thread(isDaemon = true) { while (CheckoutSharedState.progressManager == null) Thread.sleep(1); uploadBegan.countDown() }
        open("checkout/checkoutMain") { uploadBegan.count == 0L }
        val checkout = open("checkout/checkoutMain") { runCatching { it.fragment<AddressListDialog>() }.isSuccess }
        checkout.fragment<AddressListDialog>().requireDialog().onBackPressed()
        // a person closes the list and taps the card a while later: the checkout's view drops an event equal to the one before
        // it within its 200 ms window of real time (BaseView), and the card asks for the list as the screen did when it showed
        Thread.sleep(1000)
        AppHost.clickText(checkout, "Choose how to receive your order")
        AppHost.follow(checkout) { runCatching { it.fragment<AddressListDialog>() }.isSuccess }
        val list = checkout.fragment<AddressListDialog>().requireView()
        // a person reads the list a while before choosing, as [tap] waits
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        AppHost.clickText(list, AppHost.visibleTexts(list).first { it.startsWith("Via Roma 12") })
        return AppHost.follow(checkout) { it.shows("Mario") }
    }

    /** "Pick up in a shop" on [checkout]: the person keeps the location to themselves, looks for shops near Milano and chooses [shop]. */
    private fun pickUpIn(checkout: Activity, shop: String) {
        tap(checkout.all(R.id.deliveryTypeShop).single())
        AppHost.follow(checkout) { runCatching { it.fragment<ChooseShopBottomSheet>() }.isSuccess }
        val sheet = checkout.fragment<ChooseShopBottomSheet>().requireView()
        // the sheet says the location is unavailable, and shops are looked for near a typed place
        val request = shadowOf(checkout).lastRequestedPermission
        checkout.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        AppHost.follow(checkout) { "Location unavailable" in AppHost.visibleTexts(sheet) }
        sheet.findViewById<TextView>(R.id.editSearch).apply { text = "Milano" }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppHost.follow(checkout) { AppHost.visibleTexts(sheet).containsAll(listOf("Foto Duomo", "Stampa Navigli", "0.4 km from you")) }
        AppHost.clickText(sheet, shop)
    }

    /** Taps "pay" on the checkout and the card of [method] in the sheet of payment methods. */
    private fun choosePayment(checkout: Activity, method: PaymentMethod) {
        tap(checkout.view(R.id.btnGoToPay))
        AppHost.follow(checkout) { runCatching { it.fragment<PaymentMethodsBottomSheet>() }.isSuccess }
        val sheet = checkout.fragment<PaymentMethodsBottomSheet>().requireView()
        if (method == PaymentMethod.IN_SHOP) sheet.findViewById<View>(R.id.counterSignCard).performClick()
        else {
            // a home delivery is paid online: the sheet offers no paying in a shop
            assertEquals(View.GONE, sheet.findViewById<View>(R.id.counterSignCard).visibility)
            val cards = sheet.findViewById<ViewGroup>(R.id.addableLayout)
            // the backend lists card, Google Pay, PayPal, Satispay
            cards.getChildAt(listOf(PaymentMethod.CREDIT_CARD, PaymentMethod.NATIVE, PaymentMethod.PAYPAL, PaymentMethod.SATISPAY).indexOf(method)).performClick()
        }
    }

    @Test
    fun cartShowsItsRowsChangesQuantityAndDeletes() {
        cartWithThreePrints()
        val cart = open("checkout/cart") { it.shows("3 Print 10x15 glossy") }
        tap(cart.all(R.id.btnPlus).first())
        AppHost.follow(cart) { it.shows("4 Print 10x15 glossy") }
        tap(cart.all(R.id.btnBin).first())
        cart.fragment<ConfirmDeleteItemDialog>().requireView().findViewById<View>(R.id.btnConfirm).performClick()
        AppHost.follow(cart) { it.view<View>(R.id.emptyCartRlt).visibility == View.VISIBLE }
        assertEquals(View.GONE, cart.view<View>(R.id.bottomBar).visibility)
        assertTrue(RepositoryProvider.checkoutRepository.getTransactionCartRows(
            RepositoryProvider.applicationVariablesRepository.getCartId().get()).get().isEmpty())
    }

    @Test
    fun checkoutShowsTheDeliveryTypesAndTheUsersAddress() {
        val checkout = checkoutWithTheAddressChosen()
        val texts = texts(checkout)
        listOf("Home delivery", "€ 4,90", "Express delivery", "Pick up in a shop", "Mario Rossi")
            .forEach { assertTrue(it, texts.any { t -> t.contains(it) }) }
        assertTrue(texts.any { it.startsWith("Via Roma 12") })
    }

    @Test
    fun aPromoCodeTypedOnTheCheckoutIsApplied() {
        val cartId = cartReadyToPay()
        val checkout = checkout()
        checkout.view<ViewGroup>(R.id.toAddCards).getChildAt(2).performClick()
        val sheet = checkout.fragment<PromoCodeBottomSheet>().requireView()
        sheet.findViewById<TextView>(R.id.editCoupon).text = "PROMO10"
        sheet.findViewById<View>(R.id.btnApplyCoupon).performClick()
        AppHost.follow(checkout) { it.shows("PROMO10") }
        assertEquals("PROMO10", RepositoryProvider.checkoutRepository.getCartHeader(cartId).get().couponCode)
        // the promo card shows the applied code under its own title
        val promo = checkout.view<ViewGroup>(R.id.toAddCards).getChildAt(2)
        assertEquals(listOf("Coupon", "PROMO10"), listOf(R.id.txvTitle, R.id.txvName).map { promo.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun payOnTheWebFromTheMethodsSheetReachesTheThankYouPage() {
        cartReadyToPay()
        val checkout = checkout()
        choosePayment(checkout, PaymentMethod.PAYPAL)
        val payment = AppHost.follow(checkout) { it is WebPaymentActivity && shadowOf(it.view<WebView>(R.id.webView)).lastLoadedUrl != null }
        val web = payment.view<WebView>(R.id.webView)
        // the person pays on the provider's page, whose "Pay" link lands on its result page
        val result = shadowOf(web).lastLoadedUrl.replace(Regex("/web$"), "/pay-result?status=ok")
        URL(result).readBytes()
        shadowOf(web).webViewClient.onPageFinished(web, result)
        val thanks = AppHost.follow(payment) { it is ThankYouActivity }
        // the page opens once: the payment's completion, which the checkout store reports after the page's success, opens no second one
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        AppHost.follow(thanks) { true }
        assertEquals(listOf("CheckoutActivity", "WebPaymentActivity", "ThankYouActivity"), AppHost.screens.map { it.javaClass.simpleName })
    }

    @Test
    fun orderHistoryListsTheOrdersAndOpensOneInDetail() {
        val orders = open("order/history") { it.shows("240001") }
        assertTrue(orders.shows("Delivered on 08 Nov 2025"))
        // the total shown is what the backend charges for the seed user's order
        val charged = RepositoryProvider.orderRepository.getLastOrderHeader(1001).get().formattedPrice
        assertEquals(charged, orders.view<TextView>(R.id.txtOrderTotal).text.toString())
        tap(orders.all(R.id.btnDetails).first())
        val detail = AppHost.follow(orders) { it is OrderDetailActivity && it.shows("240001") }
        assertEquals(View.VISIBLE, detail.view<View>(R.id.orderDetailLayout).visibility)
        // each product's badge is drawn in its row, in the list and in the detail
        val badges = listOf(orders, detail).map { screen -> screen.all(R.id.badgedIcon).map { (it as ViewGroup).childCount } }
        assertTrue(badges.toString(), badges.all { it.isNotEmpty() && it.all { count -> count == 1 } })
    }

    @Test
    @Config(shadows = [DeviceGeocoder::class])
    fun pickUpInAShopFoundNearATypedPlace() {
        val cartId = cartReadyToPay()
        val checkout = checkout()
        pickUpIn(checkout, "Foto Duomo")
        AppHost.follow(checkout) { it.shows("Foto Duomo") && it.shows("Via Torino 21") }
        assertEquals("SHOP-MI-01", RepositoryProvider.checkoutRepository.getCartHeader(cartId).get().shopCode)
    }

    @Test
    fun thePrintFilesGoUpBeforePayingAndAFailedUploadIsRetried() {
        val photos = cameraPhotos
        val cartId = cartWithThreePrints(photos.map { it.path })
        RepositoryProvider.checkoutRepository.updateCartHeader(cartId, UpsertCartHeaderDataModel(billingAddressId = "5001", shippingAddressId = "5001",
            shippingType = DeliveryType.HOME.value)).get()
        val cart = open("checkout/cart") { it.shows("3 Print 10x15 glossy") }
        // a photo still on its way to the phone: its file can't be read yet, so the upload fails
        val photo = photos.first().readBytes()
        photos.first().writeBytes(byteArrayOf(1, 2, 3))
        tap(cart.view(R.id.btnProceed))
        val checkout = AppHost.follow(cart) { it.findViewById<View>(R.id.btnGoToPay)?.isEnabled == true && it.shows("Mario") }
        tap(checkout.view(R.id.btnGoToPay))
        AppHost.follow(checkout) { runCatching { it.fragment<UploadErrorDialog>() }.isSuccess }
        val error = checkout.fragment<UploadErrorDialog>().requireView()
        assertTrue(AppHost.visibleTexts(error).contains("Upload failed"))
        photos.first().writeBytes(photo)
        // a person reads the message a while before retrying: the checkout's view drops an event equal to the one before it
        // within its 200 ms window of real time (BaseView), and the retry's "pay" can come that soon after the first one
        Thread.sleep(1000)
        tap(error.findViewById(R.id.btnRetry))
        AppHost.follow(checkout) { runCatching { it.fragment<UploadDialog>() }.isSuccess }
        AppHost.follow(checkout) { runCatching { it.fragment<PaymentMethodsBottomSheet>() }.isSuccess }
        // the stub backend keeps each print's file, a JPEG
        RepositoryProvider.checkoutRepository.getTransactionCartRows(cartId).get().flatMap { it.cartRows }.forEach { row ->
            RepositoryProvider.productConfiguratorRepository.getOrCreateProductFiles(row.userConfigurationId, ProductType.PRINTS).get().forEach {
                assertTrue(it.uploaded)
                assertEquals(0xFF.toByte(), URL(it.uploadUrl.replace("/upload/", "/files/").substringBefore('?')).readBytes().first())
            }
        }
    }

    /** The payment failed message of the checkout, once it shows. */
    private fun paymentFailed(checkout: Activity): List<String> {
        AppHost.follow(checkout) { runCatching { it.fragment<NotificationDialog>() }.isSuccess }
        return AppHost.visibleTexts(checkout.fragment<NotificationDialog>().requireView())
    }

    @Test
    fun aCardIsPaidOnlyWithTheTermsAcceptedAndStripeDoesNotChargeIt() {
        val cartId = cartReadyToPay()
        val checkout = checkout()
        choosePayment(checkout, PaymentMethod.CREDIT_CARD)
        AppHost.follow(checkout) { runCatching { it.fragment<PaymentStripeBottomSheet>() }.isSuccess }
        val sheet = checkout.fragment<PaymentStripeBottomSheet>().requireView()
        sheet.findViewById<CardInputWidget>(R.id.cardInputWidget).apply { setCardNumber("4242424242424242"); setExpiryDate(12, 2030); setCvcCode("123") }
        // a valid card, the terms not accepted yet: no paying
        val pay = sheet.findViewById<View>(R.id.btnPay)
        assertFalse(pay.isEnabled)
        tap(sheet.findViewById(R.id.checkBoxTermsConditions))
        assertTrue(pay.isEnabled)
        tap(pay)
        // Stripe's stand-in got the confirmation and declined the card
        assertEquals(listOf("Payment failed", "Your card was declined."), paymentFailed(checkout).take(2))
        // the order stays unpaid and the cart keeps its prints
        assertEquals("Confirmed", RepositoryProvider.orderRepository.getLastOrderHeader(1001).get().orderState)
        assertEquals(cartId, RepositoryProvider.applicationVariablesRepository.getCartId().get())
        assertEquals(1, RepositoryProvider.checkoutRepository.getTransactionCartRows(cartId).get().flatMap { it.cartRows }.size)
    }

    @Test
    fun googlePayIsOfferedButNeverReadyAndEndsInThePaymentFailedMessage() {
        val cartId = cartReadyToPay()
        val checkout = checkout()
        choosePayment(checkout, PaymentMethod.NATIVE)
        AppHost.follow(checkout) { runCatching { it.fragment<GooglePayPaymentBottomSheet>() }.isSuccess }
        tap(checkout.fragment<GooglePayPaymentBottomSheet>().requireView().findViewById(R.id.btnPay))
        assertTrue(paymentFailed(checkout).contains("The payment did not go through. Please try again."))
        assertEquals(cartId, RepositoryProvider.applicationVariablesRepository.getCartId().get())
        // turned while the message shows, the checkout comes back without it
        val turned = AppHost.follow(AppHost.rotate()) { it.shows("Mario") }
        assertTrue((turned as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NotificationDialog>().none { it.isAdded })
    }

    @Test
    @Config(shadows = [DeviceGeocoder::class])
    fun payInTheShopThenTheThankYouPageShowsTheOrder() {
        val checkout = checkoutWithTheAddressChosen()
        pickUpIn(checkout, "Foto Duomo")
        AppHost.follow(checkout) { it.shows("Foto Duomo") }
        choosePayment(checkout, PaymentMethod.IN_SHOP)
        val thanks = AppHost.follow(checkout) { it is ThankYouActivity && it.shows("Foto Duomo") }
        val order = RepositoryProvider.orderRepository.getLastOrderHeader(1001).get()
        listOf("${order.number}", "Via Torino 21 - 20123 - Milano", order.formattedPrice, "Pay in the shop").forEach { assertTrue(it, thanks.shows(it)) }
        assertEquals("SHOP", order.paymentPlatformType.value)
        assertEquals("", RepositoryProvider.applicationVariablesRepository.getCartId().get())
        tap(thanks.view(R.id.btnInvite))
        AppHost.follow(thanks) { it is HomepageActivity }
    }

    @Test
    fun anOrdersShippingAddressIsChangedFromItsDetail() {
        // an order paid on the web page, on its way to the seed user's address
        val orders = RepositoryProvider.orderRepository
        val order = orders.createHeader(cartReadyToPay()).get()
        URL(orders.updateOrderHeaderPaymentMethod(order.guid, "paypal").get().paymentUrl!!.replace(Regex("/web$"), "/pay-result?status=ok")).readBytes()
        val history = open("order/history") { it.shows("${order.number}") }
        tap(history.all(R.id.btnDetails).first())
        val detail = AppHost.follow(history) { it is OrderDetailActivity && it.shows("${order.number}") }
        tap(detail.view(R.id.btnChangeAddress))
        AppHost.follow(detail) { runCatching { it.fragment<ChangeOrderAddress>() }.isSuccess }
        val form = detail.fragment<ChangeOrderAddress>().requireView()
        fun type(field: Int, text: String) = form.findViewById<TextView>(field).apply { requestFocus() }.setText(text)
        type(R.id.editStreet, "Corso Buenos Aires")
        type(R.id.editNumber, "5")
        // a required field left empty is pointed out, and nothing is sent
        type(R.id.editZipCode, "")
        tap(form.findViewById(R.id.btnSave))
        assertEquals("Enter a valid postcode", form.findViewById<TextInputLayout>(R.id.tilZipCode).error)
        assertEquals("Via Roma", orders.getOrderDetail(order.guid).get().header.shippingAddressStreet)
        // the form takes a second tap on save after a second only
        Thread.sleep(1000)
        type(R.id.editZipCode, "20124")
        tap(form.findViewById(R.id.btnSave))
        AppHost.follow(detail) { runCatching { it.fragment<OrderAddressChangeConfirmDialog>() }.isSuccess && it.shows("Corso Buenos Aires, 5") }
        assertEquals(1, texts(detail).count { it == "Print 10x15 glossy" })
        val header = orders.getOrderDetail(order.guid).get().header
        assertEquals(listOf("Corso Buenos Aires", "5", "20124"), listOf(header.shippingAddressStreet, header.shippingAddressNumber, header.shippingAddressZipCode))
    }
}

/** The device's geocoder, which knows one place (Robolectric's own answers the asynchronous lookup only). */
@Implements(Geocoder::class)
class DeviceGeocoder {
    companion object {
        @JvmStatic @Implementation fun isPresent() = true
    }

    @Implementation
    fun getFromLocationName(name: String, max: Int): List<Address> =
        listOf(Address(Locale.ITALY).apply { locality = "Milano"; latitude = 45.4642; longitude = 9.19 }).filter { it.locality == name }.take(max)
}
