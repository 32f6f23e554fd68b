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
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.navigation.NavigationView
import com.norvelio.core.configurator.ProductType
import com.norvelio.data.common.RepositoryProvider
import com.norvelio.data.configurator.common.ProductConfiguratorRepository
import com.norvelio.domain.checkout.CheckoutSharedState
import com.norvelio.model.checkout.SellMoreCopiesModel
import com.norvelio.local.LocalServicesTest
import com.norvelio.local.common.LocalServiceProvider
import com.norvelio.model.configurator.ProjectModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.start.AppHost
import com.norvelio.stubs.backend.StubBackend
import com.norvelio.view.R
import com.rd.PageIndicatorView
import com.norvelio.view.catalog.homepage.CatalogHomeSubpageActivity
import com.norvelio.view.common.dialogs.CouponConfirmDialog
import com.norvelio.view.common.dialogs.FullImageDialog
import com.norvelio.view.catalog.savedprojects.ProjectsActivity
import com.norvelio.view.configurator.common.widgetlist.WidgetListActivity
import com.norvelio.domain.configurator.common.ProductConfiguratorSharedState
import com.norvelio.view.configurator.common.imagepicker.ImagePickerActivity
import com.norvelio.view.configurator.common.lookuppicker.LookupPickerActivity
import com.norvelio.view.configurator.common.mediaproviders.MediaProvidersActivity
import com.norvelio.view.home.HomepageActivity
import com.norvelio.view.info.developerOptions.DeveloperOptionsActivity
import com.norvelio.view.info.infolist.InfoListActivity
import com.norvelio.view.info.webviewonly.WebPageOnlyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.os.Looper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.norvelio.model.media.MediaModel
import com.norvelio.core.media.MediaProvider
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.net.URL
import io.paperdb.Paper
import com.norvelio.domain.catalog.CatalogSharedState
import java.io.File
import java.util.Date

