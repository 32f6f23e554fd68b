/*
 * Pairs a list of widget models with an optional starting position that defaults to null.
 */
package com.norvelio.presentation.configurator.common.widgetlist.optionselection.layout

import com.norvelio.presentation.configurator.common.WidgetPresentationModel

data class MediaImageItemsSwapPresentationModel(
        val startingPosition: Int? = null,
        val widgets: List<WidgetPresentationModel>
)
