package com.norvelio.jobs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.norvelio.domain.common.StoreProvider
import com.norvelio.start.AppHost
import com.norvelio.view.configurator.common.mediaproviders.MediaProvidersActivity
import com.norvelio.view.configurator.common.lookuppicker.LookupPickerActivity
import com.norvelio.core.configurator.LookupProductConfiguratorStepModel
import com.norvelio.domain.await
import com.norvelio.domain.StoreTestGraph
import com.norvelio.domain.record
import com.norvelio.domain.catalog.CatalogState
import com.norvelio.domain.configurator.common.ProductConfiguratorSharedState
import com.norvelio.domain.configurator.common.ProductConfiguratorState
import com.norvelio.view.R
import com.norvelio.view.configurator.common.editimage.EditImageActivity
import com.norvelio.core.media.MediaFilterType
import com.norvelio.view.common.crop.view.GestureCropImageView
import com.norvelio.view.configurator.common.widgetlist.optionselection.deletewidget.DeleteWidgetConfirmationDialog
import com.norvelio.view.configurator.common.imagepicker.ImagePickerActivity
import com.norvelio.view.configurator.common.widgetlist.WidgetListActivity
import com.norvelio.local.configurator.localmodel.PhotoBookConfigurationLocalModel
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.location.Address
import android.location.Geocoder
import android.view.DragEvent
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.view.configurator.common.widgetlist.adddataplace.AddDataPlaceTextWidgetDialog
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.DragEventBuilder
import org.robolectric.shadows.ShadowWindowManagerGlobal
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.robolectric.util.ReflectionHelpers

