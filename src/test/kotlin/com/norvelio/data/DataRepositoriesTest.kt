/*
 * Exercises the data-layer repositories end to end under Robolectric, with RepositoryProvider
 * wired over real local storage and the stub backend. setUp resets the shared singletons (stub
 * backend, local database holder, user cache), supplies schedulers whose ui() runs inline, and
 * passes renderers that throw, so any test that reaches image rendering fails. Results are read
 * through await, which keeps pumping the main looper while it waits; onIo also defers a call and
 * moves it to the io scheduler. The tests cover cached session variables, login and logout, the
 * homepage chosen for a segment, cart rows grouped by transaction, widget list rebuilding and SVG
 * text parsing.
 */
package com.norvelio.data

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.log.CustomPropertiesManager
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaRendererInterface
import com.norvelio.data.accounts.datamodel.LoginCredentialError
import com.norvelio.data.checkout.datamodel.UpsertCartHeaderDataModel
import com.norvelio.data.checkout.datamodel.UpsertCartRowDataModel
import com.norvelio.data.common.RepositoryProvider
import com.norvelio.data.common.UserCache
import com.norvelio.data.configurator.common.SVGParser
import com.norvelio.local.common.LocalDatabase
import com.norvelio.model.configurator.ProductSvgModel
import com.norvelio.model.configurator.WidgetRendererInterface
import com.norvelio.model.configurator.photobook.PhotoBookWidgetListModel
import com.norvelio.model.media.MediaModel
import com.norvelio.core.media.MediaProvider
import com.norvelio.stubs.backend.StubBackend
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.concurrent.TimeUnit

/** The repositories as RepositoryProvider wires them: real local services, real remote services, stub backend. */
@RunWith(RobolectricTestRunner::class)
class DataRepositoriesTest {

    /**
     * The login the stub backend accepts; the wrong-password test relies on any other password
     * being refused.
     */
    private val email = "mario.rossi@example.com"
    private val password = "Password1!"

    // Play Tasks call back on the main looper, which is the test thread: keep it turning while waiting.
    private fun <T : Any> Single<T>.await(): T {
        // test() subscribes at once. The loop waits in 10 ms slices and idles the main looper
        // between them, so callbacks posted there run on this thread and the Single can finish.
        val observer = test()
        while (!observer.awaitTerminalEvent(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        // An error, or anything other than exactly one value, fails the test here and not at a
        // later assertion.
        observer.assertNoErrors()
        return observer.values().single()
    }

    /**
     * Only the first emission is used. firstOrError turns an Observable that completes empty into
     * an error, which await then reports.
     */
    private fun <T : Any> Observable<T>.await(): T = firstOrError().await()

    // for the calls that read the local database when they are made, not when subscribed
    private fun <T : Any> onIo(call: () -> Single<T>): T = Single.defer(call).subscribeOn(Schedulers.io()).await()

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // Both loggers start with no outputs, so logging calls reach no output.
        Logger.initializeAvailableLoggers(emptyList())
        CustomPropertiesManager.initializeAvailableLoggers(emptyList())
        // FirebaseApp keeps its apps per process, and initialising the default app a second time
        // throws; the guard skips initialisation when an earlier test already did it.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1000:android:0001").setApiKey("AIzaSy" + "0".repeat(33)).setProjectId("norvelio-test").build())
        }
        // Starts the stub backend if needed and resets it, so each test begins from the same
        // backend state.
        StubBackend.ensureStarted().reset()
        // Clears LocalDatabase's private static DB field by reflection (null target, because the
        // field is static), so the instance one test opened is not handed to the next.
        LocalDatabase::class.java.getDeclaredField("DB").apply { isAccessible = true }.set(null, null)
        // UserCache is process-wide; invalidating it keeps one test's user from showing up in the
        // next.
        UserCache.invalidate()
        // ui() is trampoline, so work meant for the main thread runs inline on whatever thread
        // emits, with no Android main scheduler needed.
        val schedulers = object : SchedulerProviderInterface {
            override fun computation() = Schedulers.computation()
            override fun io() = Schedulers.io()
            override fun ui() = Schedulers.trampoline()
        }
        // RepositoryProvider.initialize needs both renderers, but no test here renders; each
        // throws, so an unexpected rendering call fails loudly.
        val mediaRenderer = object : MediaRendererInterface {
            override fun renderWidgetImageAsByteArray(
                image: String, originalImageWidth: Int, originalImageHeight: Int, renderImageWidth: Int, renderImageHeight: Int,
                filter: com.norvelio.core.media.MediaFilterType, crop: com.norvelio.core.configurator.WidgetImageCropTransformationsModel,
                faceCentering: com.norvelio.core.configurator.FaceCenteringInterface, isFaceCenteringEnabled: Boolean
            ): ByteArray = throw UnsupportedOperationException("no rendering in these tests")
        }
        val widgetRenderer = object : WidgetRendererInterface {
            override val faceCentering get() = throw UnsupportedOperationException("no rendering in these tests")
            override fun renderWidgetAsByteArrayForUpload(
                svgRawData: String, outputWidth: Int, outputHeight: Int, widgetViewBoxWidth: Int, widgetViewBoxHeight: Int,
                widgetMustBeRotated: Boolean, widgetImages: List<com.norvelio.core.configurator.WidgetImageModel>,
                widgetTexts: List<com.norvelio.core.configurator.WidgetTextModel>, widgetOptions: List<com.norvelio.core.configurator.WidgetOptionModel>,
                productId: String, dataSheetId: String, svgUrl: String, isFaceCenteringForUploadEnabled: Boolean
            ): ByteArray = throw UnsupportedOperationException("no rendering in these tests")
        }
        // Wiring happens after the resets above, so the repositories are built while backend and
        // caches are in their reset state.
        RepositoryProvider.initialize(context, schedulers, mediaRenderer, widgetRenderer)
    }

