/*
 * Tests ActivityRouter, the router presenters use to navigate, from a plain themed
 * AppCompatActivity. setUp points the shared RouterProvider.activityRouter at a fresh activity
 * before each test, and started() pops the next intent Robolectric recorded from that activity.
 * The tests cover each route key and its target class, that extras are copied, the flags each
 * RouteNavigationType sets, closing on back, rebuilding the stack with home below, refused keys
 * and extras, and the share chooser.
 */
package com.norvelio.view.common.routing

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norvelio.core.log.Logger
import com.norvelio.presentation.common.routing.RouteNavigationType
import com.norvelio.view.R
import com.norvelio.view.auth.providers.ProvidersActivity
import com.norvelio.view.catalog.homepage.CatalogHomeSubpageActivity
import com.norvelio.view.catalog.product.CatalogProductActivity
import com.norvelio.view.catalog.savedprojects.ProjectsActivity
import com.norvelio.view.checkout.cart.CartActivity
import com.norvelio.view.checkout.flow.CheckoutActivity
import com.norvelio.view.checkout.payment.web.WebPaymentActivity
import com.norvelio.view.configurator.common.editimage.EditImageActivity
import com.norvelio.view.configurator.common.imagepicker.ImagePickerActivity
import com.norvelio.view.configurator.common.lookuppicker.LookupPickerActivity
import com.norvelio.view.configurator.common.mediaproviders.MediaProvidersActivity
import com.norvelio.view.configurator.common.review.ReviewProductConfiguratorActivity
import com.norvelio.view.configurator.common.widgetlist.WidgetListActivity
import com.norvelio.view.home.HomepageActivity
import com.norvelio.view.info.customerservice.CustomerServiceActivity
import com.norvelio.view.info.delivery.DeliveryInfoActivity
import com.norvelio.view.info.developerOptions.DeveloperOptionsActivity
import com.norvelio.view.info.infolist.InfoListActivity
import com.norvelio.view.info.myordershelp.MyOrdersHelpActivity
import com.norvelio.view.info.needhelp.NeedHelpActivity
import com.norvelio.view.info.shippingcosts.ShippingCostsActivity
import com.norvelio.view.info.socialphotos.SocialPhotosSourceActivity
import com.norvelio.view.info.webviewonly.WebPageOnlyActivity
import com.norvelio.view.onboarding.enablenotifications.EnableNotificationsActivity
import com.norvelio.view.onboarding.gdpr.GdprActivity
import com.norvelio.view.onboarding.promo.CongratsActivity
import com.norvelio.view.onboarding.promo.FreePrintsActivity
import com.norvelio.view.onboarding.promo.LoginGiftActivity
import com.norvelio.view.onboarding.pushnotifications.PushNotificationsActivity
import com.norvelio.view.onboarding.thankyou.ThankYouActivity
import com.norvelio.view.order.detail.OrderDetailActivity
import com.norvelio.view.order.myorders.MyOrdersActivity
import com.norvelio.view.profile.myprofile.MyProfileActivity
import com.norvelio.view.profile.myprofileinfoedit.MyProfileInfoEditActivity
import com.norvelio.view.profile.notifications.NotificationsActivity
import com.norvelio.view.profile.preferences.PreferencesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The router that presenters navigate with: each registered key opens its activity from the
 * current one with the route's extras, in the stack form the navigation type asks for.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityRouterTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var router: ActivityRouter

    @Before
    fun setUp() {
        Logger.initializeAvailableLoggers(emptyList())
        // The theme is set on the activity before create(), so the activity is created with it.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_Norvelio)
        activity = controller.create().get()
        // The router is one shared instance, and it starts intents from whatever currentActivity
        // holds. Reassigning it in each setUp keeps one test's activity from leaking into the
        // next.
        router = RouterProvider.activityRouter.also { it.currentActivity = activity }
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call yields the
     * next intent. It returns null when none is left, which turns here into an AssertionError.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity ?: throw AssertionError("nothing started")

    @Test
    fun everyActivityKeyOpensItsActivityWithTheExtras() {
        // Several keys lead to the same class. For example, six different keys open
        // WebPageOnlyActivity, so each key is checked on its own.
        val routes = mapOf(
            "home/home" to HomepageActivity::class, "home/subpage" to CatalogHomeSubpageActivity::class,
            "auth/providers" to ProvidersActivity::class, "profile/notification-on-registration" to EnableNotificationsActivity::class,
            "order/history" to MyOrdersActivity::class, "order/detail" to OrderDetailActivity::class,
            "catalog/product" to CatalogProductActivity::class, "checkout/cart" to CartActivity::class,
            "checkout/payment-web" to WebPaymentActivity::class, "checkout/checkoutMain" to CheckoutActivity::class,
            "profile/my-profile" to MyProfileActivity::class, "profile/my-profile-edit" to MyProfileInfoEditActivity::class,
            "profile/preferences" to PreferencesActivity::class, "profile/notifications" to NotificationsActivity::class,
            "info/infolist" to InfoListActivity::class, "info/shipping-costs" to ShippingCostsActivity::class,
            "info/delivery" to DeliveryInfoActivity::class, "info/contacts" to CustomerServiceActivity::class,
            "info/contacts-help" to WebPageOnlyActivity::class, "info/my-orders" to MyOrdersHelpActivity::class,
            "info/my-orders-web" to WebPageOnlyActivity::class, "info/social-photos" to SocialPhotosSourceActivity::class,
            "info/social-view" to MediaProvidersActivity::class, "info/privacy" to WebPageOnlyActivity::class,
            "genericwebview" to WebPageOnlyActivity::class, "info/general-conditions" to WebPageOnlyActivity::class,
            "info/needhelp" to NeedHelpActivity::class, "info/faq" to WebPageOnlyActivity::class,
            "info/instabug" to CustomerServiceActivity::class, "developer-options" to DeveloperOptionsActivity::class,
            "configurator/lookup-picker" to LookupPickerActivity::class, "configurator/media-providers" to MediaProvidersActivity::class,
            "configurator/image-picker" to ImagePickerActivity::class, "configurator/widget-list" to WidgetListActivity::class,
            "configurator/widget-edit" to EditImageActivity::class, "configurator/widget-image-edit" to EditImageActivity::class,
            "configurator/review" to ReviewProductConfiguratorActivity::class, "checkout/thank-you" to ThankYouActivity::class,
            "on-boarding/gdpr" to GdprActivity::class, "on-boarding/congrats" to CongratsActivity::class,
            "on-boarding/free-prints" to FreePrintsActivity::class, "on-boarding/push-notifications" to PushNotificationsActivity::class,
            "on-boarding/login-gift" to LoginGiftActivity::class, "projects/list" to ProjectsActivity::class
        )
        // The extras mix an Int, a String, a Boolean and a Bundle. Only the first three are read
        // back from each intent.
        val extras = mapOf<String, Any>("productViewId" to 12, "KEY_URL" to "https://x", "isEditMode" to true, "bundle" to Bundle())
        for ((key, activityClass) in routes) {
            router.navigate(key, extras)
            val intent = started()
            // The key is passed as the assertion message, so a failure names the route that went
            // wrong.
            assertEquals(key, activityClass.java.name, intent.component!!.className)
            assertEquals(key, 12, intent.getIntExtra("productViewId", 0))
            assertEquals(key, "https://x", intent.getStringExtra("KEY_URL"))
            assertTrue(key, intent.getBooleanExtra("isEditMode", false))
            // Default navigation sets no flags on the intent and, as checked after the loop,
            // leaves the current activity running.
            assertEquals(key, 0, intent.flags)
        }
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun navigationTypesSetTheStackFlags() {
        router.navigate("checkout/cart", null, RouteNavigationType.OPEN_AND_CLEAR_STACK)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started().flags)
        router.navigate("checkout/cart", null, RouteNavigationType.OPEN_AND_CLEAR_TOP)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, started().flags)
        assertTrue(!activity.isFinishing)
        router.navigate("checkout/cart", null, RouteNavigationType.OPEN_AND_CLOSE_CURRENT)
        assertEquals(CartActivity::class.java.name, started().component!!.className)
        // Only OPEN_AND_CLOSE_CURRENT finishes the calling activity. The two stack-clearing types
        // before it leave it running.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backClosesTheCurrentActivity() {
        // The back key starts nothing and only finishes the current activity.
        router.navigate("common/navigateBack")
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun routesOpenedWithHomeBelowRebuildTheStack() {
        router.navigateWithHomeInStackAndClearStack("catalog/product", mapOf("productViewId" to 4))
        // the last intent started is read first
        val product = started()
        val home = started()
        assertEquals(HomepageActivity::class.java.name, home.component!!.className)
        // Home clears the task and is started first. The product is then started on top of it with
        // NEW_TASK alone, so the stack becomes home and then product.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
        assertEquals(CatalogProductActivity::class.java.name, product.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, product.flags)
        assertEquals(4, product.getIntExtra("productViewId", 0))

        // home itself is opened alone, clearing the stack
        router.navigateWithHomeInStackAndClearStack("home/home")
        val alone = started()
        assertEquals(HomepageActivity::class.java.name, alone.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, alone.flags)
        // For the home key itself, only one intent is started, so nothing is left to read.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun unknownKeysAndUnsupportedExtrasOpenNothing() {
        try {
            // fail() throws an AssertionError, which is not a NoSuchElementException. So if the
            // router did navigate, the test still fails and is not swallowed by this catch.
            router.navigate("nowhere/at-all")
            fail("an unknown key must not navigate")
        } catch (e: NoSuchElementException) {
        }
        // presenters hand their extras over as Map<String, *>, so a null can reach the router
        for (extra in listOf(listOf(1, 2), null)) {
            try {
                @Suppress("UNCHECKED_CAST")
                router.navigate("checkout/cart", mapOf("list" to extra) as Map<String, Any>)
                fail("extra $extra must be refused")
            } catch (e: Exception) {
                assertEquals("invalid extra list", e.message)
            }
        }
        // A refused extra or unknown key leaves no started intent behind.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun shareRouteOpensAChooserWithTheText() {
        // The share route reads its text, MIME type, subject and chooser title from these keys.
        router.navigate(
            "common/external-share-action",
            mapOf("intent/intent_text_key" to "Try CODE10", "intent/type_key" to "text/plain", "intent/intent_subject_key" to "A gift", "intent/title" to "Share")
        )
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The getParcelableExtra(String) overload is deprecated from API 33, which is why the
        // warning is suppressed.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("Try CODE10", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
        assertEquals("A gift", send.getStringExtra(Intent.EXTRA_SUBJECT))
        // The title belongs on the chooser intent, while the text and subject go on the inner
        // ACTION_SEND intent.
        assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
    }
}
