/*
 * Drives the app's screens under Robolectric against StubBackend. It covers the sign-in hub
 * reached from a signed-out homepage's drawer, with its email, Google, Facebook, registration and
 * password-recovery paths, and the profile, preferences and notifications screens of a signed-in
 * drawer. Screens are reached through AppHost.launch and AppHost.follow, which are given a
 * predicate on the activity, and dialogs are found by fragment tag in the support fragment
 * manager. Being signed in is judged by a logout item in the drawer and by the stored token. What
 * the backend keeps is read back over HTTP with that token as a bearer.
 */
package com.norvelio.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.facebook.AccessToken
import com.google.android.material.navigation.NavigationView
import com.norvelio.data.common.RepositoryProvider
import com.norvelio.domain.profile.ProfileSharedState
import com.norvelio.local.common.LocalServiceProvider
import com.norvelio.start.AppHost
import com.norvelio.stubs.backend.StubBackend
import com.norvelio.view.R
import com.norvelio.view.auth.basiclogin.PasswordRecoveredDialog
import com.norvelio.view.auth.providers.ProvidersActivity
import com.norvelio.view.home.HomepageActivity
import com.norvelio.view.profile.myprofile.MyProfileActivity
import com.norvelio.view.profile.myprofileinfoedit.MyProfileInfoEditActivity
import com.norvelio.view.profile.notifications.NotificationsActivity
import com.norvelio.view.profile.preferences.PreferencesActivity
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.net.HttpURLConnection
import java.net.URL

