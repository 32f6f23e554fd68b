package com.norvelio.data.configurator.common

import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.configurator.ProductType
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationDataModel
import com.norvelio.data.configurator.photobook.PhotoBookWidgetListMapper
import com.norvelio.data.configurator.prints.PrintWidgetListMapper
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.model.configurator.photobook.PhotoBookMultiLayoutModel
import com.norvelio.model.configurator.photobook.PhotoBookSvgModel
import com.norvelio.model.configurator.photobook.PhotoBookWidgetListModel
import com.norvelio.model.media.MediaModel
import io.reactivex.Observable

abstract class BaseProductConfiguratorRepository : ProductConfiguratorRemoteRepositoryInterface,
    PhotoBookCreativityRemoteRepositoryInterface, ProductConfiguratorRepositoryInterface,
    CacheLocalRepositoryInterface, PhotoBookLocalRepositoryInterface {

    /**
     * The counts are copied from the creativity layout, so they follow that layout rather than the
     * widget list.
     */
    private fun buildPhotoBookWidgetList(
        selectedImageList: List<MediaModel>,
        widgetList: List<WidgetModel>,
        resolvedProduct: ProductModel,
        coverSvg: PhotoBookSvgModel,
        created: PhotoBookMultiLayoutModel,
        responseMediaFromCreativity: Boolean
    ): PhotoBookWidgetListModel {
        // An empty widget list gives a null configuration id. Otherwise the id of the first widget
        // is used.
        val widgetUserConfigurationId =
            if (widgetList.isEmpty()) null else widgetList.first().userConfigurationId
        return PhotoBookWidgetListModel(
            PhotoBookWidgetListMapper.createWidgetListFromCreativityLayout(
                resolvedProduct,
                selectedImageList,
                widgetUserConfigurationId,
                coverSvg,
                created,
                responseMediaFromCreativity
            ),
            created.addableImagesNumber,
            created.currentBookPagesNumber
        )
    }

    /**
     * Every branch uses switchMap, so a new product emission drops any resolution still running
     * for the previous one. The photo book branch needs a non-null configuration id, a locally
     * stored photo book configuration, and non-null output sizes and image counts on each SVG
     * file. If any is missing, the `!!` throws and the stream ends in error.
     */
    override fun createWidgetListFromProductConfiguration(
        productConfiguration: ProductConfigurationDataModel,
        selectedImageList: List<MediaModel>,
        currentGlobalLanguage: String,
        isFaceCenteringEnabled: Boolean
    ): Observable<Pair<List<WidgetModel>, PhotoBookMultiLayoutModel?>> {
        // Prints and magnet gadgets pass every resolved product to the print mapper. Photo books
        // and all other types use only the first resolved product, so an empty result throws
        // NoSuchElementException.
        return getProduct(
            productConfiguration.productId,
            productConfiguration.productType
        ).toObservable()
            .switchMap { product ->
                if ((product.productType == ProductType.PRINTS)
                    || (product.productType == ProductType.GADGETS && ConfiguratorUtils.isMagnet(product.queryFilterMap))
                ) {
                    //prints widget mapper
                    resolveProducts(
                        queryFilterMap = product.queryFilterMap,
                        productType = productConfiguration.productType,
                        currentGlobalLanguage = currentGlobalLanguage
                    ).map { resolvedProduct ->
                        Pair(
                            PrintWidgetListMapper.createWidgetList(
                                resolvedProduct,
                                selectedImageList,
                                productConfiguration.productConfigurationFiles,
                                emptyList(),
                                productConfiguration.id,
                                isFaceCenteringEnabled
                            ), null
                        )
                    }
                } else if (product.productType == ProductType.PHOTO_BOOKS) {
                    //photo book widget mapper
                    val photoBookConfiguration = getPhotoBookConfiguration(productConfiguration.id!!)!!

                    // Only files whose type contains "Svg" become SVG models. The check is
                    // case-sensitive.
                    val svgList = productConfiguration.productConfigurationFiles
                        .filter { configFile -> configFile.type.contains("Svg") }

                    // Resolve the product for the locally stored number of pages, without the range filters
                    return@switchMap resolveProducts(
                        queryFilterMap = (product.queryFilterMap as MutableMap<String, String>).apply {
                            // The cast does not copy, so these edits change the product's own
                            // filter map. The page count is written as its decimal string, for
                            // example 24 becomes "24".
                            this["numberOfPages"] =
                                photoBookConfiguration.currentNumberOfPages.toString()
                            // The range filters are removed so that resolution matches the exact
                            // stored page count instead of a range of page counts.
                            this.remove("photoRange")
                            this.remove("pageRange")
                        },
                        productType = product.productType,
                        currentGlobalLanguage = "it"
                    ).switchMap { filteredProduct ->
                        resolveProductForPhotoBook(
                            product = filteredProduct.first(),
                            photoBookSvgList = svgList.map { configFile ->
                                PhotoBookSvgModel(
                                    id = configFile.widgetUserData.productSvgId,
                                    url = configFile.widgetUserData.productSvgUrl,
                                    previewUrl = configFile.widgetUserData.productSvgPreviewUrl,
                                    outputWidth = configFile.widgetUserData.productionOutputWidth!!.toInt(),
                                    outputHeight = configFile.widgetUserData.productionOutputHeight!!.toInt(),
                                    images = emptyList(),
                                    texts = emptyList(),
                                    fileType = configFile.type,
                                    numberOfRemovableImages = configFile.widgetUserData.numberOfRemovableImages!!,
                                    numberOfInsertableImages = configFile.widgetUserData.numberOfInsertableImages!!
                                )
                            }
                        ).map { resolvedProduct ->
                            val widgets =
                                PhotoBookWidgetListMapper.createWidgetListFromProductConfiguration(
                                    resolvedProduct,
                                    selectedImageList,
                                    productConfiguration,
                                    isFaceCenteringEnabled
                                )

                            // The page count and the addable image count come from the local photo
                            // book configuration, not from the resolved product. The SVG list is
                            // left empty. The other branches return null in this slot.
                            return@map Pair(
                                widgets,
                                PhotoBookMultiLayoutModel(
                                    currentBookPagesNumber = photoBookConfiguration.currentNumberOfPages,
                                    addableImagesNumber = photoBookConfiguration.addableImagesNumber,
                                    svgs = emptyList()
                                )
                            )
                        }
                    }

                } else {
                    resolveProducts(
                        queryFilterMap = product.queryFilterMap,
                        productType = productConfiguration.productType,
                        currentGlobalLanguage = currentGlobalLanguage
                    ).map { resolvedProduct ->
                        Pair(
                            CommonWidgetListMapper.createWidgetListFromProductConfiguration(
                                resolvedProduct.first(),
                                selectedImageList,
                                productConfiguration,
                                isFaceCenteringEnabled
                            ), null
                        )
                    }
                }

            }
    }

    override fun getProductConfigurationAndFiles(
        productUserConfigurationId: String,
        productType: ProductType
    ): Observable<ProductConfigurationDataModel> {
        // The configuration is loaded first because the overload that fetches files needs it. A
        // new configuration emission replaces any file loading still in progress.
        return getProductConfiguration(productUserConfigurationId, productType).toObservable()
            .switchMap { productConfiguration ->
                getProductConfigurationAndFiles(
                    productUserConfigurationId = productUserConfigurationId,
                    productType = productType,
                    productConfiguration = productConfiguration
                )
            }
    }

}
