/*
 * Converts photo book layouts and saved product configurations into an ordered list of
 * WidgetModel, and converts a widget list back into a ProductConfigurationDataModel for saving.
 * Each public builder first turns its input into ProductSvgWithImagesModel values (an SVG id plus
 * image references), then passes them through createWidgetList or createWidgetListForPages down to
 * createWidget. createWidget picks the matching data sheet and any matching saved SVG file, then
 * delegates to WidgetListMapperUtils.createWidget. The reverse mapping walks the widgets in list
 * order and numbers the files it emits with one running counter. The object keeps no state of its
 * own, but updateWidgetsProduct and updateWidgetDataSheetAndImages modify or reuse the widget
 * objects passed in.
 */
package com.norvelio.data.configurator.photobook

import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.data.configurator.common.WidgetListMapperUtils
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfiguratorDataModelMapper
import com.norvelio.data.configurator.common.datamodel.ProductUserImageDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUserOptionDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUserTextDataModel
import com.norvelio.data.configurator.common.datamodel.WidgetUserDataDataModel
import com.norvelio.model.configurator.ProductDataSheetModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.model.configurator.ProductSvgWithImagesModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.model.configurator.photobook.PhotoBookMultiLayoutModel
import com.norvelio.model.configurator.photobook.PhotoBookSvgModel
import com.norvelio.model.media.MediaModel

object PhotoBookWidgetListMapper {

    /**
     * Builds one widget for a single SVG. It throws if dataSheetList is null, or if a data sheet
     * without a preview is checked before a match. It also throws NoSuchElementException if no
     * data sheet's preview id equals the SVG id.
     */
    private fun createWidget(
        product: ProductModel,
        selectedMediaList: List<MediaModel>,
        productUserConfigurationId: String?,
        svgWithImageReferences: ProductSvgWithImagesModel,
        productConfigurationFiles: List<ProductConfigurationFileDataModel>,
        isFaceCenteringEnabled: Boolean
    ): WidgetModel {
        // Keeps only the selected media that this SVG references, in the order of
        // selectedMediaList rather than reference order; media not referenced by any area are
        // dropped.
        val newAvailableImagesList = selectedMediaList.filter { mediaModel ->
            svgWithImageReferences.svgImagesReferenceList.any { it.referenceMediaId == mediaModel.id }
        }
        val newAvailableImagesReferenceList = svgWithImageReferences.svgImagesReferenceList
        val productDataSheet = product.dataSheetList!!.first { it.productSvgPreview!!.id == svgWithImageReferences.svgId }
        // Set of media ids placed on this SVG, used below to recognise the saved file that belongs
        // to it.
        val selectedImagesIds = newAvailableImagesReferenceList.map { it.referenceMediaId }.toSet()
        // A saved file is reused only if its type contains "Svg", its productDataSheetId equals
        // the SVG id, and it shares at least one media id with this SVG. For example, references
        // {a, b} and saved images {b, c} intersect in {b}, so that file matches. With no match, or
        // an empty file list as in the layout builders, null is passed on.
        val productUserConfigurationFileDataModel = productConfigurationFiles.filter {
            it.type.contains("Svg")
        }
            .firstOrNull { productUserConfigurationFileDataModel ->
                productUserConfigurationFileDataModel.widgetUserData.productDataSheetId == svgWithImageReferences.svgId
                        && productUserConfigurationFileDataModel.widgetUserData.productUserImageList.map { it.mediaImage.id }.intersect(selectedImagesIds).isNotEmpty()
            }
        return WidgetListMapperUtils.createWidget(
            newAvailableImagesList,
            newAvailableImagesReferenceList,
            productDataSheet,
            product,
            productUserConfigurationId,
            productUserConfigurationFileDataModel,
            isFaceCenteringEnabled = isFaceCenteringEnabled
        )
    }