/** The sign-in hub opened from the homepage's drawer and what is done from it; the profile screens of the drawer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountsJobsTest {

    /**
     * Runs before every test: StubBackend is started when needed and reset, and then the signed-in
     * user is forgotten, so that nothing is left over from an earlier run.
     */
    @Before
    fun freshStart() {
        StubBackend.ensureStarted().reset()
        forgetTheSignedInUser()
    }

    /**
     * Each test starts signed out: an earlier test's user is forgotten in memory and signed out of the device (its token kept in Room),
     * and Facebook's token, which its SDK keeps for the process, goes too.
     */
    @After
    fun forgetTheSignedInUser() {
        ProfileSharedState.currentUser = null
        // blockingGet holds the setup until the logout has completed, so the next launch cannot
        // find the old token.
        RepositoryProvider.authRepository.logout().blockingGet()
        AccessToken.setCurrentAccessToken(null)
    }

    private fun menu(screen: Activity) = screen.findViewById<NavigationView>(R.id.navigationView).menu

    /**
     * A homepage counts as signed in when its drawer offers logout.
     */
    private fun signedInHome(screen: Activity) = screen is HomepageActivity && menu(screen).findItem(R.id.logout) != null

    /**
     * Reads the stored token on an io thread and waits for it; the tests expect it non-empty after
     * an email sign-in and empty after a refusal, a sign-out or a wrong password.
     */
    private fun token() = LocalServiceProvider.applicationVariablesLocalService.getToken().subscribeOn(Schedulers.io()).blockingGet()

    /** The homepage, its drawer's sign-in item, the sign-in hub. */
    private fun hub(): Activity {
        // Waits for a homepage whose drawer offers login, which means a signed-out one, before
        // tapping that item.
        val home = AppHost.launch { it is HomepageActivity && menu(it).findItem(R.id.login) != null }
        menu(home).performIdentifierAction(R.id.login, 0)
        // The hub opens as a new activity; follow begins at the homepage and returns the
        // ProvidersActivity that appears.
        return AppHost.follow(home) { it is ProvidersActivity }
    }

    private fun dialog(screen: Activity, tag: String): View {
        // requireView throws while the fragment has no view, so the screen is first followed until
        // the fragment with this tag has one.
        AppHost.follow(screen) { (it as AppCompatActivity).supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return ((screen as AppCompatActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    /**
     * Each pair holds a view id and the text set into that EditText.
     */
    private fun fill(form: View, vararg fields: Pair<Int, String>) = fields.forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }

    /** What a browser does with a sign-in page of the token server: the redirect it answers with. */
    private fun redirectOf(url: String): String =
        (URL(url).openConnection() as HttpURLConnection).run { instanceFollowRedirects = false; getHeaderField("Location") }

    /** The hub's Facebook sign-in, whose own screen answers with a token for the app: the login web view it opens. */
    private fun facebookLoginWebView(hub: Activity): WebView {
        // The web view is looked up on the hub itself, after AppHost's Facebook step, and not on a
        // new screen.
        hub.findViewById<View>(R.id.btnFacebook).performClick()
        AppHost.signInToFacebook(hub)
        return hub.findViewById(R.id.loginWebView)
    }

    /** The signed-in homepage's drawer: [item] and the screens it opens, until one shows [until]. */
    private fun fromSignedInDrawer(item: Int, until: (Activity) -> Boolean): Activity {
        // Signs in through AppHost before launching, so the homepage is waited for until its
        // drawer offers logout.
        AppHost.logIn()
        val home = AppHost.launch { signedInHome(it) }
        // performIdentifierAction runs the item as a tap would, with no flags.
        menu(home).performIdentifierAction(item, 0)
        return AppHost.follow(home, until = until)
    }

    /** What the backend holds for the signed-in user. */
    private fun api(path: String): String = (URL(StubBackend.ensureStarted().baseUrl + "api/" + path).openConnection() as HttpURLConnection)
        .run { setRequestProperty("Authorization", "Bearer " + token()); inputStream.reader().readText() }

    private fun shown(screen: Activity, tag: String) = (screen as AppCompatActivity).supportFragmentManager.findFragmentByTag(tag)?.view != null

    @Test
    fun signInWithEmailAndPasswordReturnsHomeSignedIn() {
        val hub = hub()
        hub.findViewById<View>(R.id.btnEmail).performClick()
        // The email button opens the login dialog inside the hub; the dialog is found by its tag.
        val form = dialog(hub, "dialog_login")
        fill(form, R.id.editEmail to "mario.rossi@example.com", R.id.editPassword to "Password1!")
        form.findViewById<View>(R.id.btnLogin).performClick()
        AppHost.follow(hub) { signedInHome(it) }
        // Success means both the signed-in homepage and a stored token.
        assertTrue(token().isNotEmpty())
    }

    @Test
    fun signInWithGoogleCompletesThroughTheRedirect() {
        val hub = hub()
        hub.findViewById<View>(R.id.btnGoogle).performClick()
        // The Google button starts another activity instead of showing a form; the shadow
        // application hands back the intent it started, which should be a VIEW of the sign-in
        // page.
        val browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The redirect the token server gives for that page is wrapped in a VIEW intent, as a
        // browser would hand it back to the app.
        val back = Intent(Intent.ACTION_VIEW, Uri.parse(redirectOf(browser.dataString!!)))
        // onNewIntent is protected on Activity, so it is called by reflection on the hub that is
        // already open.
        ReflectionHelpers.callInstanceMethod<Unit>(hub, "onNewIntent", ClassParameter.from(Intent::class.java, back))
        AppHost.follow(hub) { signedInHome(it) }
    }

    @Test
    fun signInWithFacebookCompletesInTheLoginWebView() {
        val hub = hub()
        // the login web view loads the token server's page; its redirect is caught by the web view's client
        val webView = facebookLoginWebView(hub)
        // The page that was last loaded is asked for its redirect, which is then offered to the
        // web view's client as the next URL to load.
        val redirect = redirectOf(shadowOf(webView).lastLoadedUrl)
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)
        AppHost.follow(hub) { signedInHome(it) }
    }

    @Test
    fun aSignInRefusedOnTheTokenServersPageLeavesTheUserSignedOut() {
        val hub = hub()
        val webView = facebookLoginWebView(hub)
        // the person refuses, so the redirect carries an error and no code
        val refused = Uri.parse(redirectOf(shadowOf(webView).lastLoadedUrl)).buildUpon().clearQuery().appendQueryParameter("error", "access_denied")
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, refused.toString())
        assertEquals("", token())
    }

    @Test
    fun registerANewUserSignsInAutomatically() {
        val hub = hub()
        hub.findViewById<View>(R.id.btnNewAccount).performClick()
        val form = dialog(hub, "dialog_registration")
        // The password and its confirmation match; the registration form's submit button uses the
        // same id as the login form's.
        fill(form, R.id.editEmail to "giulia.bianchi@example.com", R.id.editPassword to "Secret99!", R.id.editConfirmPassword to "Secret99!")
        form.findViewById<View>(R.id.btnLogin).performClick()
        AppHost.follow(hub) { signedInHome(it) }
    }

    @Test
    fun recoverThePasswordFromTheLoginForm() {
        val hub = hub()
        hub.findViewById<View>(R.id.btnEmail).performClick()
        // The login dialog's forgotten-password link opens the recovery dialog, which has a tag of
        // its own.
        dialog(hub, "dialog_login").findViewById<View>(R.id.txtForgotPassword).performClick()
        val form = dialog(hub, "dialog_recover_password")
        fill(form, R.id.editEmail to "mario.rossi@example.com")
        form.findViewById<View>(R.id.btnLogin).performClick()
        // The confirmation is matched by type rather than tag: any PasswordRecoveredDialog among
        // the hub's fragments that has a view.
        AppHost.follow(hub) { (it as AppCompatActivity).supportFragmentManager.fragments.any { f -> f is PasswordRecoveredDialog && f.view != null } }
    }

    @Test
    fun signOutFromTheDrawer() {
        AppHost.logIn()
        val home = AppHost.launch { signedInHome(it) }
        menu(home).performIdentifierAction(R.id.logout, 0)
        // Once signed out, the drawer offers login again and the stored token is empty.
        AppHost.follow(home) { menu(it).findItem(R.id.login) != null }
        assertEquals("", token())
    }

    @Test
    fun aWrongPasswordIsToldAndNobodySignsIn() {
        val hub = hub()
        hub.findViewById<View>(R.id.btnEmail).performClick()
        val form = dialog(hub, "dialog_login")
        // The email that signs in with Password1! in the email test, given a different password
        // here.
        fill(form, R.id.editEmail to "mario.rossi@example.com", R.id.editPassword to "Wrong1!")
        form.findViewById<View>(R.id.btnLogin).performClick()
        // The refusal shows as the dialog tagged login_general_error.
        AppHost.follow(hub) { shown(it, "login_general_error") }
        assertEquals("", token())
    }

    @Test
    fun registeringAKnownEmailOffersToLogIn() {
        val hub = hub()
        hub.findViewById<View>(R.id.btnNewAccount).performClick()
        val form = dialog(hub, "dialog_registration")
        // This email already signs in above, so the registration is expected to be refused.
        fill(form, R.id.editEmail to "mario.rossi@example.com", R.id.editPassword to "Secret99!", R.id.editConfirmPassword to "Secret99!")
        form.findViewById<View>(R.id.btnLogin).performClick()
        dialog(hub, "login_email_already_registered").findViewById<View>(R.id.btnAction).performClick()
        // The switch counts as done only when the login dialog is showing and the registration
        // dialog has gone.
        AppHost.follow(hub) { shown(it, "dialog_login") && !shown(it, "dialog_registration") }
    }

    @Test
    fun viewAndEditTheProfile() {
        // The profile screen counts as loaded once Rossi is among its visible texts.
        val profile = fromSignedInDrawer(R.id.profile) { it is MyProfileActivity && "Rossi" in AppHost.visibleTexts(it) }
        // Opens the first row of the profile's list for editing.
        profile.findViewById<ViewGroup>(R.id.viewLinearLayout).getChildAt(0).findViewById<View>(R.id.rootItemProfile).performClick()
        val edit = AppHost.follow(profile) { it is MyProfileInfoEditActivity }
        edit.findViewById<EditText>(R.id.editValue).setText("Marco")
        edit.findViewById<View>(R.id.btnSave).performClick()
        AppHost.follow(edit) { it is MyProfileActivity && "Marco" in AppHost.visibleTexts(it) }
        // The backend's current profile, fetched with the stored token, also holds the new name,
        // so the save reached the server.
        assertTrue(api("accounts/consumer-user-profile/current").contains("Marco"))
    }

    @Test
    fun switchOnPromotionalCommunications() {
        val title = RuntimeEnvironment.getApplication().getString(R.string.profile_preferences_promo_comunications_title)
        // The recycler and its rows may not exist yet, so row gives null until a row titled with
        // the promotional string has been laid out.
        fun row(screen: Activity) = screen.findViewById<RecyclerView>(R.id.recycler)?.children
            ?.firstOrNull { it.findViewById<TextView>(R.id.txtTitle).text == title }
        val preferences = fromSignedInDrawer(R.id.preferences) { it is PreferencesActivity && row(it) != null }
        row(preferences)!!.findViewById<SwitchCompat>(R.id.switchActive).performClick()
        // The backend's profile is fetched again on each check until its JSON has the flag set to
        // true.
        AppHost.follow(preferences) { api("accounts/consumer-user-profile/current").contains("\"authorizeMarketingComunications\":true") }
    }

    /** The inbox has no source yet: the repository answers a constant and nothing fetches; the screen opens empty. */
    @Test
    fun theNotificationsInboxOpensFromTheDrawer() {
        val title = RuntimeEnvironment.getApplication().getString(R.string.drawer_notifications)
        // Only the drawer's notifications title is looked for on the screen that opens.
        fromSignedInDrawer(R.id.notifications) { it is NotificationsActivity && title in AppHost.visibleTexts(it) }
    }
}