    /**
     * Logs in with the seed credentials and fails the test unless authenticate emits true.
     */
    private fun login() = assertTrue(RepositoryProvider.authRepository.authenticate(email, password).await())

    @Test
    fun applicationVariablesKeepTokenUserAndCartAndLookUpTheCountryOnce() {
        val variables = RepositoryProvider.applicationVariablesRepository
        // Before any login the cached token is the empty string.
        assertEquals("", variables.getCachedToken())
        login()
        // the token written by the login is what every authenticated call reads
        assertTrue(variables.getCachedToken().isNotEmpty())
        UserCache.invalidate()
        // With the user cache cleared, userIsLogged must agree with whether a token is still
        // cached, so logged-in state follows the token.
        assertEquals(RepositoryProvider.authRepository.userIsLogged().await(), variables.getCachedToken().isNotEmpty())

        // Each update is awaited before it is read back, so the write has finished.
        variables.updateUserId(42).await()
        variables.updateCartId("cart-42").await()
        assertEquals(42, variables.getUserId().await())
        assertEquals("cart-42", variables.getCurrentCartId())
        variables.deleteCartId().await()
        // After deleteCartId the cart id reads back as empty, not null.
        assertEquals("", variables.getCartId().await())

        // no stored country: the geo-IP answer is stored and read back afterwards
        assertEquals("", variables.getSimplyCountryCode().await())
        // getSimplyCountryCode only reads what is stored, while getUserCountryCode fills it, so
        // the same read gives empty before and IT after.
        assertEquals("IT", variables.getUserCountryCode().await())
        assertEquals("IT", variables.getSimplyCountryCode().await())
    }