    /**
     * Builds one widget per page SVG; the result keeps the order of
     * pagesSvgWithImageReferencesList, and an empty input gives an empty list.
     */
    private fun createWidgetListForPages(
        product: ProductModel,
        selectedMediaList: List<MediaModel>,
        productUserConfigurationId: String?,
        pagesSvgWithImageReferencesList: List<ProductSvgWithImagesModel>,
        productConfigurationFiles: List<ProductConfigurationFileDataModel>,
        isFaceCenteringEnabled: Boolean
    ): List<WidgetModel> {
        val widgetModelList = mutableListOf<WidgetModel>()
        pagesSvgWithImageReferencesList.map {
            createWidget(
                product,
                selectedMediaList,
                productUserConfigurationId,
                it,
                productConfigurationFiles,
                isFaceCenteringEnabled
            )
        }.also {
            widgetModelList.addAll(it)
        }
        return widgetModelList
    }

    /**
     * The cover widget is always placed at index 0, followed by the page widgets in their given
     * order.
     */
    private fun createWidgetList(
        product: ProductModel,
        selectedMediaList: List<MediaModel>,
        productUserConfigurationId: String?,
        coverSvgWithImageReference: ProductSvgWithImagesModel,
        pagesSvgWithImageReferencesList: List<ProductSvgWithImagesModel>,
        productConfigurationFiles: List<ProductConfigurationFileDataModel>,
        isFaceCenteringEnabled: Boolean
    ): List<WidgetModel> {
        val widgetModelList = mutableListOf<WidgetModel>()
        createWidget(
            product,
            selectedMediaList,
            productUserConfigurationId,
            coverSvgWithImageReference,
            productConfigurationFiles,
            isFaceCenteringEnabled
        ).also {
            widgetModelList.add(it)
        }
        createWidgetListForPages(
            product,
            selectedMediaList,
            productUserConfigurationId,
            pagesSvgWithImageReferencesList,
            productConfigurationFiles,
            isFaceCenteringEnabled
        ).also {
            widgetModelList.addAll(it)
        }
        return widgetModelList
    }

    /**
     * Builds widgets from a newly chosen cover layout and multi-page layout. No saved
     * configuration files exist here, so an empty list is passed and every widget starts without
     * saved user data.
     */
    fun createWidgetListFromCreativityLayout(
        product: ProductModel,
        selectedMediaList: List<MediaModel>,
        productUserConfigurationId: String?,
        coverLayout: PhotoBookSvgModel,
        pagesMultiPhotoLayout: PhotoBookMultiLayoutModel,
        isFaceCenteringEnabled: Boolean
    ): List<WidgetModel> {
        val modifiedCover = ProductSvgWithImagesModel(
            coverLayout.id,
            coverLayout.images
        )
        val modifiedPages = pagesMultiPhotoLayout.svgs.map {
            ProductSvgWithImagesModel(it.id, it.images)
        }
        return createWidgetList(
            product,
            selectedMediaList,
            productUserConfigurationId,
            modifiedCover,
            modifiedPages,
            emptyList(),
            isFaceCenteringEnabled
        )
    }

    /**
     * Same as the layout builder above but yields only page widgets, with no cover widget, and
     * again with no saved files.
     */
    fun createWidgetListForAddFlow(
        product: ProductModel,
        selectedMediaList: List<MediaModel>,
        productUserConfigurationId: String?,
        pagesMultiPhotoLayout: PhotoBookMultiLayoutModel,
        isFaceCenteringEnabled: Boolean
    ): List<WidgetModel> {
        val modifiedPages = pagesMultiPhotoLayout.svgs.map {
            ProductSvgWithImagesModel(it.id, it.images)
        }
        return createWidgetListForPages(
            product,
            selectedMediaList,
            productUserConfigurationId,
            modifiedPages,
            emptyList(),
            isFaceCenteringEnabled
        )
    }

