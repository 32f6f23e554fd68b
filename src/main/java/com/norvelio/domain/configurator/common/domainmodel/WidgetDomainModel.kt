/*
 * Holds one configurable product widget: its product, data sheet, image slots, texts and options.
 * The swap and shuffle methods build a new image list with map and return it in a copy, so the
 * receiver's own list is left as it was. Transformations follow the media they belong to and are
 * adjusted through WidgetImageTransformationsModel.getTransformation, depending on whether the two
 * slots match in size or ratio. The photo-book checks read counts from the data sheet's SVG
 * preview, and they throw if those values are null.
 */
package com.norvelio.domain.configurator.common.domainmodel

import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.model.catalog.ProductDynamicCommandsModel
import com.norvelio.model.configurator.ProductDataSheetModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.WidgetImageTransformationsModel

/**
 * As a data class, equality and copy use every constructor property, including the mutable ones,
 * and copy does not duplicate the objects those properties refer to.
 */
data class WidgetDomainModel(
    var id: String,
    var quantity: Int,
    var product: ProductModel,
    var dataSheet: ProductDataSheetModel,
    // Media
    var images: MutableList<WidgetImageDomainModel>,
    var texts: List<WidgetTextModel>,
    var options: List<WidgetOptionModel>,
    var userConfigurationId: String?,
    val configurationFileId: String?,
    var widgetMustBeRotated: Boolean,
    var selectedWidgetImageId: String? = null,
    val canDeleteWidgetFromPrints: Boolean = false,
    var dynamicCommands: ProductDynamicCommandsModel?,
    val addDatePlaceTextSelected: Boolean? = null,
) {
    fun isPhotoBookCover(): Boolean {
        // The !! means this throws if the data sheet has no svgFileType, so only call it when one
        // is set.
        val fileType = dataSheet
            .svgFileType!!
        return ConfiguratorUtils.isFileTypeCover(fileType)
    }

    /**
     * Each id must match some image's productUserImageArea id, or first throws
     * NoSuchElementException.
     */
    fun getWithSwappedImages(imageAreaId1: String, imageAreaId2: String): WidgetDomainModel {
        val widgetImage = images.first { it.productUserImageArea.id == imageAreaId1 }
        val targetWidgetImage = images.first { it.productUserImageArea.id == imageAreaId2 }

        // Example: slots of 100x50 and 200x100 give sameDimensions false and sameRatio true,
        // because both ratios evaluate to 2.
        val sameDimensions =
            widgetImage.productUserImageArea.height == targetWidgetImage.productUserImageArea.height &&
                    widgetImage.productUserImageArea.width == targetWidgetImage.productUserImageArea.width
        val sameRatio =
            widgetImage.productUserImageArea.width / widgetImage.productUserImageArea.height == targetWidgetImage.productUserImageArea.width / targetWidgetImage.productUserImageArea.height

        return copy(
            images = images.map {
                // Slots are matched by image id, and the first branch is checked first, so passing
                // the same area id twice leaves that slot's media unchanged and only recomputes
                // its transformation with both flags true.
                when (it.id) {
                    widgetImage.id -> {
                        // Each slot takes the other slot's media, along with that media's previous
                        // transformation as adjusted by getTransformation.
                        it.copy(
                            mediaImage = targetWidgetImage.mediaImage,
                            transformations = WidgetImageTransformationsModel.getTransformation(
                                sameDimensions,
                                sameRatio,
                                targetWidgetImage.transformations
                            )
                        )
                    }
                    targetWidgetImage.id -> {
                        it.copy(
                            mediaImage = widgetImage.mediaImage,
                            transformations = WidgetImageTransformationsModel.getTransformation(
                                sameDimensions,
                                sameRatio,
                                widgetImage.transformations
                            )
                        )
                    }
                    else -> it
                }
            }.toMutableList()
        )
    }

    fun shuffleImages(): WidgetDomainModel {
        // Only the media are shuffled, so slot i keeps its area and id and receives
        // shuffledImages[i].
        val shuffledImages = images.map { it.mediaImage }.shuffled()
        return copy(
            images = images.mapIndexed { index, image ->
                val originalImage = images[index]
                // The widget image that originally held the media now placed at this index
                val targetWidgetImageIndex = images.indexOfFirst { it.mediaImage.id == shuffledImages[index].id }
                // If several slots share a media id, indexOfFirst picks the first of them, and
                // that slot's transformations are the ones carried over.
                if (targetWidgetImageIndex != -1) {
                    val targetWidgetImage = images[targetWidgetImageIndex]
                    val sameDimensions =
                        originalImage.productUserImageArea.height == targetWidgetImage.productUserImageArea.height &&
                                originalImage.productUserImageArea.width == targetWidgetImage.productUserImageArea.width
                    val sameRatio =
                        originalImage.productUserImageArea.width / originalImage.productUserImageArea.height == targetWidgetImage.productUserImageArea.width / targetWidgetImage.productUserImageArea.height

                    image.copy(
                        mediaImage = shuffledImages[index],
                        transformations =  WidgetImageTransformationsModel.getTransformation(
                            sameDimensions,
                            sameRatio,
                            targetWidgetImage.transformations
                        )
                    )
                } else {
                    // Here the transformation is reset to the default instead of being derived
                    // from another slot.
                    image.copy(
                        mediaImage = shuffledImages[index],
                        transformations =  WidgetImageTransformationsModel.default
                    )
                }
            }.toMutableList()
        )
    }

    fun getCanAddImages(): Boolean {
        // Only photo books are limited, and they need a positive numberOfInsertableImages. The
        // double !! throws if the preview or the count is missing.
        return if (product.productType == ProductType.PHOTO_BOOKS) {
            dataSheet.productSvgPreview!!.numberOfInsertableImages!! > 0
        } else {
            true
        }
    }

    fun getCanRemoveImagesFromPhotobook(): Boolean {
        // For every other product type this returns false, so removal is only ever possible for
        // photo books that report removable images.
        return if (product.productType == ProductType.PHOTO_BOOKS) {
            dataSheet.productSvgPreview!!.numberOfRemovableImages!! > 0
        } else {
            false
        }
    }
}
