/*
 * Wraps an address as a list item with a checked flag and uses the address id as the item id.
 */
package com.norvelio.presentation.checkout.delivery

import com.norvelio.core.common.BaseItemModel

data class KnownAddressPresentationModel(
    val checked: Boolean,
    val address: AddressPresentationModel
) : BaseItemModel(
    address.id
)
