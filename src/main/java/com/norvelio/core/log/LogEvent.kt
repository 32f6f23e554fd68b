/*
 * Defines every analytics event the app can emit as a subtype of one sealed class, so each event
 * is a typed value rather than a name plus a loose map. Events with no parameters are singleton
 * objects compared by identity, while events that carry data are data classes whose equals,
 * hashCode and toString cover all constructor fields. Two nested sealed hierarchies group related
 * events: SellingEvent pairs an offer outcome with a payload-specific Data subtype, and
 * PageAfterRegistration lists three destinations. Because the hierarchy is sealed, adding a
 * subtype makes every exhaustive when over LogEvent fail to compile until the new case is handled.
 */
package com.norvelio.core.log

import com.norvelio.core.checkout.PaymentPlatformType
import java.util.Date

// Analytics events, together with the login and registration method enums.
sealed class LogEvent {

    /**
     * Each constant's value is its name in lowercase, e.g. FB.value is "fb"; code that needs that
     * string should read value, since name would give "FB".
     */
    enum class LoginType(val value: String) {
        EMAIL("email"),
        FB("fb"),
        GOOGLE("google"),
    }

    /**
     * Holds the same three constants and strings as LoginType but is a distinct type, so a
     * registration event cannot be given a LoginType and moving between the two needs an explicit
     * mapping.
     */
    enum class RegistrationMethod(val value: String) {
        EMAIL("email"),
        FB("fb"),
        GOOGLE("google"),
    }

    /**
     * price is kept as a String and quantity as an Int, so nothing ties them together
     * arithmetically; userId may be null, and nothing here requires the product code list to be
     * non-empty.
     */
    data class AddCart(
            val cartId: String,
            val quantity: Int,
            val price: String,
            val currencyCode: String,
            val unirepoProductCodes: List<String>,
            val userId: String?,
            val productCategoryCode: String,
    ) : LogEvent()

    data class AddCartError(val errorMessage: String) : LogEvent()

    /**
     * The event name is supplied at runtime as a plain string, unlike the other subtypes, whose
     * meaning is fixed by the type itself.
     */
    data class LeanplumDrivenEvent(val eventName: String) : LogEvent()

    /**
     * As an object, every reference to CartView is the same instance and it carries no fields.
     */
    object CartView : LogEvent()

    /**
     * All thirteen fields take part in the generated equals, so two Purchase values with the same
     * orderId are unequal if, say, only promoCode differs. Money amounts are Strings while
     * productsInfo maps String keys to Double values; nothing here keeps the totals consistent
     * with that map. userId is the only nullable field.
     */
    data class Purchase(
            val orderId: String,
            val totalPrice: String,
            val revenue: String,
            val quantity: Int,
            val currencyCode: String,
            val productsInfo: Map<String, Double>,
            val mainProductUnirepoCode: String,
            val userId: String?,
            val userHasOrderedBefore: Boolean,
            val promoCode: String,
            val paymentPlatformType: PaymentPlatformType,
            val categoryCodes: List<String>,
            val mainProductTypeCategoryCode: String,
    ) : LogEvent()

    data class OrderConfirmationStart(val orderId: String) : LogEvent()

    /**
     * homeId is an Int here, while the project events below identify their item by a String
     * productViewID.
     */
    data class HomeCreated(val homeId: Int) : LogEvent()

    // Home
    data class HomeView(
        val homeId: Int,
    ) : LogEvent()

    // Home
    data class SubpageView(
        val subpageId: Int,
    ) : LogEvent()

    // Product
    data class ProductView(
        val productViewId: Int,
    ) : LogEvent()

    // ProductConfigure
    data class ConfigureStart(
        val productViewId: Int,
        val configureId: Int,
    ) : LogEvent()

    // ProductConfigure
    data class ConfigureCompleted(
        val configureId: Int,
    ) : LogEvent()

    // ProductPersonalize
    data class PersonalizeStart(
        val productViewId: Int,
        val numberOfPhotos: Int?,
        val numberOfPages: Int?,
        val price: String?,
    ) : LogEvent()

