package com.norvelio.core.log

import com.norvelio.core.checkout.PaymentPlatformType

// Analytics events, together with the login and registration method enums.
sealed class LogEvent {

    enum class LoginType(val value: String) {
        EMAIL("email"),
        FB("fb"),
        GOOGLE("google"),
    }

    /**
     * Same names and values as LoginType, but a separate type, so one cannot be passed where the
     * other is expected.
     */
    enum class RegistrationMethod(val value: String) {
        EMAIL("email"),
        FB("fb"),
        GOOGLE("google"),
    }

    /**
     * LogEvent is sealed, so subtypes must stay in this package and module, and adding one breaks
     * every exhaustive when over LogEvent until it handles the new case.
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

    data class LeanplumDrivenEvent(val eventName: String) : LogEvent()

    /**
     * A single shared instance with no data.
     */
    object CartView : LogEvent()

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

    data class HomeCreated(val homeId: Int) : LogEvent()

}
