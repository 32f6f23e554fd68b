/*
 * Maps a product's SVG preview, plus any saved configuration file, onto a new WidgetModel.
 * createWidget reads the saved image, text and option entries from the file, using empty lists
 * when the file or its user data is missing. It then hands the preview and those entries to three
 * private builders. Each builder makes one element per item the preview or the references define
 * and overlays any saved values it finds for that item, so items without saved data keep their
 * preview values. Every widget and widget image gets a fresh random UUID.
 */
package com.norvelio.data.configurator.common

import com.norvelio.core.configurator.TextFont
import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetPlaceHolderModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.core.media.MediaFilterType
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUserImageDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUserOptionDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUserTextDataModel
import com.norvelio.model.configurator.ProductDataSheetModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.model.configurator.ProductSvgModel
import com.norvelio.model.configurator.ProductUserTextAreaModel
import com.norvelio.model.configurator.WidgetImageModel
import com.norvelio.model.configurator.WidgetImageTransformationsModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.model.media.MediaModel

import java.util.UUID

/**
 * Holds no fields, so results depend only on the arguments and on the random ids.
 */
object WidgetListMapperUtils {

    fun createWidget(
        selectedMediaList: List<MediaModel>,
        productUserImageReferences: List<ProductSvgImageReferenceModel>,
        dataSheet: ProductDataSheetModel,
        product: ProductModel,
        productUserConfigurationId: String?,
        productConfigurationFile: ProductConfigurationFileDataModel?,
        addDatePlaceTextSelected: Boolean? = null,
        isFaceCenteringEnabled: Boolean,
    ): WidgetModel {

        // A null file or null widgetUserData yields empty lists, so the widget is then built
        // purely from the preview.
        val productUserImageList =
            productConfigurationFile?.widgetUserData?.productUserImageList ?: emptyList()
        val productUserTextList =
            productConfigurationFile?.widgetUserData?.productUserTextList ?: emptyList()
        val productUserOptionList =
            productConfigurationFile?.widgetUserData?.productUserOptionList ?: emptyList()

        // Non-null assertion: a data sheet without an SVG preview throws a NullPointerException
        // here, before any widget part is built.
        val productSvgPreview = dataSheet.productSvgPreview!!
        val widgetImages =
            createWidgetImages(
                selectedMediaList,
                productUserImageReferences,
                productSvgPreview,
                productUserImageList,
                isFaceCenteringEnabled
            )
        val widgetTextList =
            createWidgetTexts(productSvgPreview, productUserTextList)
        val widgetOptionList = createWidgetOptions(productSvgPreview, productUserOptionList)
        val productDynamicCommands = product.dynamicCommands

        // Quantity falls back to 1 when there is no configuration file, and the file id is then
        // null, while productUserConfigurationId comes straight from the argument.
        return WidgetModel(
            UUID.randomUUID().toString(),
            productConfigurationFile?.quantity ?: 1,
            product,
            dataSheet,
            widgetImages,
            widgetTextList,
            widgetOptionList,
            productUserConfigurationId,
            productConfigurationFile?.id,
            productDynamicCommands,
            addDatePlaceTextSelected
        )
    }

    private fun createWidgetOptions(
        productSvgPreview: ProductSvgModel,
        productUserOptionListModel: List<ProductUserOptionDataModel>
    ): MutableList<WidgetOptionModel> {
        // Builds one option per preview user option, in preview order.
        return productSvgPreview.userOptions.map { productUserOptionModel ->
            val widgetOption = WidgetOptionModel(
                productUserOptionModel.id,
                productUserOptionModel.optionType,
                productUserOptionModel.defaultValue
            )
            // Matches saved entries by elementId and takes the first hit, so a second saved entry
            // for the same element is ignored.
            val productUserOptionDataModel =
                productUserOptionListModel.firstOrNull { it.elementId == widgetOption.elementId }
            // Without a saved match, the option keeps the values it was constructed with from the
            // preview.
            if (productUserOptionDataModel != null) {
                widgetOption.optionValue = productUserOptionDataModel.optionValue
            }
            widgetOption
        }.toMutableList()
    }

