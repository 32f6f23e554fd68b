/*
 * Turns app analytics events and user properties into Leanplum calls. logEvent tests the event
 * against each known LogEvent type in turn and, on the first match, tracks an event whose name and
 * parameter keys come from the private EventName and EventParameterName constants. Purchases go
 * through trackPurchase instead, and the two thank-you page events are tracked after a delay.
 * Event types with no branch are dropped without any call. saveProperty turns segment assignments
 * into Leanplum user attributes.
 */
package com.norvelio.android.printup.log

import android.os.Handler
import com.leanplum.Leanplum
import com.norvelio.core.log.CustomPropertiesManagerInterface
import com.norvelio.core.log.EventLoggerInterface
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.core.log.SaveProperty

object LeanPlumLogger : EventLoggerInterface, CustomPropertiesManagerInterface {

    /**
     * Sent as the appversion parameter, and only on cart-add events.
     */
    private val appVersion = "11.4.1"

    override fun logEvent(event: LogEvent) {
        if(event is LogEvent.AddCart) {
            val eventParams : MutableMap<String, Any> = mutableMapOf()
            // Product codes are flattened into one comma-separated value, so codes A12 and B7
            // become "A12,B7".
            eventParams[EventParameterName.UNIREPO_PRODUCT_CODE] = event.unirepoProductCodes.joinToString(",")
            eventParams[EventParameterName.PRODUCT_CATEGORY_CODE] = event.productCategoryCode
            // The cart ID is sent under the order_ID key.
            eventParams[EventParameterName.ORDER_ID] = event.cartId
            eventParams[EventParameterName.APPVERSION] = appVersion
            // The user key is added only when the event carries a user ID, so a cart without one
            // sends four parameters instead of five.
            event.userId?.let {userId ->
                eventParams[EventParameterName.USER_ID] = userId
            }
            Leanplum.track(EventName.CART_ADD,eventParams)
        } else if(event is LogEvent.Purchase) {
            // Only two category codes are mapped: FOTOLIBRI becomes Photobooks,
            // STAMPA_FOTO_DIGITALI becomes Prints, and every other code becomes Other.
            val mainProductType = when(event.mainProductTypeCategoryCode){
                "FOTOLIBRI" -> "Photobooks"
                "STAMPA_FOTO_DIGITALI" -> "Prints"
               else -> "Other"
            }
            val map = mapOf(
                EventParameterName.MAIN_PRODUCT_TYPE to mainProductType)
            // Uses trackPurchase rather than track so the total, converted to a Double, and the
            // currency code are recorded as the purchase value.
            Leanplum.trackPurchase("Purchase", event.totalPrice.toDouble(), event.currencyCode,map)
        } else if(event is LogEvent.HomeCreated) {
            Leanplum.track(EventName.HOME_CREATED, mapOf(
                EventParameterName.HOME_ID to event.homeId
            ))
        } else if(event is LogEvent.ProductView) {
            Leanplum.track(EventName.PRODUCT_VIEW, mapOf(
                EventParameterName.PRODUCTVIEW_ID to event.productViewId
            ))
        } else if(event is LogEvent.ProjectCreated) {
            // Project creation is recorded under the project_unfinished event name, with the
            // creation date sent alongside the product view ID.
            Leanplum.track(EventName.PROJECT_UNFINISHED, mapOf(
                EventParameterName.PRODUCT_VIEW_ID to event.productViewID,
                EventParameterName.PROJECT_DATE_CREATED to event.createdDate
            ))
        }else if(event is LogEvent.ProjectSeeAll) {
            Leanplum.track(EventName.HOME_SEE_PROJECTS)
        }else if(event is LogEvent.SavedProjectsView) {
            Leanplum.track(EventName.SAVED_PROJECTS_VIEW)
        }else if(event is LogEvent.ProjectConverted) {
            Leanplum.track(EventName.PROJECT_CONVERTED, mapOf(
                EventParameterName.PRODUCT_VIEW_ID to event.productViewID
            ))
        }else if(event is LogEvent.ProjectRemovedHome) {
            Leanplum.track(EventName.PROJECT_REMOVED_HOME, mapOf(
                EventParameterName.PRODUCT_VIEW_ID to event.productViewID
            ))
        }else if(event is LogEvent.ProjectRemovedProjectView) {
            Leanplum.track(EventName.PROJECT_REMOVED_PROJECT_VIEW, mapOf(
                EventParameterName.PRODUCT_VIEW_ID to event.productViewID
            ))
        }else if(event is LogEvent.ProjecUnfinishedStartHome) {
            Leanplum.track(EventName.PROJECT_UNFINISHED_START_HOME, mapOf(
                EventParameterName.PRODUCT_VIEW_ID to event.productViewID
            ))
        }else if(event is LogEvent.ProjecUnfinishedStartProjectView) {
            Leanplum.track(EventName.PROJECT_UNFINISHED_START_PROJECT_VIEW, mapOf(
                EventParameterName.PRODUCT_VIEW_ID to event.productViewID
            ))
        }else if(event is LogEvent.ConfigureStart) {
            Leanplum.track(
                EventName.CONFIGURE_START, mapOf(
                    EventParameterName.PRODUCTVIEW_ID to event.productViewId,
                    EventParameterName.CONFIGURE_ID to event.configureId
                )
            )
        }else if(event is LogEvent.PersonalizeStart) {
            val eventParams : MutableMap<String, Any> = mutableMapOf()
            eventParams[EventParameterName.PRODUCTVIEW_ID] = event.productViewId

            // Page count, photo count and price are each optional. A null value leaves its key out
            // of the map rather than sending null, and the two counts are converted with toInt
            // first.
            event.numberOfPages?.let { nOfPages ->
                eventParams[EventParameterName.NUMBER_OF_PAGES] = nOfPages.toInt()
            }

            event.numberOfPhotos?.let { nOfPhotos ->
                eventParams[EventParameterName.NUMBER_OF_PHOTOS] = nOfPhotos.toInt()
            }

            // The price goes under the generic value key.
            event.price?.let { price ->
                eventParams[EventParameterName.PRODUCT_PRICE] = price
            }

            Leanplum.track(EventName.PERSONALIZE_START, eventParams)
        }else if(event is LogEvent.DeepLinkEvent) {
            // The event name is built from the deep-link action constant. With eventName "open"
            // the tracked name is lp_function_action_open, and with a null eventName it is
            // lp_function_action alone. The event's key-value params are passed through unchanged.
            Leanplum.track(EventParameterName.DEEPLINK_ACTION.let { name ->
                if (event.eventName != null) "${name}_${event.eventName}" else name
            },event.keyValueParams)
        }else if(event == LogEvent.FirstTimeOpen) {
            Leanplum.track(EventName.APP_INSTALL)
        }else if(event is LogEvent.BackToHomeFromThankyouPage) {
            // Tracking is delayed by 500 ms here and by 2000 ms for the My Orders branch. The
            // no-argument Handler binds to the calling thread's Looper, so these two events must
            // be logged from a thread that has one.
            Handler().postDelayed({
                Leanplum.track(EventName.BACK_TO_HOME_FROM_THANK_YOU)
            },500)
        }else if(event is LogEvent.BackToMyOrdersFromThankyouPage) {
            Handler().postDelayed({
                Leanplum.track(EventName.BACK_TO_MY_ORDERS_FROM_THANK_YOU)
            },2000)
        }else if(event == LogEvent.PageAfterRegistration.MyOrders) {
            Leanplum.track(EventName.MYORDERS_AFTER_REGISTRATION)
        }else if(event == LogEvent.PageAfterRegistration.Profile) {
            Leanplum.track(EventName.PROFILE_AFTER_REGISTRATION)
        }else if(event == LogEvent.PageAfterRegistration.Cart) {
            Leanplum.track(EventName.CART_AFTER_REGISTRATION)
        }else if(event is LogEvent.LoginCompleted) {
            Leanplum.track(EventName.USER_LOGIN, mapOf(
                    EventParameterName.LOGIN_TYPE to event.loginType.value)
            )
    }else if(event is LogEvent.DynamicPickerImagesLoaded){
        // Both dynamic picker branches also write a debug line through Logger before tracking.
        Logger.logDebugMessage("event picker DynamicPickerImagesLoaded")
            Leanplum.track(EventName.DYNAMIC_PICKER_IMAGES_LOADED,
                mapOf(
                    EventParameterName.PRODUCT_VIEW_ID to event.productViewId,
                    EventParameterName.DYNAMIC_CONFIGURATION_ID to event.dynamicconfiguration_ID,
                    EventParameterName.STEP_SEQUENCE to event.stepsequence,
                    EventParameterName.SOURCE_TYPE to event.source_type,
                    EventParameterName.NUMBER_OF_ALBUMS to event.numberOfAlbum,
                ))
    }else if(event is LogEvent.DynamicPickerView){
            Logger.logDebugMessage("event picker DynamicPickerView")
        Leanplum.track(EventName.DYNAMIC_PICKER_VIEW,
            mapOf(
                EventParameterName.PRODUCT_VIEW_ID to event.productViewId,
                EventParameterName.DYNAMIC_CONFIGURATION_ID to event.dynamicconfiguration_ID,
                EventParameterName.STEP_SEQUENCE to event.stepsequence,
            ))
    }else if(event is LogEvent.HomeView){
        Leanplum.track(EventName.HOME_VIEW, mapOf(
            EventParameterName.HOME_ID to event.homeId
        ))
    }else if(event is LogEvent.DynamicPickerAlbum){
            Leanplum.track(EventName.DYNAMIC_PICKER_ALBUM, mapOf(
                EventParameterName.PRODUCTVIEW_ID to event.productViewId
            ))
        }
}

/**
 * Every property is first written to the debug log. Only SaveSegment is then acted on: other
 * SaveProperty types, and a SaveSegment whose segment is null, stop after the log line.
 */
override fun saveProperty(property: SaveProperty) {

    Logger.logDebugMessage("segment Leanplum set user properties $property")

    when(property) {
        is SaveProperty.SaveSegment -> {
            property.segment?.let { segment -> saveSegment(segment, property.variant!!) }

        }

    }

}