    // ProductPersonalize
    object PersonalizeShowDisplayModeEdit : LogEvent()

    /**
     * The four display-mode objects differ only in the target mode, edit or preview, and in
     * whether the switch came from a cell; none carries data.
     */
    object PersonalizeShowDisplayModeEditFromCell : LogEvent()

    object PersonalizeShowDisplayModePreview : LogEvent()

    object PersonalizeShowDisplayModePreviewFromCell : LogEvent()

    // Onboarding
    object OnboardingView : LogEvent()

    /**
     * pageNumber has no range check, so zero, negative or out-of-range pages are accepted as
     * given.
     */
    data class OnboardingViewPage(val pageNumber: Int) : LogEvent()

    object OnboardingCompleted : LogEvent()

    // Cart
    object UploadStart : LogEvent()

    object UploadSuccess : LogEvent()

    /**
     * errorMessage is required and non-null, so a failure without a message must still pass some
     * string.
     */
    data class UploadError(val errorMessage: String) : LogEvent()

    data class PromoCodeView(val promoCodeId: String) : LogEvent()

    data class PromoCodeSuccess(val promoCodeId: String) : LogEvent()

    /**
     * Unlike the other promo events, the error variant carries both the code id and a message.
     */
    data class PromoCodeError(
        val promoCodeId: String,
        val errorMessage: String,
    ) : LogEvent()

    data class PromoCodeRemove(val promoCodeId: String) : LogEvent()

    object PaymentStart : LogEvent()

    /**
     * paymentType is an unrestricted String on PaymentSelect, PaymentSuccess and PaymentError, so
     * relating the three relies on callers passing the same text.
     */
    data class PaymentSelect(val paymentType: String) : LogEvent()



    // PAYMENTS

    data class PaymentSuccess(val paymentType: String) : LogEvent()

    data class PaymentError(val paymentType: String, val errorMessage: String) : LogEvent()

    // REGISTRATION + LOGIN

    data class RegistrationCompleted(
            val userId: String?,
            val registrationMethod: RegistrationMethod
    ) : LogEvent()

    /**
     * Takes a RegistrationMethod, while the login and password events below take a LoginType.
     */
    data class RegistrationError(
            val registrationMethod: RegistrationMethod,
            val errorMessage: String
    ) : LogEvent()

    /**
     * Carries only the method and no user id, unlike RegistrationCompleted, whose userId may be
     * null.
     */
    data class LoginCompleted(val loginType: LoginType) : LogEvent()

    data class LoginError(val loginType: LoginType, val errorMessage: String) : LogEvent()

    data class ForgotPasswordError(val loginType: LoginType, val errorMessage: String) : LogEvent()

    object CreatedRegistrationView : LogEvent()

    /**
     * CreatedLoginView and CreatedForgotPasswordView record the method, while
     * CreatedRegistrationView above is a plain object with none.
     */
    data class CreatedLoginView(val loginType: LoginType) : LogEvent()

    object UserLoginProviders : LogEvent()

    data class CreatedForgotPasswordView(val loginType: LoginType) : LogEvent()

    object ForgotPasswordSuccess : LogEvent()

    object AutologinSuccess : LogEvent()

    // NEW PROJECT

    data class ProjectCreated(val productViewID: String, val createdDate: Date) : LogEvent()

    data class ProjectConverted(val productViewID: String) : LogEvent()

    object ProjectSeeAll : LogEvent()

    object SavedProjectsView : LogEvent()



    /**
     * Removal and unfinished-start events come in Home and ProjectView pairs with the same single
     * field; only the type records which screen the action came from.
     */
    data class ProjectRemovedHome(val productViewID: String) :
        LogEvent()

    data class ProjectRemovedProjectView(val productViewID: String) :
        LogEvent()

    data class ProjecUnfinishedStartHome(val productViewID: String) :
        LogEvent()

    data class ProjecUnfinishedStartProjectView(val productViewID: String) :
        LogEvent()

