package com.norvelio.data.configurator.common

import com.norvelio.core.configurator.ProductType
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUploadDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUserImageDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUserOptionDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUserTextDataModel
import com.norvelio.data.configurator.photobook.PhotoBookWidgetListMapper
import com.norvelio.model.configurator.ProductDataSheetModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.model.configurator.WidgetModel
import io.reactivex.Observable
import io.reactivex.Single

abstract class BaseProductConfiguratorRepository :
    ProductConfiguratorRemoteRepositoryInterface,
    PhotoBookCreativityRemoteRepositoryInterface,
    ProductConfiguratorRepositoryInterface,
    CacheLocalRepositoryInterface,
    PhotoBookLocalRepositoryInterface {

    // Rebuilds a widget on another layout data sheet, carrying over its texts and options
    private fun buildSimilarLayoutWidgetDataModel(
        widgetDataModel: WidgetModel,
        newProductDataSheet: ProductDataSheetModel
    ): WidgetModel {
        val mediaImageList =
            widgetDataModel.images.map {
                it.mediaImage
            }

        val product: ProductModel =
            widgetDataModel.product

        // Pairs each media image id with the id of the user image area it fills, so images stay in
        // the same slots on the new layout.
        val imageReferences: List<ProductSvgImageReferenceModel> =
            widgetDataModel.images.map {
                ProductSvgImageReferenceModel(
                    it.mediaImage.id,
                    it.productUserImageArea.id
                )
            }

        val addDatePlaceTextSelected: Boolean? =
            widgetDataModel.addDatePlaceTextSelected

        // Face centering follows the first image only. A widget with no images gets false.
        val withFaceCentering =
            widgetDataModel.images.firstOrNull()?.isFaceCenteringEnabled
                ?: false

        return WidgetListMapperUtils.createWidget(
            mediaImageList,
            imageReferences,
            newProductDataSheet,
            product,
            null,
            null,
            addDatePlaceTextSelected,
            withFaceCentering
        ).apply {
            // Texts are matched by textId. Only texts whose id also exists on the old widget get
            // its color, font, content and placeholder. The rest keep what createWidget gave them.
            texts.forEach { widgetText ->
                val existingWidgetText =
                    widgetDataModel.texts.find {
                        it.textId == widgetText.textId
                    }

                if (existingWidgetText != null) {
                    widgetText.color = existingWidgetText.color
                    widgetText.font = existingWidgetText.font
                    widgetText.content = existingWidgetText.content
                    widgetText.placeHolder = existingWidgetText.placeHolder
                }
            }
        }.apply {
            // Options are matched by elementId in the same way, and only the chosen value is
            // carried over.
            options.forEach { widgetOption ->
                val existingWidgetOption =
                    widgetDataModel.options.find {
                        it.elementId == widgetOption.elementId
                    }

                if (existingWidgetOption != null) {
                    widgetOption.optionValue =
                        existingWidgetOption.optionValue
                }
            }
        }
    }

    override fun updateWidgetsProduct(
        widgets: List<WidgetModel>,
        updatedProduct: ProductModel,
        currentGlobalLanguage: String,
        ignoreCropReset: Boolean
    ): Single<List<WidgetModel>> {
        // For photo books the dynamic buttons are set on updatedProduct itself before its data
        // sheet and SVG are fetched, so the caller's product object is changed too.
        return if (updatedProduct.productType == ProductType.PHOTO_BOOKS) {
            getDynamicButtons(updatedProduct.id, currentGlobalLanguage).flatMap { dynamicButtons ->
                updatedProduct.apply {
                    this.dynamicCommands = dynamicButtons
                }
                getProductDataSheetAndSvgForPreview(updatedProduct)
            }.map { product ->
                PhotoBookWidgetListMapper.updateWidgetsProduct(product, widgets)
            }
        } else {
            // Each widget is updated on its own, always given a one-item list holding the
            // refreshed product.
            getProductDataSheetAndSvgForPreview(updatedProduct).map { product ->
                widgets.map { widgetDataModel ->
                    updateWidgetProduct(
                        product.productType,
                        listOf(product),
                        widgetDataModel,
                        ignoreCropReset
                    )
                }
            }
        }
    }

    override fun resolveSVGForUpload(
        svgProductUploadData: ProductUploadDataModel,
        productUploadDataList: List<ProductUploadDataModel>
    ): ByteArray {
        // Precondition: the product's data sheet list must be non-null and contain the sheet whose
        // id matches the widget's productDataSheetId, and that sheet must carry production SVG
        // data. Otherwise this throws before any parsing.
        val svgProductionRawData: String = svgProductUploadData
            .product
            .dataSheetList!!
            .first {
                it.id == svgProductUploadData
                    .productFile
                    .widgetUserData
                    .productDataSheetId
            }
            .svgProductionRawData!!

        val productUserImageList: List<ProductUserImageDataModel> = svgProductUploadData
            .productFile
            .widgetUserData
            .productUserImageList

        val productUserTextList: List<ProductUserTextDataModel> = svgProductUploadData
            .productFile
            .widgetUserData
            .productUserTextList

        val productUserOptionList: List<ProductUserOptionDataModel> = svgProductUploadData
            .productFile
            .widgetUserData
            .productUserOptionList

        return SVGParser.parseSVGAndReplaceData(
            svgProductionRawData,
            productUserTextList,
            productUserImageList,
            productUserOptionList,
            productUploadDataList
        ).toByteArray()
    }

    /**
     * Only the page count is kept from the estimate response.
     */
    override fun fetchEstimatedNumberOfPages(numberOfImages: Int): Single<Int> {
        return estimatedNumberOfPages(
            numberOfImages
        ).map {
            it.numberOfPages
        }
    }

    override fun deleteProductFilesAndUpdateProductConfiguration(
        productType: ProductType,
        productConfigurationFileToDeleteList: List<ProductConfigurationFileDataModel>,
        productConfigurationId: String
    ): Observable<ProductConfigurationDataModel> {
        // The file deletions all run first, with toList() waiting for every one, and only then is
        // the configuration saved once with the reduced quantity. If the list is empty, the
        // configuration is still saved unchanged.
        return getProductConfiguration(
            id = productConfigurationId,
            productType = productType
        ).toObservable().flatMap { productConfiguration ->
            Observable.fromIterable(productConfigurationFileToDeleteList)
                .flatMap { productConfigurationFile ->
                    // Subtracting the deleted file's quantity from the configuration
                    productConfiguration.quantity -= productConfigurationFile.quantity

                    // Deleting the product file
                    deleteProductFile(
                        id = productConfigurationFile.id,
                        productType = productType
                    ).toObservable<Unit>()
                }.toList().toObservable().switchMap {
                    // Updating the product configuration
                    updateProductConfiguration(
                        productConfiguration
                    ).toObservable()
                }
        }
    }

    abstract fun getMaxConcurrency(): Single<Int>
}
