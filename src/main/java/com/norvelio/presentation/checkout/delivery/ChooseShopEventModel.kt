/*
 * Sealed set of events the shop chooser emits: open an email, dial a phone number, or confirm the
 * chosen shop.
 */
package com.norvelio.presentation.checkout.delivery

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class ChooseShopEventModel : BaseEventModel() {

    data class MailTo(val email: String) : ChooseShopEventModel()
    data class DialUp(val phoneNumber: String) : ChooseShopEventModel()
    data class ShopConfirmed(val shop: ShopPresentationModel) : ChooseShopEventModel()
}