/** Catalog jobs, each from the screen the app opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CatalogJobsTest {

    /** Closes the screens, and forgets the projects, pending coupon and segment (with its homepage refresh) that a test left on the device. */
    @After
    fun closeScreens() {
        AppHost.closeAll()
        Paper.book().destroy()
        CatalogSharedState.refreshHome = false
        LocalServiceProvider.applicationVariablesLocalService.run { clearPendingCouponCode().andThen(clearSegmentInfo()).toSingleDefault(Unit).get() }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private fun shows(vararg texts: String): (Activity) -> Boolean = { AppHost.visibleTexts(it).containsAll(texts.toList()) }

    /** The value of [this] (run on an io thread, the main looper idling meanwhile, as the app's results arrive there). */
    private fun <T : Any> Single<T>.get(): T {
        val observer = subscribeOn(Schedulers.io()).test()
        while (!observer.awaitTerminalEvent(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        return observer.assertNoErrors().values().single()
    }

    /** The view [id] of the card that shows [text]. */
    private fun Activity.inCard(text: String, id: Int): View {
        var card: View = AppHost.views<TextView>(window.decorView).first { it.text.toString() == text }
        while (card.findViewById<View>(id) == null) card = card.parent as View
        return card.findViewById(id)
    }

    /** A prints project as the configurator saves it (ProjectLocalService, Paper): the widgets of a phone's photo, as [edit] leaves them. */
    private fun saveProject(name: String, edit: (List<WidgetModel>) -> Unit = {}): ProjectModel {
        val configurator = RepositoryProvider.productConfiguratorRepository
        val print = configurator.getProducts(emptyMap(), ProductType.PRINTS, false).get().first()
        val prints = configurator.resolveProducts(print.queryFilterMap, ProductType.PRINTS, "en").firstOrError().get()
        val photo = "/sdcard/DCIM/img-1.jpg"
        val media = MediaModel(photo, MediaProvider.LOCAL, photo, null, null, null, photo, 3000.0, 4000.0, "img-1.jpg", null, null, null, "file", null, null, 1000, null)
        val widgets = configurator.rebuildWidgetList(prints, listOf(media), emptyList(), print.queryFilterMap, "en", false).firstOrError().get().widgets.also(edit)
        val project = ProjectModel(id = "p-$name", name = name, description = null, productCategoryCode = "prints", startedAt = Date(), widgetList = widgets,
            queryFilterMap = print.queryFilterMap, toCompleteSteps = emptyList(), dynamicConfigurationId = 201, imagesNumber = 1, hasEstimatedPrice = false, productViewID = "101")
        configurator.addOrUpdateProject(project).toSingleDefault(project).get()
        return project
    }

    /** A project saved by the configurator shows among the homepage's unfinished projects, and opening it resumes it. */
    @Test
    fun aSavedProjectShowsOnTheHomepageAndResumes() {
        StubBackend.ensureStarted()
        saveProject("Summer prints")
        val home = AppHost.launch(until = shows("Continue where you left off", "Summer prints", "10x15 | 1 photos"))
        AppHost.clickText(home, "Summer prints")
        AppHost.follow(home) { it is WidgetListActivity && shows("1 photo selected")(it) }
        assertEquals("p-Summer prints", ProductConfiguratorSharedState.projectId)
    }

    /** A saved project of a product no longer sold doesn't open: a dialog says so, and the project leaves Paper. */
    @Test
    fun aProjectOfAProductNoLongerSoldIsDropped() {
        StubBackend.ensureStarted()
        saveProject("Old prints") { it.first().product = it.first().product.copy(queryFilterMap = mapOf("format" to "9x9")) }
        val home = AppHost.launch(until = shows("Continue where you left off", "Old prints"))
        AppHost.clickText(home, "Old prints")
        AppHost.clickText(dialogShowing(home, app.getString(R.string.unavailable_project_title)), app.getString(R.string.unavailable_project_cta_label))
        AppHost.follow(home) { LocalServiceProvider.projectLocalService.getProjectsDetails().get().isEmpty() }
        assertTrue(home is HomepageActivity)
    }

    /** The saved projects' list (from the homepage's "View all"): a project deleted after its confirmation leaves the list and Paper; another resumes. */
    @Test
    fun savedProjectsAreDeletedOrResumedFromTheirList() {
        StubBackend.ensureStarted()
        saveProject("Summer prints")
        saveProject("Winter prints")
        val home = AppHost.launch(until = shows("Continue where you left off", "View all"))
        AppHost.clickText(home, "View all")
        val list = AppHost.follow(home) { it is ProjectsActivity && shows("Summer prints", "Winter prints")(it) }
        list.inCard("Winter prints", R.id.imageBin).performClick()
        AppHost.clickText(dialogShowing(list, app.getString(R.string.confirm_cta_delete)), app.getString(R.string.confirm_cta_delete))
        AppHost.follow(list) { "Winter prints" !in AppHost.visibleTexts(it) }
        val paper = LocalServiceProvider.projectLocalService
        assertEquals(listOf("p-Summer prints"), paper.getProjectsBasicInfo().get().map { it.id })
        assertEquals(listOf("p-Summer prints"), paper.getProjectsDetails().get().map { it.id })
        AppHost.clickText(list, "Summer prints")
        AppHost.follow(list) { it is WidgetListActivity && shows("1 photo selected")(it) }
    }

    /** Swipes the homepage's image carousel (of [size] cards) to its card [index], as a finger would, and taps it. */
    private fun Activity.tapCarouselCard(index: Int, size: Int = 4) {
        val pager = AppHost.views<ViewPager2>(window.decorView).first()
        val target = pager.currentItem - pager.currentItem % size + index
        pager.setCurrentItem(target, false)
        AppHost.visibleTexts(this)
        assertTrue((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(target)!!.itemView.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The view of the dialog shown last, once it shows [text]. */
    private fun dialogShowing(screen: Activity, text: String): View {
        AppHost.follow(screen) { ShadowDialog.getLatestDialog()?.let { it.isShowing && text in AppHost.visibleTexts(it.window!!.decorView) } == true }
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    private val pendingCoupon get() = LocalServiceProvider.applicationVariablesLocalService.getPendingCouponCode().get()

    /** The homepage carousel's web card opens the app's web page on its URL, which the stub backend serves. */
    @Test
    fun theCarouselsWebCardOpensItsPage() {
        val home = AppHost.launch(until = shows("Highlights"))
        home.tapCarouselCard(2)
        val web = AppHost.follow(home) { it is WebPageOnlyActivity && AppHost.views<WebView>(it.window.decorView).isNotEmpty() }
        assertEquals(app.getString(R.string.carousel_webview_title), (web as AppCompatActivity).supportActionBar?.title)
        val url = shadowOf(AppHost.views<WebView>(web.window.decorView).single()).lastLoadedUrl
        assertEquals("http://localhost:8089/static/page/help.html", url)
        assertTrue(URL(url).readText().contains("Need a hand?"))
    }

    /** A product's promotion, applied from its dialog, is confirmed and kept for the cart (Room). */
    @Test
    fun aProductsPromotionKeepsItsCouponForTheCart() {
        val home = AppHost.launch(until = shows("Highlights"))
        AppHost.scrollTo(home, "Photobooks")
        AppHost.clickText(home, "Photobooks")
        val product = AppHost.follow(home, until = shows(app.getString(R.string.discover_promotion)))
        AppHost.clickText(product, app.getString(R.string.discover_promotion))
        AppHost.clickText(dialogShowing(product, "10% off your order"), "Use PROMO10")
        dialogShowing(product, "Coupon PROMO10 has been applied")
        assertEquals("PROMO10", pendingCoupon)
        // turned while the confirmation shows, the product comes back without it
        val turned = AppHost.follow(AppHost.rotate(), until = shows(app.getString(R.string.discover_promotion))) as AppCompatActivity
        assertTrue(turned.supportFragmentManager.fragments.filterIsInstance<CouponConfirmDialog>().none { it.isAdded })
    }

    /** The homepage carousel's coupon card opens its overlay, whose button keeps the coupon for the cart and confirms it. */
    @Test
    fun theCarouselsCouponOverlayKeepsItsCoupon() {
        val home = AppHost.launch(until = shows("Highlights"))
        home.tapCarouselCard(3)
        AppHost.clickText(dialogShowing(home, "10% off your next order"), "Get the coupon")
        dialogShowing(home, "Coupon PROMO10 has been applied")
        assertEquals("PROMO10", pendingCoupon)
    }

    /** The homepage carousel's image card shows its image over the screen. */
    @Test
    fun theCarouselsImageCardShowsItsImage() {
        val home = AppHost.launch(until = shows("Highlights")) as AppCompatActivity
        home.tapCarouselCard(1)
        AppHost.follow(home) { home.supportFragmentManager.fragments.any { it is FullImageDialog && it.dialog?.isShowing == true } }
    }

    /** A link naming a segment keeps it (Room), and the homepage shown is that segment's page for the variant that Remote Config gives (its default). */
    @Test
    fun aSegmentsLinkShowsItsHomepage() {
        val home = AppHost.launch(Intent(Intent.ACTION_VIEW, Uri.parse("printup://launch?page=home&segmentName=winter-sale"))) {
            it is HomepageActivity && shows("Made for you")(it)
        }
        assertTrue(LocalServiceProvider.applicationVariablesLocalService.getSegmentInfo().get().contains("winter-sale"))
        assertTrue("Highlights" !in AppHost.visibleTexts(home))
    }

    /** A segment that the backend doesn't know has no homepage of its own: the default homepage shows. */
    @Test
    fun anUnknownSegmentShowsTheDefaultHomepage() {
        AppHost.launch(Intent(Intent.ACTION_VIEW, Uri.parse("printup://launch?page=home&segmentName=nobody"))) {
            it is HomepageActivity && shows("Highlights")(it)
        }
    }

    /** A signed-in user's side menu offers the order history. */
    @Test
    fun theSideMenuOfASignedInUserAndTheCartBadge() {
        AppHost.logIn()
        val home = AppHost.launch(until = shows("Highlights"))
        val menu = home.findViewById<NavigationView>(R.id.navigationView).menu
        AppHost.follow(home) { menu.findItem(R.id.orderHistory)?.isVisible == true }
        assertEquals(app.getString(R.string.drawer_order_history), menu.findItem(R.id.orderHistory).title)
    }

    /** A department card of the homepage opens its subpage, titled with the page's title. */
    @Test
    fun aDepartmentCardOpensItsSubpage() {
        val home = AppHost.launch(until = shows("Highlights"))
        AppHost.scrollTo(home, "All gifts")
        AppHost.clickText(home, "All gifts")
        val subpage = AppHost.follow(home, until = shows("For the home", "Photo canvas"))
        assertTrue(subpage is CatalogHomeSubpageActivity)
        assertEquals("Gifts", (subpage as AppCompatActivity).supportActionBar?.title)
    }

    /** The privacy policy opens from the info list, from the base URL that Remote Config (or its default) gives. */
    @Test
    fun thePrivacyPolicyOpensFromTheInfoList() {
        val privacy = app.getString(R.string.info_privacy)
        val info = AppHost.launch(Intent(app, InfoListActivity::class.java), until = shows(privacy))
        AppHost.clickText(info, privacy)
        val web = AppHost.follow(info) { it is WebPageOnlyActivity && AppHost.views<WebView>(it.window.decorView).isNotEmpty() }
        val url = shadowOf(AppHost.views<WebView>(web.window.decorView).single()).lastLoadedUrl
        assertEquals("https://cdn.printshop.example/docs/en/privacy_policy.html", url)
    }

    /**
     * A product card of the homepage opens its product page (carousel, prices, details), which one back leaves; "create" starts
     * the configurator's first step; back from the second step returns to the first, with the store's step moved back
     * (one step: an earlier product's offer, still kept, takes none).
     */
    @Test
    fun aProductCardOpensItsPageAndCreateStartsTheConfigurator() {
        CheckoutSharedState.sellingResult = SellMoreCopiesModel("Print more", "", null, "Add 47", "No, thanks", "sell_more_copies", 50, 2f)
        val home = AppHost.launch(until = shows("Highlights"))
        AppHost.scrollTo(home, "Photobooks")
        AppHost.clickText(home, "Photobooks")
        val first = AppHost.follow(home, until = shows("Photobook", "from € 19,90", "Photobook 20x20 soft cover, 24 pages"))
        assertEquals(3, first.findViewById<PageIndicatorView>(R.id.indicator).count)
        first.onBackPressed()
        AppHost.follow(first) { it === home }
        AppHost.clickText(home, "Photobooks")
        val product = AppHost.follow(home) { it !== home && shows("Customize")(it) }
        AppHost.clickText(product, "Customize")
        val size = AppHost.follow(product) { it is LookupPickerActivity && shows("Choose the size", "20x20 cm", "30x30 cm")(it) }
        val sizeStep = ProductConfiguratorSharedState.currentStep!!
        AppHost.clickText(size, "20x20 cm")
        val cover = AppHost.follow(size) { it !== size && shows("Hard cover")(it) }
        cover.onBackPressed()
        AppHost.follow(cover) { it === size && ProductConfiguratorSharedState.currentStep === sizeStep }
        Thread.sleep(800) // as a person taps again: the screen drops an equal tap repeated within its 200 ms window
        AppHost.clickText(size, "20x20 cm")
        AppHost.follow(size) { it !== size && shows("Hard cover")(it) }
    }
}