    /**
     * Each object annotated this way still compiles and remains a LogEvent subtype, but every
     * reference to it raises a deprecation warning showing the annotation message; an exhaustive
     * when must still cover all seven of them.
     */
    @Deprecated("use projectCreated")
    object PhotobookProjectCreated : LogEvent()

    @Deprecated("use projectCreated")
    object PhotobookProjectDeleted : LogEvent()

    @Deprecated("use projectCreated")
    object PhotobookProjectConverted : LogEvent()

    @Deprecated("use projectCreated")
    object PhotobookProjectReopened : LogEvent()

    @Deprecated("use projectCreated")
    object CalendarProjectCreated : LogEvent()

    @Deprecated("use projectCreated")
    object CalendarProjectDeleted : LogEvent()

    @Deprecated("use projectCreated")
    object CalendarProjectConverted : LogEvent()

    object BackToHomeFromThankyouPage : LogEvent()

    object BackToMyOrdersFromThankyouPage : LogEvent()

    /**
     * Background and foreground are separate parameterless objects, so any pairing or ordering
     * between them comes only from the order in which they are emitted.
     */
    object AppInBackground : LogEvent()

    object AppInForeground : LogEvent()

    /**
     * eventName may be null while keyValueParams may not, so a deep link without a name still
     * passes a map, possibly an empty one.
     */
    data class DeepLinkEvent(
        val eventName: String?,
        val keyValueParams: Map<String, String>
    ) : LogEvent()

    object FirstTimeOpen : LogEvent()

    /**
     * Carries the same two Int ids as ConfigureStart, here for the image picker.
     */
    data class ImagePicker(val productViewId: Int, val configureId: Int) :
        LogEvent()

    /**
     * Each subclass overrides viewEvent and data with the same values it passes to this
     * constructor, narrowing data to its own Data subtype. Reading data through a SellingEvent
     * reference yields the general Data type, so callers match on the subclass or on Data to reach
     * specific fields.
     */
    sealed class SellingEvent(
        open val viewEvent: ViewEvent,
        open val data: Data
    ) : LogEvent() {

        // All three payloads share currentProductId, title and eventCode; only cross-selling and
        // upselling add a newProductId.
        sealed class Data {
            /**
             * proposedQuantity is an Int with no bound enforced here.
             */
            data class AddCopiesData(
                val currentProductId: String,
                val title: String,
                val proposedQuantity: Int,
                val eventCode: String
            ) : Data()

            data class CrossSellingData(
                val currentProductId: String,
                val newProductId: String,
                val title: String,
                val eventCode: String
            ) : Data()

            /**
             * proposedPrice is a Float, unlike the String prices used by AddCart and Purchase.
             */
            data class UpsellingData(
                val currentProductId: String,
                val newProductId: String,
                val proposedPrice: Float,
                val title: String,
                val eventCode: String
            ) : Data()
        }

        // The typed data parameter keeps a payload from being paired with the wrong event:
        // AddCopiesEvent accepts only AddCopiesData.
        data class AddCopiesEvent(
            override val viewEvent: ViewEvent,
            override val data: Data.AddCopiesData
        ) : SellingEvent(viewEvent, data)

        data class CrossSellingEvent(
            override val viewEvent: ViewEvent,
            override val data: Data.CrossSellingData
        ) : SellingEvent(viewEvent, data)

        data class UpSellingEvent(
            override val viewEvent: ViewEvent,
            override val data: Data.UpsellingData
        ) : SellingEvent(viewEvent, data)

        // Combined with the three selling event subclasses this gives nine distinct outcomes, e.g.
        // CrossSellingEvent with DECLINED.
        enum class ViewEvent {
            OPEN,
            ACCEPTED,
            DECLINED
        }
    }

    /**
     * Being sealed and nested, it lets a when over LogEvent match PageAfterRegistration as a whole
     * or each of its three objects separately.
     */
    sealed class PageAfterRegistration : LogEvent() {
        object Cart : PageAfterRegistration()

        object Profile : PageAfterRegistration()

        object MyOrders : PageAfterRegistration()
    }

    /**
     * The address screen events carry no parameters.
     */
    object AddressListView : LogEvent()

