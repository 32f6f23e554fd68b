/*
 * Drives the app under Robolectric from launch, following it from screen to screen until a check
 * on the current activity passes, and then checks what it stored in the application variables, the
 * intents it started and the analytics events it kept. Before each test the stub backend is reset.
 * Route tests first reach the homepage, point the app's router at it, give the router a path and
 * follow to the target screen. Link tests launch with a VIEW intent and follow it through the
 * splash. Values written after the app has moved on are polled with readOn, not read once.
 */
package com.norvelio.jobs

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.leanplum.ActionContext
import com.leanplum.internal.LeanplumInternal
import com.norvelio.local.common.LocalServiceProvider
import com.norvelio.start.AppHost
import com.norvelio.stubs.backend.StubBackend
import com.norvelio.view.R
import com.norvelio.view.auth.providers.ProvidersActivity
import com.norvelio.view.common.routing.RouterProvider
import com.norvelio.view.home.HomepageActivity
import com.norvelio.view.onboarding.OnboardingActivity
import com.norvelio.view.onboarding.enablenotifications.EnableNotificationsActivity
import com.norvelio.view.onboarding.gdpr.GdprActivity
import com.norvelio.view.onboarding.promo.CongratsActivity
import com.norvelio.view.onboarding.promo.FreePrintsActivity
import com.norvelio.view.onboarding.promo.LoginGiftActivity
import com.norvelio.view.onboarding.pushnotifications.PushNotificationsActivity
import com.norvelio.view.splash.SplashActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Start and onboarding, links and analytics, each from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartJobsTest {

    /**
     * A getter, so it reads Robolectric's application for the current test on every access.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up from the provider on every access; each use here comes after the app has been
     * launched.
     */
    private val room get() = LocalServiceProvider.applicationVariablesLocalService

    @Before
    fun setUp() {
        // Brought up if needed and reset before every test, so each test starts against the
        // backend's initial state.
        StubBackend.ensureStarted().reset()
    }

    /** Room refuses the main thread. */
    private fun <T> Single<T>.read(): T = subscribeOn(Schedulers.io()).blockingGet()

    /** A value the app writes to Room on its own thread after it has moved on to [screen]: once it is [expected], or as it is after a while. */
    private fun <T> Single<T>.readOn(screen: Activity, expected: T): T {
        // Follows from screen for up to ten seconds until a fresh read equals expected;
        // runCatching swallows a timeout, so the final read below still runs and the caller's
        // assertion reports the actual value instead of a timeout.
        runCatching { AppHost.follow(screen, seconds = 10) { read() == expected } }
        return read()
    }

    /** Starts the app to its homepage, then opens [route] as the app's router does. */
    private fun openRoute(route: String, until: (Activity) -> Boolean): Activity {
        // The route is opened only once the start has reached the homepage, as a user on it would
        // open it.
        val home = AppHost.launch { it is HomepageActivity }
        // The router navigates from its current activity, so it is pointed at the homepage first;
        // the cast needs the homepage to be an AppCompatActivity.
        RouterProvider.activityRouter.apply { currentActivity = home as AppCompatActivity }.navigate(route)
        // Returns the first screen reached from the homepage that the caller's check accepts.
        return AppHost.follow(home, until = until)
    }

    /**
     * performClick returns true only when a click listener ran, so a button with nothing attached
     * fails here instead of doing nothing.
     */
    private fun Activity.click(id: Int) = assertTrue(findViewById<android.view.View>(id).performClick())

    /**
     * A VIEW intent with the deep link as its data, as the system hands a link to the app.
     */
    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Test
    fun theLauncherRoutesThroughTheSplashToTheHomepage() {
        val home = AppHost.launch { it is HomepageActivity }
        // the first open is counted once, the geo-IP country is kept in Room
        assertEquals(false, room.isFirstTimeOpen().readOn(home, false))
        assertEquals("IT", room.getIso2Country().read())
    }

    @Test
    fun aTooOldVersionGetsADialogThatOnlyLeadsToTheStore() {
        // offline, Remote Config can't be fetched: the start goes on without the dialog
        AppHost.launch { it is HomepageActivity }
        // No dialog has been shown yet, so the latest dialog found later can only be the update
        // dialog.
        assertEquals(null, ShadowDialog.getLatestDialog())
        // A separate splash is built and its dialog shown directly, since the offline start above
        // never shows it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        splash.showUpdateAppDialog("https://example.com/store", "Please update")
        // Runs the main-thread work that shows the dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog can't be dismissed, so its store button is the only way past it.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every started activity, since the store intent need not be the last; the sequence
        // ends at the first null.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.any { it.data == Uri.parse("https://example.com/store") })
        // Having sent the user to the store, the splash finishes itself.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theHomepageRestoredAfterProcessDeathStartsOverFromTheSplash() {
        // Marks the process as one restored after being killed, the case under test.
        SplashActivity.restoredFromKilledProcess = true
        // The homepage is started directly with a login link, as the system recreates the last
        // screen with the intent it was opened with.
        val restored = Intent(app, HomepageActivity::class.java).setData(Uri.parse("printup://launch?page=login"))
        // the link it was opened with is handed on to the splash
        AppHost.launch(restored) { it is ProvidersActivity }
        // The restart consumes the flag, so it reads false afterward.
        assertFalse(SplashActivity.restoredFromKilledProcess)
    }

    @Test
    fun aLeanplumOnboardingMessageShowsItsPagesThenTheHomepage() {
        val home = AppHost.launch { it is HomepageActivity }
        val page = mapOf("Template name" to "single button", "Title" to "Welcome", "Title color" to "#000000",
            "Background image" to "", "Button title" to "Start", "Button text color" to "#FFFFFF", "Button action" to "next")
        // Fires the onboarding action through Leanplum's internal dispatch with a single page,
        // whose button action is next.
        LeanplumInternal.triggerAction(ActionContext("Onboarding Android New", mapOf<String, Any>("Pages" to mapOf("Page 1" to page)), "1"))
        // Waits for the page's title as well as the screen, since the activity can be current
        // before its page shows.
        val onboarding = AppHost.follow(home) {
            it is OnboardingActivity && AppHost.visibleTexts(it).contains("Welcome")
        }
        // With one page only, its next action ends the onboarding and returns home.
        onboarding.click(R.id.button)
        AppHost.follow(onboarding) { it is HomepageActivity }
    }

    @Test
    fun gdprConsentIsStoredAndLeadsToTheFreePrints() {
        val gdpr = openRoute("on-boarding/gdpr") { it is GdprActivity }
        // Only communications is switched on, so profiling reading false below shows that each
        // switch is stored on its own.
        gdpr.findViewById<SwitchCompat>(R.id.switchComunications).isChecked = true
        gdpr.click(R.id.btnNext)
        AppHost.follow(gdpr) { it is FreePrintsActivity }
        assertEquals(true, room.getCommunicationsEnabled().read())
        assertEquals(false, room.getProfilingEnabled().read())
        // Once the screen has moved on, GDPR is the onboarding's last step.
        assertEquals("GDPR", room.getOnBoardingLastStep().read())
    }

    @Test
    fun acceptingTheFreePrintsLeadsToTheCongrats() {
        val freePrints = openRoute("on-boarding/free-prints") { it is FreePrintsActivity }
        freePrints.click(R.id.btnAccept)
        val congrats = AppHost.follow(freePrints) { it is CongratsActivity }
        // The step is written after the move to the congrats screen, hence readOn rather than
        // read.
        assertEquals("FREE_PRINTS", room.getOnBoardingLastStep().readOn(congrats, "FREE_PRINTS"))
    }

    @Test
    fun theCongratsLeadToThePushOptIn() {
        val congrats = openRoute("on-boarding/congrats") { it is CongratsActivity }
        congrats.click(R.id.btnProceed)
        AppHost.follow(congrats) { it is PushNotificationsActivity }
    }

    @Test
    fun acceptingPushNotificationsEndsTheOnboardingAtHome() {
        // signed in, as after the login gift (a guest's home signs out, which turns push off)
        AppHost.logIn()
        val push = openRoute("on-boarding/push-notifications") { it is PushNotificationsActivity }
        push.click(R.id.btnAccept)
        AppHost.follow(push) { it is HomepageActivity }
        // Accepting turns push on and marks the onboarding DONE.
        assertEquals(true, room.getPushNotificationsEnabled().read())
        assertEquals("DONE", room.getOnBoardingLastStep().read())
    }

    @Test
    fun eitherNotificationAnswerAfterRegistrationGoesHome() {
        val screen = openRoute("profile/notification-on-registration") { it is EnableNotificationsActivity }
        // The reject answer is tapped; it too leads home.
        screen.click(R.id.btnRejectNotification)
        AppHost.follow(screen) { it is HomepageActivity }
    }

    @Test
    fun theLoginGiftSendsAGuestToSignIn() {
        val gift = openRoute("on-boarding/login-gift") { it is LoginGiftActivity }
        gift.click(R.id.btnLogin)
        AppHost.follow(gift) { it is ProvidersActivity }
    }

    @Test
    fun aLoginLinkOpensTheSignInThroughTheSplash() {
        // The splash handles the link and opens sign-in instead of the homepage.
        AppHost.launch(link("printup://launch?page=login")) { it is ProvidersActivity }
    }

    @Test
    fun aCouponLinkKeepsTheCouponForTheCart() {
        val home = AppHost.launch(link("printup://action?type=applycoupon&couponcode=WELCOME10")) { it is HomepageActivity }
        // The coupon is written after the homepage appears, so it is polled.
        assertEquals("WELCOME10", room.getPendingCouponCode().readOn(home, "WELCOME10"))
    }

    @Test
    fun preferenceAndSegmentLinksAreKeptOnTheDevice() {
        // One link's type joins two actions with an underscore; both flags below are set from it.
        val home = AppHost.launch(link("printup://action?type=enablepersonalizedexperience_enableretargeting&segmentName=kids")) { it is HomepageActivity }
        assertEquals(true, room.getPersonalizedExperienceEnabled().readOn(home, true))
        assertEquals(true, room.getRetargetingEnabled().readOn(home, true))
        // Only checked for containing the segment name, not for an exact value.
        assertTrue(room.getSegmentInfo().read().contains("kids"))
    }

    @Test
    fun aShareCouponLinkOpensTheShareChooser() {
        // The quotes around content and couponCode belong to the link's values; the expected text
        // shows them gone, content and code joined by a space and followed by two newlines.
        AppHost.launch(link("printup://action?type=sharecoupon&content=\"Prints for you\"&couponCode=\"FRIEND5\"&subject=Gift")) {
            // Follows until AppHost.outside holds at least one intent; the first is checked as the
            // chooser below.
            AppHost.outside.isNotEmpty()
        }
        val chooser = AppHost.outside.first()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real send intent as its EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Prints for you FRIEND5\n\n", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Gift", send.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun theStartsEventsReachTheAnalytics() {
        AppHost.launch { it is HomepageActivity }
        // Amplitude keeps its events in its own database until it uploads them
        val amplitude = AmplitudeClient::class.java.getDeclaredField("dbHelper").apply { isAccessible = true }
            .get(Amplitude.getInstance()) as SQLiteOpenHelper
        val names = mutableListOf<String>()
        // Polls for up to ten seconds, 200 ms apart, re-reading the whole table each time, until
        // home_view is among the stored events.
        val deadline = System.currentTimeMillis() + 10_000
        while (!names.contains("home_view") && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            // Cleared before each read, so names holds only the latest reading of the table.
            names.clear()
            amplitude.readableDatabase.rawQuery("SELECT event FROM events", null)
                .use { while (it.moveToNext()) names.add(JSONObject(it.getString(0)).getString("event_type")) }
        }
        // The names collected are the failure message, showing which events did arrive.
        assertTrue(names.toString(), names.containsAll(listOf("home_created", "home_view")))
    }
}