/**
 * The configurator's dynamic steps, from "create" through the lookup screens to the photo sources;
 * a photobook's and a calendar's widget list, from the homepage's card with the phone's photos.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ConfiguratorJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** As on a new phone: the screens close, and the project a test saved is not there for later tests. */
    @After
    fun forgetTheProject() {
        AppHost.closeAll()
        Paper.book().destroy()
    }

    /**
     * The product page's data of [productViewId] (after the splash screen's country and language and the user's login)
     * and its "create": the store's first step, opened by its route as navigateToStep builds it.
     */
    private fun create(productViewId: Int): Activity {
        StoreTestGraph.start()
        StoreTestGraph.startScreen()
        StoreTestGraph.login()
        val catalog = StoreProvider.catalogStore
        val catalogStates = catalog.record()
        catalog.fetchProductView(productViewId)
        catalogStates.await<CatalogState.ProductInfoChanged>(seconds = 60)
        val store = StoreProvider.productConfiguratorStore
        val states = store.record()
        store.resetProductConfiguratorState()
        val step = states.await<ProductConfiguratorState.NextStepChanged>(seconds = 60).step as LookupProductConfiguratorStepModel
        val intent = Intent(RuntimeEnvironment.getApplication(), LookupPickerActivity::class.java).putExtra("lookupName", step.lookupName)
            .putExtra("lookupSegment", step.lookupSegment).putExtra("template_code", step.templateCode).putExtra("mainTitle", step.title)
        return AppHost.launch(intent, 30) { it is LookupPickerActivity && AppHost.visibleTexts(it).size > 1 }
    }

    /** Clicks the row or card that shows [text]. */
    private fun tap(activity: Activity, text: String) {
        AppHost.visibleTexts(activity)
        fun find(view: View): View? {
            if (view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text.toString().trim() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        var view: View = find(activity.window.decorView) ?: throw AssertionError("no '$text' in ${AppHost.visibleTexts(activity)}")
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    @Test
    fun createGoesThroughTheLookupStepsToThePhotoSources() {
        val format = create(102)
        assertTrue(AppHost.visibleTexts(format).containsAll(listOf("Choose the size", "20x20 cm", "€ 19,90", "30x30 cm", "€ 29,90")))
        tap(format, "20x20 cm")
        val cover = AppHost.follow(format, 30) { it is LookupPickerActivity && it !== format && AppHost.visibleTexts(it).size > 1 }
        assertEquals(listOf("Choose the cover", "Soft cover", "Hard cover"), AppHost.visibleTexts(cover))
        tap(cover, "Hard cover")
        AppHost.follow(cover, 30) { it is MediaProvidersActivity }
        assertEquals("20x20", ProductConfiguratorSharedState.queryFilterMap["format"])
        assertEquals("HARD", ProductConfiguratorSharedState.queryFilterMap["cover"])
    }

    /**
     * The widget list of the homepage's [card] product, as a signed-in person makes it: "Customize" on its page, the
     * lookup [choices] tapped in turn, then every photo of the phone's [folder] ([photos] of them).
     */
    private fun widgetList(card: String, vararg choices: String, folder: String, photos: Int): Activity {
        AppHost.logIn()
        val home = AppHost.launch { "Highlights" in AppHost.visibleTexts(it) }
        AppHost.scrollTo(home, card)
        AppHost.clickText(home, card)
        var screen = AppHost.follow(home) { "Customize" in AppHost.visibleTexts(it) }
        AppHost.clickText(screen, "Customize")
        for (choice in choices) {
            val from = screen
            screen = AppHost.follow(from) { it is LookupPickerActivity && it !== from && choice in AppHost.visibleTexts(it) }
            AppHost.clickText(screen, choice)
        }
        val sources = AppHost.follow(screen) { it is MediaProvidersActivity }
        shadowOf(sources).lastRequestedPermission?.let { asked ->
            shadowOf(app).grantPermissions(*asked.requestedPermissions)
            sources.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        }
        AppHost.follow(sources) { "Camera" in AppHost.visibleTexts(it) }
        AppHost.scrollTo(sources, folder)
        AppHost.clickText(sources, folder)
        // "Select all" takes the photos shown, so it waits for them
        val picker = AppHost.follow(sources) { it is ImagePickerActivity && "Select all" in AppHost.visibleTexts(it) && AppHost.views<View>(it.window.decorView).any { v -> v.id == R.id.imv } }
        AppHost.clickText(picker, "Select all")
        AppHost.follow(picker) { "$photos photos selected" in AppHost.visibleTexts(it) }
        AppHost.clickText(picker, "Proceed")
        return AppHost.follow(picker) { it is WidgetListActivity && AppHost.visibleTexts(it).any { text -> "$photos photos" in text } }
    }

    /** The widget list's item named [name] (its page or month), scrolled into view; in [recycler] where a dialog lists them. */
    private fun item(list: Activity, name: String, recycler: RecyclerView = list.findViewById(R.id.recycler)): View {
        repeat(40) {
            AppHost.visibleTexts(recycler.rootView)
            (0 until recycler.childCount).map { recycler.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.txtWidgetName)?.text == name }?.let { return it }
            recycler.scrollBy(0, 200)
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("no item \"$name\" in ${AppHost.visibleTexts(list)}")
    }

    /** The images that the list item [this] was last drawn with (its photo view keeps the model it drew). */
    private fun View.drawnImages() = (findViewById<View>(R.id.imvPhoto)?.tag as? WidgetPresentationModel)?.widgetImages

    /** A finger's tap on [view], at [x] of its width (the photo views take taps by their point). */
    private fun tap(view: View, x: Float = 0.5f) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width * x, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, view.width * x, view.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger swiping across [view], from [from] to [to] of its width. */
    private fun swipe(view: View, from: Float, to: Float) {
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, at: Long, x: Float) = view.dispatchTouchEvent(MotionEvent.obtain(time, time + at, action, view.width * x, view.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN, 0, from)
        touch(MotionEvent.ACTION_MOVE, 50, (from + to) / 2)
        touch(MotionEvent.ACTION_UP, 100, to)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger held on [from], at [x] of its width, until [list]'s drag starts; the drag is dropped on the middle of [to]. */
    private fun drag(list: Activity, from: View, x: Float = 0.5f, to: () -> View) {
        val time = SystemClock.uptimeMillis()
        from.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from.width * x, from.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        AppHost.follow(list) { ShadowWindowManagerGlobal.getLastDragClipData() != null }
        val target = to()
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setX(target.width / 2f).setY(target.height / 2f)
            .setClipData(ShadowWindowManagerGlobal.getLastDragClipData()).build())
    }

    /** The root view of the dialog that [activity] shows last, once it shows. */
    private fun dialog(activity: Activity, type: Class<out DialogFragment>): View {
        val fragments = (activity as AppCompatActivity).supportFragmentManager
        AppHost.follow(activity, 30) { fragments.fragments.any { type.isInstance(it) && (it as DialogFragment).dialog?.isShowing == true } }
        return (fragments.fragments.last { type.isInstance(it) } as DialogFragment).dialog!!.window!!.decorView
    }

    /**
     * A photobook of 13 photos lays them on its cover and pages (24 of them) as the creativity endpoints place
     * them; "Layout" on a spread lists the other layout for its photo, and the chosen one replaces the spread's.
     */
    @Test
    fun aPhotobookShowsItsPagesAndTakesAnotherLayout() {
        val list = widgetList("Photobooks", "20x20 cm", "Hard cover", folder = "Family", photos = 13)
        AppHost.follow(list) { AppHost.visibleTexts(it).containsAll(listOf("Your photobook", "Cover", "24 pages", "€ 27,90")) }
        val page = item(list, "Page 1").findViewById<View>(R.id.imvPhoto)
        AppHost.follow(list) { page.visibility == View.VISIBLE } // drawn from its SVG with its photo
        assertEquals(13, ProductConfiguratorSharedState.widgets.sumOf { it.images.size })
        assertEquals("PB-SPREAD-1", ProductConfiguratorSharedState.widgets[2].dataSheet.id)
        AppHost.clickText(item(list, "Pages 2-3"), "Layout")
        val layouts = dialog(list, com.norvelio.view.configurator.photobook.widgetlist.optionselection.layout.WidgetListLayoutSelectionDialog::class.java)
        AppHost.follow(list) { AppHost.visibleTexts(layouts); AppHost.views<View>(layouts).any { it.id == R.id.imvPhoto } }
        tap(AppHost.views<View>(layouts).single { it.id == R.id.imvPhoto })
        AppHost.follow(list) { ProductConfiguratorSharedState.widgets[2].dataSheet.id == "PB-SPREAD-1B" }
        assertEquals(13, ProductConfiguratorSharedState.widgets.sumOf { it.images.size })
    }

    /**
     * "Move photo" on a page lists the book's pages; the first page's photo, held and dropped on the next
     * spread's, swaps with it in the book. Under "Move pages", a spread dropped on the next one takes its place.
     */
    @Test
    fun aPhotoOrASpreadDraggedToAnotherSwapsWithIt() {
        val list = widgetList("Photobooks", "20x20 cm", "Hard cover", folder = "Family", photos = 13)
        fun photo(page: Int) = ProductConfiguratorSharedState.widgets[page].images.single().mediaImage.id
        val (first, spread) = photo(1) to photo(2)
        AppHost.clickText(item(list, "Page 1"), "Move photo")
        val pages = dialog(list, com.norvelio.view.configurator.photobook.widgetlist.widgetedit.PhotobookSwapItemsDialog::class.java)
        AppHost.follow(list) { AppHost.visibleTexts(pages).containsAll(listOf("Move photos", "Page 1")) }
        fun drawn(page: String) = item(list, page, AppHost.views<RecyclerView>(pages).single()).findViewById<View>(R.id.imvPhoto)
            .also { view -> AppHost.follow(list) { AppHost.visibleTexts(pages); view.visibility == View.VISIBLE } }
        drag(list, drawn("Page 1"), x = 0.75f) { drawn("Pages 2-3") } // Page 1's photo fills the right-hand page
        AppHost.follow(list) { photo(1) == spread }
        assertEquals(first, photo(2))
        val order = ProductConfiguratorSharedState.widgets.map { it.id }
        AppHost.clickText(pages, "Move pages")
        drag(list, drawn("Pages 2-3")) { drawn("Pages 4-5") }
        AppHost.follow(list) { ProductConfiguratorSharedState.widgets.map { it.id } == order.toMutableList().apply { add(3, removeAt(2)) } }
        AppHost.clickText(pages, "Save swap")
        AppHost.follow(list) { !pages.isAttachedToWindow }
    }

    /**
     * "Text" on a spread with a text on each page lists them; the right page's text, typed and saved, is the
     * spread's, and shows when it is edited again.
     */
    @Test
    fun aSpreadTakesATextOnItsRightPage() {
        val list = widgetList("Photobooks", "20x20 cm", "Hard cover", folder = "Family", photos = 13)
        fun button() = AppHost.views<TextView>(item(list, "Pages 2-3")).first { it.text == "Text" }
        fun write(text: String?) {
            AppHost.clickText(item(list, "Pages 2-3"), "Text")
            val texts = dialog(list, com.norvelio.view.configurator.photobook.widgetlist.addtext.PersonalizeAddTextDialog::class.java)
            AppHost.follow(list) { AppHost.visibleTexts(texts).containsAll(listOf("Add text", "Left page", "Right page")) }
            AppHost.clickText(texts, "Right page")
            val editor = dialog(list, com.norvelio.view.configurator.common.widgetlist.optionselection.textcustomization.WidgetTextCustomizeDialog::class.java)
            if (text == null) return assertTrue("Summer by the sea" in AppHost.visibleTexts(editor))
            editor.findViewById<TextView>(R.id.edtWidgetText).text = text
            editor.findViewById<View>(R.id.btnSaveText).performClick()
        }
        val shown = button()
        write("Summer by the sea")
        AppHost.follow(list) { ProductConfiguratorSharedState.widgets[2].texts.any { it.textId == "userText02" && it.content == "Summer by the sea" } }
        AppHost.follow(list) { button() !== shown } // the list has bound the spread again
        write(null)
    }

    /** A page that holds all the photos it can takes no more; "Add photo" says so and adds none. */
    @Test
    fun aFullPageTakesNoMorePhotos() {
        val list = widgetList("Photobooks", "20x20 cm", "Hard cover", folder = "Family", photos = 13)
        AppHost.clickText(item(list, "Page 1"), "Add photo")
        val message = dialog(list, DialogFragment::class.java)
        assertTrue("Page full" in AppHost.visibleTexts(message))
        assertTrue(list is WidgetListActivity && !list.isFinishing)
        assertEquals(1, ProductConfiguratorSharedState.widgets[1].images.size)
    }

    /**
     * The [nth] photo of the phone's camera added on the photo sources that [from] opened, where the picker offers
     * [upTo] photos in all; [selected] are then chosen. Returns the picker, which "Proceed" closes.
     */
    private fun addACameraPhoto(from: Activity, upTo: Int, nth: Int, selected: Int): Activity {
        val sources = AppHost.follow(from) { it is MediaProvidersActivity && "Camera" in AppHost.visibleTexts(it) }
        AppHost.clickText(sources, "Camera")
        val picker = AppHost.follow(sources) { it is ImagePickerActivity && "Up to $upTo photos" in AppHost.visibleTexts(it) }
        AppHost.views<View>(picker.window.decorView).filter { it.id == R.id.imv }[nth].performClick()
        AppHost.follow(picker) { "$selected photos selected" in AppHost.visibleTexts(it) }
        AppHost.clickText(picker, "Proceed")
        return picker
    }

    /**
     * "Add picture" under the pages lays one more photo on the spreads it needs (24 pages become 32, at
     * the 32-page price); a spread's edit button opens its page table (zoomed in, a swipe turns to its other page; its
     * "Move photo" opens the swap dialog), whose "Add photo" takes photos as far as the spread's layout has room; the
     * book goes to the cart through its review, and PhotoBookConfigurationLocalService keeps its 32 pages.
     */
    @Test
    fun morePhotosAddPagesAndAPageTableTakesOne() {
        val list = widgetList("Photobooks", "20x20 cm", "Hard cover", folder = "Family", photos = 13)
        AppHost.scrollTo(list, "Add picture")
        AppHost.clickText(list, "Add picture")
        var book = AppHost.follow(addACameraPhoto(list, 43, 0, 14)) { it is WidgetListActivity && "32 pages" in AppHost.visibleTexts(it) }
        assertTrue("€ 32,70" in AppHost.visibleTexts(book))
        assertEquals(listOf("32", 17), listOf(ProductConfiguratorSharedState.queryFilterMap["numberOfPages"], ProductConfiguratorSharedState.widgets.size))

        book.findViewById<View>(R.id.btnDisplayMode).performClick()
        val edit = item(book, "Pages 2-3").findViewById<View>(R.id.btnEditWidget)
        AppHost.follow(book) { edit.isShown }
        edit.performClick()
        val table = dialog(book, com.norvelio.view.configurator.photobook.widgetlist.widgetedit.PhotobookEditTableDialog::class.java)
        AppHost.follow(book) { "Edit spread 2" in AppHost.visibleTexts(table) }
        // zoomed in, the spread shows its left page; a finger swiping to the left shows the right one
        val zoom = table.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
        zoom.performIdentifierAction(R.id.zoom, 0)
        val spread = table.findViewById<View>(R.id.tableContainer)
        assertTrue(spread.translationX > 0)
        swipe(table.findViewById(R.id.imvPhoto), from = 0.8f, to = 0.2f)
        assertTrue(spread.translationX < 0)
        zoom.performIdentifierAction(R.id.zoom, 0)
        AppHost.clickText(table, "Move photo")
        val pages = dialog(book, com.norvelio.view.configurator.photobook.widgetlist.widgetedit.PhotobookSwapItemsDialog::class.java)
        AppHost.follow(book) { "Move photos" in AppHost.visibleTexts(pages) }
        AppHost.clickText(pages, "Save swap")
        AppHost.clickText(table, "Add photo")
        // the 14 photos placed and the 3 more that the spread's layout takes
        book = AppHost.follow(addACameraPhoto(book, 17, 1, 15)) { it is WidgetListActivity && ProductConfiguratorSharedState.widgets[2].images.size == 2 }
        AppHost.follow(book) { AppHost.visibleTexts(it).any { text -> "15 photos" in text } }

        AppHost.clickText(book, "Add to cart")
        Thread.sleep(800)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        AppHost.clickText(dialog(book, DialogFragment::class.java), "Proceed")
        val review = AppHost.follow(book) { "Review" in AppHost.visibleTexts(it) }
        AppHost.clickText(review, "Add to cart")
        AppHost.follow(review) { it is com.norvelio.view.checkout.cart.CartActivity }
        assertEquals(32, Paper.book().read<List<PhotoBookConfigurationLocalModel>>("photoBookConfigurations")!!.single().currentNumberOfPages)
    }

    /**
     * The first page holds its one photo at the least its layout takes, so the photo's editor offers no
     * "Delete" there (it does on a spread), and the book keeps its photos and pages.
     */
    @Test
    fun theFirstPageKeepsItsOnlyPhoto() {
        val list = widgetList("Photobooks", "20x20 cm", "Hard cover", folder = "Family", photos = 13)
        var edit = editor(list, "Page 1", x = 0.75f) // the first page is the spread's right half
        assertEquals(View.GONE, edit.findViewById<View>(R.id.btnDelete).visibility)
        edit.onBackPressed()
        edit = editor(AppHost.follow(edit) { it is WidgetListActivity }, "Pages 2-3")
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.btnDelete).visibility)
        assertEquals(13, ProductConfiguratorSharedState.widgets.sumOf { it.images.size })
        assertEquals("24", ProductConfiguratorSharedState.queryFilterMap["numberOfPages"])
    }

    /**
     * A wall calendar of 12 photos draws its cover and its 12 months, one photo each; "Move photo" lists the
     * months, and January's photo, held and dropped on March, trades places with March's in the store and in the list.
     */
    @Test
    fun aCalendarShowsItsMonthsAndListsThemToSwap() {
        val list = widgetList("Calendars", "Wall calendar A4", folder = "Family", photos = 12)
        assertEquals(listOf(0) + List(12) { 1 }, ProductConfiguratorSharedState.widgets.map { it.images.size })
        val recycler = list.findViewById<RecyclerView>(R.id.recycler).apply { scrollToPosition(2) } // below the header and the cover
        AppHost.follow(list) { "Move photo" in AppHost.visibleTexts(it) } // on January: the cover has no photo to move
        AppHost.clickText(list, "Move photo")
        val months = dialog(list, com.norvelio.view.configurator.calendar.widgetlist.widgetedit.CalendarSwapItemsDialog::class.java)
        AppHost.follow(list) { AppHost.visibleTexts(months).take(4) == listOf("Move photos", "January", "February", "March") }
        fun photo(month: Int) = ProductConfiguratorSharedState.widgets[month].images.single().mediaImage.id
        val (january, march) = photo(1) to photo(3)
        fun tile(month: String) = (AppHost.views<TextView>(months).first { it.text == month }.parent as View).findViewById<View>(R.id.imagePlaceholder)
        drag(list, tile("January")) { tile("March") }
        AppHost.follow(list) { photo(1) == march && photo(3) == january }
        AppHost.clickText(months, "Save swap")
        recycler.scrollToPosition(4)
        fun drawn() = recycler.findViewHolderForAdapterPosition(4)?.itemView?.drawnImages()?.single()?.imageUri
        AppHost.follow(list) { AppHost.visibleTexts(it); drawn() == january }
    }

    /**
     * The place caption, which the code offers to prints other than classic ones: retro prints of the phone's
     * Camera photos, with "Add" on the offered text, put the place that the phone's geocoder gives for the one photo
     * taken with a location in its caption beside the date; a photo without one has only its date.
     */
    @Test
    @Config(shadows = [RomeGeocoder::class])
    fun aPhotoWithALocationGetsItsPlaceInTheCaption() {
        val list = widgetList("Retro prints", "Glossy", folder = "Camera", photos = 6)
        AppHost.clickText(dialog(list, AddDataPlaceTextWidgetDialog::class.java), "Add")
        fun caption(photo: String) = ProductConfiguratorSharedState.widgets.single { it.images.single().mediaImage.id.endsWith(photo) }
            .texts.single { it.textId == "userText01" }.content
        AppHost.follow(list) { caption("IMG_20250614_101500.jpg") == "Rome - 14 June 2025" }
        assertEquals("2 August 2025", caption("IMG_20250802_183000.jpg"))
    }

    /** The editor of the photo on the photobook [list]'s [page], opened by a tap on it. */
    private fun editor(list: Activity, page: String, x: Float = 0.5f): Activity {
        val photo = item(list, page).findViewById<View>(R.id.imvPhoto)
        AppHost.follow(list) { photo.visibility == View.VISIBLE }
        tap(photo, x)
        return AppHost.follow(list) { it is EditImageActivity && it.findViewById<View>(R.id.btnConfirm).isEnabled }
    }

    /**
     * A spread's photo, tapped, opens its editor with the photo in the crop view: the black and white filter is
     * kept on "Confirm" and the spread is drawn with it; "Replace" goes back to the phone's photos and the one chosen
     * takes the spread.
     */
    @Test
    fun aSpreadsPhotoIsFilteredAndReplaced() {
        val list = widgetList("Photobooks", "20x20 cm", "Hard cover", folder = "Family", photos = 13)
        val spread = ProductConfiguratorSharedState.widgets[2].id
        fun photo() = ProductConfiguratorSharedState.widgets.first { it.id == spread }.images.singleOrNull()
        var edit = editor(list, "Pages 2-3")
        AppHost.clickText(edit, "Filter")
        AppHost.clickText(edit, "Black and white")
        edit.findViewById<View>(R.id.btnConfirm).performClick()
        AppHost.follow(edit) { it is WidgetListActivity && photo()!!.transformations.filter == MediaFilterType.BLACK_AND_WHITE }
        AppHost.follow(list) { item(list, "Pages 2-3").let { page -> page.findViewById<View>(R.id.imvPhoto).visibility == View.VISIBLE &&
            page.drawnImages()?.single()?.filter == MediaFilterType.BLACK_AND_WHITE } }

        val family = photo()!!.mediaImage.id
        edit = editor(list, "Pages 2-3")
        edit.findViewById<View>(R.id.btnReplace).performClick()
        val sources = AppHost.follow(edit) { it is MediaProvidersActivity && "Camera" in AppHost.visibleTexts(it) }
        AppHost.clickText(sources, "Camera")
        val picker = AppHost.follow(sources) { it is ImagePickerActivity && AppHost.views<View>(it.window.decorView).any { v -> v.id == R.id.imv } }
        AppHost.views<View>(picker.window.decorView).first { it.id == R.id.imv }.performClick()
        AppHost.follow(picker) { "14 photos selected" in AppHost.visibleTexts(it) }
        AppHost.clickText(picker, "Proceed")
        AppHost.follow(picker) { it is WidgetListActivity && photo()!!.mediaImage.id != family && "Cover" in AppHost.visibleTexts(it) }
        assertTrue(photo()!!.mediaImage.id.endsWith("IMG_20250906_073000.jpg"))
    }

    /**
     * The clockwise button turns a spread's photo by 90°, and a finger's drag on the crop view moves it
     * down in its area (its width fills the area, so it can't move sideways); "Confirm" keeps both in the photo's crop,
     * and the spread is drawn with it.
     */
    @Test
    fun aSpreadsPhotoIsTurnedAndCroppedByADrag() {
        val list = widgetList("Photobooks", "20x20 cm", "Hard cover", folder = "Family", photos = 13)
        val spread = ProductConfiguratorSharedState.widgets[2].id
        val edit = editor(list, "Pages 2-3")
        val crop = AppHost.views<GestureCropImageView>(edit.window.decorView).single()
        edit.findViewById<View>(R.id.containerRotateDx).performClick()
        Thread.sleep(600) // the crop view fits the turned photo to the crop over half a second of the clock
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val time = SystemClock.uptimeMillis()
        for ((step, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            crop.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50, action, crop.width / 2f + step * 20, crop.height / 2f + step * 20, 0))
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        edit.findViewById<View>(R.id.btnConfirm).performClick()
        AppHost.follow(edit) { it is WidgetListActivity }
        val kept = ProductConfiguratorSharedState.widgets.first { it.id == spread }.images.single().transformations.crop
        assertTrue(kept.translateY < -20f)
        assertEquals(90f, kept.angle, 0.01f)
        assertEquals(0f, kept.translateX, 0.01f)
        AppHost.follow(list) { item(list, "Pages 2-3").drawnImages()?.single()?.crop == kept }
    }

    /**
     * "Delete" in a spread's editor, confirmed, takes the photo off the spread, which gets the layout
     * for no photo; the book keeps 12 photos.
     */
    @Test
    fun aSpreadsPhotoIsDeleted() {
        val list = widgetList("Photobooks", "20x20 cm", "Hard cover", folder = "Family", photos = 13)
        val spread = ProductConfiguratorSharedState.widgets[2].id
        val edit = editor(list, "Pages 2-3")
        edit.findViewById<View>(R.id.btnDelete).performClick()
        AppHost.clickText(dialog(edit, DeleteWidgetConfirmationDialog::class.java), "Delete")
        AppHost.follow(edit) { it is WidgetListActivity && ProductConfiguratorSharedState.widgets.first { w -> w.id == spread }.images.isEmpty() }
        assertEquals("PB-SPREAD-0", ProductConfiguratorSharedState.widgets[2].dataSheet.id)
        assertEquals(12, ProductConfiguratorSharedState.widgets.sumOf { it.images.size })
        AppHost.follow(list) { item(list, "Pages 2-3").drawnImages()?.isEmpty() == true }
    }

    /** The ML Kit detector client that [list]'s face centering makes when it first looks for faces; null until then. */
    private fun faceDetector(list: Activity): Any? {
        val faceCentering = ReflectionHelpers.getField<Any>((list as WidgetListActivity).view, "faceCentering")
        return ReflectionHelpers.getField<Any>(ReflectionHelpers.getField<Any>(faceCentering, "faceDetector"), "faceDetector")
    }

    /**
     * With Remote Config's face centering switch off (its default), a calendar's photos are drawn without a look
     * for faces; switched on (the answer the splash screen keeps), FaceCentering places each photo by the faces that ML
     * Kit's detector finds: none in the phone's photos, so each keeps the centre.
     */
    @Test
    @Config(shadows = [DevicePlayServices::class])
    fun photosArePlacedByTheirFacesOnlyWithTheSwitchOn() {
        fun calendar(on: Boolean): Activity {
            // the switch's answer as the store keeps it; unset, the splash screen asks Remote Config, whose default is off
            ProductConfiguratorSharedState.isFaceCenteringEnabled = true.takeIf { on }
            val list = widgetList("Calendars", "Wall calendar A4", folder = "Family", photos = 12)
            val recycler = list.findViewById<RecyclerView>(R.id.recycler).apply { scrollToPosition(2) } // January: the cover has no photo
            AppHost.visibleTexts(list)
            val month = recycler.findViewHolderForAdapterPosition(2)!!.itemView
            AppHost.follow(list) { AppHost.visibleTexts(it); month.findViewById<View>(R.id.imvPhoto).visibility == View.VISIBLE }
            assertTrue(ProductConfiguratorSharedState.widgets.flatMap { it.images }
                .all { it.isFaceCenteringEnabled == on && it.transformations.crop.isDefaultTransformation() })
            return list
        }
        try {
            assertNull(faceDetector(calendar(on = false)))
            assertNotNull(faceDetector(calendar(on = true)))
        } finally {
            ProductConfiguratorSharedState.isFaceCenteringEnabled = null
        }
    }
}

/** The phone's Google Play services, which Robolectric's device lacks: face centering then takes ML Kit's detector. */
@Implements(GooglePlayServicesUtil::class)
class DevicePlayServices {
    companion object {
        @JvmStatic @Implementation fun isGooglePlayServicesAvailable(context: Context) = ConnectionResult.SUCCESS
    }
}

/** The phone's geocoder for the Geocoder that the app makes itself (Robolectric's gives that one no address): it knows Rome. */
@Implements(Geocoder::class)
class RomeGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        if (abs(latitude - 41.9) < 0.2 && abs(longitude - 12.5) < 0.2) listOf(Address(Locale.ITALY).apply { locality = "Rome" }) else emptyList()

    companion object {
        @JvmStatic
        @Implementation
        fun isPresent() = true
    }
}
