/*
 * Holds a fixed text id plus changeable content, default string id, color, optional font and
 * placeholder; textId also initializes BaseItemModel.
 */
package com.norvelio.core.configurator

import com.norvelio.core.common.BaseItemModel

data class WidgetTextModel(val textId: String,
                           var content: String,
                           var defaultContentStringId: String,
                           var color: String,
                           var font: TextFont? = null,
                           var placeHolder: WidgetPlaceHolderModel?) : BaseItemModel(textId)
