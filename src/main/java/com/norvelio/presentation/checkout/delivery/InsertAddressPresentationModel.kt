/*
 * Address selector state: the saved addresses and the id of the default one, which may be null.
 */
package com.norvelio.presentation.checkout.delivery

data class InsertAddressPresentationModel(
    val defaultAddressId: String?,
    val knownAddresses: List<AddressPresentationModel>
)
