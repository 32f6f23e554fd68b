/*
 * Runs the local storage services against real SQLite under Robolectric: the application variables
 * reached through the service provider, saved configurator projects in their full and basic forms,
 * widget-list snapshots stored as numbered revisions for undo and redo, and the device's images
 * listed by folder. Before each test the loggers are initialized empty and the database singleton
 * is cleared, so each test opens its database on its own application. Calls that reach Room are
 * subscribed on the IO scheduler and then awaited. The image listing is read from a small
 * in-memory content provider, registered under the media store's authority and filled through the
 * same resolver the service queries.
 */
package com.norvelio.local

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.log.Logger
import com.norvelio.local.common.LocalDatabase
import com.norvelio.local.common.LocalServiceProvider
import com.norvelio.local.configurator.ProjectLocalService
import com.norvelio.local.configurator.WidgetSnapShotLocalService
import com.norvelio.local.media.DeviceMediaLocalService
import com.norvelio.model.configurator.ProductDataSheetModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.ProjectContext
import com.norvelio.model.configurator.ProjectModel
import com.norvelio.model.configurator.SnapshotModel
import com.norvelio.model.configurator.WidgetModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class LocalServicesTest {

    /**
     * A getter, so every access gets the application Robolectric created for the current test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    // Room refuses the main thread, which is the test thread under Robolectric.
    private fun <T : Any> Single<T>.get(): T = subscribeOn(Schedulers.io()).blockingGet()
    /**
     * The Completable counterpart of get: subscribes on IO and blocks until the write completes,
     * rethrowing its error if it fails.
     */
    private fun Completable.run() = subscribeOn(Schedulers.io()).blockingAwait()

    @Before
    fun freshDatabase() {
        // Loggers are initialized with none before anything under test can log.
        Logger.initializeAvailableLoggers(emptyList())
        // a new application per test: forget the database opened on the previous one
        LocalDatabase::class.java.getDeclaredField("DB").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun applicationVariablesAreSeededWrittenAndReadBackThroughTheDatabase() {
        // Opens the database for this test's application, a new one because the field was cleared.
        LocalServiceProvider.initialize(context)
        val variables = LocalServiceProvider.applicationVariablesLocalService

        // Defaults before any write: user 0, empty cart id and token, first open true,
        // notifications on and push off.
        assertEquals(0, variables.getUserId().get())
        assertEquals("", variables.getCartId().get())
        assertEquals("", variables.getToken().get())
        assertTrue(variables.isFirstTimeOpen().get())
        assertTrue(variables.getNotificationEnabled().get())
        assertFalse(variables.getPushNotificationsEnabled().get())

        // Each write is awaited before the next, so the reads below see all of them.
        variables.updateUserId(4711).run()
        variables.updateCartId("cart-1").run()
        variables.updateToken("token-1").run()
        variables.setFirstTimeOpen(false).run()
        variables.updatePushNotificationsEnabled(true).run()
        variables.updateCountry("DE").run()
        variables.updateGphotoAccessToken("g-access").run()
        // The single quote in the value must come back unchanged.
        variables.updatePendingCouponCode("WELCOME'10").run()
        variables.insertPersonalizedExperienceEnabled(true).run()

        assertEquals(4711, variables.getUserId().get())
        assertEquals("cart-1", variables.getCartId().get())
        assertEquals("token-1", variables.getToken().get())
        assertFalse(variables.isFirstTimeOpen().get())
        assertTrue(variables.getPushNotificationsEnabled().get())
        assertEquals("DE", variables.getIso2Country().get())
        assertEquals("g-access", variables.getGphotoAccessToken().get())
        // Only the access token was written; the refresh token keeps its default.
        assertEquals("", variables.getGphotoRefreshToken().get())
        assertEquals("WELCOME'10", variables.getPendingCouponCode().get())
        assertTrue(variables.getPersonalizedExperienceEnabled().get())

        // After clearing, the coupon reads back as an empty string, not as an error.
        variables.clearPendingCouponCode().run()
        assertEquals("", variables.getPendingCouponCode().get())
    }

    @Test
    fun projectIsSavedListedReadAndDeleted() {
        // Built directly rather than through the provider, and initialized before use.
        val service = ProjectLocalService(context).apply { init() }
        val id = UUID.randomUUID().toString()
        // Two widgets with quantities 2 and 3; the reads below check that their order and the
        // second one's quantity survive the round trip.
        val project = ProjectModel(
            id = id, name = "Holiday", description = null, productCategoryCode = "prints", startedAt = Date(),
            widgetList = listOf(widget("w1", 2), widget("w2", 3)), queryFilterMap = mapOf("format" to "10x15"),
            toCompleteSteps = emptyList(), dynamicConfigurationId = 7, imagesNumber = 2, hasEstimatedPrice = false
        )

        // The full project and its basic entry are written by separate calls, and deleted by
        // separate calls below.
        service.addOrUpdateProject(project).blockingAwait()
        service.addOrUpdateBasicInfoProject(project).blockingAwait()
        // saving again replaces the entry instead of adding one
        service.addOrUpdateProject(project.copy(name = "Holiday 2")).blockingAwait()

        // The basic entry carries the first widget and an image total of 0.
        val basic = service.getProjectsBasicInfo().blockingGet().single { it.id == id }
        assertEquals("w1", basic.firstWidget.id)
        assertEquals(0, basic.totalImageCount)
        // filter rather than single, so a duplicate left by the second save would show as a second
        // name.
        val details = service.getProjectsDetails().blockingGet().filter { it.id == id }
        assertEquals(listOf("Holiday 2"), details.map { it.name })
        assertEquals(listOf("w1", "w2"), details.single().widgetList.map { it.id })
        assertEquals(3, details.single().widgetList[1].quantity)

        // Each store is deleted from by its own call, both in the HOME context.
        service.deleteFullProject(id, ProjectContext.HOME).blockingAwait()
        service.deleteBasicProject(id, ProjectContext.HOME).blockingAwait()
        assertTrue(service.getProjectsDetails().blockingGet().none { it.id == id })
        assertTrue(service.getProjectsBasicInfo().blockingGet().none { it.id == id })
    }

    @Test
    fun snapshotsGiveUndoAndRedoAndANewEditDropsTheRedoneRevisions() {
        // Stores widget lists as numbered revisions, read back by number.
        val service = WidgetSnapShotLocalService(context).apply { init() }
        // A snapshot is told apart by its page count n, with 10 minus n as its third value.
        fun snapshot(pages: Int) = SnapshotModel(listOf(widget("p$pages", 1)), pages, 10 - pages)

        // Each store returns one past the revision it is given: from 0 it stores revision 1, from
        // 1 revision 2, from 2 revision 3.
        assertEquals(1, service.storeWidgetListSnapShot(snapshot(1), 0))
        assertEquals(2, service.storeWidgetListSnapShot(snapshot(2), 1))
        assertEquals(3, service.storeWidgetListSnapShot(snapshot(3), 2))

        // undo twice, then redo
        assertEquals(2, service.getWidgetListSnapShot(2).numberOfPages)
        // Undoing means reading a lower revision; nothing is removed by reading.
        assertEquals(1, service.getWidgetListSnapShot(1).numberOfPages)
        assertEquals("p2", service.getWidgetListSnapShot(2).widgetList.single().id)

        // an edit after undoing to revision 1 is stored as revision 2, replacing the old one
        assertEquals(2, service.storeWidgetListSnapShot(snapshot(5), 1))
        assertEquals(5, service.getWidgetListSnapShot(2).numberOfPages)
        // The revision before the edit point is kept as it was.
        assertEquals(1, service.getWidgetListSnapShot(1).numberOfPages)

        // a revision never stored reads as an empty snapshot
        assertEquals(SnapshotModel(emptyList(), null, null), service.getWidgetListSnapShot(9))
    }

    @Test
    fun deviceMediaListsFoldersAndTheImagesOfAFolder() {
        // Registers the in-memory store under the media store's authority, so the resolver queries
        // reach it.
        Robolectric.buildContentProvider(MediaStoreProvider::class.java)
            .create(ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        // Every image is 4000 by 3000, 2048 bytes, at the same place; only path, folder, date
        // taken and orientation vary.
        fun insert(path: String, bucket: String, bucketName: String, taken: Long, orientation: Int) {
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Images.Media.DATA, path)
                put(MediaStore.Images.Media.BUCKET_ID, bucket)
                put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketName)
                put(MediaStore.Images.Media.WIDTH, 4000)
                put(MediaStore.Images.Media.HEIGHT, 3000)
                put(MediaStore.Images.Media.SIZE, 2048)
                put(MediaStore.Images.Media.DISPLAY_NAME, path.substringAfterLast('/'))
                put(MediaStore.Images.Media.ORIENTATION, orientation)
                put(MediaStore.Images.Media.DATE_TAKEN, taken)
                put(MediaStore.Images.ImageColumns.LATITUDE, 45.5)
                put(MediaStore.Images.ImageColumns.LONGITUDE, 9.2)
            })
        }
        val service = DeviceMediaLocalService(context)
        // a phone with no images has no folders, and a folder without images is empty
        assertEquals(0, service.getMediaList("").blockingGet().size)
        assertEquals(0, service.getMediaList("1").blockingGet().size)

        // Camera holds a (taken at 1000) and b (3000, rotated 90); Trip holds c (2000).
        insert("/sdcard/DCIM/Camera/a.jpg", "1", "Camera", 1_000, 0)
        insert("/sdcard/DCIM/Camera/b.jpg", "1", "Camera", 3_000, 90)
        insert("/sdcard/Pictures/Trip/c.jpg", "2", "Trip", 2_000, 0)

        val folders = service.getMediaList("").blockingGet()
        // Each folder comes with its image count, Camera 2 and Trip 1.
        assertEquals(listOf("Camera" to 2, "Trip" to 1), folders.map { it.name to it.itemCount })
        // the newest image of the folder is its thumbnail
        assertEquals("/sdcard/DCIM/Camera/b.jpg", folders.first().thumbnail)
        // Folder entries are tagged with mediaFolders as their content.
        assertEquals("mediaFolders", folders.first().content)

        val camera = service.getMediaList("1").blockingGet()
        // A folder's images come newest first: b (3000) before a (1000).
        assertEquals(listOf("b.jpg", "a.jpg"), camera.map { it.name })
        // a rotated image swaps width and height
        assertEquals(3000.0 to 4000.0, camera[0].width to camera[0].height)
        // a, at orientation 0, keeps its stored width 4000 and height 3000.
        assertEquals(4000.0 to 3000.0, camera[1].width to camera[1].height)
        // The image's uri is its file path.
        assertEquals("/sdcard/DCIM/Camera/b.jpg", camera[0].uri)
        // Compared exactly: the latitude comes back as stored.
        assertEquals(45.5, camera[0].latitude, 0.0)

        // A single image is looked up by its file path; its name and byte size come from the
        // store.
        val single = service.getMedia("/sdcard/Pictures/Trip/c.jpg").blockingGet()
        assertEquals("c.jpg" to 2048, single.name to single.size)
    }

    /**
     * Builds a minimal widget in which only the id and quantity differ from call to call; product
     * and data sheet are always the same.
     */
    private fun widget(id: String, quantity: Int): WidgetModel {
        val dataSheet = ProductDataSheetModel("ds", null, null, null, null, "jpg", null, null, null, null, null)
        val product = ProductModel(
            "prod", ProductType.PRINTS, mapOf("format" to "10x15"), null, emptyList(), listOf(dataSheet),
            10, 10, 1, 1, "0,50 €", 0.5f, null, "10x15", null, null, null, null, null, null, null, null, null, null
        )
        return WidgetModel(id, quantity, product, dataSheet, emptyList(), emptyList(), emptyList(), null, null, null)
    }

    /** The device's image store as the platform's provider keeps it: one table, queried with SQL. */
    class MediaStoreProvider : ContentProvider() {
        /**
         * Opened in onCreate as an in-memory database, so each provider instance starts empty.
         */
        private lateinit var db: SQLiteDatabase
        /**
         * The media columns the test writes, each of which becomes a column of the images table.
         */
        private val columns = listOf(
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.ImageColumns.LATITUDE, MediaStore.Images.ImageColumns.LONGITUDE
        )

        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            // Every column gets NUMERIC affinity: text that reads as a number is stored as one, so
            // bucket id "1" becomes the integer 1, while paths and names stay text.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, " + columns.joinToString { "$it NUMERIC" } + ")")
            return true
        }

        /**
         * Appends the new row id to the given uri; a failed insert yields -1.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            Uri.withAppendedPath(uri, db.insert("images", null, values).toString())

        // columns unknown to the store (blank names) are left out of the cursor
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            db.query("images", projection?.filter { it.isNotBlank() }?.toTypedArray(), selection, selectionArgs, null, null, sortOrder)

        /**
         * Insert is the only change the store makes: getType knows no type, and delete and update
         * report zero rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }
}
