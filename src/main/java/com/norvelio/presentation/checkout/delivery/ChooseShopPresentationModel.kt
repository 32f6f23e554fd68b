/*
 * State for the shop chooser: the shops to list, plus a location-availability flag that defaults
 * to null.
 */
package com.norvelio.presentation.checkout.delivery

data class ChooseShopPresentationModel(
    val shopList: List<ShopPresentationModel>,
    val locationAvailable: Boolean? = null
)
