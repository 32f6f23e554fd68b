package com.norvelio.data.configurator.common

import com.norvelio.data.configurator.photobook.PhotoBookWidgetListMapper
import com.norvelio.model.configurator.ProductDataSheetModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.model.configurator.photobook.PhotoBookMultiLayoutModel
import com.norvelio.model.configurator.photobook.PhotoBookProductConfiguratorModelMapper
import com.norvelio.model.configurator.photobook.PhotoBookSvgModel
import com.norvelio.model.media.MediaModel
import com.norvelio.remote.configurator.photobook.remotemodel.AddPagesToMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.MultiPhotoLayoutImageModel
import io.reactivex.Observable

abstract class BaseProductConfiguratorRepository : ProductConfiguratorRemoteRepositoryInterface,
        PhotoBookCreativityRemoteRepositoryInterface,
        ProductConfiguratorRepositoryInterface,
        CacheLocalRepositoryInterface,
        PhotoBookLocalRepositoryInterface {

    companion object {
        private const val NUMBER_OF_PAGES = "numberOfPages"
        private const val PHOTO_RANGE = "photoRange"
        private const val PAGE_RANGE = "pageRange"
    }

    private fun resolveDataSheetForPhotoBook(
        updatedLayoutId: String,
        updatedLayoutSvgPreviewUrl: String?,
        updatedLayoutSvgUrl: String,
        productionOutputWidth: Float,
        productionOutputHeight: Float,
        svgFileType: String,
        numberOfInsertableImages: Int,
        numberOfRemovableImages: Int
    ): Observable<ProductDataSheetModel> {
        // The preview SVG is fetched first and falls back to the production URL when no preview
        // URL exists. The data sheet still stores the nullable preview URL as given.
        return getSvgData(
            updatedLayoutId,
            productionOutputWidth,
            productionOutputHeight,
            numberOfInsertableImages,
            numberOfRemovableImages,
            this,
            "preview",
            updatedLayoutSvgPreviewUrl ?: updatedLayoutSvgUrl
        ).flatMap { previewSvgModel ->
            getSvgData(
                updatedLayoutId,
                productionOutputWidth,
                productionOutputHeight,
                numberOfInsertableImages,
                numberOfRemovableImages,
                this,
                "production",
                updatedLayoutSvgUrl
            ).map { productionSvgModel ->
                ProductDataSheetModel(
                    id = updatedLayoutId,
                    productSvgPreview = previewSvgModel.second,
                    productSvgProduction = productionSvgModel.second,
                    svgPreviewRawData = previewSvgModel.first,
                    svgProductionRawData = productionSvgModel.first,
                    svgPreviewUrl = updatedLayoutSvgPreviewUrl,
                    svgProductionUrl = updatedLayoutSvgUrl,
                    svgPreview = updatedLayoutId,
                    svgProduction = updatedLayoutId,
                    readyToPrintFileType = null,
                    svgFileType = svgFileType
                )
            }
        }
    }

    private fun resolveProductForPhotoBook(
        product: ProductModel,
        photoBookSvgList: List<PhotoBookSvgModel>
    ): Observable<ProductModel> {
        // Every SVG becomes one data sheet. A failure in any of them fails the whole product, and
        // an empty SVG list leaves an empty data sheet list.
        return Observable.fromIterable(photoBookSvgList)
            .flatMap { photoBookSvgModel ->
                resolveDataSheetForPhotoBook(
                    photoBookSvgModel.id,
                    photoBookSvgModel.previewUrl ?: photoBookSvgModel.url,
                    photoBookSvgModel.url,
                    photoBookSvgModel.outputWidth.toFloat(),
                    photoBookSvgModel.outputHeight.toFloat(),
                    photoBookSvgModel.fileType,
                    photoBookSvgModel.numberOfInsertableImages,
                    photoBookSvgModel.numberOfRemovableImages
                )
            }
            .toList()
            .toObservable()
            .map { dataSheets ->
                product.dataSheetList = dataSheets
                // The product passed in is modified and returned, not copied.
                product
            }
    }

    override fun addWidgetsToPhotoBook(
        widgetList: List<WidgetModel>,
        selectedImageListToAdd: List<MediaModel>,
        queryFilterMap: Map<String, String>,
        isFaceCenteringEnabled : Boolean
    ): Observable<Pair<List<WidgetModel>, PhotoBookMultiLayoutModel>> {
        // widgetList must not be empty. Its first widget supplies the product and the user
        // configuration, and its last widget supplies the images already laid out.
        val product = widgetList.first().product
        // An explicit numberOfPages filter takes precedence and must parse as an Int. Otherwise
        // the page count comes from the stored photo book configuration.
        val desiredNumberOfPages =
            if (queryFilterMap.containsKey(NUMBER_OF_PAGES)) queryFilterMap.getValue(
                NUMBER_OF_PAGES
            ).toInt()
            else {
                // Without a page filter, both the user configuration id and its stored
                // configuration must be present.
                val userConfigurationId = widgetList.first().userConfigurationId!!
                getPhotoBookConfiguration(userConfigurationId)!!.currentNumberOfPages
            }
        // Order matters here: the last spread's images come first, then the newly selected ones.
        // The same list is sent for layout and later used to build the new widgets.
        val imageListReferringToLayout = mutableListOf<MediaModel>()
        widgetList.last().apply {
            imageListReferringToLayout.addAll(images.map { it.mediaImage })
        }
        imageListReferringToLayout.addAll(selectedImageListToAdd)
        return addPagesToMultiPhotoLayout(
            AddPagesToMultiPhotoLayoutRemoteModel(
                desiredNumberOfPages,
                widgetList.first().product.pageLayoutSvgGroup!!,
                imageListReferringToLayout.map {
                    // Pixel sizes are truncated to whole numbers, so a width of 1024.9 is sent as
                    // 1024.
                    MultiPhotoLayoutImageModel(it.width.toInt(), it.height.toInt(),it.id)
                })
        ).toObservable()
            .switchMap { multiPhotoLayoutRemoteModel ->
                val photoBookMultiLayoutModel =
                    PhotoBookProductConfiguratorModelMapper.mapPhotoBookMultiLayoutModel(multiPhotoLayoutRemoteModel)
                // The product may have changed with the new page count, so it is searched again
                // without the filters that would exclude it or conflict with the page count.
                queryFilterMap.apply {
                    // The caller's filter map is changed in place, so it must be a mutable map.
                    // After this call the caller sees the new page count, with the photo and page
                    // range filters removed.
                    this as MutableMap
                    put(NUMBER_OF_PAGES, photoBookMultiLayoutModel.currentBookPagesNumber.toString())
                    remove(PHOTO_RANGE)
                    remove(PAGE_RANGE)
                }
                // The first product matching the updated filters is used. If none matches, the
                // stream ends with an error.
                resolveProducts(queryFilterMap, product.productType, "it")
                    .switchMap { currentProductList ->
                        resolveProductForPhotoBook(
                            currentProductList.first(),
                            photoBookMultiLayoutModel.svgs
                            )
                            .map { updatedProduct ->
                                val updatedWidgetList =
                                    (PhotoBookWidgetListMapper.updateWidgetsProduct(
                                        updatedProduct,
                                        widgetList
                                    ) as ArrayList<WidgetModel>)
                                // The last spread is replaced by the widgets created for the added images
                                updatedWidgetList.apply {
                                    remove(last())
                                    addAll(
                                        PhotoBookWidgetListMapper.createWidgetListForAddFlow(
                                            updatedProduct,
                                            imageListReferringToLayout,
                                            widgetList.first().userConfigurationId,
                                            photoBookMultiLayoutModel,
                                            isFaceCenteringEnabled
                                        ))
                                }
                                Pair(updatedWidgetList, photoBookMultiLayoutModel)
                            }
                    }
            }
    }

}
