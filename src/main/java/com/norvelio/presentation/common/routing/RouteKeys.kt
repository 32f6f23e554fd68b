/*
 * Holds the string route keys, grouped by feature area in nested objects, that are passed as
 * routeKey to navigate or to RouteProviderInterface.getRoute. Each value in the document is
 * distinct, so a key maps to a single route. The text before the slash usually names the area, but
 * a few keys do not follow this, and their holder object does not change the string that is looked
 * up. Adding a key means picking a value that no other constant here already uses.
 */
package com.norvelio.presentation.common.routing

object RouteKeys {
    object Auth {
        const val PROVIDERS: String = "auth/providers"
        const val BASIC_LOGIN: String = "auth/basic-login"
        const val REGISTRATION: String = "auth/registration"
        /**
         * The value uses the profile/ prefix even though the constant sits in Auth.
         */
        const val NOTIFICATION_ON_REGISTRATION: String = "profile/notification-on-registration"
    }

    object OnBoarding {
        const val GDPR = "on-boarding/gdpr"
        const val PUSH_NOTIFICATIONS = "on-boarding/push-notifications"
        const val CONGRATS = "on-boarding/congrats"
        const val FREE_PRINTS = "on-boarding/free-prints"
        const val LOGIN_GIFT = "on-boarding/login-gift"
        /**
         * The value uses the checkout/ prefix even though the constant sits in OnBoarding.
         */
        const val THANK_YOU = "checkout/thank-you"
    }

    object Common {
        const val BACK: String = "common/navigateBack"
        const val EXTERNAL_SHARE_ACTION: String = "common/external-share-action"
        /**
         * The value has three segments, one more than most keys here.
         */
        const val EXTERNAL_CUSTOM_TAB_ACTION_PRIVACY: String =
            "common/external-custom-tab-action/privacy"
    }

    object Catalog {
        const val CATEGORY: String = "catalog/category"
        const val PRODUCT: String = "catalog/product"
    }

    object Checkout {
        const val CHECKOUT: String = "checkout/checkoutMain"
        const val CART: String = "checkout/cart"
        const val PAYMENT_WEB: String = "checkout/payment-web"
    }

    object Configurator {
        const val WIDGET_LIST: String = "configurator/widget-list"
        const val WIDGET_EDIT: String = "configurator/widget-edit"
        const val WIDGET_IMAGE_EDIT: String = "configurator/widget-image-edit"
        const val IMAGE_PICKER: String = "configurator/image-picker"
        const val MEDIA_PROVIDERS: String = "configurator/media-providers"
        const val LOOKUP_PICKER: String = "configurator/lookup-picker"
        const val REVIEW: String = "configurator/review"
    }

    object Home {
        const val HOME: String = "home/home"
        const val HOME_SUBPAGE: String = "home/subpage"
    }

    object Info {
        const val INFO_LIST = "info/infolist"
        const val SOCIAL_VIEW: String = "info/social-view"
        const val SOCIAL_PHOTOS: String = "info/social-photos"
        /**
         * The value has no info/ prefix, and neither does DEVELOPER_OPTIONS below.
         */
        const val GENERIC_WEB_VIEW = "genericwebview"
        const val WRITE_US_ON_WHATSAPP = "info/whatsapp"
        const val WHERE_IS_MY_ORDER = "info/my-orders"
        const val WHERE_IS_MY_ORDER_WEB = "info/my-orders-web"
        const val SHIPPING_COSTS = "info/shipping-costs"
        const val CONTACTS = "info/contacts"
        const val CONTACTSHELP = "info/contacts-help"
        const val HELP = "info/needhelp"
        /**
         * This differs from Common.EXTERNAL_CUSTOM_TAB_ACTION_PRIVACY, so the two resolve as
         * separate keys.
         */
        const val PRIVACY = "info/privacy"
        const val FAQ = "info/faq"
        const val DELIVERY = "info/delivery"
        const val GENERAL_CONDITIONS = "info/general-conditions"
        const val DEVELOPER_OPTIONS = "developer-options"
        const val INSTABUG = "info/instabug"
    }

    object Order {
        const val DETAIL: String = "order/detail"
        const val HISTORY: String = "order/history"
    }

    object Profile {
        const val MY_PROFILE: String = "profile/my-profile"
        const val NOTIFICATIONS: String = "profile/notifications"
        const val MY_PROFILE_EDIT: String = "profile/my-profile-edit"
        const val PREFERENCES: String = "profile/preferences"
    }

    object Projects {
        const val LIST: String = "projects/list"
    }
}
