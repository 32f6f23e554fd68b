/*
 * Builds print widgets from the user's selected media and turns widgets back into product
 * configuration data. For each image, it picks the product whose first user image area ratio is
 * closest to the image's ratio. createWidgetList and updateWidgetProduct both rely on
 * resolveBestFitProductFromMediaItem for that choice. getProductConfigurationListFromWidgetList
 * groups each widget's file under one configuration per distinct product. Every product involved
 * needs a non-null data sheet list whose first sheet has a preview with at least one user image
 * area, or the non-null assertions throw.
 */
package com.norvelio.data.configurator.prints

import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import com.norvelio.data.configurator.common.WidgetListMapperUtils
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfiguratorDataModelMapper
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.model.media.MediaModel
import kotlin.math.abs

object PrintWidgetListMapper {
    /**
     * Returns the product whose first area ratio lies nearest the image ratio; an empty product
     * list makes reduceOrNull return null and the trailing !! throw.
     */
    private fun resolveBestFitProductFromMediaItem(
        availableProductList: List<ProductModel>,
        image: MediaModel,
    ): ProductModel {
        // Width and height are swapped so the ratio is always long side over short side, e.g. both
        // 4000x3000 and 3000x4000 give 1.333.
        val imageWidth = if (image.width > image.height) image.width else image.height
        val imageHeight = if (image.width > image.height) image.height else image.width
        val imageRatio = imageWidth.toDouble() / imageHeight.toDouble()

        return availableProductList
            .reduceOrNull { acc, current ->
                val accRatio = acc.dataSheetList!!.first().productSvgPreview!!.userImageAreas.first().getRatio()
                val currentRatio = current.dataSheetList!!.first().productSvgPreview!!.userImageAreas.first().getRatio()

                // On equal distance `<=` keeps acc, so the earlier product in the list wins ties;
                // e.g. image ratio 1.5, acc 1.33 (off by 0.17), current 1.5 (off by 0) picks
                // current.
                if (abs(imageRatio - accRatio) <= abs(imageRatio - currentRatio)) acc else current
            }!!
    }

    fun createWidgetList(
        availableProductList: List<ProductModel>,
        selectedMediaList: List<MediaModel>,
        productFileList: List<ProductConfigurationFileDataModel>,
        widgetList: List<WidgetModel>,
        productUserConfigurationId: String?,
        isFaceCenteringEnabled: Boolean,
    ): List<WidgetModel> {
        // Output follows the order of selectedMediaList; a widget whose first image already shows
        // this media is reused as is, otherwise a new one is built.
        return selectedMediaList
            .fold(emptyList<WidgetModel>()) { acc, mediaItem ->
                val bestFitProduct = resolveBestFitProductFromMediaItem(availableProductList, mediaItem)
                val bestFitDataSheet = bestFitProduct.dataSheetList!!.first()
                val existingWidget = widgetList.find { it.images.first().mediaImage.id == mediaItem.id }

                // True if the last widget with a non-null flag has it set, or the last product
                // file with a non-null addDatePlaceText has it set; the result is the same for
                // every media item.
                val isAddDatePlaceTextSelected = widgetList.findLast { it.addDatePlaceTextSelected != null }?.addDatePlaceTextSelected ?: false || (
                    productFileList.findLast { it.widgetUserData.addDatePlaceText != null }?.widgetUserData?.addDatePlaceText ?: false
                )

                if (existingWidget == null) {
                    val bestFitOldDataModelConfigurationFile =
                        productFileList.find {
                            it.widgetUserData.productDataSheetId == bestFitDataSheet.id &&
                                it.widgetUserData.productUserImageList.any { userImageList ->
                                    userImageList.mediaImage.id == mediaItem.id
                                }
                        }

                    ProductSvgImageReferenceModel(
                        referenceMediaId = mediaItem.id,
                        xmlUserImageAreaId = bestFitDataSheet.productSvgPreview!!.userImageAreas.first().id,
                    )
                        .let {
                            WidgetListMapperUtils.createWidget(
                                selectedMediaList = selectedMediaList,
                                productUserImageReferences = listOf(it),
                                dataSheet = bestFitDataSheet,
                                product = bestFitProduct,
                                productUserConfigurationId = productUserConfigurationId,
                                productConfigurationFile = bestFitOldDataModelConfigurationFile,
                                addDatePlaceTextSelected = isAddDatePlaceTextSelected,
                                isFaceCenteringEnabled = isFaceCenteringEnabled,
                            )
                        }
                        .let {
                            acc + it
                        }
                } else {
                    acc + existingWidget
                }
            }
            .let { widgetItems ->
                // Drops the widgets whose media is no longer selected
                widgetItems - widgetItems.filterNot { widget ->
                    selectedMediaList.map { it.id }.contains(widget.images.first().mediaImage.id)
                }
            }
    }

    /**
     * Creates one configuration per distinct product id, in first-seen order. Each widget then
     * adds a file named from the ready-to-print type, "_" and the widget's list index.
     */
    fun getProductConfigurationListFromWidgetList(widgetList: List<WidgetModel>): List<ProductConfigurationDataModel> {
        return widgetList
            .map { it.product }
            .distinctBy { it.id }
            .map {
                ProductConfiguratorDataModelMapper
                    .mapProductConfigurationFromProduct(it)
            }
            .also { productList ->
                widgetList.forEach { widget ->
                    val product = productList.first { it.product!!.id == widget.product.id }
                    ProductConfiguratorDataModelMapper
                        .mapProductFileFromWidget(
                            widget,
                            widget.dataSheet.readyToPrintFileType!!,
                            "${widget.dataSheet.readyToPrintFileType!!}_${widgetList.indexOf(widget)}.jpg",
                            widgetList.indexOf(widget),
                        )
                        .also {
                            product.productConfigurationFiles.add(it)
                            // The configuration id is overwritten by each of its widgets in turn,
                            // so the last widget for that product decides it, null included.
                            product.id = widget.userConfigurationId
                        }
                }
                productList.forEach {
                    // A configuration's quantity is the sum of its files' quantities.
                    it.quantity = it.productConfigurationFiles.sumOf { it.quantity }
                }
            }
    }

    fun updateWidgetProduct(
        availableProductList: List<ProductModel>,
        widgetDataModel: WidgetModel,
        ignoreCropReset: Boolean,
    ): WidgetModel {
        val firstWidgetImage = widgetDataModel.images.first()
        val bestFitProduct = resolveBestFitProductFromMediaItem(availableProductList, firstWidgetImage.mediaImage)
        // The saved configuration id is cleared only when the best fit moves to another product,
        // so it never stays attached to a different product.
        if (widgetDataModel.product.id != bestFitProduct.id) {
            widgetDataModel.userConfigurationId = null
        }
        widgetDataModel.product = bestFitProduct
        // Like createWidgetList, this takes the first data sheet and its first user image area.
        widgetDataModel.dataSheet = widgetDataModel.product.dataSheetList!!.first()
        firstWidgetImage.productUserImageArea = widgetDataModel.dataSheet.productSvgPreview!!.userImageAreas.first()
        // Unless told to keep it, the crop is reset because the image area may have changed. The
        // same widget instance is mutated and returned.
        if (!ignoreCropReset) {
            firstWidgetImage.transformations.crop = WidgetImageCropTransformationsModel()
        }
        return widgetDataModel
    }
}
