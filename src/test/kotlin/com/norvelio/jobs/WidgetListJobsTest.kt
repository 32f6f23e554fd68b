package com.norvelio.jobs

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.norvelio.core.configurator.ProductType
import com.norvelio.data.common.RepositoryProvider
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationDataModel
import com.norvelio.domain.configurator.common.ProductConfiguratorSharedState
import com.norvelio.start.AppHost
import com.norvelio.view.R
import com.norvelio.view.checkout.cart.CartActivity
import com.norvelio.view.configurator.common.imagepicker.ImagePickerActivity
import com.norvelio.view.configurator.common.mediaproviders.MediaProvidersActivity
import com.norvelio.view.configurator.common.widgetlist.WidgetListActivity
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.TimeUnit

/** A product's photos in its widget list, to the cart, with its upsell. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetListJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() = AppHost.logInAfresh()

    @After
    fun closeScreens() {
        AppHost.closeAll()
        Paper.book().destroy()
    }

    /** The signed-in user's homepage, the product card [card], its page's "Customize": the configurator's first step. */
    private fun create(card: String): Activity {
        val home = AppHost.launch(until = { "Highlights" in AppHost.visibleTexts(it) })
        AppHost.scrollTo(home, card)
        AppHost.clickText(home, card)
        val product = AppHost.follow(home) { it !== home && "Customize" in AppHost.visibleTexts(it) }
        AppHost.clickText(product, "Customize")
        return AppHost.follow(product) { it !== product && AppHost.visibleTexts(it).size > 1 }
    }

    /** From the photo sources: the phone's Camera folder, its first [count] photos, proceeded to the widget list. */
    private fun pickPhotos(sources: Activity, count: Int): Activity {
        shadowOf(sources).lastRequestedPermission?.let { asked ->
            shadowOf(app).grantPermissions(*asked.requestedPermissions)
            sources.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        }
        AppHost.follow(sources, 20) { "Camera" in AppHost.visibleTexts(it) }
        AppHost.clickText(sources, "Camera")
        val picker = AppHost.follow(sources, 20) { it is ImagePickerActivity && photos(it).size == 6 }
        for (i in 0 until count) {
            photos(picker)[i].performClick()
            AppHost.follow(picker, 20) { "${i + 1} photo${if (i == 0) "" else "s"} selected" in AppHost.visibleTexts(it) }
        }
        AppHost.clickText(picker, "Proceed")
        return AppHost.follow(picker, 60) { it is WidgetListActivity && drawn(it) }
    }

    private fun photos(picker: Activity) = AppHost.views<ImageView>(picker.window.decorView).filter { it.id == R.id.imv }

    /** Whether the widgets the list shows are drawn (their SVG rendered with the photo in it). */
    private fun drawn(list: Activity): Boolean {
        AppHost.visibleTexts(list)
        val widgets = AppHost.views<ImageView>(list.window.decorView).filter { it.id == R.id.imvPhoto }
        return widgets.isNotEmpty() && widgets.all { it.drawable != null }
    }

    /** The dialog shown over [activity] under [tag] (or the first one), once it shows. */
    private fun dialog(activity: Activity, tag: String? = null): View {
        val fragments = (activity as FragmentActivity).supportFragmentManager
        fun find() = fragments.fragments.filterIsInstance<DialogFragment>().lastOrNull { (tag == null || it.tag == tag) && it.dialog?.isShowing == true }
        AppHost.follow(activity, 20) { find() != null }
        return find()!!.dialog!!.window!!.decorView
    }

    /** Taps [button] of the widget list, whose taps are debounced for half a second, and lets the list act on it. */
    private fun tapDebounced(list: Activity, button: String) {
        AppHost.clickText(list, button)
        Thread.sleep(800)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    }

    /** Taps "Add to cart" and confirms the faces disclaimer. */
    private fun addToCart(list: Activity) {
        tapDebounced(list, "Add to cart")
        AppHost.clickText(dialog(list, "disclaimer"), "Proceed")
    }

    /** The rows of the user's cart, as the backend keeps them. */
    private fun cartRows() = RepositoryProvider.checkoutRepository.getTransactionCartRows(
        RepositoryProvider.applicationVariablesRepository.getCartId().blockingGet()).blockingGet().flatMap { it.cartRows }

    /** The configuration saved under [id] with its files, as the backend keeps it. */
    private fun configuration(id: String): ProductConfigurationDataModel {
        val observer = RepositoryProvider.productConfiguratorRepository.getProductConfigurationAndFiles(id, ProductType.PRINTS).firstOrError().test()
        while (!observer.awaitTerminalEvent(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        return observer.values().single()
    }

    /**
     * Classic prints from "create" through the paper and 3 phone photos go to the cart as one row of 3
     * prints with their saved configuration; the row's "Edit" brings them back to the configurator, and a fourth
     * copy of a print goes back to the same row.
     */
    @Test
    fun configuredPrintsGoToTheCartAndComeBackToBeEdited() {
        val list = printsOf(3)
        addToCart(list)
        AppHost.clickText(dialog(list, "upselling"), "No, thanks")
        val cart = AppHost.follow(list, 60) { it is CartActivity && "3 Print 10x13 glossy" in AppHost.visibleTexts(it) }
        val row = cartRows().single()
        assertEquals(3 to "PRT-10X13-GLOSSY", row.quantity to row.productCode)
        // the configuration saved with a print file for each photo
        val configuration = configuration(row.userConfigurationId)
        assertEquals("PRT-10X13-GLOSSY" to 3, configuration.productId to configuration.productConfigurationFiles.size)
        AppHost.clickText(cart, "Edit")
        val edit = AppHost.follow(cart, 60) { it is WidgetListActivity && drawn(it) && "Back to cart" in AppHost.visibleTexts(it) }
        assertTrue(AppHost.visibleTexts(edit).contains("3 photos selected"))
        AppHost.views<View>(edit.window.decorView).first { it.id == R.id.quantityPlus }.performClick()
        AppHost.follow(edit, 20) { AppHost.visibleTexts(it).contains("2") }
        tapDebounced(edit, "Back to cart")
        AppHost.clickText(dialog(edit, "upselling"), "No, thanks")
        AppHost.follow(edit, 60) { it is CartActivity && "4 Print 10x13 glossy" in AppHost.visibleTexts(it) }
        // the edited configuration's rows take the place of the old ones in the same transaction
        val edited = cartRows().single()
        assertEquals(row.transactionId to 4, edited.transactionId to edited.quantity)
    }

    /** The offer of more copies for 3 prints, accepted, puts 50 prints in the cart at the offer's price. */
    @Test
    fun anAcceptedOfferOfMoreCopiesForcesItsPriceOnTheCartRow() {
        val list = printsOf(3)
        addToCart(list)
        val offer = dialog(list, "upselling")
        assertTrue(AppHost.visibleTexts(offer).containsAll(listOf("Print more, pay less", "Reach 50 prints and get 15% off every print.", "Add 47 prints")))
        AppHost.clickText(offer, "Add 47 prints")
        AppHost.follow(list, 60) { it is CartActivity && "50 Print 10x13 glossy" in AppHost.visibleTexts(it) && "10,50 €" in AppHost.visibleTexts(it) }
        // the configuration's unit price forced to the offer's: 15% off 0,25 €
        val row = cartRows().single()
        assertEquals(listOf(50.0, 0.21, 0.25), listOf(row.quantity.toDouble(), row.vatIncludedUnitaryPrice, row.vatIncludedUnitaryFullPrice))
    }

    /** Classic glossy prints of the first [count] photos of the phone's Camera folder, in their widget list. */
    private fun printsOf(count: Int): Activity {
        val paper = create("Classic prints")
        AppHost.clickText(paper, "Glossy")
        return pickPhotos(AppHost.follow(paper, 30) { it is MediaProvidersActivity }, count)
    }

    /** Each photo is a print's widget, drawn from its SVG; a widget's bin, confirmed, deletes it with its photo. */
    @Test
    fun eachPhotoIsAWidgetAndTheBinDeletesOne() {
        val list = printsOf(3)
        assertEquals(3, ProductConfiguratorSharedState.widgets.size)
        assertTrue("3 photos selected" in AppHost.visibleTexts(list))
        AppHost.views<View>(list.window.decorView).first { it.id == R.id.btnBin }.performClick()
        val confirm = dialog(list)
        assertEquals(listOf("Delete this item?", "Cancel", "Delete"), AppHost.visibleTexts(confirm))
        AppHost.clickText(confirm, "Delete")
        AppHost.follow(list, 20) { "2 photos selected" in AppHost.visibleTexts(it) }
        assertEquals(2, ProductConfiguratorSharedState.widgets.size)
    }

    /** Leaving the prints asks first; declining stays on them, "Save and leave" goes back to the photos, still chosen. */
    @Test
    fun leavingTheWidgetListAsksBeforeTheChangesAreLost() {
        val list = printsOf(2)
        list.onBackPressed()
        val ask = dialog(list, "disclaimerChangesWillBeLost")
        assertEquals(listOf("Save the project?", "Save your project to finish it later.", "Stay", "Save and leave"), AppHost.visibleTexts(ask))
        AppHost.clickText(ask, "Stay")
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue(!list.isFinishing && "2 photos selected" in AppHost.visibleTexts(list))
        Thread.sleep(800) // as a person's second back comes: the list drops an event repeated within its 200 ms window
        list.onBackPressed()
        AppHost.clickText(dialog(list, "disclaimerChangesWillBeLost"), "Save and leave")
        AppHost.follow(list, 30) { it is ImagePickerActivity && "2 photos selected" in AppHost.visibleTexts(it) }
    }

    /**
     * Magnets, mapped like prints, go straight from "create" to the photos: each of 4 photos is a magnet's
     * widget with its own copies, and the cart gets them as one row of all the copies.
     */
    @Test
    fun magnetsAreOneWidgetEachWithTheirCopies() {
        val sources = create("Magnets")
        val list = pickPhotos(sources, 4)
        assertEquals(List(4) { 1 }, ProductConfiguratorSharedState.widgets.map { it.quantity })
        AppHost.views<View>(list.window.decorView).first { it.id == R.id.quantityPlus }.performClick()
        AppHost.follow(list, 20) { ProductConfiguratorSharedState.widgets.map { it.quantity } == listOf(2, 1, 1, 1) }
        addToCart(list)
        AppHost.clickText(dialog(list, "upselling"), "No, thanks")
        AppHost.follow(list, 60) { it is CartActivity && "5 Photo magnet 7x7" in AppHost.visibleTexts(it) }
        val row = cartRows().single()
        assertEquals("GDG-MAGNET-SQUARE" to 5, row.productCode to row.quantity)
    }

    /**
     * A white mug from "create" with one photo is one widget drawn from the mug's SVG (back from the photo
     * sources, not yet allowed to read the photos, the colour step shows and goes on to them again); its colour
     * changes to black from the lookup dialog, and its background from the colour dialog.
     */
    @Test
    fun aMugChangesItsColourAndItsBackground() {
        val colour = create("Mugs")
        AppHost.clickText(colour, "White")
        val refused = AppHost.follow(colour, 30) { it is MediaProvidersActivity }
        refused.onBackPressed()
        AppHost.follow(refused) { it === colour }
        Thread.sleep(800) // as a person taps again: the screen drops an equal tap repeated within its 200 ms window
        AppHost.clickText(colour, "White")
        val list = pickPhotos(AppHost.follow(colour, 30) { it is MediaProvidersActivity }, 1)
        assertTrue(AppHost.visibleTexts(list).containsAll(listOf("Background", "WHITE", "Mug colour", "1 photo selected")))
        AppHost.clickText(list, "Mug colour")
        val lookup = dialog(list, "lookup-selection")
        assertEquals(listOf("Mug colour", "White", "Black"), AppHost.visibleTexts(lookup))
        AppHost.clickText(lookup, "Black")
        AppHost.follow(list, 20) { ProductConfiguratorSharedState.widgets.single().product.id == "GDG-MUG-BLACK" && "BLACK" in AppHost.visibleTexts(it) }
        // the widget's buttons take a tap a second after the last one
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        Thread.sleep(1000)
        AppHost.clickText(list, "Background")
        val colours = dialog(list, "color-selection")
        // a colour is chosen by its dot, above its name
        (AppHost.views<TextView>(colours).first { it.text == "Blue" }.parent as View).findViewById<View>(R.id.imvColor).performClick()
        AppHost.clickText(colours, "Apply color to widget")
        AppHost.follow(list, 20) { ProductConfiguratorSharedState.widgets.single().options.single { o -> o.elementId == "userBkColor01" }.optionValue == "#3D64CD" }
    }

    /** A widget's "Replace" opens the phone's photos, and the photo chosen there takes the old one's place. */
    @Test
    fun aWidgetsPhotoIsReplacedFromThePhonesPhotos() {
        val colour = create("Mugs")
        AppHost.clickText(colour, "White")
        val list = pickPhotos(AppHost.follow(colour, 30) { it is MediaProvidersActivity }, 1)
        val before = ProductConfiguratorSharedState.widgets.single().images.single().mediaImage.id
        AppHost.clickText(list, "Replace")
        val sources = AppHost.follow(list, 30) { it is MediaProvidersActivity && "Camera" in AppHost.visibleTexts(it) }
        AppHost.clickText(sources, "Camera")
        val picker = AppHost.follow(sources, 20) { it is ImagePickerActivity && photos(it).size == 6 }
        // the photo in the mug stays chosen beside the new one
        photos(picker)[3].performClick()
        AppHost.follow(picker, 20) { "2 photos selected" in AppHost.visibleTexts(it) }
        AppHost.clickText(picker, "Proceed")
        AppHost.follow(picker, 30) { it is WidgetListActivity && drawn(it) && "1 photo selected" in AppHost.visibleTexts(it) }
        val after = ProductConfiguratorSharedState.widgets.single().images.single().mediaImage.id
        assertTrue("$before -> $after", after != before && after.endsWith(".jpg"))
    }
}