    object AddressListEditClick : LogEvent()

    object AddressAddClick : LogEvent()

    object AddressFormView : LogEvent()

    object AddressFormSearch : LogEvent()

    object AddressFormSave : LogEvent()


    /**
     * type is free-form text; nothing here limits it to particular button kinds.
     */
    data class ProductviewQuantityButtonClick(val type: String) :
        LogEvent()

    data class ProductviewUsePromoClick(val couponCode: String) :
        LogEvent()

    /**
     * The item count is passed as a String rather than a number.
     */
    data class CartAddProducts(val numberOfItemsInCart: String) :
        LogEvent()

    data class CartEditProducts(val productCategoryCode: String) :
        LogEvent()

    data class CartDeleteProducts(val productCategoryCode: String) :
        LogEvent()

    object ThankyoupageMyordersClick : LogEvent()
    object ThankyoupageContinueClick : LogEvent()

    object MyOrderView : LogEvent()
    object MyOrderDetailsClick : LogEvent()
    object MyOrderHelpClick : LogEvent()
    object MyOrderTrackClick : LogEvent()
    object MyOrderDetailsHelpClick : LogEvent()

    object ConfirmOrderView : LogEvent()
    object ConfirmOrderAddressClick : LogEvent()
    object ConfirmOrderDeliverytypeClick : LogEvent()

    /**
     * type is plain text here, as on DeliverytypesChooseClick below.
     */
    data class ConfirmOrderDeliveryaddressClick(val type: String) :
        LogEvent()

    object ConfirmOrderCartproductsClick : LogEvent()

    object DeliverytypesView : LogEvent()

    data class DeliverytypesChooseClick(val type: String) :
        LogEvent()

    /**
     * From here on most events take a nullable String productViewId, whereas ProductView and
     * ConfigureStart above take an Int productViewId.
     */
    data class ViewTutorialClick(val productViewId: String?) :
        LogEvent()

    data class PersonalizeBottomsheetReplaceImage(val productViewId: String?) :
        LogEvent()

    data class PersonalizeDynamicbuttonReplaceImage(val productViewId: String?) :
        LogEvent()

    data class PersonalizeEditImage(val productViewId: String?) :
        LogEvent()

    data class PersonalizeDynamicbuttonEditImage(val productViewId: String?) :
        LogEvent()


    data class PersonalizeBottomsheetEditImage(
        val productViewId: String?,
    ) : LogEvent()

    data class PersonalizeChangeFormat(
        val productViewId: String?,
    ) : LogEvent()

    data class PersonalizeAddPhoto(
        val productViewId: String?,
    ) : LogEvent()

    data class PersonalizeDeletePhoto(
        val productViewId: String?,
    ) : LogEvent()

    data class PersonalizeBottomsheetDeletePhoto(
        val productViewId: String?,
    ) : LogEvent()

    data class ModifyPhotoView(
        val productViewId: String?,
    ) : LogEvent()

    data class ModifyPhotoSelectFilter(
        val productViewId: String?,
    ) : LogEvent()

    data class ModifyPhotoSelectTransform(
        val productViewId: String?,
    ) : LogEvent()

    /**
     * filterChoice is the only non-null field; the same pair of fields appears again on
     * ModifyPhotoFilterSave.
     */
    data class ModifyPhotoFilterClick(
        val productViewId: String?,
        val filterChoice: String,
    ) : LogEvent()

    data class ModifyPhotoSave(
        val productViewId: String?,
    ) : LogEvent()

    data class ModifyPhotoFilterSave(
        val productViewId: String?,
        val filterChoice: String,
    ) : LogEvent()

    data class ModifyPhotoTransformSave(
        val productViewId: String?,
    ) : LogEvent()

    /**
     * lookupcode and productViewId may both be null.
     */
    data class PersonalizeLookupView(
        val lookupcode: String?,
        val productViewId: String?,
    ) : LogEvent()


 /**
  * Adds lookupId to the fields of the lookup view event; all three may be null.
  */
 data class PersonalizeLookupSelect(
  val lookupcode: String?,
  val lookupId: String?,
  val productViewId: String?

 ) : LogEvent()

