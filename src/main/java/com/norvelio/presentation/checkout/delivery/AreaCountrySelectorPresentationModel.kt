/*
 * Holds an address selector's options and a filtered subset. searchResult starts as the full item
 * list until it is replaced.
 */
package com.norvelio.presentation.checkout.delivery

import com.norvelio.core.common.BaseItemModel

data class AreaCountrySelectorPresentationModel(
    val items: List<Item>,
    val selectorArgument: AddressSelectorArgument,
    val searchResult: List<Item> = items
) {

    data class Item(
        val id: String,
        val name: String
    ) : BaseItemModel(id)

}
