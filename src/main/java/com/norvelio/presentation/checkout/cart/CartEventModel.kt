/*
 * Defines the closed set of cart screen events; events without arguments are singletons, and the
 * others carry an item guid and, where needed, a flag or quantity.
 */
package com.norvelio.presentation.checkout.cart

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class CartEventModel : BaseEventModel() {
    object AddProducts : CartEventModel()
    object Proceed : CartEventModel()
    /**
     * Carries the same guid and edit flag as Delete, under a different field name.
     */
    data class CallDelete(val guid: String, val canBeEdited: Boolean) : CartEventModel()
    data class Delete(val guid: String, val productCanBeEdited: Boolean) : CartEventModel()
    object CancelDelete : CartEventModel()
    data class Edit(val guid: String) : CartEventModel()
    data class UpdateQuantity(val guid: String, val quantity: Int) : CartEventModel()
    object CannotDecreaseMore : CartEventModel()
    object CannotIncreaseMore : CartEventModel()
}
