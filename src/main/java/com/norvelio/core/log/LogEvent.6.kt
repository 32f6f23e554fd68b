package com.norvelio.core.log

/**
 * Sealed, so a `when` over LogEvent can be exhaustive; adding a subclass stops every such
 * exhaustive `when` from compiling until it handles the new case.
 */
sealed class LogEvent {

    data class ProductviewQuantityButtonClick(val type: String) :
        LogEvent()

    data class ProductviewUsePromoClick(val couponCode: String) :
        LogEvent()

    data class CartAddProducts(val numberOfItemsInCart: String) :
        LogEvent()

    data class CartEditProducts(val productCategoryCode: String) :
        LogEvent()

    data class CartDeleteProducts(val productCategoryCode: String) :
        LogEvent()

    /**
     * Events with no payload are singletons, so every occurrence is the same instance and equality
     * is identity.
     */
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

    data class ConfirmOrderDeliveryaddressClick(val type: String) :
        LogEvent()

    object ConfirmOrderCartproductsClick : LogEvent()

    object DeliverytypesView : LogEvent()

    data class DeliverytypesChooseClick(val type: String) :
        LogEvent()

    /**
     * The product view id is nullable, so this and the following events can be created without
     * one.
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
}