    /**
     * Rebuilds widgets from a saved configuration. Page files are found with
     * ConfiguratorUtils.isFileTypePage and sorted by orderIndex, so stored list order does not
     * matter.
     */
    fun createWidgetListFromProductConfiguration(
        product: ProductModel,
        selectedMediaList: List<MediaModel>,
        productConfiguration: ProductConfigurationDataModel,
        isFaceCenteringEnabled: Boolean
    ): List<WidgetModel> {
        val orderedPages = productConfiguration.productConfigurationFiles
            .filter { ConfiguratorUtils.isFileTypePage(it.type) }
            .sortedBy { it.orderIndex }

        val productUserConfigurationId = productConfiguration.id

        // Throws NoSuchElementException if the configuration has no file recognised as a cover;
        // only the first cover file is used.
        val cover = productConfiguration.productConfigurationFiles
            .first { ConfiguratorUtils.isFileTypeCover(it.type) }

        // Each saved user image becomes a reference pairing its media id with the image area id it
        // was placed in.
        val coverSvgWithImageReference =
            ProductSvgWithImagesModel(cover.widgetUserData.productSvgId, cover.widgetUserData.productUserImageList.map {
                ProductSvgImageReferenceModel(it.mediaImage.id, it.productUserImageAreaId)
            }
            )
        val pagesSvgWithImageReferencesList = orderedPages.map {
            ProductSvgWithImagesModel(it.widgetUserData.productSvgId,
                it.widgetUserData.productUserImageList.map { productUserImageDataModel ->
                    ProductSvgImageReferenceModel(productUserImageDataModel.mediaImage.id, productUserImageDataModel.productUserImageAreaId)
                })
        }
        // All configuration files, not just cover and pages, are passed on so createWidget can
        // find the saved SVG file for each widget.
        return createWidgetList(
            product,
            selectedMediaList,
            productUserConfigurationId,
            coverSvgWithImageReference,
            pagesSvgWithImageReferencesList,
            productConfiguration.productConfigurationFiles,
            isFaceCenteringEnabled
        )
    }

    /**
     * Recreates a widget for a new data sheet and image set while keeping the old widget's id,
     * texts and options where they still apply. No saved file is passed, so the new widget starts
     * from the data sheet's defaults.
     */
    fun updateWidgetDataSheetAndImages(
        dataSheet: ProductDataSheetModel,
        widget: WidgetModel,
        selectedMediaList: List<MediaModel>,
        svgImages: List<ProductSvgImageReferenceModel>
    ): WidgetModel {
        val product = widget.product
        val userConfigurationId = widget.userConfigurationId
        // Face centering is read from the first image of the old widget; a widget with no images
        // gives false.
        val faceCenteringEnabled = widget.images.firstOrNull()?.isFaceCenteringEnabled ?: false
        return WidgetListMapperUtils.createWidget(
            selectedMediaList,
            svgImages,
            dataSheet,
            product,
            userConfigurationId,
            null,
            isFaceCenteringEnabled = faceCenteringEnabled
        ).apply {
            this.id = widget.id
            // Texts are matched by textId. Texts in the new sheet with no counterpart in the old
            // widget keep their defaults, and old texts absent from the new sheet are dropped.
            this.texts.forEach { widgetTextModel ->
                val textModel = widget.texts.find { it.textId == widgetTextModel.textId } ?: return@forEach
                widgetTextModel.apply {
                    this.color = textModel.color
                    this.font = textModel.font
                    this.content = textModel.content
                    this.placeHolder = textModel.placeHolder
                }
            }
            // Options are matched by elementId and only optionValue is carried over.
            this.options.forEach { widgetOptionModel ->
                val optionModel = widget.options.find { it.elementId == widgetOptionModel.elementId } ?: return@forEach
                widgetOptionModel.apply {
                    this.optionValue = optionModel.optionValue
                }
            }
        }
    }

