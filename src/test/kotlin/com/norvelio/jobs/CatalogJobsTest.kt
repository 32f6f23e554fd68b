package com.norvelio.jobs

import android.app.Activity
import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.provider.MediaStore
import android.net.Uri
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.navigation.NavigationView
import com.norvelio.core.configurator.ProductType
import com.norvelio.data.common.RepositoryProvider
import com.norvelio.data.configurator.common.ProductConfiguratorRepository
import com.norvelio.local.LocalServicesTest
import com.norvelio.local.common.LocalServiceProvider
import com.norvelio.model.configurator.ProjectModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.start.AppHost
import com.norvelio.stubs.backend.StubBackend
import com.norvelio.view.R
import com.rd.PageIndicatorView
import com.norvelio.view.catalog.homepage.CatalogHomeSubpageActivity
import com.norvelio.view.configurator.common.imagepicker.ImagePickerActivity
import com.norvelio.view.configurator.common.lookuppicker.LookupPickerActivity
import com.norvelio.view.configurator.common.mediaproviders.MediaProvidersActivity
import com.norvelio.view.home.HomepageActivity
import com.norvelio.view.info.developerOptions.DeveloperOptionsActivity
import com.norvelio.view.info.infolist.InfoListActivity
import com.norvelio.view.info.webviewonly.WebPageOnlyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.Date

/** Catalog jobs, each from the screen the app opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CatalogJobsTest {

    @After
    fun closeScreens() = AppHost.closeAll()

    private val app get() = RuntimeEnvironment.getApplication()
    private fun shows(vararg texts: String): (Activity) -> Boolean = { AppHost.visibleTexts(it).containsAll(texts.toList()) }

    /** Job 19: a signed-in user's side menu offers the order history. */
    @Test
    fun job19_theSideMenuOfASignedInUserAndTheCartBadge() {
        AppHost.logIn()
        val home = AppHost.launch(until = shows("Highlights"))
        val menu = home.findViewById<NavigationView>(R.id.navigationView).menu
        AppHost.follow(home) { menu.findItem(R.id.orderHistory)?.isVisible == true }
        assertEquals(app.getString(R.string.drawer_order_history), menu.findItem(R.id.orderHistory).title)
    }

    /** Job 20: a department card of the homepage opens its subpage, titled with the page's title. */
    @Test
    fun job20_aDepartmentCardOpensItsSubpage() {
        val home = AppHost.launch(until = shows("Highlights"))
        AppHost.scrollTo(home, "All gifts")
        AppHost.clickText(home, "All gifts")
        val subpage = AppHost.follow(home, until = shows("For the home", "Photo canvas"))
        assertTrue(subpage is CatalogHomeSubpageActivity)
        assertEquals("Gifts", (subpage as AppCompatActivity).supportActionBar?.title)
    }

    /** Job 61: the privacy policy opens from the info list, from the base URL that Remote Config (or its default) gives. */
    @Test
    fun job61_thePrivacyPolicyOpensFromTheInfoList() {
        val privacy = app.getString(R.string.info_privacy)
        val info = AppHost.launch(Intent(app, InfoListActivity::class.java), until = shows(privacy))
        AppHost.clickText(info, privacy)
        val web = AppHost.follow(info) { it is WebPageOnlyActivity && AppHost.views<WebView>(it.window.decorView).isNotEmpty() }
        val url = shadowOf(AppHost.views<WebView>(web.window.decorView).single()).lastLoadedUrl
        assertEquals("https://cdn.printshop.example/docs/en/privacy_policy.html", url)
    }

    /** Job 21: a product card of the homepage opens its product page (carousel, prices, details); "create" starts the configurator's first step. */
    @Test
    fun job21_aProductCardOpensItsPageAndCreateStartsTheConfigurator() {
        val home = AppHost.launch(until = shows("Highlights"))
        AppHost.scrollTo(home, "Photobooks")
        AppHost.clickText(home, "Photobooks")
        val product = AppHost.follow(home, until = shows("Photobook", "from € 19,90", "Photobook 20x20 soft cover, 24 pages"))
        assertEquals(3, product.findViewById<PageIndicatorView>(R.id.indicator).count)
        AppHost.clickText(product, "Customize")
        AppHost.follow(product) { it is LookupPickerActivity && shows("Choose the size", "20x20 cm", "30x30 cm")(it) }
    }
}