    private fun createWidgetTexts(
        productSvgPreview: ProductSvgModel,
        productUserTextListModel: List<ProductUserTextDataModel>
    ): MutableList<WidgetTextModel> {
        // Builds one text per preview text area; content starts empty, and the font is the
        // TextFont whose fontName equals the area's fontFamily ignoring case, or null when none
        // does.
        return productSvgPreview.userTextAreas.map { productUserTextAreaModel: ProductUserTextAreaModel ->
            val widgetText =
                WidgetTextModel(
                    productUserTextAreaModel.id,
                    "",
                    productUserTextAreaModel.defaultContentStringId,
                    productUserTextAreaModel.color,
                    TextFont.values()
                        .find { it.fontName.equals(productUserTextAreaModel.fontFamily, true) },
                    null
                )
            // Saved texts are matched by text area id, and the first match wins.
            val productUserTextDataModel =
                productUserTextListModel.firstOrNull { it.productUserTextAreaId == productUserTextAreaModel.id }
            // A saved entry replaces content, color and font together, overriding the preview's
            // color and the font found above.
            if (productUserTextDataModel != null) {
                widgetText.content = productUserTextDataModel.content
                widgetText.color = productUserTextDataModel.color
                widgetText.font = productUserTextDataModel.font
            }
            // The placeholder is copied from the preview whether or not saved data exists, with
            // its own case-insensitive font lookup.
            if (productUserTextAreaModel.placeHolder != null) {
                widgetText.placeHolder = WidgetPlaceHolderModel(
                    productUserTextAreaModel.placeHolder!!.id,
                    productUserTextAreaModel.placeHolder!!.contentStringId,
                    productUserTextAreaModel.placeHolder!!.color,
                    TextFont.values()
                        .find {
                            it.fontName.equals(
                                productUserTextAreaModel.placeHolder!!.fontFamily,
                                true
                            )
                        }
                )
            }
            widgetText
        }.toMutableList()
    }

    private fun createWidgetImages(
        selectedMediaList: List<MediaModel>,
        productUserImageReferences: List<ProductSvgImageReferenceModel>,
        productSvgPreview: ProductSvgModel,
        productUserImageListModel: List<ProductUserImageDataModel>,
        isFaceCenteringEnabled: Boolean,
    ): MutableList<WidgetImageModel> {
        // Builds one image per image reference, in reference order; preview image areas that no
        // reference names get no image.
        return productUserImageReferences.map {
            val widgetImageId = UUID.randomUUID().toString()
            // Each first call throws NoSuchElementException if no selected media has the
            // reference's media id or no preview area has its area id, so both must be present;
            // transformations start with no filter and a default crop.
            val widgetImage = WidgetImageModel(
                widgetImageId,
                selectedMediaList.first { media: MediaModel -> media.id == it.referenceMediaId },
                productSvgPreview.userImageAreas.first { productSvgElement ->
                    productSvgElement.id == it.xmlUserImageAreaId
                },
                WidgetImageTransformationsModel(
                    MediaFilterType.NONE,
                    WidgetImageCropTransformationsModel()
                ),
                isFaceCenteringEnabled
            )

            // Matches by media id, not by reference: if references r1 and r2 both point to media
            // m1 and one saved entry for m1 names area a2, both images move to a2 and take that
            // entry's filter and crop.
            val productUserImageDataModel =
                productUserImageListModel.firstOrNull { it.mediaImage.id == widgetImage.mediaImage.id }
            if (productUserImageDataModel != null) {
                // The saved area id must exist among the preview's image areas, or first throws;
                // when found, it replaces the area taken from the reference.
                widgetImage.productUserImageArea =
                    productSvgPreview.userImageAreas.first { it.id == productUserImageDataModel.productUserImageAreaId }
                widgetImage.transformations.filter = productUserImageDataModel.transformations.filter
                widgetImage.transformations.crop = productUserImageDataModel.transformations.crop
            }
            widgetImage
        }.toMutableList()
    }

}
