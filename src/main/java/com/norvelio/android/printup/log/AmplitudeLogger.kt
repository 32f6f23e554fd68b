/*
 * Turns the app's LogEvent values into Amplitude analytics events and stores segment data as
 * Amplitude user properties. One singleton object shares a single lazily fetched Amplitude client
 * across all calls. logEvent matches the incoming event by type and picks a wire event name from
 * EventName. It builds a parameter map keyed by EventParameterName strings and passes name and map
 * to a private helper, which writes a debug line and forwards the map as a JSONObject. Events
 * without parameters go either through the one-argument helper or straight to the client, and
 * unmatched event types send nothing; saveProperty follows the same dispatch pattern for user
 * properties.
 */
package com.norvelio.android.printup.log

import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.norvelio.core.checkout.PaymentPlatformType
import com.norvelio.core.log.CustomPropertiesManagerInterface
import com.norvelio.core.log.EventLoggerInterface
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.core.log.SaveProperty
import org.json.JSONObject
import java.util.Locale

/**
 * One instance fills both roles, so events and user properties go to the same Amplitude client.
 * Neither role keeps state beyond the client below.
 */
object AmplitudeLogger : EventLoggerInterface, CustomPropertiesManagerInterface {

    /**
     * Amplitude.getInstance() runs on the first call that touches this property, not when the
     * object loads. Kotlin's default lazy mode is synchronized, so threads racing on that first
     * access all get the same client, and every later call reuses it.
     */
    private val amplitudeClient: AmplitudeClient by lazy { Amplitude.getInstance() }