    /**
     * Sets both values as user attributes in one call, so segment "B" with variant "2" is stored
     * as {segment=B, variant=2}.
     */
    private fun saveSegment(segment: String, variant: String) {
        val attributes: HashMap<String, Any> = hashMapOf(
            "segment" to segment,
            "variant" to variant
        )
        Leanplum.setUserAttributes(attributes)
    }

    /**
     * Event names as recorded by Leanplum, so changing a value changes the name an event is
     * tracked under.
     */
    private object EventName {
        const val CART_ADD = "cart_add_success"
        const val APP_INSTALL = "app_install"
        const val DYNAMIC_PICKER_IMAGES_LOADED = "dynamic_picker_images_loaded"
        const val DYNAMIC_PICKER_VIEW = "dynamic_picker_view"
        const val DYNAMIC_PICKER_ALBUM = "dynamic_picker_album"
        const val HOME_CREATED = "home_created"
        const val PRODUCT_VIEW = "product_view"
        const val PROJECT_UNFINISHED = "project_unfinished"
        const val HOME_SEE_PROJECTS = "home_see_projects"
        const val SAVED_PROJECTS_VIEW = "saved_projects_view"
        const val PROJECT_CONVERTED = "project_converted"
        const val PROJECT_REMOVED_HOME = "project_removed_home"
        const val PROJECT_REMOVED_PROJECT_VIEW = "project_removed_project_view"
        const val PROJECT_UNFINISHED_START_HOME = "project_unfinished_start_home"
        const val PROJECT_UNFINISHED_START_PROJECT_VIEW = "project_unfinished_start_project_view"
        const val CONFIGURE_START = "configure_start"
        const val PERSONALIZE_START = "personalize_start"
        const val IMAGE_PICKER = "configure_image_picker"
        const val BACK_TO_HOME_FROM_THANK_YOU = "thankyoupage_back_home"
        const val BACK_TO_MY_ORDERS_FROM_THANK_YOU = "thankyoupage_back_myorders"
        const val MYORDERS_AFTER_REGISTRATION = "myorders_after_registration"
        const val PROFILE_AFTER_REGISTRATION = "profile_after_registration"
        const val CART_AFTER_REGISTRATION = "cart_after_registration"
        const val USER_LOGIN = "user_login_success"
        const val HOME_VIEW = "home_view"
    }

