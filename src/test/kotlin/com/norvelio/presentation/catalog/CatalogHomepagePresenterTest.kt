/*
 * Drives the catalog homepage presenter through the app graph over the stub backend, and checks
 * what it binds and where it navigates. Before each test a fresh presenter is wired to a recording
 * view and router, its observers are registered and it is activated, all before any event is sent.
 * The first test follows app start: the splash presenter routes to home/home with a default
 * homepage id, and that id is passed to initPage. The second test sends card clicks through the
 * view's events and reads the recorded routes.
 */
package com.norvelio.presentation.catalog

import com.norvelio.core.routing.RouteData
import com.norvelio.model.catalog.HomePageModel.CarouselClickAction
import com.norvelio.model.catalog.HomePageModel.DepartmentCard.NavigationTarget
import com.norvelio.model.catalog.HomepageTargetCollectionType
import com.norvelio.presentation.PresenterTestGraph
import com.norvelio.presentation.RecordingRouter
import com.norvelio.presentation.RecordingView
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresentationRowModel.HomepageBigCardRow
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresentationRowModel.HomepageCardCarouselRow
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresentationRowModel.HomepageHeaderRow
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresentationRowModel.HomepageImageCarouselRow
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresentationRowModel.HomepageSmallCard
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresenter
import com.norvelio.presentation.catalog.homepage.CatalogHomepageViewInterface
import com.norvelio.presentation.catalog.homepage.HomePagePresentationModel
import com.norvelio.presentation.catalog.homepage.HomepageEventModel
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.eventually
import com.norvelio.presentation.splash.SplashViewInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogHomepagePresenterTest {

    /**
     * Only the homepage-specific callbacks are stubbed out; RecordingView records the binding and
     * the errors.
     */
    private class View : RecordingView<HomePagePresentationModel, HomepageEventModel>(), CatalogHomepageViewInterface {
        override fun refresh() {}
        override fun couponSaved(couponCode: String) {}
        override fun showInvalidSavedProjectDialog() {}
    }

    private val view = View()
    private val router = RecordingRouter()
    private lateinit var presenter: CatalogHomepagePresenter

    @Before
    fun setUp() {
        PresenterTestGraph.start()
        presenter = PresenterProvider.getCatalogHomePresenter(view, router)
        presenter.registerObservers()
        presenter.activate()
    }

    /** The app starts on the splash, which sends it to the default homepage; its sections become the screen's rows. */
    @Test
    fun appStartOpensTheDefaultHomepageWithItsSectionsAsRows() {
        val splashRouter = RecordingRouter()
        // The splash screen gets its own router, so only the splash's navigation is read from it.
        val splash = PresenterProvider.getSplashPresenter(object : RecordingView<Any, EmptyEventModel>(), SplashViewInterface {}, splashRouter)
        splash.registerObservers()
        splash.activate()
        splash.checkFirstTimeOpen()
        splash.manageNavigation(RouteData("home/home", null))
        // Waits for the first route the splash records; its parameters carry the default homepage
        // id that the catalog presenter needs.
        val (route, parameters) = eventually("home route") { splashRouter.routes.firstOrNull() }
        assertEquals("home/home", route)

        // The !! and the Int cast fail the test if the splash route has no parameters or if the id
        // has another type.
        presenter.initPage(parameters!!["default_home_id"] as Int)
        val page = eventually("homepage") { view.bound.firstOrNull() }
        // The first model the view is bound to already holds every row checked below.
        assertEquals("Norvelio", page.title)
        // Each titled section starts with its header row; the unfinished-projects carousel has no
        // projects for a new user, so it leaves no row at all, not even its header.
        assertEquals(
            listOf(HomepageHeaderRow::class, HomepageImageCarouselRow::class, HomepageHeaderRow::class, HomepageBigCardRow::class,
                HomepageSmallCard::class, HomepageSmallCard::class, HomepageHeaderRow::class, HomepageCardCarouselRow::class),
            page.rows.map { it::class })
        // Three titles for three header rows: Highlights before the image carousel, Photo prints
        // before the big card and the two small cards, and Gifts and decor before the card
        // carousel.
        assertEquals(listOf("Highlights", "Photo prints", "Gifts and decor"), page.rows.filterIsInstance<HomepageHeaderRow>().map { it.title })

        val carousel = page.rows.filterIsInstance<HomepageImageCarouselRow>().single()
        assertEquals(true, carousel.autoslide)
        assertEquals(5000, carousel.autoslideTimer)
        // Destructuring reads the first three carousel elements by position, so the element order
        // on the page decides which action each name gets.
        val (banner, promo, help) = carousel.elements.map { it.onClickAction }
        assertEquals("norvelio://launch?page=product-page&pageId=102", (banner as CarouselClickAction.OpenImageBannerDeepLinkDialog).deeplLink)
        assertTrue(promo is CarouselClickAction.OpenImageDialog)
        assertEquals("http://localhost:8089/static/page/help.html", (help as CarouselClickAction.OpenWebView).url)

        val prints = page.rows.filterIsInstance<HomepageBigCardRow>().single().card
        assertEquals("Classic prints", prints.title)
        // Prices arrive as text ready to show, with the euro sign and a comma as the decimal
        // separator.
        assertEquals("from € 0,25", prints.finalPriceHtml)
        assertEquals("Delivered", prints.shippingInfoHtml)
        assertEquals(NavigationTarget(HomepageTargetCollectionType.PRODUCT_VIEW, 101), prints.target)
        assertEquals(listOf("Photobooks", "Calendars"), page.rows.filterIsInstance<HomepageSmallCard>().map { it.card.title })
        // A card with no price shows an empty price and no delivery line.
        val allGifts = page.rows.filterIsInstance<HomepageCardCarouselRow>().single().cards.last()
        assertEquals("", allGifts.finalPriceHtml)
        assertNull(allGifts.shippingInfoHtml)
        // None of the loading above may have shown an error on the view.
        assertTrue(view.errors.isEmpty())
    }

    @Test
    fun aCardOpensItsProductPageOrItsSubpage() {
        // Two clicks with different target types: the PRODUCT_VIEW target should route to
        // catalog/product with productViewId, and the SUBPAGE target to home/subpage with
        // subpageId, each keeping its id of 101 or 40.
        view.events.onNext(HomepageEventModel.NavigateToNextPage(NavigationTarget(HomepageTargetCollectionType.PRODUCT_VIEW, 101)))
        view.events.onNext(HomepageEventModel.NavigateToNextPage(NavigationTarget(HomepageTargetCollectionType.SUBPAGE, 40)))
        // takeIf returns the list only once both routes are recorded, so eventually keeps polling
        // until then.
        eventually("two routes") { router.routes.takeIf { it.size == 2 } }
        // Comparing the whole list also checks the order, and that nothing else was navigated to.
        assertEquals(listOf("catalog/product" to mapOf("productViewId" to 101), "home/subpage" to mapOf("subpageId" to 40)), router.routes)
    }
}