    /**
     * Serialises the widgets into one configuration. widgetList must not be empty, because the
     * product and configuration id come from its first widget.
     */
    fun getProductConfigurationFromWidgetList(
        widgetList: List<WidgetModel>,
        currentNumberOfPages: Int
    ): ProductConfigurationDataModel {
        val defaultProduct = widgetList.first().product
        val productConfiguration =
            ProductConfiguratorDataModelMapper.mapProductConfigurationFromProduct(defaultProduct)
        productConfiguration.id = widgetList.first().userConfigurationId
        productConfiguration.numberOfPages = currentNumberOfPages

        // One counter numbers every emitted file: each widget adds its SVG file and then one file
        // per image. For example, a cover with 2 images followed by a page with 1 image gives
        // cover.svg at 0, images 1 and 2, the page SVG at 3 and its image at 4.
        var fileOrderIndex = 0
        widgetList.forEach { widget ->
            val orderIndex = widgetList.indexOf(widget)
            // A cover widget is always named "cover.svg", whatever its position.
            val fileName = if (widget.isPhotoBookCover()) "cover.svg"
            else "page_${orderIndex}-${orderIndex + 1}.svg"
            val productFile =
                ProductConfiguratorDataModelMapper.mapProductFileFromWidget(
                    widget,
                    widget.dataSheet.svgFileType!!,
                    fileName,
                    fileOrderIndex
                )
            // Incremented after the SVG file is mapped, so the first image file of this widget
            // takes the next index.
            fileOrderIndex++
            productConfiguration.productConfigurationFiles.add(productFile)

            // Each image becomes its own configuration file holding just that image, with no texts
            // or options.
            widget.images.forEach { widgetImageModel ->

                val userTextList = emptyList<ProductUserTextDataModel>()
                val userOptionList = emptyList<ProductUserOptionDataModel>()
                val productUserImageList = listOf(
                    ProductUserImageDataModel(
                        widgetImageModel.productUserImageArea.id,
                        widgetImageModel.mediaImage,
                        widgetImageModel.transformations
                    )
                )
                // Null configuration ids become empty strings. The file type is chosen from the
                // data sheet's SVG file type, and any type not listed falls back to
                // "LastPageSingleImage". The image file is named after its own order index, e.g.
                // "1.jpg" at index 1.
                val productUserConfigurationFileDataModel = ProductConfigurationFileDataModel(
                    widget.userConfigurationId ?: "",
                    widget.configurationFileId ?: "",
                    1,
                    when (widget.dataSheet.svgFileType!!) {
                        "DoubleFirstPageSvg" -> "FirstPageSingleImage"
                        "DoubleLastPageSvg" -> "PageSingleImage"
                        "FullCoverSvg" -> "CoverSingleImage"
                        else -> "LastPageSingleImage"
                    },
                    "",
                    WidgetUserDataDataModel(
                        widget.configurationFileId ?: "",
                        widget.dataSheet.id,
                        widget.dataSheet.productSvgPreview!!.id,
                        widget.dataSheet.svgProductionUrl!!,
                        widget.dataSheet.svgPreviewUrl!!,
                        widget.dataSheet.productSvgProduction?.productionOutputWidth,
                        widget.dataSheet.productSvgProduction?.productionOutputHeight,
                        productUserImageList,
                        userTextList,
                        userOptionList,
                        widget.dataSheet.productSvgPreview!!.numberOfInsertableImages,
                        widget.dataSheet.productSvgPreview!!.numberOfRemovableImages,
                        widget.addDatePlaceTextSelected
                    ),
                    false,
                    "",
                    "${fileOrderIndex}" + ".jpg",
                    fileOrderIndex
                )
                // Incremented after the image file is built, so the next file gets a new index.
                fileOrderIndex++
                productConfiguration.productConfigurationFiles.add(
                    productUserConfigurationFileDataModel
                )
            }
        }
        // The configuration always records a quantity of 1.
        productConfiguration.quantity = 1
        return productConfiguration
    }

    /**
     * Mutates the given widgets in place and returns the same list, so callers holding these
     * widgets see the new product.
     */
    fun updateWidgetsProduct(updatedProduct: ProductModel, widgets: List<WidgetModel>): List<WidgetModel> {
        widgets.forEach {
            it.product = updatedProduct
        }
        return widgets
    }
}
