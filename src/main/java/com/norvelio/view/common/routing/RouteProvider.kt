/*
 * Holds the fixed table from route keys to route objects that the router looks up. Each key names
 * either a non-activity action, such as sharing or a custom tab, or an ActivityRoute tied to one
 * activity class. Callers pass a key string to getRoute and get back the matching route, which
 * ActivityRouter then turns into an intent. The table is built once and never changes, so adding a
 * screen means adding a line here.
 */
package com.norvelio.view.common.routing

import com.norvelio.presentation.common.routing.ExternalCustomTabRoute
import com.norvelio.presentation.common.routing.ExternalShareRoute
import com.norvelio.presentation.common.routing.RouteInterface
import com.norvelio.presentation.common.routing.RouteProviderInterface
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

/**
 * A Kotlin object, so one shared instance serves every ActivityRouter. Each router's routeProvider
 * points at it.
 */
object RouteProvider : RouteProviderInterface {
    /**
     * Lookups scan this list in order and take the first matching key, so if a key were listed
     * twice only the earlier entry would be found. Several keys can share an activity:
     * WebPageOnlyActivity backs privacy, faq, general conditions, generic webview and other pages,
     * and EditImageActivity, MediaProvidersActivity and CustomerServiceActivity each appear under
     * two keys. Those screens are told apart only by the extras the caller passes, since the key
     * is not sent along. ActivityRouter builds intents only for share and activity routes, so the
     * custom-tab entry resolved there reaches its throwing branch.
     */
    private val routes: List<RouteInterface> = listOf(
        //non-activity routes
        ExternalShareRoute("common/external-share-action"),
        ExternalCustomTabRoute("common/external-custom-tab-action/privacy"),


        // activity routes
        ActivityRoute("home/home", HomepageActivity::class),
        ActivityRoute("home/subpage", CatalogHomeSubpageActivity::class),
        ActivityRoute("auth/providers", ProvidersActivity::class),
        ActivityRoute(
            "profile/notification-on-registration",
            EnableNotificationsActivity::class
        ),
        ActivityRoute("order/history", MyOrdersActivity::class),
        ActivityRoute("order/detail", OrderDetailActivity::class),
        ActivityRoute("catalog/product", CatalogProductActivity::class),
        ActivityRoute("checkout/cart", CartActivity::class),
        ActivityRoute("checkout/payment-web", WebPaymentActivity::class),
        ActivityRoute("checkout/checkoutMain", CheckoutActivity::class),
        ActivityRoute("profile/my-profile", MyProfileActivity::class),
        ActivityRoute("profile/my-profile-edit", MyProfileInfoEditActivity::class),
        ActivityRoute("profile/preferences", PreferencesActivity::class),
        ActivityRoute("profile/notifications", NotificationsActivity::class),
        ActivityRoute("info/infolist", InfoListActivity::class),
        ActivityRoute("info/shipping-costs", ShippingCostsActivity::class),
        ActivityRoute("info/delivery", DeliveryInfoActivity::class),
        ActivityRoute("info/contacts", CustomerServiceActivity::class),
        ActivityRoute("info/contacts-help", WebPageOnlyActivity::class),
        ActivityRoute("info/my-orders", MyOrdersHelpActivity::class),
        ActivityRoute("info/my-orders-web", WebPageOnlyActivity::class),
        ActivityRoute("info/social-photos", SocialPhotosSourceActivity::class),
        ActivityRoute("info/social-view", MediaProvidersActivity::class),
        ActivityRoute("info/privacy", WebPageOnlyActivity::class),
        ActivityRoute("genericwebview", WebPageOnlyActivity::class),
        ActivityRoute("info/general-conditions", WebPageOnlyActivity::class),
        ActivityRoute("info/needhelp", NeedHelpActivity::class),
        ActivityRoute("info/faq", WebPageOnlyActivity::class),
        ActivityRoute("info/instabug", CustomerServiceActivity::class),
        ActivityRoute("developer-options", DeveloperOptionsActivity::class),
        ActivityRoute("configurator/lookup-picker", LookupPickerActivity::class),
        ActivityRoute("configurator/media-providers", MediaProvidersActivity::class),
        ActivityRoute("configurator/image-picker", ImagePickerActivity::class),
        ActivityRoute("configurator/widget-list", WidgetListActivity::class),
        ActivityRoute("configurator/widget-edit", EditImageActivity::class),
        ActivityRoute("configurator/widget-image-edit", EditImageActivity::class),
        ActivityRoute("configurator/review", ReviewProductConfiguratorActivity::class),
        ActivityRoute("checkout/thank-you", ThankYouActivity::class),
        ActivityRoute("on-boarding/gdpr", GdprActivity::class),
        ActivityRoute("on-boarding/congrats", CongratsActivity::class),
        ActivityRoute("on-boarding/free-prints", FreePrintsActivity::class),
        ActivityRoute("on-boarding/push-notifications", PushNotificationsActivity::class),
        ActivityRoute("on-boarding/login-gift", LoginGiftActivity::class),
        ActivityRoute("projects/list", ProjectsActivity::class)
    )

    /**
     * Matches with an exact, case-sensitive string comparison, scanning from the top. An unknown
     * key makes first throw NoSuchElementException instead of returning null, so a typo in a key
     * such as "home/home" fails at lookup time. For example, "checkout/cart" returns the
     * ActivityRoute for CartActivity. Each call is a linear search over the whole list.
     */
    override fun getRoute(routeKey: String) = routes.first { it.key == routeKey }
}
