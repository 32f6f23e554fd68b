package com.norvelio.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.instabug.library.Instabug
import com.norvelio.core.configurator.ProductType
import com.norvelio.data.common.RepositoryProvider
import com.norvelio.data.common.UserCache
import com.norvelio.domain.profile.ProfileSharedState
import com.norvelio.data.configurator.common.ProductConfiguratorRemoteRepositoryInterface
import com.norvelio.local.common.LocalServiceProvider
import com.norvelio.start.AppHost
import com.norvelio.stubs.backend.StubBackend
import com.norvelio.view.R
import com.norvelio.view.auth.providers.ProvidersActivity
import com.norvelio.view.home.HomepageActivity
import com.norvelio.view.info.contacts.ContactListActivity
import com.norvelio.view.info.customerservice.CustomerServiceActivity
import com.norvelio.view.info.developerOptions.DeveloperOptionsActivity
import com.norvelio.view.info.myordershelp.MyOrdersHelpActivity
import com.norvelio.view.info.needhelp.NeedHelpActivity
import com.norvelio.view.info.shippingcosts.ShippingCostsActivity
import com.norvelio.view.info.webviewonly.WebPageOnlyActivity
import com.norvelio.view.order.myorders.MyOrdersActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The need-help hub, customer service, where is my order, shipping costs and contacts, developer options. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InfoJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private fun shows(vararg texts: String): (Activity) -> Boolean = { AppHost.visibleTexts(it).containsAll(texts.toList()) }
    private val room get() = LocalServiceProvider.applicationVariablesLocalService
    private fun <T : Any> Single<T>.read(): T = subscribeOn(Schedulers.io()).blockingGet()

    /** As a new process does: no signed-in user of an earlier test is remembered, the backend holds its seed data. */
    @Before
    fun freshStart() {
        StubBackend.ensureStarted().reset()
        ProfileSharedState.currentUser = null
        UserCache.invalidate()
    }

    /** The homepage's side menu item [item] and the screens it opens, until one shows [until]. */
    private fun fromDrawer(item: Int, until: (Activity) -> Boolean): Activity {
        val home = AppHost.launch { it is HomepageActivity }
        home.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(item, 0)
        return AppHost.follow(home, until = until)
    }

    /**
     * The homepage, then [screen] opened over it by its route, until it shows [until]: no entry of the homepage leads
     * to these screens (the info list opens customer service only when Remote Config turns it on).
     */
    private fun overHome(screen: Class<out Activity>, until: (Activity) -> Boolean): Activity {
        val home = AppHost.launch { it is HomepageActivity }
        home.startActivity(Intent(app, screen))
        return AppHost.follow(home, until = until)
    }

    /** The side menu's help opens the need-help hub; its FAQ entry opens the FAQ page. */
    @Test
    fun theNeedHelpHubOpensTheFaq() {
        val help = fromDrawer(R.id.help) { it is NeedHelpActivity && shows("Where is my order?", "FAQ", "Contacts")(it) }
        AppHost.clickText(help, "FAQ")
        val faq = AppHost.follow(help) { it is WebPageOnlyActivity && AppHost.views<WebView>(it.window.decorView).isNotEmpty() }
        assertEquals("https://support.printshop.example/hc/en", shadowOf(AppHost.views<WebView>(faq.window.decorView).single()).lastLoadedUrl)
    }

    /**
     * The customer pages of the Firestore documents list their entries, an entry opens its page and back
     * returns to the start page; a form entry hands its tags and the signed-in user's attributes to Instabug's bug
     * report, and the screen goes on answering.
     */
    @Test
    fun customerServicePagesLeadToTheBugReportForm() {
        AppHost.logIn()
        val pages = overHome(CustomerServiceActivity::class.java, shows("My order", "The app", "Write to us"))
        AppHost.clickText(pages, "My order")
        AppHost.follow(pages, until = shows("My order has not arrived", "Something is wrong with my prints"))
        pages.onBackPressed()
        AppHost.follow(pages, until = shows("My order", "The app", "Write to us"))
        AppHost.clickText(pages, "Write to us")
        AppHost.follow(pages) {
            Instabug.getTags() == listOf("contact") &&
                Instabug.getAllUserAttributes() == mapOf("USER.ID" to "1001", "USER.NAME" to "Mario Rossi")
        }
        AppHost.clickText(pages, "The app")
        AppHost.follow(pages, until = shows("The app does not work as expected"))
        assertFalse(pages.isFinishing)
    }

    /** A guest's "My orders" leads to the sign-in hub, as the where-is-my-order screen decides. */
    @Test
    fun aGuestIsSentToSignInForTheOrders() {
        val help = fromDrawer(R.id.help) { it is NeedHelpActivity && shows("Where is my order?")(it) }
        AppHost.clickText(help, "Where is my order?")
        val orders = AppHost.follow(help) { it is MyOrdersHelpActivity && shows("Order tracking", "My orders")(it) }
        orders.findViewById<View>(R.id.btnAction).performClick()
        AppHost.follow(orders) { it is ProvidersActivity }
    }

    /** A signed-in user's "My orders" goes on to the order history. */
    @Test
    fun aSignedInUserGoesOnToTheOrderHistory() {
        AppHost.logIn()
        val help = fromDrawer(R.id.help) { it is NeedHelpActivity && shows("Where is my order?")(it) }
        AppHost.clickText(help, "Where is my order?")
        val orders = AppHost.follow(help) { it is MyOrdersHelpActivity && shows("My orders")(it) }
        orders.findViewById<View>(R.id.btnAction).performClick()
        AppHost.follow(orders) { it is MyOrdersActivity }
    }

    /** The shipping costs' country selector lists the backend's countries; the chosen one is shown. */
    @Test
    fun theShippingCostsCountrySelector() {
        val costs = overHome(ShippingCostsActivity::class.java, shows("Italia", "Home delivery", "Pick up in a shop"))
        AppHost.clickText(costs, "Italia")
        AppHost.follow(costs, until = shows("Belgium", "France", "Germany", "Italy", "Spain"))
        AppHost.clickText(costs, "France")
        val shown = AppHost.visibleTexts(costs)
        assertTrue(shown.contains("France") && !shown.contains("Spain"))
    }

    /** A search that matches no country of the selector says so and lists none. */
    @Test
    fun aCountrySearchMatchingNothingIsTold() {
        val costs = overHome(ShippingCostsActivity::class.java, shows("Italia"))
        AppHost.clickText(costs, "Italia")
        AppHost.follow(costs, until = shows("Spain"))
        costs.findViewById<EditText>(R.id.editSearch).setText("Atlantis")
        AppHost.follow(costs) { !shows("Spain")(it) }
        assertEquals(app.getString(R.string.checkout_insert_new_address_empty_selector_search_message), ShadowToast.getTextOfLatestToast())
    }

    /** The contacts list shows its cards; reporting a problem opens the customer pages. */
    @Test
    fun theContactsListLeadsToCustomerService() {
        val contacts = overHome(ContactListActivity::class.java, shows("Report a problem", "Suggest an improvement", "FAQ"))
        AppHost.clickText(contacts, "Report a problem")
        AppHost.follow(contacts) { it is CustomerServiceActivity && shows("My order", "Write to us")(it) }
    }

    /**
     * Developer options fill from Room and the segment; a product type and a preview SVG file handed back
     * by the file chooser are kept in Room and used by the configurator in place of the backend's SVG; "remove all"
     * clears them.
     */
    @Test
    fun developerOptionsOverrideTheConfiguratorsSvg() {
        val options = fromDrawer(R.id.developer) { it is DeveloperOptionsActivity && it.findViewById<TextView>(R.id.homepageId_textView).text.isNotEmpty() }
        assertEquals(RepositoryProvider.catalogRepository.getSegmentInfo().read().name, options.findViewById<TextView>(R.id.segment_textView).text)
        options.findViewById<RadioButton>(R.id.radioPrint).run { isPressed = true; performClick() }
        AppHost.follow(options) { room.getProductTypeForSvgFileLocal().read() == ProductType.PRINTS.value }
        AppHost.clickText(options, app.getString(R.string.label_choose_preview_svg))
        AppHost.follow(options) { AppHost.outside.any { it.action == Intent.ACTION_GET_CONTENT } }
        val chooser = AppHost.outside.single { it.action == Intent.ACTION_GET_CONTENT }
        val svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"10\" height=\"10\"/>"
        val file = File.createTempFile("preview", ".svg").apply { writeText(svg) }
        shadowOf(options).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppHost.follow(options) { room.getSvgFileLocalForPreview().read() == svg }
        val configurator = RepositoryProvider.productConfiguratorRepository as ProductConfiguratorRemoteRepositoryInterface
        assertEquals(svg, configurator.getRawData(StubBackend.ensureStarted().baseUrl + "none.svg", ProductType.PRINTS, "preview").read())
        AppHost.clickText(options, app.getString(R.string.label_remove_all_svg))
        // the screen shows the cleared product type once Room holds neither
        AppHost.follow(options) { !options.findViewById<RadioButton>(R.id.radioPrint).isChecked }
        assertTrue(room.getSvgFileLocalForPreview().read().isEmpty() && room.getProductTypeForSvgFileLocal().read().isEmpty())
    }
}
