package com.norvelio.jobs

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zzp as GoogleSignInMemory
import com.google.android.gms.common.api.Status
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.norvelio.core.configurator.LookupProductConfiguratorStepModel
import com.norvelio.core.media.MediaProvider
import com.norvelio.data.common.RepositoryProvider
import com.norvelio.domain.StoreTestGraph
import com.norvelio.domain.await
import com.norvelio.domain.catalog.CatalogState
import com.norvelio.domain.common.StoreProvider
import com.norvelio.domain.configurator.common.ProductConfiguratorSharedState
import com.norvelio.domain.configurator.common.ProductConfiguratorState
import com.norvelio.domain.media.MediaSharedState
import com.norvelio.domain.record
import com.norvelio.model.media.MediaModel
import com.norvelio.remote.accounts.remotemodel.ConnectoUserToSocialRemoteModel
import com.norvelio.remote.common.RemoteServiceProvider
import com.norvelio.start.AppHost
import com.norvelio.view.R
import com.norvelio.view.configurator.common.imagepicker.ImagePickerActivity
import com.norvelio.view.configurator.common.lookuppicker.LookupPickerActivity
import com.norvelio.view.configurator.common.mediaproviders.MediaProvidersActivity
import com.norvelio.view.configurator.common.widgetlist.WidgetListActivity
import com.norvelio.view.common.routing.RouterProvider
import com.norvelio.view.home.HomepageActivity
import com.norvelio.view.info.socialphotos.SocialPhotosSourceActivity
import io.paperdb.Paper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The photo sources, reached from a product's "create" through its lookup steps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MediaJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * As on a new phone: the project a test saved, the photo source it chose and its Facebook and Google sign-ins are
     * not there for later tests (Paper keeps its first folder for the JVM, the others are the process's).
     */
    @After
    fun forgetWhatATestLeft() {
        Paper.book().destroy()
        MediaSharedState.mediaProvider = null
        MediaSharedState.clearImageSelection()
        AccessToken.setCurrentAccessToken(null)
        GoogleSignInMemory.zzd(app).clear()
    }

    /** The photo sources screen of a 20x20 cm hard cover product (102), as the lookup steps open it. */
    private fun photoSources(): Activity {
        StoreTestGraph.start()
        StoreTestGraph.startScreen()
        StoreTestGraph.login()
        // each StoreProvider store is a new one over the shared state
        val catalog = StoreProvider.catalogStore
        val catalogStates = catalog.record()
        catalog.fetchProductView(102)
        catalogStates.await<CatalogState.ProductInfoChanged>(seconds = 60)
        val configurator = StoreProvider.productConfiguratorStore
        val states = configurator.record()
        configurator.resetProductConfiguratorState()
        val step = states.await<ProductConfiguratorState.NextStepChanged>(seconds = 60).step as LookupProductConfiguratorStepModel
        val intent = Intent(app, LookupPickerActivity::class.java).putExtra("lookupName", step.lookupName)
            .putExtra("lookupSegment", step.lookupSegment).putExtra("template_code", step.templateCode).putExtra("mainTitle", step.title)
        val format = AppHost.launch(intent, 30) { it is LookupPickerActivity && "20x20 cm" in AppHost.visibleTexts(it) }
        AppHost.clickText(format, "20x20 cm")
        val cover = AppHost.follow(format, 30) { it !== format && "Hard cover" in AppHost.visibleTexts(it) }
        AppHost.clickText(cover, "Hard cover")
        return AppHost.follow(cover, 30) { it is MediaProvidersActivity }
    }

    /** A person allows the app to read the photos when the screen asks. */
    private fun allowPhotos(activity: Activity) {
        val asked = shadowOf(activity).lastRequestedPermission ?: return
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** The dialog fragment shown over [activity] (the zoom sheet), once it shows. */
    private fun sheet(activity: Activity): View {
        val fragments = (activity as AppCompatActivity).supportFragmentManager
        AppHost.follow(activity, 20) { fragments.fragments.any { it is DialogFragment && it.dialog?.isShowing == true } }
        return (fragments.fragments.first { it is DialogFragment } as DialogFragment).dialog!!.window!!.decorView
    }

    /** The photo sources once they list the phone's folders [texts] (a person allowed the app to read the photos). */
    private fun phoneFolders(vararg texts: String): Activity {
        val sources = photoSources()
        allowPhotos(sources)
        return AppHost.follow(sources, 20) { AppHost.visibleTexts(it).containsAll(texts.toList()) }
    }

    /** The phone's folder [folder] opened from the photo sources, once its [count] photos show. */
    private fun open(sources: Activity, folder: String, count: Int): Activity {
        AppHost.clickText(sources, folder)
        return AppHost.follow(sources, 20) { it is ImagePickerActivity && photos(it).size == count }
    }

    /** Taps the tab of photo source [index] (phone, Facebook, Google Photos) of the photo sources screen. */
    private fun tab(sources: Activity, index: Int) {
        sources.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Google's sign-in screen, which [screen] started for a result, signs the user in for the photos: as it does,
     * it keeps the account on the device (GoogleSignIn's memory) and answers with it and its server auth code.
     */
    private fun signInToGoogle(screen: Activity) {
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        val started = generateSequence { shadowOf(screen).nextStartedActivityForResult }.last()
        val account = GoogleSignInAccount.zaa(JSONObject().put("id", "g-user").put("email", "mario.rossi@example.com")
            .put("serverAuthCode", "4/g-code").put("expirationTime", System.currentTimeMillis() / 1000 + 3600)
            .put("obfuscatedIdentifier", "g-user").put("grantedScopes", JSONArray().put("https://www.googleapis.com/auth/photoslibrary.readonly")).toString())
        GoogleSignInMemory.zzd(app).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
    }

    private fun photos(picker: Activity) = AppHost.views<ImageView>(picker.window.decorView).filter { it.id == R.id.imv }

    /** Taps the [index]th photo of the picker, and waits for the selection to count [selected]. */
    private fun tapPhoto(picker: Activity, index: Int, selected: Int) {
        photos(picker)[index].performClick()
        AppHost.follow(picker, 20) { "$selected photo${if (selected == 1) "" else "s"} selected" in AppHost.visibleTexts(it) }
    }

    /** Confirms the picker's selection of [count] photos, and gives the photos of the widget list it goes on to. */
    private fun proceed(picker: Activity, count: Int) = run {
        AppHost.clickText(picker, "Proceed")
        AppHost.follow(picker, 30) { it is WidgetListActivity && AppHost.visibleTexts(it).any { text -> text.endsWith("$count photos") } }
        ProductConfiguratorSharedState.widgets.flatMap { it.images }.map { it.mediaImage }
    }

    /**
     * The phone's folders list by name and count, a folder shows its photos, a double tap zooms one (its EXIF
     * read: the location), and a selection within the product's 5 to 91 photos confirms to the widget list.
     */
    @Test
    fun photosOfAPhoneFolderGoToTheProduct() {
        val picker = open(phoneFolders("Camera", "6", "Holidays", "2"), "Camera", 6)
        assertTrue(AppHost.visibleTexts(picker).containsAll(listOf("Camera", "Up to 91 photos", "0 photos selected")))
        // the oldest photo, taken with a location, double tapped
        photos(picker)[5].run { performClick(); performClick() }
        AppHost.clickText(sheet(picker), "Select")
        AppHost.follow(picker, 20) { "1 photo selected" in AppHost.visibleTexts(it) }
        AppHost.clickText(picker, "Select all")
        AppHost.follow(picker, 20) { "6 photos selected" in AppHost.visibleTexts(it) }
        val images = proceed(picker, 6)
        assertEquals(6, images.map { it.id }.distinct().size)
        assertEquals(41.8902, images.first { it.id.endsWith("IMG_20250614_101500.jpg") }.latitude!!, 1e-4)
    }

    /** One photo fewer than the product needs leaves confirm off; the fifth turns it on. */
    @Test
    fun fewerPhotosThanTheProductNeedsCannotBeConfirmed() {
        val picker = open(phoneFolders("Camera"), "Camera", 6)
        for (i in 0 until 4) tapPhoto(picker, i, i + 1)
        val confirm = picker.findViewById<TextView>(R.id.btnPick)
        assertEquals("Select at least 5 photos" to false, confirm.text.toString() to confirm.isEnabled)
        tapPhoto(picker, 4, 5)
        assertEquals("Proceed" to true, confirm.text.toString() to confirm.isEnabled)
    }

    /**
     * Signed in to Facebook from its tab, the user's albums list, an album's photos show; back from it, the
     * albums count the photo chosen there, another album's photos show, and the chosen ones go on to the product.
     */
    @Test
    fun photosOfAFacebookAlbumGoToTheProduct() {
        val sources = phoneFolders("Camera")
        tab(sources, 1)
        AppHost.clickText(sources, "Connect Facebook")
        AppHost.signInToFacebook(sources)
        val albums = AppHost.follow(sources, 30) { AppHost.visibleTexts(it).containsAll(listOf("Summer in Capri", "5", "Graduation")) }
        val graduation = open(albums, "Graduation", 1)
        tapPhoto(graduation, 0, 1)
        graduation.onBackPressed()
        AppHost.follow(graduation, 20) { it === albums && AppHost.visibleTexts(it).containsAll(listOf("Summer in Capri", "1 photo selected")) }
        val picker = open(albums, "Summer in Capri", 5)
        // a cloud album has no "Select all"
        for (i in 0 until 4) tapPhoto(picker, i, i + 2)
        val images = proceed(picker, 5)
        assertEquals(listOf("20001", "20002", "20003", "20004", "20011"), images.map { it.id }.sorted())
        assertEquals(setOf(MediaProvider.FACEBOOK), images.map { it.mediaProvider }.toSet())
    }

    /** Signed in to Google from its tab, the Google Photos albums list, an album's photos show and go on to the product. */
    @Test
    fun photosOfAGooglePhotosAlbumGoToTheProduct() {
        val sources = phoneFolders("Camera")
        tab(sources, 2)
        AppHost.clickText(sources, "Connect Google Photos")
        signInToGoogle(sources)
        val albums = AppHost.follow(sources, 30) { AppHost.visibleTexts(it).containsAll(listOf("My photos", "Family", "3")) }
        AppHost.scrollTo(albums, "Trip to Sicily")
        val picker = open(albums, "Trip to Sicily", 5)
        for (i in 0 until 5) tapPhoto(picker, i, i + 1)
        val images = proceed(picker, 5)
        assertEquals(listOf("gp-004", "gp-005", "gp-007", "gp-008", "gp-009"), images.map { it.id }.sorted())
        assertEquals(setOf(MediaProvider.GPHOTO), images.map { it.mediaProvider }.toSet())
    }

    /**
     * As far as the code offers it: no screen lists the other cloud sources (the photo sources' tabs are the
     * phone's, Facebook and Google Photos, and listing another source is refused); a photo of one in a project is read
     * again through social-data/root/{source}{folder}/{id} when the project's photos refresh, and a photo of a source
     * the account has not connected is left out.
     */
    @Test
    fun aCloudSourcesPhotoIsReadAgainWhenAProjectsPhotosRefresh() {
        StoreTestGraph.start()
        StoreTestGraph.login()
        RemoteServiceProvider.accountRemoteService.connectCurrentConsumerUserToSocial(
            ConnectoUserToSocialRemoteModel("{}", "dropbox", "mario.dropbox")).blockingAwait()
        fun photo(source: MediaProvider, folder: String, id: String) =
            MediaModel(id, source, folder, null, null, null, null, 0.0, 0.0, null, null, null, null, null, null, null, null, null)
        val refreshed = RepositoryProvider.mediaRepository.refreshMediaList(
            listOf(photo(MediaProvider.DROPBOX, "/Holidays", "dbx-001"), photo(MediaProvider.FLICKR, "/Mountains", "flk-001"))).blockingFirst()
        assertEquals(listOf("dbx-001" to "beach.jpg"), refreshed.map { it.id to it.name })
        assertEquals(MediaProvider.DROPBOX, refreshed.single().mediaProvider)
    }

    /** The side menu's "Social photos" of the signed-in homepage, once it lists the photo sources. */
    private fun socialPhotos(): Activity {
        StoreTestGraph.start()
        AppHost.logIn()
        val home = AppHost.launch { it is HomepageActivity && it.findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.logout) != null }
        home.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.socialphotos, 0)
        return AppHost.follow(home, 30) { it is SocialPhotosSourceActivity && AppHost.visibleTexts(it).containsAll(listOf("gphoto", "facebook")) }
    }

    /** The "Disconnect" button of the photo source titled [title]. */
    private fun disconnect(sources: Activity, title: String): TextView =
        AppHost.views<TextView>(sources.window.decorView).first { it.text == title }.parent.let { it as View }
            .findViewById(R.id.txtActionLabel)

    /** Facebook connected from the social photos screen, as a person taps its row and signs in. */
    private fun connectFacebook(sources: Activity) {
        AppHost.clickText(sources, "facebook")
        // the sign-in starts once the app has found Facebook not signed in
        val end = System.currentTimeMillis() + 30_000
        while (shadowOf(sources).peekNextStartedActivityForResult() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        AppHost.signInToFacebook(sources)
        AppHost.follow(sources, 30) { "fb-user" in AppHost.visibleTexts(it) && disconnect(it, "facebook").isEnabled }
    }

    /**
     * The social photos screen shows each source's state; a tap on Facebook's row signs in to Facebook and
     * connects it to the account (social-auth), and its "Disconnect" signs out of it again.
     */
    @Test
    fun facebookIsConnectedAndDisconnectedFromTheSocialPhotos() {
        val sources = socialPhotos()
        assertEquals(listOf(false, false), listOf("gphoto", "facebook").map { disconnect(sources, it).isEnabled })
        connectFacebook(sources)
        val connected = RemoteServiceProvider.accountRemoteService.getUserSocialConnected().blockingGet()
        assertTrue(connected.any { it.provider == "facebookphotosi" && it.uid == "fb-user" })
        assertEquals(MediaProvider.FACEBOOK, MediaSharedState.mediaProvider)
        disconnect(sources, "facebook").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(disconnect(sources, "facebook").isEnabled)
        assertEquals(null, AccessToken.getCurrentAccessToken())
    }

    /**
     * The social-view route opens the photo sources (on the phone's, as each time they open); the Facebook
     * connected from the social photos lists its albums with no sign-in asked.
     */
    @Test
    fun theConnectedSourceListsItsAlbums() {
        val sources = socialPhotos()
        connectFacebook(sources)
        RouterProvider.activityRouter.apply { currentActivity = sources as AppCompatActivity }.navigate("info/social-view")
        val view = AppHost.follow(sources, 30) { it is MediaProvidersActivity }
        allowPhotos(view)
        AppHost.follow(view, 30) { "Camera" in AppHost.visibleTexts(it) }
        tab(view, 1)
        AppHost.follow(view, 30) { AppHost.visibleTexts(it).containsAll(listOf("Summer in Capri", "5", "Graduation")) }
        assertEquals(null, shadowOf(view).peekNextStartedActivityForResult())
        assertEquals(MediaProvider.FACEBOOK, MediaSharedState.mediaProvider)
    }
}
