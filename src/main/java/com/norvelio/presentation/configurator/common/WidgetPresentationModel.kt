/*
 * Holds what the presentation layer needs to show and edit one configurable widget in a single
 * data class: its size, SVG source and production settings, image, text and option lists, price,
 * command buttons, query filters and permission flags.
 */
package com.norvelio.presentation.configurator.common

import com.norvelio.core.common.BaseItemModel
import com.norvelio.core.configurator.WidgetImageModel
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.presentation.catalog.ProductButtonsDynamicPresentationModel

/**
 * widgetId is also passed to BaseItemModel. Only quantity and publicUnitFormattedPrice are var, so
 * they can change in place. Because data-class equals, hashCode and copy include them, such a
 * change also alters equality and hash. When not given, the flags allow adding and deleting images
 * but not deleting the widget or dragging images.
 */
data class WidgetPresentationModel(
    val widgetId: String,//identificative of widget
    var quantity: Int,
    var publicUnitFormattedPrice: String,
    val publicUnitPrice: Float?,
    val widgetHeight: Float,
    val widgetWidth: Float,
    val svgRawData: String,
    val widgetImages: List<WidgetImageModel>,
    val widgetTexts: List<WidgetTextModel>,
    val widgetOptions: List<WidgetOptionModel>,
    val widgetMustBeRotated: Boolean,
    val selectedWidgetImageId: String? = null,
    val dynamicCommands: ProductButtonsDynamicPresentationModel,
    val canDeleteWidget : Boolean = false,
    val queryFilterMap: Map<String, String>,
    val dataSheetId: String,
    val svgId: String,
    val svgUrl: String,
    val svgPreviewUrl: String?,
    val svgFileType: String?,
    val isSvgProduction: Boolean,
    val productionOutputWidth: Float?,
    val productionOutputHeight: Float?,
    val canDeleteImages: Boolean = true,
    val canAddImages: Boolean = true,
    val imageDragEnabled: Boolean = false,
    val viewboxOriginX: Float?,
    val viewboxOriginY: Float?,
    val addDatePlaceTextSelected: Boolean? = null
) : BaseItemModel(widgetId)