    /**
     * Parameter keys sent with the events. PRODUCT_VIEW_ID and PRODUCTVIEW_ID hold the same
     * string, so branches using either one send the same key.
     */
    private object EventParameterName {
        const val DYNAMIC_CONFIGURATION_ID = "dynamicconfiguration_ID"
        const val UNIREPO_PRODUCT_CODE = "unirepo_product_code"
        const val PRODUCT_CATEGORY_CODE = "product_category_code"
        const val CONFIGURE_ID = "configure_ID"
        const val ORDER_ID = "order_ID"
        const val USER_ID = "userphotoSi_ID"
        const val APPVERSION = "appversion"
        const val PROJECT_PRICE = "project_price"
        const val PROJECT_DATE_CREATED = "project_date_created"
        const val PRODUCT_VIEW_ID = "productview_ID"
        const val HOME_ID = "home_ID"
        const val NUMBER_OF_PHOTOS = "n_photos"
        const val NUMBER_OF_PAGES = "n_pages"
        const val PRODUCT_PRICE = "value"
        const val DEEPLINK_ACTION = "lp_function_action"
        const val PRODUCTVIEW_ID = "productview_ID"
        const val LOGIN_TYPE = "logintype_ID"
        const val MAIN_PRODUCT_TYPE = "main_product_type"
        const val SOURCE_TYPE = "source_type"
        const val STEP_SEQUENCE = "stepsequence"
        const val NUMBER_OF_ALBUMS = "number_of_albums"
    }

}