    @Test
    fun authenticateStoresTheSessionAndLogoutClearsIt() {
        val auth = RepositoryProvider.authRepository
        // Subscribed with test() and not await, because await asserts no errors and this call must
        // fail.
        val wrong = auth.authenticate(email, "wrong-password").test()
        while (!wrong.awaitTerminalEvent(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        // LoginCredentialError is a single object, and assertError checks that the emitted error
        // is that one.
        wrong.assertError(LoginCredentialError)
        assertFalse(auth.userIsLogged().await())

        login()
        assertTrue(auth.userIsLogged().await())
        RepositoryProvider.applicationVariablesRepository.updateUserId(7).await()
        RepositoryProvider.applicationVariablesRepository.updateCartId("cart-7").await()

        // After logout emits true, the user id falls back to 0 and the cart id to empty, so both
        // values set above are cleared.
        assertTrue(auth.logout().await())
        assertFalse(auth.userIsLogged().await())
        assertEquals(0, RepositoryProvider.applicationVariablesRepository.getUserId().await())
        assertEquals("", RepositoryProvider.applicationVariablesRepository.getCartId().await())
    }

    @Test
    fun homepageAndSegmentChoice() {
        val catalog = RepositoryProvider.catalogRepository
        // Page 34 is both the page requested here and the page the segment lookup below must
        // return.
        val homepage = catalog.getHomepage(34, "en").await()
        assertEquals(34, homepage.pageId)
        assertTrue(homepage.sections.isNotEmpty())

        // a live segment with one homepage gets it, and its expiry is stored with the segment
        assertEquals(34, catalog.getHomepageBySegment(SegmentInfo("photobook-lovers", null)).await())
        val stored = catalog.getSegmentInfo().await()
        assertEquals("photobook-lovers", stored.name)
        // The expiry must lie more than 29 days ahead; 29L keeps the product a Long, since 29 * 24
        // * 3600 * 1000 = 2,505,600,000 overflows an Int.
        assertTrue(stored.expiringDate!!.after(Date(System.currentTimeMillis() + 29L * 24 * 3600 * 1000)))

        // an expired segment falls back to the country's default homepage and the DEFAULT segment
        val defaultHomepage = catalog.getDefaultHomePageId().await()
        // The expected id is read from getDefaultHomePageId just before, so the check holds
        // whatever the default id is.
        assertEquals(defaultHomepage, catalog.getHomepageBySegment(SegmentInfo("summer-2020", null)).await())
        // The fallback also replaces the stored segment with DEFAULT.
        assertEquals("DEFAULT", catalog.getSegmentInfo().await().name)
    }

    @Test
    fun cartRowsOfOneTransactionAreMappedTogether() {
        login()
        val configurator = RepositoryProvider.productConfiguratorRepository
        // The first print of an unfiltered product list serves as the product for every row.
        val product = configurator.getProducts(emptyMap(), ProductType.PRINTS, false).await().first()
        val configuration = onIo { configurator.createProductConfigurationFromProduct(product, null, 2) }
        val checkout = RepositoryProvider.checkoutRepository
        // the cart is created for the country the app looked up at start
        RepositoryProvider.applicationVariablesRepository.getUserCountryCode().await()
        val cart = onIo { checkout.createCartHeader(UpsertCartHeaderDataModel()) }

        // Every row uses the same configuration; configuration.id!! fails the test if the
        // configuration came back without an id.
        fun row(transactionId: String, quantity: Int) = checkout.createCartRow(
            UpsertCartRowDataModel(cart.id, product.id, ProductType.PRINTS.value, quantity, configuration.id!!, transactionId)
        ).await()
        // Two rows share tx-1 and a third is tx-2.
        row("tx-1", 2)
        row("tx-1", 3)
        row("tx-2", 1)

        val transactions = checkout.getTransactionCartRows(cart.id).await()
        // Three rows map to two transaction entries, tx-1 then tx-2, so rows with the same
        // transaction id are grouped into one.
        assertEquals(listOf("tx-1", "tx-2"), transactions.map { it.transactionId })
        assertEquals("tx-2", checkout.getTransactionCartRow(cart.id, "tx-2").await().transactionId)
        assertEquals(cart.id, checkout.getCartHeader(cart.id).await().id)
    }

    /**
     * Builds count local media items with ids img-1 to img-count; the index is in the id, path and
     * file name, so widgets can be matched to images by id.
     */
    private fun media(count: Int) = (1..count).map {
        MediaModel("img-$it", MediaProvider.LOCAL, "/sdcard/DCIM/img-$it.jpg", null, null, null, "/sdcard/DCIM/img-$it.jpg",
            3000.0, 4000.0, "img-$it.jpg", null, null, null, "file", null, null, 1000, null)
    }

    @Test
    fun widgetListIsRebuiltForPrintsAndForAPhotoBook() {
        login()
        val configurator = RepositoryProvider.productConfiguratorRepository
        val print = configurator.getProducts(emptyMap(), ProductType.PRINTS, false).await().first()
        val prints = configurator.resolveProducts(print.queryFilterMap, ProductType.PRINTS, "en").await()
        // The product's own filter map goes to both resolveProducts and rebuildWidgetList, with no
        // images beyond the selected ones.
        val printWidgets = configurator.rebuildWidgetList(prints, media(3), emptyList(), print.queryFilterMap, "en", false).await().widgets
        // one print per selected image, each holding its image
        assertEquals(listOf("img-1", "img-2", "img-3"), printWidgets.map { it.images.single().mediaImage.id })

        val book = configurator.getProducts(emptyMap(), ProductType.PHOTO_BOOKS, false).await().first()
        val books = configurator.resolveProducts(book.queryFilterMap, ProductType.PHOTO_BOOKS, "en").await()
        val selected = media(6)
        val bookWidgets = configurator.rebuildWidgetList(books, selected, emptyList(), book.queryFilterMap, "en", false).await()
        assertTrue(bookWidgets is PhotoBookWidgetListModel)
        // cover first, then the pages; every selected image is placed exactly once
        assertTrue(bookWidgets.widgets.first().isPhotoBookCover())
        assertTrue(bookWidgets.widgets.drop(1).none { it.isPhotoBookCover() })
        // Sorting both id lists compares them regardless of order: a missing or repeated image
        // still changes the list.
        assertEquals(selected.map { it.id }.sorted(), bookWidgets.widgets.flatMap { w -> w.images.map { it.mediaImage.id } }.sorted())
        // The cast is needed because assertTrue on an is-check does not smart-cast;
        // currentBookPagesNumber exists only on PhotoBookWidgetListModel.
        assertNotNull((bookWidgets as PhotoBookWidgetListModel).currentBookPagesNumber)
    }

    /** A template's text coloured by its style or class, not by a fill, is still a text area, with no colour of its own. */
    @Test
    fun aTemplatesTextColouredByItsStyleIsATextArea() {
        // The first text has a colour only in its style attribute, and its placeholder only a
        // class.
        val svg = """<svg viewBox="0 0 100 50"><text id="userText01" style="fill:#222222">Hi</text><text id="placeholder_userText01" class="hint">Type</text></svg>"""
        val model = SVGParser.parseSVG(svg, ProductSvgModel("p", 1f, 1f, listOf(), listOf(), listOf(), 0f, 0f, 0f, 0f, null, null), "p.svg")
        // Exactly one user text area comes out: the placeholder_ element becomes its placeHolder
        // and not a second area, and the style fill is not taken as its colour.
        assertEquals(listOf("userText01", ""), model.userTextAreas.single().let { listOf(it.id, it.color) })
        assertEquals("", model.userTextAreas.single().placeHolder!!.color)
    }
}
