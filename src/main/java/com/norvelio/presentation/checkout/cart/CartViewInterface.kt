/*
 * Cart view contract: beyond binding models, it shows the delete confirmation, the
 * denied-operation toast and an edit mode.
 */
package com.norvelio.presentation.checkout.cart

import com.norvelio.presentation.common.ViewInterface

interface CartViewInterface : ViewInterface<CartPresentationModel, CartEventModel> {
    fun showConfirmDeleteItemDialog(guid: String, canBeEdited: Boolean)
    fun showOperationDeniedToast()
    fun initModeEdit(edit: Boolean)
}