 data class PersonalizeDynamicButtonShuffle(
  val productViewId: String?
 ) : LogEvent()

 /**
  * Plus and minus are separate types with the same lone field, so the direction is encoded only by
  * which class is used.
  */
 data class PersonalizeDynamicButtonQtyPlus(
  val productViewId: String?
 ) : LogEvent()
 data class PersonalizeDynamicButtonQtyMinus(
   val productViewId: String?
 ) : LogEvent()
 data class PersonalizeDynamicButtonBackgroundColor(
   val productViewId: String?
 ) : LogEvent()

 data class PersonalizeDynamicButtonChangeLayout(
   val productViewId: String?
 ) : LogEvent()

 data class PersonalizeDynamicButtonChangeLayoutSelect(
  val productViewId: String?
 ) : LogEvent()

 data class PersonalizeDynamicButtonMovePhoto(
   val productViewId: String?
 ) : LogEvent()

 data class PersonalizeDynamicButtonSEditText(
  val productViewId: String?
 ) : LogEvent()

 data class PersonalizeEditText(
   val productViewId: String?
 ) : LogEvent()

 data class PersonalizeSingleSpreadAddPhoto(
   val productViewId: String?
 ) : LogEvent()

 /**
  * All three fields are nullable Strings, including stepsequence, which several of the dynamic
  * picker and lookup events below make non-null.
  */
 data class DynamicPickerView(
  val productViewId: String?,
  val dynamicconfiguration_ID: String?,
  val stepsequence: String?
 ) : LogEvent()


    // ════════════════════════════════════════════════════════════════
    // Dynamic picker — Source click, images loaded, error, album
    // ════════════════════════════════════════════════════════════════

    /**
     * Fired when the user clicks a source button.
     */
    data class DynamicPickerSourceClick(
        val productViewId: String?,
        val dynamicconfiguration_ID: String?,
        val stepsequence: String?,
        val source_type: String,
    ) : LogEvent()

    /**
     * Fired when images have been loaded from a source.
     */
    data class DynamicPickerImagesLoaded(
        val productViewId: String?,
        val dynamicconfiguration_ID: String?,
        val stepsequence: String,
        val source_type: String?,
        val numberOfAlbum: String,
    ) : LogEvent()

    /**
     * Fired when an error occurred while loading images.
     */
    data class DynamicPickerImagesError(
        val source_type: String?,
    ) : LogEvent()

    /**
     * Fired for an album of the dynamic picker.
     */
    data class DynamicPickerAlbum(
        val productViewId: String?,
        val dynamicconfiguration_ID: String?,
        val stepsequence: String,
        val source_type: String?,
        val albumName: String?,
    ) : LogEvent()

    // ════════════════════════════════════════════════════════════════
    // Lookup — View and select
    // ════════════════════════════════════════════════════════════════

    /**
     * Fired when a lookup is displayed.
     */
    data class LookupView(
        val productViewId: String?,
        val dynamicconfiguration_ID: String?,
        val stepcode: String?,
        val stepsequence: String,
    ) : LogEvent()

    /**
     * Fired when the user selects a choice in a lookup.
     */
    data class LookupSelect(
        val productViewId: String?,
        val dynamicconfiguration_ID: String?,
        val stepcode: String?,
        val stepsequence: String,
        val numberOfChoice: Int,
        val lookupId: String,
    ) : LogEvent()

    // ════════════════════════════════════════════════════════════════
    // Changes will be lost dialog
    // ════════════════════════════════════════════════════════════════

    /** Fired when the "changes will be lost" dialog is shown. */
    object ChangesWillBeLostShown : LogEvent()

    /** Fired when the dialog is closed. */
    object ChangesWillBeLostClosed : LogEvent()

    /** Fired when the user confirms the dialog. */
    object ChangesWillBeLostConfirm : LogEvent()

    /** Fired when the user discards changes. */
    object ChangesWillBeLostDiscard : LogEvent()
}
