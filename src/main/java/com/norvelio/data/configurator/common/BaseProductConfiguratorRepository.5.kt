package com.norvelio.data.configurator.common

import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.configurator.ProductType
import com.norvelio.data.configurator.prints.PrintWidgetListMapper
import com.norvelio.model.configurator.CommonWidgetListModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.WidgetListModelInterface
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.model.configurator.photobook.PhotoBookMultiLayoutModel
import com.norvelio.model.configurator.photobook.PhotoBookProductConfiguratorModelMapper
import com.norvelio.model.configurator.photobook.PhotoBookSvgModel
import com.norvelio.model.media.MediaModel
import com.norvelio.remote.configurator.photobook.remotemodel.CreateMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.MultiPhotoLayoutImageModel
import com.norvelio.remote.configurator.photobook.remotemodel.PhotoBookSvgRemoteModel
import io.reactivex.Observable

// rebuildWidgetList builds the widget list for the product type; photo books go through a chain
// that resolves cover, spreads and products. It uses these members declared elsewhere in the class:
//   fun resolveProducts(queryFilterMap: Map<String, String>, productType: ProductType, currentGlobalLanguage: String): Observable<List<ProductModel>>
//   private fun resolveProductForPhotoBook(product: ProductModel, photoBookSvgList: List<PhotoBookSvgModel>): Observable<ProductModel>
abstract class BaseProductConfiguratorRepository : ProductConfiguratorRemoteRepositoryInterface,
        PhotoBookCreativityRemoteRepositoryInterface, ProductConfiguratorRepositoryInterface,
        CacheLocalRepositoryInterface, PhotoBookLocalRepositoryInterface {

    override fun rebuildWidgetList(availableProductList: List<ProductModel>,
                                   selectedImageList: List<MediaModel>,
                                   widgetList: List<WidgetModel>,
                                   queryFilterMap: Map<String, String>,
                                   currentGlobalLanguage: String,
                                   isFaceCenteringEnabled: Boolean): Observable<WidgetListModelInterface> {
        // Throws NoSuchElementException on an empty product list. Only the first product decides
        // which branch runs.
        val productType: ProductType = availableProductList.first().productType

        return when (productType) {
            ProductType.PRINTS -> {
                // The user configuration id comes from the first existing widget, or is null when
                // there are no widgets.
                val widgetListModelObservable = PrintWidgetListMapper.createWidgetList(
                    availableProductList,
                    selectedImageList,
                    emptyList(),
                    widgetList,
                    widgetList.firstOrNull()?.userConfigurationId,
                    isFaceCenteringEnabled)
                // Emits the finished list once and completes.
                Observable.just(CommonWidgetListModel(widgetListModelObservable))
            }
            ProductType.PHOTO_BOOKS -> {
                val selectedProduct: ProductModel = availableProductList.first()

                // the first coverImages images go on the cover, the rest on the pages
                val coverImageList: List<MultiPhotoLayoutImageModel> = selectedImageList.take(selectedProduct.coverImages!!).map {
                    // toInt() truncates fractional width and height.
                    MultiPhotoLayoutImageModel(it.width.toInt(), it.height.toInt(), it.id)
                }
                // Example: with 5 selected images and coverImages = 1, the cover gets 1 image and
                // the pages get 4. With fewer images than coverImages, the pages list is empty. A
                // null coverImages throws here, and a negative value makes take throw.
                val pageImageList: List<MultiPhotoLayoutImageModel> = selectedImageList.drop(selectedProduct.coverImages!!).map {
                    MultiPhotoLayoutImageModel(it.width.toInt(), it.height.toInt(), it.id)
                }

                // The calls run in order: cover layout, then page layout, then product resolution.
                // Each step waits for the previous result, and any error ends the whole chain.
                createMultiPhotoLayoutCover(
                    CreateMultiPhotoLayoutRemoteModel(
                        selectedProduct.coverLayoutSvgGroup!!,
                        coverImageList
                    )
                ).toObservable().switchMap { coverPhotoBookSvg: PhotoBookSvgRemoteModel ->

                    val coverLayoutMultiPhotoResult: PhotoBookSvgModel = PhotoBookProductConfiguratorModelMapper.mapPhotoBookSvgModel(
                        coverPhotoBookSvg
                    )

                    // A null pageLayoutSvgGroup throws here, inside the stream, so it arrives as
                    // an error rather than at call time.
                    createMultiPhotoLayout(
                        CreateMultiPhotoLayoutRemoteModel(
                            selectedProduct.pageLayoutSvgGroup!!,
                            pageImageList
                        )
                    )
                        .toObservable()
                        .switchMap { layoutSvgs ->
                            val photoBookMultiLayout: PhotoBookMultiLayoutModel = PhotoBookProductConfiguratorModelMapper.mapPhotoBookMultiLayoutModel(
                                layoutSvgs
                            )
                            // resolve the products again with the real page count to get the updated price
                            val newQueryFilterMap: MutableMap<String, String> = queryFilterMap.toMutableMap()
                            // Overwrites any numberOfPages already in the filter map. The copy
                            // leaves the caller's queryFilterMap unchanged.
                            newQueryFilterMap["numberOfPages"] = photoBookMultiLayout.currentBookPagesNumber.toString()
                            // first() throws if the resolution returns no products.
                            resolveProducts(newQueryFilterMap, productType, currentGlobalLanguage).switchMap { products ->
                                val newProduct:ProductModel = products.first()

                                // concat all pages + cover
                                val newPageList: ArrayList<PhotoBookSvgModel> = arrayListOf()
                                // The cover layout must be the first element, followed by the page
                                // layouts in the order the service returned them.
                                newPageList.add(coverLayoutMultiPhotoResult)
                                newPageList.addAll(photoBookMultiLayout.svgs)

                                resolveProductForPhotoBook(newProduct,newPageList).map { photoBookProduct:ProductModel ->
                                    val widgetListModelObservablePhotoBook: ArrayList<WidgetModel> = arrayListOf()
                                    // Only the page layouts are passed here, without the cover.
                                    // The product comes from the second resolution, so it reflects
                                    // the real page count.
                                    widgetListModelObservablePhotoBook.addAll(CommonWidgetListMapper.createWidgetList(photoBookProduct,
                                        selectedImageList,
                                        widgetList.firstOrNull()?.userConfigurationId,
                                        photoBookMultiLayout.svgs, isFaceCenteringEnabled))
                                    CommonWidgetListModel(widgetListModelObservablePhotoBook)
                                }
                            }
                    }
                }
            }
            else -> {
                // Magnets are the only gadget type that uses the print widget mapper; other
                // gadgets fall through to the common mapper.
                if (availableProductList.first().productType == ProductType.GADGETS
                        && ConfiguratorUtils.isMagnet(availableProductList.first().queryFilterMap)) {
                    val widgetListModelObservable = PrintWidgetListMapper.createWidgetList(
                        availableProductList,
                        selectedImageList,
                        emptyList(),
                        widgetList,
                        widgetList.firstOrNull()?.userConfigurationId,
                        isFaceCenteringEnabled)
                    Observable.just(CommonWidgetListModel(widgetListModelObservable))
                } else {
                    //Get common widgetList
                    val widgetListModelObservable = CommonWidgetListMapper.createWidgetList(availableProductList.first(),
                        selectedImageList,
                        if (widgetList.isNotEmpty()) widgetList.first().userConfigurationId else null,
                        emptyList(),
                        isFaceCenteringEnabled)
                    Observable.just(CommonWidgetListModel(widgetListModelObservable))
                }
            }
        }
    }

}
