package com.norvelio.core.log

// Events logged for home, product, configuration, personalization, onboarding, upload,
// promo code and payment views.
sealed class LogEvent {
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
     * The display-mode events are singletons with no fields, so every instance of one equals every
     * other and carries nothing about which product or cell triggered it.
     */
    object PersonalizeShowDisplayModeEditFromCell : LogEvent()

    object PersonalizeShowDisplayModePreview : LogEvent()

    object PersonalizeShowDisplayModePreviewFromCell : LogEvent()

    // Onboarding
    object OnboardingView : LogEvent()

    /**
     * Any Int is accepted, and nothing here limits the page range.
     */
    data class OnboardingViewPage(val pageNumber: Int) : LogEvent()

    object OnboardingCompleted : LogEvent()

    // Cart
    object UploadStart : LogEvent()

    object UploadSuccess : LogEvent()

    data class UploadError(val errorMessage: String) : LogEvent()

    data class PromoCodeView(val promoCodeId: String) : LogEvent()

    data class PromoCodeSuccess(val promoCodeId: String) : LogEvent()

    /**
     * Two errors for the same promo code are equal only when their messages also match.
     */
    data class PromoCodeError(
        val promoCodeId: String,
        val errorMessage: String,
    ) : LogEvent()

    data class PromoCodeRemove(val promoCodeId: String) : LogEvent()

    object PaymentStart : LogEvent()

    /**
     * Any String is accepted, and no fixed set of payment types is enforced here.
     */
    data class PaymentSelect(val paymentType: String) : LogEvent()

}
