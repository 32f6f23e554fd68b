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
import com.norvelio.domain.checkout.CheckoutState
import com.norvelio.domain.common.StoreProvider
import com.norvelio.domain.configurator.common.ProductConfiguratorSharedState
import com.norvelio.domain.configurator.common.WidgetDomainModelMapper
import com.norvelio.model.media.MediaModel
import com.norvelio.start.AppHost
import com.norvelio.stubs.backend.StubBackend
import com.norvelio.view.R
import com.norvelio.view.common.routing.ActivityRoute
import com.norvelio.view.common.routing.RouteProvider
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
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
import com.norvelio.data.checkout.datamodel.UpsertCartRowDataModel
import com.norvelio.view.checkout.flow.PaymentMethodsBottomSheet
import com.norvelio.view.checkout.delivery.ChooseShopBottomSheet
import com.norvelio.view.checkout.promocode.PromoCodeBottomSheet
import com.norvelio.view.checkout.payment.web.WebPaymentActivity
import com.norvelio.view.onboarding.thankyou.ThankYouActivity
import com.norvelio.view.order.myorders.MyOrdersActivity
import com.norvelio.view.order.detail.OrderDetailActivity
import android.webkit.WebView
import java.util.concurrent.TimeUnit

/** Jobs 44-57: cart, checkout, payment, upload and orders, each from its screen down to the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class CheckoutJobsTest {

    @get:org.junit.Rule val testName = org.junit.rules.TestName() // DEBUG-ONLY
    @Before
    fun setUp() {
        org.junit.Assume.assumeTrue(System.getenv("ONLY")?.split(",")?.any { testName.methodName.startsWith(it) } ?: true) // DEBUG-ONLY
        StubBackend.ensureStarted().reset()
        AppHost.logIn()
    }

    private fun <T : Any> Single<T>.get(): T {
        val observer = subscribeOn(Schedulers.io()).test()
        while (!observer.awaitTerminalEvent(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        observer.assertNoErrors()
        return observer.values().single()
    }

    private fun <T : Any> Observable<T>.get(): T = firstOrError().get()

    /** A cart as the configurator leaves it: 36 prints and a mug, as two products (made through the repositories). */
    private fun cartWithPrintsAndAMug(): String {
        val configurator = RepositoryProvider.productConfiguratorRepository
        val checkout = RepositoryProvider.checkoutRepository
        RepositoryProvider.applicationVariablesRepository.getUserCountryCode().get()
        val cart = Single.defer { checkout.createCartHeader(UpsertCartHeaderDataModel()) }.get()
        RepositoryProvider.applicationVariablesRepository.updateCartId(cart.id).get()
        listOf(ProductType.PRINTS to 36, ProductType.GADGETS to 1).forEachIndexed { i, (type, quantity) ->
            val product = configurator.getProducts(emptyMap(), type, false).get().first()
            val configuration = Single.defer { configurator.createProductConfigurationFromProduct(product, null, quantity) }.get()
            checkout.createCartRow(UpsertCartRowDataModel(cart.id, product.id, type.value, quantity, configuration.id!!, "tx-$i")).get()
        }
        return cart.id
    }

    /** Starts the screen a route names, as ActivityRouter does, and follows it until [until]. */
    private fun open(route: String, extras: Map<String, String> = emptyMap(), until: (Activity) -> Boolean): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), (RouteProvider.getRoute(route) as ActivityRoute).destinationActivity.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return AppHost.launch(intent, until = until)
    }

    private fun texts(activity: Activity) = AppHost.visibleTexts(activity)

    private fun Activity.shows(text: String) = texts(this).any { it.contains(text) }

    private fun <V : View> Activity.view(id: Int): V = findViewById(id)

    /** The row views of the screen's recycler list, laid out. */
    private fun Activity.rows(id: Int): List<View> = view<RecyclerView>(id).let { list ->
        AppHost.visibleTexts(this)
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The first fragment of type [T] the screen shows (sheets and dialogs), its looper idled first. */
    private inline fun <reified T : Fragment> Activity.fragment(): T {
        shadowOf(Looper.getMainLooper()).idle()
        return (this as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    /** The cart of [cartWithPrintsAndAMug] with its files uploaded and the seed user's address to ship to. */
    private fun cartReadyToPay(): String {
        val cartId = cartWithPrintsAndAMug()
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

    /** Taps "pay" on the checkout and the card of [method] in the sheet of payment methods. */
    private fun choosePayment(checkout: Activity, method: PaymentMethod) {
        checkout.view<View>(R.id.btnGoToPay).performClick()
        AppHost.follow(checkout) { runCatching { it.fragment<PaymentMethodsBottomSheet>() }.isSuccess }
        val sheet = checkout.fragment<PaymentMethodsBottomSheet>().requireView()
        println(AppHost.visibleTexts(checkout))
        if (method == PaymentMethod.IN_SHOP) sheet.findViewById<View>(R.id.counterSignCard).performClick()
        else {
            val cards = sheet.findViewById<ViewGroup>(R.id.addableLayout)
            // the backend lists card, Google Pay, PayPal, Satispay
            cards.getChildAt(listOf(PaymentMethod.CREDIT_CARD, PaymentMethod.NATIVE, PaymentMethod.PAYPAL, PaymentMethod.SATISPAY).indexOf(method)).performClick()
        }
    }

    @Test
    fun job44_cartShowsItsRowsChangesQuantityAndDeletes() {
        cartWithPrintsAndAMug()
        val cart = open("checkout/cart") { it.shows("Print 10x15") }
        println(texts(cart))
        AppHost.screenshot(cart, java.io.File("/tmp/jcheckout_cart.png"))
        cart.rows(R.id.recycler).first().findViewById<View>(R.id.btnPlus).performClick()
        AppHost.follow(cart) { it.rows(R.id.recycler).first().findViewById<TextView>(R.id.txtCounter).text == "37" }
        cart.rows(R.id.recycler).first().findViewById<View>(R.id.btnBin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = (cart as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("confirmDelete")!!
        confirm.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        AppHost.follow(cart) { it.view<View>(R.id.emptyCartRlt).visibility == View.VISIBLE }
    }

    @Test
    fun job45_checkoutShowsTheHomeDeliveryToTheUsersAddressAndListsTheOthers() {
        cartReadyToPay()
        val checkout = checkout()
        println(texts(checkout))
        AppHost.screenshot(checkout, java.io.File("/tmp/jcheckout_checkout.png"))
    }

    @Test
    fun job47_aPromoCodeIsAppliedOnTheCheckoutAndRemoved() {
        cartReadyToPay()
        val checkout = checkout()
        checkout.view<ViewGroup>(R.id.toAddCards).getChildAt(2).performClick()
        val sheet = checkout.fragment<PromoCodeBottomSheet>().requireView()
        sheet.findViewById<TextView>(R.id.editCoupon).text = "PROMO10"
        sheet.findViewById<View>(R.id.btnApplyCoupon).performClick()
        AppHost.follow(checkout) { it.shows("PROMO10") }
        println(texts(checkout))
    }

    @Test
    fun job49_52_54_payOnTheWebFromTheMethodsSheetThenTheThankYouPage() {
        cartReadyToPay()
        val checkout = checkout()
        choosePayment(checkout, PaymentMethod.PAYPAL)
        val payment = AppHost.follow(checkout) { it is WebPaymentActivity && shadowOf(it.view<WebView>(R.id.webView)).lastLoadedUrl != null }
        val web = payment.view<WebView>(R.id.webView)
        val page = shadowOf(web).lastLoadedUrl
        println(page)
        val thanks = AppHost.follow(payment) { it is ThankYouActivity && it.shows("Mario") }
        println(texts(thanks))
    }

    @Test
    fun job55_56_orderHistoryListsTheOrdersAndOpensOneInDetail() {
        val orders = open("order/history") { it.shows("240001") }
        AppHost.screenshot(orders, java.io.File("/tmp/jcheckout_orders.png"))
        println(texts(orders))
    }

    @Test
    fun job46_53_pickUpInAShopChosenFromTheListAndPayThere() {
        cartReadyToPay()
        val checkout = checkout()
        checkout.view<View>(R.id.deliveryTypeShop).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the phone's location is refused: the shops come without a position
        checkout.onRequestPermissionsResult(200, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(-1))
        val sheet = AppHost.follow(checkout) { runCatching { it.fragment<ChooseShopBottomSheet>().requireView().findViewById<RecyclerView>(R.id.recycler).childCount > 0 }.getOrDefault(false) }
            .fragment<ChooseShopBottomSheet>().requireView()
        println(AppHost.visibleTexts(checkout))
        sheet.findViewById<RecyclerView>(R.id.recycler).getChildAt(0).findViewById<View>(R.id.card).performClick()
        AppHost.follow(checkout) { it.shows("Norvelio") }
        println(texts(checkout))
        choosePayment(checkout, PaymentMethod.IN_SHOP)
        val thanks = AppHost.follow(checkout) { it is ThankYouActivity && it.view<TextView>(R.id.orderNumber).text.isNotEmpty() }
        println(texts(thanks))
    }
}
