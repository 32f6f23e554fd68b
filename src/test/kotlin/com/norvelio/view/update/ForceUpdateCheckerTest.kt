/*
 * Tests ForceUpdateChecker's check against Remote Config values that are set only as in-app
 * defaults, with no fetch. Each case writes the defaults and waits for that task by draining the
 * Robolectric main looper. It then calls check by reflection on a checker built with the installed
 * version. setUp pins the default locale to English and tearDown restores it, because the expected
 * message depends on the locale.
 */
package com.norvelio.view.update

import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.norvelio.core.log.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/**
 * The forced-update rule: with the Remote Config flag on, an installed version older than
 * the required one (major, minor, patch; a "-suffix" ignored) asks for the update, with the store
 * URL and the message of the device language.
 */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateCheckerTest {

    private lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Captured when JUnit creates the instance for a test, which happens before setUp changes the
     * default.
     */
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        Logger.initializeAvailableLoggers(emptyList())
        val context = RuntimeEnvironment.getApplication()
        // FirebaseApp state is static and outlives a single test in the same process, and a second
        // initializeApp of the default app would throw, so the app is created only once.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("project").build()
            )
        }
        // This needs the default app created above.
        remoteConfig = FirebaseRemoteConfig.getInstance()
        // Tests expect the English message unless they set another locale themselves.
        Locale.setDefault(Locale.ENGLISH)
    }

    @After
    fun tearDown() {
        Locale.setDefault(locale)
    }

    private fun <T> Task<T>.complete() {
        // Polls for up to 10 seconds. Each pass runs the main-looper work that Robolectric holds
        // back, then sleeps 5 ms before checking again.
        val end = System.currentTimeMillis() + 10_000
        while (!isComplete && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // A task still incomplete at the timeout also fails here, since isSuccessful is false for
        // an incomplete task.
        assertTrue(isSuccessful)
    }

    /** The result of the checker's comparison for the installed version against the remote settings. */
    private fun check(installed: String, required: String, updateRequired: Boolean = true): CheckUpdateModel {
        // Each call overwrites the defaults, so every case in a loop sees only its own versions.
        remoteConfig.setDefaultsAsync(
            mapOf(
                "android_force_update_required" to updateRequired,
                "android_force_update_current_version" to required,
                "android_force_update_store_url" to "https://store.example/app",
                "android_force_update_message_en" to "Please update",
                "android_force_update_message_it" to "Aggiorna"
            )
        ).complete()
        // The method is looked up by name and parameter type, so a change to check's signature
        // surfaces as NoSuchMethodException at run time, not as a compile error.
        val check = ForceUpdateChecker::class.java.getDeclaredMethod("check", FirebaseRemoteConfig::class.java)
        check.isAccessible = true
        return check.invoke(ForceUpdateChecker(installed), remoteConfig) as CheckUpdateModel
    }

    @Test
    fun olderVersionsMustUpdate() {
        // For example, 2.4.0-beta against 2.4.1 must update: dropping the suffix leaves 2.4.0,
        // whose patch 0 is below 1.
        for ((installed, required) in listOf("2.3.1" to "2.4.0", "1.9.9" to "2.0.0", "2.4.0" to "2.4.1", "2.4.0-beta" to "2.4.1")) {
            val result = check(installed, required)
            assertTrue("$installed < $required", result.needUpdate)
            assertEquals("https://store.example/app", result.updateUrl)
            assertEquals("Please update", result.updateMessage)
        }
    }

    @Test
    fun sameOrNewerVersionsDoNotUpdate() {
        // 2.4.1-rc2 equals 2.4.1 once its suffix is dropped. 2.5.0 beats 2.4.9 on the minor
        // number, so the patch is not compared.
        for ((installed, required) in listOf("2.4.0" to "2.4.0", "3.0.0" to "2.4.0", "2.5.0" to "2.4.9", "2.4.1-rc2" to "2.4.1")) {
            val result = check(installed, required)
            assertFalse("$installed >= $required", result.needUpdate)
            // When no update is needed, no store URL is given either.
            assertEquals(null, result.updateUrl)
        }
    }

    @Test
    fun noUpdateWhileTheFlagIsOff() {
        assertFalse(check("1.0.0", "9.0.0", updateRequired = false).needUpdate)
    }

    @Test
    fun theMessageFollowsTheDeviceLanguage() {
        // This replaces setUp's English default, so the same defaults yield the message under the
        // _it key.
        Locale.setDefault(Locale.ITALIAN)
        assertEquals("Aggiorna", check("1.0.0", "2.0.0").updateMessage)
    }
}
