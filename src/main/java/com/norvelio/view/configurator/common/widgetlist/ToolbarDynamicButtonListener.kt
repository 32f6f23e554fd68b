/*
 * Callbacks a DynamicButtonsView fires for a tapped button and for its quantity plus and minus
 * arrows.
 */
package com.norvelio.view.configurator.common.widgetlist

import com.norvelio.presentation.catalog.ButtonItemPresentationModel

interface ToolbarDynamicButtonListener {
    fun onclick(it: ButtonItemPresentationModel)
    fun onClickQuantityPlus(quantity: Int)
    fun onClickQuantityMinus(quantity: Int)
}
