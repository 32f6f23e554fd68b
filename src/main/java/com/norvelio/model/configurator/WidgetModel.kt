/*
 * Holds one configured product widget with its images, texts, options and data sheet. From the
 * data sheet's SVG view box and the product's query filters, it also decides whether the widget
 * must be rotated. isSquare and isPortrait read the preview SVG when it is present and otherwise
 * the production SVG. getWidgetMustBeRotated combines them by product type.
 */
package com.norvelio.model.configurator

import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.model.catalog.ProductDynamicCommandsModel

data class WidgetModel(
    var id: String,
    var quantity: Int,
    var product: ProductModel,
    var dataSheet: ProductDataSheetModel,
    var images: List<WidgetImageModel>,
    var texts: List<WidgetTextModel>,
    var options: List<WidgetOptionModel>,
    var userConfigurationId: String?,
    var configurationFileId: String?,
    var dynamicCommands: ProductDynamicCommandsModel?,
    val addDatePlaceTextSelected: Boolean? = null
) {

    /**
     * Throws NullPointerException when the preview and production SVGs are both null.
     */
    private fun isSquare(): Boolean {
        return if (dataSheet.productSvgPreview != null) {
            dataSheet.productSvgPreview!!.run {
                this.viewBoxWidth == this.viewBoxHeight
            }
        } else {
            dataSheet.productSvgProduction!!.run {
                this.viewBoxWidth == this.viewBoxHeight
            }
        }
    }

    /**
     * Strictly narrower than tall, so a square view box gives false.
     */
    private fun isPortrait(): Boolean {
        return if (dataSheet.productSvgPreview != null) {
            dataSheet.productSvgPreview!!.run {
                this.viewBoxWidth < this.viewBoxHeight
            }
        } else {
            dataSheet.productSvgProduction!!.run {
                this.viewBoxWidth < this.viewBoxHeight
            }
        }
    }

    fun getWidgetMustBeRotated(): Boolean {
        return when (product.productType) {
            // Rotates when the widget and the first image differ in orientation; images.first()
            // throws on an empty list but is reached only if the earlier && conditions hold.
            ProductType.PRINTS -> {
                ConfiguratorUtils.isClassicPrint(product.queryFilterMap)
                        && !isSquare()
                        && isPortrait() != images.first().mediaImage.isPortrait()
            }
            // Ignores the image and rotates a portrait view box only when the filters ask for
            // horizontal orientation.
            ProductType.HOME_DECORS -> {
                !isSquare() && isPortrait()
                        && ConfiguratorUtils.isOrientationHorizontal(product.queryFilterMap)
            }
            // Magnets also need the model filter to equal RECTANGULAR_VERTICAL exactly.
            ProductType.GADGETS -> {
                ConfiguratorUtils.isMagnet(product.queryFilterMap)
                        && !isSquare()
                        && (isPortrait() != images.first().mediaImage.isPortrait())
                        && (product.queryFilterMap["model"] == "RECTANGULAR_VERTICAL")
            }
            else -> false
        }
    }

    /**
     * Throws when svgFileType is null.
     */
    fun isPhotoBookCover() = ConfiguratorUtils.isFileTypeCover(dataSheet.svgFileType!!)
}
