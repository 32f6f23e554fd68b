/*
 * Sealed set of events from the address selector: pick, add or edit an address, close the
 * selector, delete through a confirm-or-cancel step, or change the area, country or phone prefix.
 */
package com.norvelio.presentation.checkout.delivery

import com.norvelio.core.checkout.AddressType
import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class InsertAddressEventModel : BaseEventModel() {

    /**
     * Names the chosen address by both its AddressType and its id.
     */
    data class AddressSelected(
        val addressType: AddressType,
        val addressId: String
    ) : InsertAddressEventModel()

    object InsertNewAddress : InsertAddressEventModel()

    object CloseSelector : InsertAddressEventModel()

    data class EditKnownAddress(
        val address: AddressPresentationModel
    ) : InsertAddressEventModel()

    /**
     * Deletion takes two steps: this event carries the full address for the dialog, and
     * DeleteShippingAddress carries only the id.
     */
    data class ShowDeleteShippingAddressDialog(val address: AddressPresentationModel): InsertAddressEventModel()
    data class DeleteShippingAddress(val addressId: String): InsertAddressEventModel()
    object DeleteShippingAddressCanceled: InsertAddressEventModel()

    data class ChangeArea(val area: String): InsertAddressEventModel()
    data class ChangeCountry(val country: String): InsertAddressEventModel()
    data class ChangePrefix(val phonePrefix: String): InsertAddressEventModel()
}
