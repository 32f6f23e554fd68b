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
import com.norvelio.view.catalog.homepage.CatalogHomeSubpageActivity
import com.norvelio.view.configurator.common.imagepicker.ImagePickerActivity
import com.norvelio.view.configurator.common.mediaproviders.MediaProvidersActivity
import com.norvelio.view.home.HomepageActivity
import com.norvelio.view.info.developerOptions.DeveloperOptionsActivity
import com.norvelio.view.info.infolist.InfoListActivity
import com.norvelio.view.info.webviewonly.WebPageOnlyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    private val app get() = RuntimeEnvironment.getApplication()
    private fun shows(vararg texts: String): (Activity) -> Boolean = { AppHost.visibleTexts(it).containsAll(texts.toList()) }

    /** A prints project as the configurator saves it: one widget of a product the backend sells. */
    private fun saveProject(name: String): String {
        StubBackend.ensureStarted()
        val repository = RepositoryProvider.productConfiguratorRepository
        val product = repository.getProducts(emptyMap(), ProductType.PRINTS, true).blockingGet().first()
        val dataSheet = (repository as ProductConfiguratorRepository).getProductDataSheet(product.dataSheetUriList.first().substringAfterLast('/'), ProductType.PRINTS).blockingGet()
        val widget = WidgetModel("w-$name", 2, product, dataSheet, emptyList(), emptyList(), emptyList(), null, null, null)
        val project = ProjectModel(id = "p-$name", name = name, description = null, productCategoryCode = "prints", startedAt = Date(),
            widgetList = listOf(widget), queryFilterMap = product.queryFilterMap, toCompleteSteps = emptyList(),
            dynamicConfigurationId = 201, imagesNumber = 0, hasEstimatedPrice = false, productViewID = "101")
        repository.addOrUpdateProject(project).blockingAwait()
        return project.id
    }

    /** Job 18: the homepage shows the catalog page's cards and the carousel of unfinished projects. */
    @Test
    fun job18_theHomepageShowsItsCardsAndTheUnfinishedProjects() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        saveProject("Summer prints")
        val home = AppHost.launch(until = shows("Highlights", "Summer prints"))
        assertTrue(home is HomepageActivity)
    }

    /** Job 19: a signed-in user's side menu offers the order history; the cart badge shows the cart's count. */
    @Test
    fun job19_theSideMenuOfASignedInUserAndTheCartBadge() {
        AppHost.logIn()
        val home = AppHost.launch(until = shows("Highlights"))
        val menu = home.findViewById<NavigationView>(R.id.navigationView).menu
        AppHost.follow(home) { menu.findItem(R.id.orderHistory)?.isVisible == true }
        assertEquals(app.getString(R.string.drawer_order_history), menu.findItem(R.id.orderHistory).title)
        val badge = home.findViewById<TextView>(R.id.cartItemNumber)
        AppHost.follow(home) { badge.isShown }
        assertEquals("0", badge.text)
    }

    /** Job 66: developer options keep a product type and a local preview SVG in the app's database. */
    @Test
    fun job66_developerOptionsKeepALocalSvgForAProductType() {
        val options = AppHost.launch(Intent(app, DeveloperOptionsActivity::class.java), until = shows("Calendari", "---"))
        val calendars = options.findViewById<RadioButton>(R.id.radioCalendars)
        calendars.isPressed = true
        calendars.performClick()
        options.findViewById<android.view.View>(R.id.choosePreviewSVG).performClick()
        val chooser = shadowOf(options).nextStartedActivityForResult
        val svg = File.createTempFile("preview", ".svg").apply { writeText("<svg/>") }
        shadowOf(options).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(svg)))
        AppHost.follow(options) { shows("SELECTED:\n${svg.name}")(it) }
        val local = LocalServiceProvider.applicationVariablesLocalService
        AppHost.follow(options) { local.getSvgFileLocalForPreview().blockingGet() == "<svg/>" }
        assertEquals(ProductType.CALENDARS.value, local.getProductTypeForSvgFileLocal().blockingGet())
    }

    /** Job 38: the device gallery lists the phone's folders by name; a folder opens its pictures. */
    @Test
    fun job38_theDeviceGalleryListsFoldersAndOpensOne() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        Robolectric.buildContentProvider(LocalServicesTest.MediaStoreProvider::class.java).create(ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        listOf("Camera/a.jpg" to "1", "Camera/b.jpg" to "1", "Trip/c.jpg" to "2").forEachIndexed { i, (path, bucket) ->
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Images.Media.DATA, "/sdcard/DCIM/$path"); put(MediaStore.Images.Media.BUCKET_ID, bucket)
                put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, path.substringBefore('/')); put(MediaStore.Images.Media.DISPLAY_NAME, path.substringAfter('/'))
                put(MediaStore.Images.Media.WIDTH, 4000); put(MediaStore.Images.Media.HEIGHT, 3000); put(MediaStore.Images.Media.DATE_TAKEN, 1000L * i)
            })
        }
        val providers = AppHost.launch(Intent(app, MediaProvidersActivity::class.java), until = shows("Pick"))
        Thread.sleep(2000); AppHost.follow(providers) { true }
        println("GALLERY ${AppHost.visibleTexts(providers)} ${AppHost.views<androidx.recyclerview.widget.RecyclerView>(providers.window.decorView).map { it.adapter?.itemCount }}")
        AppHost.follow(providers, until = shows("Camera", "Trip"))
        AppHost.clickText(providers, "Camera")
        val picker = AppHost.follow(providers) { it is ImagePickerActivity }
        assertTrue(picker is ImagePickerActivity)
    }
}
