/*
 * Lets the menu presenter push the full menu state, the cart count, the name and promo points.
 */
package com.norvelio.presentation.home

import com.norvelio.presentation.common.ViewInterface

interface MenuViewInterface : ViewInterface<MenuPresentationModel, MenuEventModel> {
    fun setNumberOfCartProducts(cartProductNumber: Int)
    fun updateNameUser(name: String)
    fun setPromo(promoPoints: Int)
}
