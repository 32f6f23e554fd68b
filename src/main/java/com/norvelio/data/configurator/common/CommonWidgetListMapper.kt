/*
 * Builds widget models for a product configurator and turns them back into a product configuration
 * data model. createWidgetList walks the product's data sheets in order and gives each sheet as
 * many of the selected media as it has user image areas. createWidgetListFromProductConfiguration
 * feeds it the id and files of a saved configuration. getProductConfigurationFromWidgetList goes
 * the other way: it takes the product and id from the first widget and adds one file per widget.
 * updateWidgetProduct changes a widget in place when its product changes.
 */
package com.norvelio.data.configurator.common

import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfiguratorDataModelMapper
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.model.media.MediaModel

object CommonWidgetListMapper {
    fun getProductConfigurationFromWidgetList(widgetList: List<WidgetModel>): ProductConfigurationDataModel {
        // Throws NoSuchElementException on an empty list; the product and the configuration id
        // come from the first widget only.
        val productConfiguration =
            ProductConfiguratorDataModelMapper.mapProductConfigurationFromProduct(widgetList.first().product)
        productConfiguration.id = widgetList.first().userConfigurationId

        widgetList.forEach { widget ->
            val activeDataSheetPosition = widgetList.indexOf(widget)
            // The file name is the ready-to-print type plus the position plus ".jpg", so type
            // "print" at position 2 gives "print2.jpg"; a null type throws at the !!.
            val productConfigurationFile =
                ProductConfiguratorDataModelMapper.mapProductFileFromWidget(
                    widget = widget,
                    type = widget.dataSheet.readyToPrintFileType!!,
                    fileName = widget.dataSheet.readyToPrintFileType!! + activeDataSheetPosition + ".jpg",
                    orderIndex = activeDataSheetPosition
                )

            productConfiguration.productConfigurationFiles.add(productConfigurationFile)
        }

        // Quantity is set to 1, overwriting whatever value the product mapping produced.
        productConfiguration.quantity = 1
        return productConfiguration
    }

    fun createWidgetList(
        product: ProductModel,
        selectedMediaList: List<MediaModel>,
        productUserConfigurationId: String?,
        productConfigurationFiles: List<ProductConfigurationFileDataModel>,
        isFaceCenteringEnabled: Boolean
    ): List<WidgetModel> {
        // The fold carries a pair of (widgets so far, media not yet assigned), and each sheet
        // takes the first n remaining media, where n is its number of user image areas. With 5
        // media and sheets of 2 and 4 areas, the first sheet gets media 1–2, the second gets media
        // 3–5, and its fourth area gets no reference.
        return product
            .dataSheetList!!.fold(
                initial = Pair(
                    first = emptyList<WidgetModel>(),
                    second = selectedMediaList
                )
            ) { pair, productDataSheetModel ->
                val userImagesList = pair.second.take(
                    n = productDataSheetModel.productSvgPreview!!.userImageAreas.size
                )
                val remainingMediaList = pair.second.drop(
                    n = productDataSheetModel.productSvgPreview!!.userImageAreas.size
                )

                // createWidget receives the full selectedMediaList, while this sheet's slice only
                // decides the image references.
                val createdWidgetList = WidgetListMapperUtils.createWidget(
                    selectedMediaList = selectedMediaList,
                    productUserImageReferences = productDataSheetModel.productSvgPreview!!.userImageAreas.mapIndexedNotNull { index, userImageArea ->
                        if (index < userImagesList.size) {
                            ProductSvgImageReferenceModel(
                                userImagesList[index].id,
                                userImageArea.id
                            )
                        } else {
                            null
                        }
                    },
                    dataSheet = productDataSheetModel,
                    product = product,
                    productUserConfigurationId = productUserConfigurationId,
                    productConfigurationFile = productConfigurationFiles.find {
                        // Reuses the first saved file whose widget data points to this sheet's id,
                        // or passes null when none matches.
                        it.widgetUserData.productDataSheetId == productDataSheetModel.id
                    },
                    isFaceCenteringEnabled = isFaceCenteringEnabled
                )

                Pair(
                    first = pair.first + createdWidgetList,
                    second = remainingMediaList
                )
            }.first
    }

    fun createWidgetListFromProductConfiguration(
        product: ProductModel,
        selectedMediaList: List<MediaModel>,
        productConfiguration: ProductConfigurationDataModel,
        isFaceCenteringEnabled: Boolean
    ): List<WidgetModel> {
        return createWidgetList(
            product = product,
            selectedMediaList = selectedMediaList,
            productUserConfigurationId = productConfiguration.id,
            productConfigurationFiles = productConfiguration.productConfigurationFiles,
            isFaceCenteringEnabled = isFaceCenteringEnabled
        )
    }

    fun updateWidgetProduct(
        updatedProduct: ProductModel,
        widgetDataModel: WidgetModel,
        ignoreCropReset: Boolean
    ): WidgetModel {
        // Switching to a different product id clears the user configuration id; keeping the same
        // product id keeps it.
        if (widgetDataModel.product.id != updatedProduct.id) {
            widgetDataModel.userConfigurationId = null
        }

        widgetDataModel.product = updatedProduct
        // Keeps the sheet with the same non-null svg file type, otherwise falls back to the new
        // product's first sheet; that fallback throws when the list is empty.
        widgetDataModel.dataSheet =
            updatedProduct.dataSheetList!!.firstOrNull { productDataSheet ->
                widgetDataModel.dataSheet.svgFileType != null && widgetDataModel.dataSheet.svgFileType == productDataSheet.svgFileType
            } ?: updatedProduct.dataSheetList!!.first()

        // Each image is rebound to the area with the same id on the new sheet; first throws
        // NoSuchElementException when the new sheet has no such area.
        widgetDataModel.images.forEach { image ->
            image.productUserImageArea =
                widgetDataModel.dataSheet.productSvgPreview!!.userImageAreas.first { it.id == image.productUserImageArea.id }

            // Unless ignoreCropReset is set, each crop is replaced with a default crop
            // transformation.
            if (!ignoreCropReset) {
                image.transformations.crop = WidgetImageCropTransformationsModel()
            }
        }

        return widgetDataModel
    }
}