    /**
     * Exactly one branch runs per event, and each branch makes at most one Amplitude call. Calls
     * below that take a String name resolve to the private overloads further down, chosen by
     * argument type, so they never recurse into this method. Event types with no branch fall to
     * the final else and are dropped.
     */
    override fun logEvent(event: LogEvent) {
        when (event) {
            is LogEvent.LoginCompleted -> {
                // Sends the value of loginType, not the loginType object, under the "logintype_ID"
                // key.
                logEvent(
                    EventName.USER_LOGIN,
                    mapOf(EventParameterName.LOGIN_TYPE to event.loginType.value)
                )
            }
            is LogEvent.LoginError -> {
                // The error message text is sent under the key "errorcode_ID". Several error
                // branches below follow this same pattern.
                logEvent(
                    EventName.USER_LOGIN_ERROR,
                    mapOf(
                        EventParameterName.LOGIN_TYPE to event.loginType,
                        EventParameterName.ERROR_CODE_ID to event.errorMessage
                    )
                )
            }
            is LogEvent.CreatedLoginView -> {
                logEvent(
                    EventName.USER_LOGIN_VIEW,
                    mapOf(EventParameterName.LOGIN_TYPE to event.loginType.value)
                )
            }
            // Matched without "is", so this is an equality check against a single object. Calling
            // the client directly skips the helper, which means no debug line is written for this
            // event.
            LogEvent.UserLoginProviders -> {
                amplitudeClient.logEvent(EventName.USER_LOGIN_PROVIDERS_VIEW)
            }
            is LogEvent.RegistrationCompleted -> {
                // The registration method's value is sent under "registrationtype_ID". The error
                // branch below uses the same key so both events can be grouped by method.
                logEvent(
                    EventName.USER_REGISTRATION,
                    mapOf(EventParameterName.REGISTRATION_TYPE to event.registrationMethod.value)
                )
            }
            is LogEvent.RegistrationError -> {
                logEvent(
                    EventName.USER_REGISTRATION_ERROR,
                    mapOf(
                        EventParameterName.REGISTRATION_TYPE to event.registrationMethod.value,
                        EventParameterName.ERROR_CODE_ID to event.errorMessage
                    )
                )
            }
            // Like UserLoginProviders, this is an object match that bypasses the helper, so no
            // debug output is produced.
            LogEvent.CreatedRegistrationView -> {
                amplitudeClient.logEvent(EventName.USER_REGISTRATION_VIEW)
            }
            is LogEvent.ForgotPasswordError -> {
                // The forgot-password error reuses the login key "logintype_ID" rather than a
                // registration key.
                logEvent(
                    EventName.USER_FORGOT_PW_ERROR,
                    mapOf(
                        EventParameterName.LOGIN_TYPE to event.loginType.value,
                        EventParameterName.ERROR_CODE_ID to event.errorMessage
                    )
                )
            }
            is LogEvent.CreatedForgotPasswordView -> {
                logEvent(
                    EventName.USER_FORGOT_PASSWORD_VIEW,
                    mapOf(EventParameterName.LOGIN_TYPE to event.loginType.value)
                )
            }
            // This is a parameterless object match sent straight to the client.
            LogEvent.ForgotPasswordSuccess -> {
                amplitudeClient.logEvent(EventName.USER_FORGOT_PASSWORD_SUCCESS)
            }
            is LogEvent.SubpageView -> {
                // The subpage id is sent as given under "subpage_ID".
                logEvent(
                    EventName.SUBPAGE_VIEW,
                    mapOf(EventParameterName.SUBPAGE_ID to event.subpageId)
                )
            }
            is LogEvent.ProductView -> {
                logEvent(
                    EventName.PRODUCT_VIEW,
                    mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId)
                )
            }
            is LogEvent.ConfigureStart -> {
                // Both the configure id and the product view id are sent, so the start can be tied
                // to a product view; the completed event below carries only the configure id.
                logEvent(
                    EventName.CONFIGURE_START,
                    mapOf(
                        EventParameterName.CONFIGURE_ID to event.configureId,
                        EventParameterName.PRODUCT_VIEW_ID to event.productViewId
                    )
                )
            }
            is LogEvent.ConfigureCompleted -> {
                logEvent(
                    EventName.CONFIGURE_COMPLETED,
                    mapOf(EventParameterName.CONFIGURE_ID to event.configureId)
                )
            }
            is LogEvent.PersonalizeStart -> {
                // A mutable map is used here because three of the parameters are optional and are
                // added only when present.
                logEvent(
                    EventName.PERSONALIZE_START,
                    mutableMapOf<String, Any?>(
                        EventParameterName.PRODUCT_VIEW_ID to event.productViewId
                    ).apply {
                        // Only non-null values are put, so a missing count leaves its key out
                        // instead of sending it as null. For example, numberOfPages 24,
                        // numberOfPhotos null and price 19.99 give productview_ID, n_pages=24 and
                        // value=19.99, with no n_photos key. The price goes under "value", not the
                        // "withvalue" key that purchase and cart use.
                        event.numberOfPages?.let { put(EventParameterName.NUMBER_OF_PAGES, it) }
                        event.numberOfPhotos?.let { put(EventParameterName.NUMBER_OF_PHOTOS, it) }
                        event.price?.let { put(EventParameterName.PRODUCT_PRICE, it) }
                    }
                )
            }
            is LogEvent.PersonalizeShowDisplayModeEdit -> {
                // These four display-mode branches send a bare event name straight to the client,
                // with no parameters and no debug line.
                amplitudeClient.logEvent(EventName.PERSONALIZE_SHOW_DISPLAYMODE_EDIT)
            }
            is LogEvent.PersonalizeShowDisplayModeEditFromCell -> {
                amplitudeClient.logEvent(EventName.PERSONALIZE_SHOW_DISPLAYMODE_EDIT_FROM_CELL)
            }
            is LogEvent.PersonalizeShowDisplayModePreview -> {
                amplitudeClient.logEvent(EventName.PERSONALIZE_SHOW_DISPLAYMODE_PREVIEW)
            }
            is LogEvent.PersonalizeShowDisplayModePreviewFromCell -> {
                amplitudeClient.logEvent(EventName.PERSONALIZE_SHOW_DISPLAYMODE_PREVIEW_FROM_CELL)
            }
            is LogEvent.OrderConfirmationStart -> {
                // The order id goes under "order_ID", the same key that purchase and add-to-cart
                // use.
                logEvent(
                    EventName.ORDER_CONFIRMATION_START,
                    mapOf(EventParameterName.ORDER_ID to event.orderId)
                )
            }
            is LogEvent.Purchase -> {
                // takeUnless turns PaymentPlatformType.UNKNOWN into null, so an unknown platform
                // is sent as a null value rather than its value string. Each productsInfo value is
                // converted to Double and then to text, so 2 becomes "2.0". The main product type
                // is then appended with +, which overwrites any entry with the same key. For
                // example, {"A" to 2} plus code X gives {"A"="2.0", "main_product_type"=X}, nested
                // as one value under "andparameters". Price and currency go under "withvalue" and
                // "andcurrencycode".
                logEvent(
                    EventName.PURCHASE,
                    mapOf(
                        EventParameterName.ORDER_ID to event.orderId,
                        EventParameterName.PROMO_CODE to event.promoCode,
                        EventParameterName.PAYMENT_TYPE to event.paymentPlatformType.takeUnless { it == PaymentPlatformType.UNKNOWN }?.value,
                        EventParameterName.PRICE to event.totalPrice,
                        EventParameterName.CURRENCY_CODE to event.currencyCode,
                        EventParameterName.PRODUCT_INFORMATIONS to event.productsInfo
                            .mapValues { (k, v) -> v.toDouble().toString() } +
                            (EventParameterName.MAIN_PRODUCT_TYPE to event.mainProductUnirepoCode)
                    )
                )
            }
            is LogEvent.OnboardingView -> {
                // This is the single onboarding view event; per-page views are reported separately
                // in the next branch.
                amplitudeClient.logEvent(EventName.ONBOARDING_VIEW)
            }
            is LogEvent.OnboardingViewPage -> {
                // The page number fills the %d slot, so page 2 gives "onboarding_view_page_2".
                // Each page becomes a separate event name, not a parameter. String.format uses the
                // root locale, so the number is always written in Latin digits, whatever the
                // device locale. A non-integer argument for %d throws.
                amplitudeClient.logEvent(String.format(Locale.ROOT, EventName.NEW_ONBOARDING_VIEW, event.pageNumber))
            }
            is LogEvent.OnboardingCompleted -> {
                // The completion event is a bare name sent directly to the client.
                amplitudeClient.logEvent(EventName.ONBOARDING_COMPLETED)
            }
            is LogEvent.UploadStart -> {
                // Upload start and success carry no parameters and bypass the helper, while upload
                // error below goes through it and sends the error text.
                amplitudeClient.logEvent(EventName.UPLOAD_START)
            }
            is LogEvent.UploadSuccess -> {
                amplitudeClient.logEvent(EventName.UPLOAD_SUCCESS)
            }
            is LogEvent.UploadError -> {
                logEvent(
                    EventName.UPLOAD_ERROR,
                    mapOf(EventParameterName.ERROR_CODE_ID to event.errorMessage)
                )
            }
            is LogEvent.PromoCodeView -> {
                // PromoCodeView, PromoCodeSuccess, PromoCodeRemove and PromoCodeError all send
                // promoCodeId under "promocode_ID", so the four can be joined on that key.
                logEvent(
                    EventName.PROMO_CODE_VIEW,
                    mapOf(EventParameterName.PROMO_CODE to event.promoCodeId)
                )
            }
            is LogEvent.PromoCodeSuccess -> {
                logEvent(
                    EventName.PROMO_CODE_SUCCESS,
                    mapOf(EventParameterName.PROMO_CODE to event.promoCodeId)
                )
            }
            is LogEvent.PromoCodeRemove -> {
                logEvent(
                    EventName.PROMO_CODE_REMOVE,
                    mapOf(EventParameterName.PROMO_CODE to event.promoCodeId)
                )
            }
            is LogEvent.PromoCodeError -> {
                // The error branch adds the message under "errorcode_ID" next to the promo code.
                logEvent(
                    EventName.PROMO_CODE_ERROR,
                    mapOf(
                        EventParameterName.PROMO_CODE to event.promoCodeId,
                        EventParameterName.ERROR_CODE_ID to event.errorMessage
                    )
                )
            }
            is LogEvent.PaymentStart -> {
                // Payment start has no parameters and is sent directly to the client.
                amplitudeClient.logEvent(EventName.PAYMENT_START)
            }
            is LogEvent.PaymentSelect -> {
                // The payment type is lowercased with the device's default locale before sending,
                // so "CARD" is sent as "card". Success and error below do the same.
                logEvent(
                    EventName.PAYMENT_SELECT,
                    mapOf(EventParameterName.PAYMENT_TYPE to event.paymentType.lowercase(Locale.getDefault()))
                )
            }
            is LogEvent.PaymentSuccess -> {
                logEvent(
                    EventName.PAYMENT_SUCCESS,
                    mapOf(EventParameterName.PAYMENT_TYPE to event.paymentType.lowercase(Locale.getDefault()))
                )
            }
            is LogEvent.PaymentError -> {
                // This sends the same lowercased payment type as select and success, plus the
                // error text.
                logEvent(
                    EventName.PAYMENT_ERROR,
                    mapOf(
                        EventParameterName.PAYMENT_TYPE to event.paymentType.lowercase(Locale.getDefault()),
                        EventParameterName.ERROR_CODE_ID to event.errorMessage
                    )
                )
            }
            is LogEvent.AddCartError -> {
                // The cart error sends only the message, with no cart or product data.
                logEvent(
                    EventName.ADD_CART_ERROR,
                    mapOf(EventParameterName.ERROR_CODE_ID to event.errorMessage)
                )
            }
            is LogEvent.LeanplumDrivenEvent -> {
                // The event name comes from the event itself and is sent unchanged through the
                // one-argument helper, so it is not limited to the names in EventName.
                logEvent(event.eventName)
            }
            is LogEvent.AddCart -> {
                // Product codes are joined with commas, so ["A1","B2"] becomes "A1,B2" and an
                // empty list becomes "". cartId is sent under "order_ID" and the price under
                // "withvalue".
                logEvent(
                    EventName.ADD_CART,
                    mutableMapOf<String, Any?>(
                        EventParameterName.UNIREPO_PRODUCT_CODE to event.unirepoProductCodes.joinToString(","),
                        EventParameterName.PRODUCT_CATEGORY_CODE to event.productCategoryCode,
                        EventParameterName.ORDER_ID to event.cartId,
                        EventParameterName.PRICE to event.price,
                        EventParameterName.CURRENCY_CODE to event.currencyCode
                    ).apply {
                        // The user id is added only when it is non-null, under the key
                        // "userphotoSi_ID".
                        event.userId?.let { put(EventParameterName.USER_ID, it) }
                        // appversion is always this string literal, so the reported version
                        // changes only when this line is edited.
                        put(EventParameterName.APPVERSION, "11.4.1")
                    }
                )
            }
            // This is an object match; the cart view event is sent without parameters and without
            // a debug line.
            LogEvent.CartView -> {
                amplitudeClient.logEvent(EventName.CART_VIEW)
            }
            is LogEvent.ProjectCreated -> {
                // A newly created project is reported under the name "project_unfinished", with
                // its created date under "project_date_created".
                logEvent(
                    EventName.PROJECT_UNFINISHED,
                    mapOf(
                        EventParameterName.PRODUCT_VIEW_ID to event.productViewID,
                        EventParameterName.PROJECT_DATE_CREATED to event.createdDate
                    )
                )
            }
            is LogEvent.ProjectSeeAll -> {
                // This goes through the one-argument helper, so unlike direct client calls it also
                // writes a debug line.
                logEvent(EventName.HOME_SEE_PROJECTS)
            }
            is LogEvent.SavedProjectsView -> {
                logEvent(EventName.SAVED_PROJECTS_VIEW)
            }
            is LogEvent.ProjectConverted -> {
                // The converted and removed project events below all carry only the product view
                // id, keyed "productview_ID".
                logEvent(
                    EventName.PROJECT_CONVERTED,
                    mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewID)
                )
            }
            is LogEvent.ProjectRemovedHome -> {
                logEvent(
                    EventName.PROJECT_REMOVED_HOME,
                    mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewID)
                )
            }
            is LogEvent.ProjectRemovedProjectView -> {
                logEvent(
                    EventName.PROJECT_REMOVED_PROJECT_VIEW,
                    mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewID)
                )
            }
            is LogEvent.ProjecUnfinishedStartHome -> {
                // The class names are used as they stand; this one maps to
                // "project_unfinished_start_home".
                logEvent(
                    EventName.PROJECT_UNFINISHED_START_HOME,
                    mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewID)
                )
            }
            is LogEvent.ProjecUnfinishedStartProjectView -> {
                logEvent(
                    EventName.PROJECT_UNFINISHED_START_PROJECT_VIEW,
                    mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewID)
                )
            }
            is LogEvent.ImagePicker -> {
                // The image picker event is named "configure_image_picker" and carries both the
                // product view id and the configure id.
                logEvent(
                    EventName.IMAGE_PICKER,
                    mapOf(
                        EventParameterName.PRODUCT_VIEW_ID to event.productViewId,
                        EventParameterName.CONFIGURE_ID to event.configureId
                    )
                )
            }
            is LogEvent.HomeCreated -> {
                // Created and view both send homeId under "home_ID".
                logEvent(EventName.HOME_CREATED, mapOf(EventParameterName.HOME_ID to event.homeId))
            }
            is LogEvent.HomeView -> {
                logEvent(
                    EventName.HOME_VIEW,
                    mapOf(EventParameterName.HOME_ID to event.homeId)
                )
            }
            is LogEvent.AddressListView -> {
                // The six address branches starting here send bare names straight to the client,
                // so none of them write a debug line.
                amplitudeClient.logEvent(EventName.ADDRESS_LIST_VIEW)
            }
            is LogEvent.AddressListEditClick -> {
                amplitudeClient.logEvent(EventName.ADDRESS_LIST_EDIT)
            }
            is LogEvent.AddressAddClick -> {
                amplitudeClient.logEvent(EventName.ADDRESS_ADD)
            }
            is LogEvent.AddressFormView -> {
                amplitudeClient.logEvent(EventName.ADDRESS_FORM_VIEW)
            }
            is LogEvent.AddressFormSearch -> {
                amplitudeClient.logEvent(EventName.ADDRESS_FORM_SEARCH)
            }
            is LogEvent.AddressFormSave -> {
                amplitudeClient.logEvent(EventName.ADDRESS_FORM_SAVE)
            }
            is LogEvent.SellingEvent -> when (event) {
                is LogEvent.SellingEvent.UpSellingEvent -> {
                    // The nested when picks the Amplitude name from the view stage. Because it is
                    // an expression over the enum, it must cover OPEN, ACCEPTED and DECLINED, so
                    // adding a stage forces an update in all three selling branches.
                    val eventName = when (event.viewEvent) {
                        LogEvent.SellingEvent.ViewEvent.OPEN -> EventName.UPSELLING_VIEW
                        LogEvent.SellingEvent.ViewEvent.ACCEPTED -> EventName.UPSELLING_ACCEPTED
                        LogEvent.SellingEvent.ViewEvent.DECLINED -> EventName.UPSELLING_DECLINED
                    }
                    // The key "proposed_price" is a literal here rather than an EventParameterName
                    // constant. eventCode is sent under "title".
                    logEvent(
                        eventName,
                        mapOf(
                            EventParameterName.SELLING_CURRENT_PRODUCT_ID to event.data.currentProductId,
                            EventParameterName.SELLING_NEW_PRODUCT_ID to event.data.newProductId,
                            "proposed_price" to event.data.proposedPrice,
                            EventParameterName.SELLING_TITLE to event.data.eventCode
                        )
                    )
                }
                is LogEvent.SellingEvent.AddCopiesEvent -> {
                    // Quantity offers use their own names. Accepted and declined are spelled
                    // "upsellingQuantity_..." while the view is "upselling_quantity_view".
                    val eventName = when (event.viewEvent) {
                        LogEvent.SellingEvent.ViewEvent.OPEN -> EventName.UPSELLING_QUANTITY_VIEW
                        LogEvent.SellingEvent.ViewEvent.ACCEPTED -> EventName.UPSELLING_QUANTITY_ACCEPTED
                        LogEvent.SellingEvent.ViewEvent.DECLINED -> EventName.UPSELLING_QUNATITY_DECLINED
                    }
                    // Only the current product id is sent, since no new product is involved; the
                    // proposed quantity goes under the literal key "proposed_quantity".
                    logEvent(
                        eventName,
                        mapOf(
                            EventParameterName.SELLING_CURRENT_PRODUCT_ID to event.data.currentProductId,
                            EventParameterName.SELLING_TITLE to event.data.eventCode,
                            "proposed_quantity" to event.data.proposedQuantity
                        )
                    )
                }
                is LogEvent.SellingEvent.CrossSellingEvent -> {
                    // Cross-selling sends both product ids and the title, but no proposed price or
                    // quantity.
                    val eventName = when (event.viewEvent) {
                        LogEvent.SellingEvent.ViewEvent.OPEN -> EventName.CROSS_SELLING_VIEW
                        LogEvent.SellingEvent.ViewEvent.ACCEPTED -> EventName.CROSS_SELLING_ACCEPTED
                        LogEvent.SellingEvent.ViewEvent.DECLINED -> EventName.CROSS_SELLING_DECLINED
                    }
                    logEvent(
                        eventName,
                        mapOf(
                            EventParameterName.SELLING_CURRENT_PRODUCT_ID to event.data.currentProductId,
                            EventParameterName.SELLING_NEW_PRODUCT_ID to event.data.newProductId,
                            EventParameterName.SELLING_TITLE to event.data.eventCode
                        )
                    )
                }
                else -> {}
            }
            is LogEvent.ProductviewQuantityButtonClick -> {
                // The type is lowercased with the device locale and sent under "type", the same
                // key string that delivery type uses.
                logEvent(
                    EventName.PRODUCT_VIEW_QTY_CLICK,
                    mapOf(EventParameterName.PRODUCT_QUANTITY_TYPE to event.type.lowercase(Locale.getDefault()))
                )
            }
            is LogEvent.ProductviewUsePromoClick -> {
                // The coupon code goes under "couponcode", a different key from the "promocode_ID"
                // used by the promo-code events.
                logEvent(
                    EventName.PRODUCT_VIEW_USEPROMO_CLICK,
                    mapOf(EventParameterName.COUPONCODE to event.couponCode)
                )
            }
            is LogEvent.CartAddProducts -> {
                // The cart item count is sent as given under "numberofitemsincart".
                logEvent(
                    EventName.CART_ADD_PRODUCTS,
                    mapOf(EventParameterName.NUMITEMSCART to event.numberOfItemsInCart)
                )
            }
            is LogEvent.CartEditProducts -> {
                // Edit and delete both send only the product category code.
                logEvent(
                    EventName.CART_EDIT_PRODUCTS,
                    mapOf(EventParameterName.PRODUCT_CATEGORY_CODE to event.productCategoryCode)
                )
            }
            is LogEvent.CartDeleteProducts -> {
                logEvent(
                    EventName.CART_DELETE_PRODUCTS,
                    mapOf(EventParameterName.PRODUCT_CATEGORY_CODE to event.productCategoryCode)
                )
            }
            is LogEvent.ThankyoupageMyordersClick -> {
                // This and the next nine branches are parameterless events routed through the
                // one-argument helper, so each writes a debug line.
                logEvent(EventName.THANKYOU_MYORDERS_CLICK)
            }
            is LogEvent.ThankyoupageContinueClick -> {
                logEvent(EventName.THANKYOU_CONTINUE_CLICK)
            }
            is LogEvent.MyOrderView -> {
                logEvent(EventName.MYORDER_VIEW)
            }
            is LogEvent.MyOrderDetailsClick -> {
                logEvent(EventName.MYORDER_DETAILS_CLICK)
            }
            is LogEvent.MyOrderHelpClick -> {
                logEvent(EventName.MYORDER_HELP_CLICK)
            }
            is LogEvent.MyOrderTrackClick -> {
                logEvent(EventName.MYORDER_TRACK_CLICK)
            }
            is LogEvent.MyOrderDetailsHelpClick -> {
                logEvent(EventName.MYORDER_DETAILS_HELP_CLICK)
            }
            is LogEvent.ConfirmOrderView -> {
                logEvent(EventName.CONFIRM_ORDER_VIEW)
            }
            is LogEvent.ConfirmOrderAddressClick -> {
                logEvent(EventName.CONFIRM_ORDER_ADDRESS_CLICK)
            }
            is LogEvent.ConfirmOrderDeliverytypeClick -> {
                logEvent(EventName.CONFIRM_ORDER_DELIVERYTYPE_CLICK)
            }
            is LogEvent.ConfirmOrderDeliveryaddressClick -> {
                // Here the delivery type is sent as given, without the lowercasing that product
                // quantity type gets, under the key "type".
                logEvent(
                    EventName.CONFIRM_ORDER_DELIVERYADDRESS_CLICK,
                    mapOf(EventParameterName.DELIVERY_TYPE to event.type)
                )
            }
            is LogEvent.ConfirmOrderCartproductsClick -> {
                logEvent(EventName.CONFIRM_ORDER_CARTPRODUCTS_CLICK)
            }
            is LogEvent.DeliverytypesView -> {
                logEvent(EventName.DELIVERY_TYPES_VIEW)
            }
            is LogEvent.DeliverytypesChooseClick -> {
                // This sends the same "type" key and raw value as the confirm-order delivery
                // address branch.
                logEvent(
                    EventName.DELIVERY_TYPES_CHOOSE_CLICK,
                    mapOf(EventParameterName.DELIVERY_TYPE to event.type)
                )
            }
            is LogEvent.ViewTutorialClick -> {
                // The tutorial click carries only the product view id.
                logEvent(EventName.VIEW_TUTORIAL_CLICK, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.PersonalizeBottomsheetReplaceImage -> {
                // This branch writes its own debug line, and the helper writes another, so each
                // event produces two debug messages.
                Logger.logDebugMessage("logger PersonalizeBottomsheetReplaceImage ${event.productViewId}")
                logEvent(EventName.PERSONALIZE_BOTTOMSHEET_REPLACE_IMAGE, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.PersonalizeDynamicbuttonReplaceImage -> {
                Logger.logDebugMessage("logger PersonalizeDynamicbuttonReplaceImage ${event.productViewId}")
                logEvent(EventName.PERSONALIZE_DYNAMICBUTTON_REPLACE_IMAGE, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.PersonalizeEditImage -> {
                // Edit image and the other personalize branches up to the picker events send only
                // the product view id.
                logEvent(EventName.PERSONALIZE_EDIT_IMAGE, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.PersonalizeDynamicbuttonEditImage -> {
                logEvent(EventName.PERSONALIZE_DYNAMICBUTTON_EDIT_IMAGE, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }

            is LogEvent.PersonalizeBottomsheetEditImage -> {
                logEvent(EventName.PERSONALIZE_BOTTOMSHEET_EDIT_IMAGE, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.PersonalizeChangeFormat -> {
                // The change-format event uses the same single-key map as the other personalize
                // branches.
                logEvent(EventName.PERSONALIZE_CHANGE_FORMAT, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.PersonalizeAddPhoto -> {
                // The extra debug line here omits the product view id, which only appears in the
                // helper's line.
                Logger.logDebugMessage("event PersonalizeAddPhoto")
                logEvent(EventName.PERSONALIZE_ADD_PHOTO, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.PersonalizeDeletePhoto -> {
                Logger.logDebugMessage("logger PersonalizeDeletePhoto ")
                logEvent(EventName.PERSONALIZE_DELETE_PHOTO, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.PersonalizeBottomsheetDeletePhoto -> {
                Logger.logDebugMessage("logger PersonalizeBottomsheetDeletePhoto")
                logEvent(EventName.PERSONALIZE_BOTTOMSHEET_DELETE_PHOTO, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.ModifyPhotoView -> {
                // The modify-photo view, select filter and select transform events send only the
                // product view id.
                logEvent(EventName.MODIFY_PHOTO_VIEW, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.ModifyPhotoSelectFilter -> {
                logEvent(EventName.MODIFY_PHOTO_SELECT_FILTER, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.ModifyPhotoSelectTransform -> {
                logEvent(EventName.MODIFY_PHOTO_SELECT_TRANSFORM, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.ModifyPhotoFilterSave -> {
                Logger.logDebugMessage("event modify modify_photo_filter_save")
                // The filter save sends the chosen filter under "filter_choice" alongside the
                // product view id.
                logEvent(EventName.MODIFY_PHOTO_SAVE_FILTER, mapOf(EventParameterName.FILTER_CHOICE to event.filterChoice,EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.ModifyPhotoTransformSave -> {
                Logger.logDebugMessage("event modify modify_photo_transform_save")
                logEvent(EventName.MODIFY_PHOTO_SAVE_TRANSFORM, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.ModifyPhotoFilterClick -> {
                Logger.logDebugMessage("event modify modify_photo_filter_click")
                // The filter click sends the same two keys as the filter save above.
                logEvent(EventName.MODIFY_PHOTO_CLICK_FILTER, mapOf(EventParameterName.FILTER_CHOICE to event.filterChoice,EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.ModifyPhotoSave -> {
                Logger.logDebugMessage("event modify modify_photo_save")
                logEvent(EventName.MODIFY_PHOTO_SAVE, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.PersonalizeSingleSpreadAddPhoto -> {
                // The single-spread add-photo event has no extra debug line and only the product
                // view id.
                logEvent(EventName.PERSONALIZE_SINGLESPREAD_ADD_PHOTO, mapOf(EventParameterName.PRODUCT_VIEW_ID to event.productViewId))
            }
            is LogEvent.DynamicPickerView -> {
                Logger.logDebugMessage("event picker DynamicPickerView")
                // The picker view event carries the product view id, the dynamic configuration id
                // and the step sequence. The later picker branches add the source type on top of
                // these.
                logEvent(EventName.DYNAMIC_PICKER_VIEW,
                    mapOf(
                        EventParameterName.PRODUCT_VIEW_ID to event.productViewId,
                        EventParameterName.DYNAMIC_CONFIGURATION_ID to event.dynamicconfiguration_ID,
                        EventParameterName.STEP_SEQUENCE to event.stepsequence
                    )
                )
            }
            is LogEvent.DynamicPickerSourceClick -> {
                Logger.logDebugMessage("event picker DynamicPickerSourceClick")
                logEvent(EventName.DYNAMIC_PICKER_SOURCE_CLICK,
                    mapOf(
                        EventParameterName.PRODUCT_VIEW_ID to event.productViewId,
                        EventParameterName.DYNAMIC_CONFIGURATION_ID to event.dynamicconfiguration_ID,
                        EventParameterName.STEP_SEQUENCE to event.stepsequence,
                        EventParameterName.SOURCE_TYPE to event.source_type
                    )
                )
            }
            is LogEvent.DynamicPickerImagesLoaded -> {
                Logger.logDebugMessage("event picker DynamicPickerImagesLoaded")
                // The images-loaded event adds the album count under "number_of_albums" to the
                // source-click keys.
                logEvent(EventName.DYNAMIC_PICKER_IMAGES_LOADED,
                    mapOf(
                        EventParameterName.PRODUCT_VIEW_ID to event.productViewId,
                        EventParameterName.DYNAMIC_CONFIGURATION_ID to event.dynamicconfiguration_ID,
                        EventParameterName.STEP_SEQUENCE to event.stepsequence,
                        EventParameterName.SOURCE_TYPE to event.source_type,
                        EventParameterName.NUMBER_OF_ALBUMS to event.numberOfAlbum
                    )
                )
            }
            is LogEvent.DynamicPickerImagesError -> {
                Logger.logDebugMessage("event picker DynamicPickerImagesError")
                // The images error sends only the source type, without product, configuration or
                // step ids.
                logEvent(EventName.DYNAMIC_PICKER_IMAGES_ERROR,
                    mapOf(
                        EventParameterName.SOURCE_TYPE to event.source_type
                    )
                )
            }

            is LogEvent.DynamicPickerAlbum -> {
                Logger.logDebugMessage("event picker DynamicPickerAlbum")
                // The album selection adds the album name to the source-click keys.
                logEvent(EventName.DYNAMIC_PICKER_ALBUM,
                    mapOf(
                        EventParameterName.PRODUCT_VIEW_ID to event.productViewId,
                        EventParameterName.DYNAMIC_CONFIGURATION_ID to event.dynamicconfiguration_ID,
                        EventParameterName.STEP_SEQUENCE to event.stepsequence,
                        EventParameterName.SOURCE_TYPE to event.source_type,
                        EventParameterName.ALBUM_NAME to event.albumName
                    )
                )
            }
            is LogEvent.LookupView -> {
                // This debug line prints the four fields individually before the helper prints the
                // whole map again.
                Logger.logDebugMessage("event lookup view PRODUCT_VIEW_ID ${event.productViewId} DYNAMIC_CONFIGURATION_ID ${event.dynamicconfiguration_ID} stepCode ${event.stepcode} stepSequence ${event.stepsequence}")
                logEvent(EventName.LOOKUP_VIEW,
                    mapOf(
                        EventParameterName.PRODUCT_VIEW_ID to event.productViewId,
                        EventParameterName.DYNAMIC_CONFIGURATION_ID to event.dynamicconfiguration_ID,
                        EventParameterName.STEP_CODE to event.stepcode,
                        EventParameterName.STEP_SEQUENCE to event.stepsequence
                    )
                )
            }
            is LogEvent.LookupSelect -> {
                Logger.logDebugMessage("event lookup select PRODUCT_VIEW_ID ${event.productViewId} DYNAMIC_CONFIGURATION_ID ${event.dynamicconfiguration_ID} stepCode ${event.stepcode} stepSequence ${event.stepsequence}  lookupid ${event.lookupId}")
                // Lookup select extends the lookup-view keys with the number of choices and the
                // lookup id.
                logEvent(EventName.LOOKUP_SELECT,
                    mapOf(
                        EventParameterName.PRODUCT_VIEW_ID to event.productViewId,
                        EventParameterName.DYNAMIC_CONFIGURATION_ID to event.dynamicconfiguration_ID,
                        EventParameterName.STEP_CODE to event.stepcode,
                        EventParameterName.STEP_SEQUENCE to event.stepsequence,
                        EventParameterName.NUMBER_OF_CHOICE to event.numberOfChoice,
                        EventParameterName.LOOKUPID to event.lookupId
                    )
                )
            }


            is LogEvent.AppInBackground -> {
                // Background and foreground are parameterless and go through the one-argument
                // helper.
                logEvent(EventName.APP_BACKGROUND)
            }
            is LogEvent.AppInForeground -> {
                logEvent(EventName.APP_FOREGROUND)
            }
            is LogEvent.ChangesWillBeLostShown -> {
                // The four "changes will be lost" branches map to "personalize_goBackAlert_*"
                // names. Confirm is sent as accepted and Discard as declined.
                logEvent(EventName.CHANGES_WILL_BE_LOST_SHOWN)
            }

            is LogEvent.ChangesWillBeLostClosed -> {
                logEvent(EventName.CHANGES_WILL_BE_LOST_CLOSED)
            }
            is LogEvent.ChangesWillBeLostConfirm -> {
                logEvent(EventName.CHANGES_WILL_BE_LOST_CONFIRM)
            }
            is LogEvent.ChangesWillBeLostDiscard -> {
                logEvent(EventName.CHANGES_WILL_BE_LOST_DISCARD)
            }
            else -> {}
        }
    }

    /**
     * These string values are the event names Amplitude receives. Renaming a constant changes
     * nothing in the data, but editing a value starts a new event name.
     */
    private object EventName {
        const val ONBOARDING_VIEW = "onboarding_view"
        const val NEW_ONBOARDING_VIEW = "onboarding_view_page_%d"
        const val ONBOARDING_COMPLETED = "onboarding_completed"
        const val USER_LOGIN = "user_login_success"
        const val USER_LOGIN_ERROR = "user_login_error"
        const val USER_LOGIN_VIEW = "user_login_view"
        const val USER_LOGIN_PROVIDERS_VIEW = "user_login_providers_view"
        const val USER_REGISTRATION = "user_registration_success"
        const val USER_REGISTRATION_ERROR = "user_registration_error"
        const val USER_REGISTRATION_VIEW = "user_registration_view"
        const val USER_FORGOT_PW_ERROR = "user_forgot_password_error"
        const val USER_FORGOT_PASSWORD_VIEW = "user_forgot_password_view"
        const val USER_FORGOT_PASSWORD_SUCCESS = "user_forgot_password_success"
        const val UPLOAD_START = "upload_start"
        const val UPLOAD_SUCCESS = "upload_success"
        const val UPLOAD_ERROR = "upload_error"

        const val PRODUCT_VIEW = "product_view"
        const val SUBPAGE_VIEW = "subpage_view"
        const val HOME_CREATED = "home_created"
        const val HOME_VIEW = "home_view"

        const val ADD_CART = "cart_add_success"
        const val ADD_CART_ERROR = "cart_add_error"
        const val CART_VIEW = "cart_view"
        const val CART_ADD_PRODUCTS = "cart_add_products"
        const val CART_EDIT_PRODUCTS = "cart_edit_products"
        const val CART_DELETE_PRODUCTS = "cart_delete_products"
        const val CONFIGURE_START = "configure_start"
        const val CONFIGURE_COMPLETED = "configure_completed"

        const val PROMO_CODE_VIEW = "promo_code_view"
        const val PROMO_CODE_SUCCESS = "promo_code_success"
        const val PROMO_CODE_REMOVE = "promo_code_remove"
        const val PROMO_CODE_ERROR = "promo_code_error"

        const val PAYMENT_START = "payment_start"
        const val PAYMENT_SELECT = "payment_select"
        const val PAYMENT_SUCCESS = "payment_success"
        const val PAYMENT_ERROR = "payment_error"
        const val PURCHASE = "user_purchase"
        const val ORDER_CONFIRMATION_START = "order_confirmation_start"

        const val PERSONALIZE_START = "personalize_start"
        const val IMAGE_PICKER = "configure_image_picker"

        const val PERSONALIZE_SHOW_DISPLAYMODE_EDIT = "personalize_show_displaymode_edit"
        const val PERSONALIZE_SHOW_DISPLAYMODE_EDIT_FROM_CELL = "personalize_show_displaymode_from_cell_edit"
        const val PERSONALIZE_SHOW_DISPLAYMODE_PREVIEW = "personalize_show_displaymode_preview"
        const val PERSONALIZE_SHOW_DISPLAYMODE_PREVIEW_FROM_CELL = "personalize_show_displaymode_from_cell_preview"

        const val PROJECT_UNFINISHED = "project_unfinished"
        const val HOME_SEE_PROJECTS = "home_see_projects"
        const val SAVED_PROJECTS_VIEW = "saved_projects_view"
        const val PROJECT_CONVERTED = "project_converted"
        const val PROJECT_REMOVED_HOME = "project_removed_home"
        const val PROJECT_REMOVED_PROJECT_VIEW = "project_removed_project_view"
        const val PROJECT_UNFINISHED_START_HOME = "project_unfinished_start_home"
        const val PROJECT_UNFINISHED_START_PROJECT_VIEW = "project_unfinished_start_project_view"

        const val ADDRESS_LIST_VIEW = "addresslist_view"
        const val ADDRESS_LIST_EDIT = "addresslist_edit_click"
        const val ADDRESS_ADD = "address_add_click"
        const val ADDRESS_FORM_VIEW = "addressform_view"
        const val ADDRESS_FORM_SEARCH = "addressform_search"
        const val ADDRESS_FORM_SAVE = "addressform_save"
        const val CROSS_SELLING_VIEW = "crosselling_view"
        const val CROSS_SELLING_ACCEPTED = "crosselling_accepted"
        const val CROSS_SELLING_DECLINED = "crosselling_declined"
        const val UPSELLING_VIEW = "upselling_view"
        const val UPSELLING_ACCEPTED = "upselling_accepted"
        const val UPSELLING_DECLINED = "upselling_declined"
        const val UPSELLING_QUANTITY_VIEW = "upselling_quantity_view"
        const val UPSELLING_QUANTITY_ACCEPTED = "upsellingQuantity_accepted"
        const val UPSELLING_QUNATITY_DECLINED= "upsellingQuantity_declined"
        const val PRODUCT_VIEW_QTY_CLICK = "productview_quantity_button_click"
        const val PRODUCT_VIEW_USEPROMO_CLICK = "productview_usepromo_click"


        const val THANKYOU_MYORDERS_CLICK = "thankyoupage_myorders_click"
        const val THANKYOU_CONTINUE_CLICK = "thankyoupage_continue_click"
        const val MYORDER_VIEW = "myorder_view"
        const val MYORDER_DETAILS_CLICK = "myorder_details_click"
        const val MYORDER_HELP_CLICK = "myorder_help_click"
        const val MYORDER_TRACK_CLICK = "myorderdetails_track_click"
        const val MYORDER_DETAILS_HELP_CLICK = "myorderdetails_help_click"
        const val CONFIRM_ORDER_VIEW = "confirm_order_view"
        const val CONFIRM_ORDER_ADDRESS_CLICK = "confirm_order_address_click"
        const val CONFIRM_ORDER_DELIVERYTYPE_CLICK = "confirm_order_deliverytype_click"
        const val CONFIRM_ORDER_DELIVERYADDRESS_CLICK = "confirm_order_deliveryaddress_click"
        const val CONFIRM_ORDER_CARTPRODUCTS_CLICK = "confirm_order_cartproducts_click"
        const val DELIVERY_TYPES_VIEW = "deliverytypes_view"
        const val DELIVERY_TYPES_CHOOSE_CLICK = "deliverytypes_choose_click"
        const val VIEW_TUTORIAL_CLICK = "view_tutorial_click"

        const val PERSONALIZE_REPLACE_IMAGE = "personalize_replace_image"
        const val PERSONALIZE_DYNAMICBUTTON_REPLACE_IMAGE =
            "personalize_dynamicbutton_replace_image"
        const val PERSONALIZE_BOTTOMSHEET_REPLACE_IMAGE = "personalize_bottomsheet_replace_image"
        const val PERSONALIZE_EDIT_IMAGE = "personalize_edit_image"
        const val PERSONALIZE_EDIT_TEXT = "personalize_edit_text"
        const val PERSONALIZE_DYNAMICBUTTON_EDIT_IMAGE = "personalize_dynamicbutton_edit_image"
        const val PERSONALIZE_DYNAMICBUTTON_EDIT_TEXT = "personalize_dynamicbutton_edit_text"

        const val PERSONALIZE_BOTTOMSHEET_EDIT_IMAGE = "personalize_bottomsheet_edit_image"
        const val PERSONALIZE_CHANGE_FORMAT = "personalize_change_format"
        const val PERSONALIZE_ADD_PHOTO = "personalize_add_photo"
        const val PERSONALIZE_DELETE_PHOTO = "personalize_delete_photo"
        const val PERSONALIZE_BOTTOMSHEET_DELETE_PHOTO = "personalize_bottomsheet_delete_photo"
        const val PERSONALIZE_DYNAMICBUTTON_BKCOLOR =
            "personalize_dynamicbutton_backgroundcolor"
        const val PERSONALIZE_DYNAMICBUTTON_CHANGE_LAYOUT =
            "personalize_dynamicbutton_change_layout"
        const val PERSONALIZE_DYNAMICBUTTON_CHANGE_LAYOUT_SELECT =
            "personalize_dynamicbutton_change_layout_selected"
        const val PERSONALIZE_DYNAMICBUTTON_SHUFFLE = "personalize_dynamicbutton_shuffle"
        const val PERSONALIZE_DYNAMICBUTTON_MOVE_PHOTO =
            "personalize_dynamicbutton_move_photo"
        const val PERSONALIZE_DYNAMICBUTTON_QTY_PLUS = "personalize_dynamicbutton_quantity_plus"
        const val PERSONALIZE_DYNAMICBUTTON_QTY_MINUS = "personalize_dynamicbutton_quantity_minus"
        const val PERSONALIZE_SINGLESPREAD_ADD_PHOTO = "personalize_singlespread_add_photo"
        const val MODIFY_PHOTO_VIEW = "modify_photo_view"
        const val MODIFY_PHOTO_SELECT_FILTER = "modify_photo_select_filter"
        const val MODIFY_PHOTO_SELECT_TRANSFORM = "modify_photo_select_transform"
        const val MODIFY_PHOTO_SAVE_FILTER = "modify_photo_filter_save"
        const val MODIFY_PHOTO_SAVE_TRANSFORM = "modify_photo_transform_save"
        const val MODIFY_PHOTO_CLICK_FILTER = "modify_photo_filter_click"
        const val MODIFY_PHOTO_SAVE = "modify_photo_save"


        const val APP_BACKGROUND = "app_did_enter_background"
        const val APP_FOREGROUND = "app_will_enter_foreground"
        const val CHANGES_WILL_BE_LOST_SHOWN = "personalize_goBackAlert_view"
        const val CHANGES_WILL_BE_LOST_CLOSED = "personalize_goBackAlert_closed"
        const val CHANGES_WILL_BE_LOST_CONFIRM = "personalize_goBackAlert_accepted"
        const val CHANGES_WILL_BE_LOST_DISCARD = "personalize_goBackAlert_declined"
        const val DYNAMIC_PICKER_VIEW = "dynamic_picker_view"
        const val DYNAMIC_PICKER_SOURCE_CLICK = "dynamic_picker_source_click"
        const val DYNAMIC_PICKER_IMAGES_LOADED = "dynamic_picker_images_loaded"
        const val DYNAMIC_PICKER_IMAGES_ERROR = "dynamic_picker_images_error "
        const val DYNAMIC_PICKER_ALBUM = "dynamic_picker_album"
        const val LOOKUP_VIEW = "lookup_view"
        const val LOOKUP_SELECT = "lookup_select"
        const val PERSONALIZE_LOOKUP_SELECT = "personalize_lookup_select"
        const val PERSONALIZE_LOOKUP_VIEW = "personalize_lookup_view"
    }


    /**
     * These values are the JSON keys inside each event. PRODUCT_QUANTITY_TYPE and DELIVERY_TYPE
     * share "type", but no branch puts both in one map, so they never overwrite each other.
     */
    private object EventParameterName {
        const val APPVERSION = "appversion"
        const val PROJECT_DATE_CREATED = "project_date_created"
        const val PROMO_CODE = "promocode_ID"
        const val PAYMENT_TYPE = "paymentype_ID"
        /**
         * PRICE ("withvalue") and PRODUCT_PRICE ("value") are different keys. Purchase and
         * add-to-cart use the first, and personalize start uses the second.
         */
        const val PRICE = "withvalue"
        const val CURRENCY_CODE = "andcurrencycode"
        const val PRODUCT_INFORMATIONS = "andparameters"
        const val ORDER_ID = "order_ID"
        const val CONFIGURE_ID = "configure_ID"
        const val NUMBER_OF_PAGES = "n_pages"
        const val NUMBER_OF_PHOTOS = "n_photos"
        const val PRODUCT_VIEW_ID = "productview_ID"
        const val PROJECT_PRICE = "project_price"
        const val REGISTRATION_TYPE = "registrationtype_ID"
        const val LOGIN_TYPE = "logintype_ID"
        const val SUBPAGE_ID = "subpage_ID"
        const val HOME_ID = "home_ID"
        const val ERROR_CODE_ID = "errorcode_ID"
        const val USER_ID = "userphotoSi_ID"
        const val PRODUCT_PRICE = "value"
        const val MAIN_PRODUCT_TYPE = "main_product_type"
        const val UNIREPO_PRODUCT_CODE = "unirepo_product_code"
        const val PRODUCT_CATEGORY_CODE = "product_category_code"
        const val SELLING_CURRENT_PRODUCT_ID = "current_product_id"
        const val SELLING_NEW_PRODUCT_ID = "new_product_id"
        const val SELLING_TITLE = "title"
        const val PRODUCT_QUANTITY_TYPE = "type"
        const val COUPONCODE = "couponcode"
        const val NUMITEMSCART = "numberofitemsincart"
        const val DELIVERY_TYPE = "type"
        const val DYNAMIC_CONFIGURATION_ID="dynamicconfiguration_ID"
        const val SOURCE_TYPE="source_type"
        const val NUMBER_OF_ALBUMS="number_of_albums"
        const val STEP_SEQUENCE="stepsequence"
        const val ALBUM_NAME="album_name"
        const val STEP_CODE="stepcode"
        const val NUMBER_OF_CHOICE="number_of_choices"
        const val LOOKUPID="lookupId"
        const val FILTER_CHOICE="filter_choice"

    }

    /**
     * The debug line prints the map through its toString, for example "Logger home_view
     * {home_ID=7}". A new JSONObject is then built from the map's entries for each call and passed
     * with the name.
     */
    private fun logEvent(eventName: String, eventParametersMap: Map<String, Any?>) {
        Logger.logDebugMessage("Logger $eventName $eventParametersMap")
        amplitudeClient.logEvent(eventName, JSONObject(eventParametersMap))
    }

    /**
     * Used for events without parameters; it differs from calling the client directly only by the
     * debug line it writes first.
     */
    private fun logEvent(eventName: String){
        Logger.logDebugMessage("Logger $eventName")
        amplitudeClient.logEvent(eventName)
    }

    /**
     * The property is logged before dispatch. SaveSegment is the only case handled here, and it
     * forwards segment and variant unchanged.
     */
    override fun saveProperty(property: SaveProperty) {
        Logger.logDebugMessage("segment Amplitude set user properties $property")
        when(property) {
            is SaveProperty.SaveSegment -> saveSegment(property.segment, property.variant)
        }
    }

    /**
     * Both keys are always placed in the map, even when null. For example, segment "A" with
     * variant "control" sends {"segment":"A","variant":"control"} as user properties.
     */
    private fun saveSegment(segment: String?, variant: String?) {
        amplitudeClient.setUserProperties(
            JSONObject(
                mapOf(
                    "segment" to segment,
                    "variant" to variant
                )
        ))
    }
}
