/*
 * Immutable color entry whose name is also handed to the BaseItemModel constructor; hexValue is an
 * unchecked string.
 */
package com.norvelio.presentation.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.core.common.BaseItemModel

data class ColorPresentationModel (
    val name: String,
    val hexValue: String,
    val selected: Boolean
) : BaseItemModel(name)
