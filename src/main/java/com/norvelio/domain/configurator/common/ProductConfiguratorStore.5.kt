package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.ProductType
import com.norvelio.data.configurator.common.ProductConfiguratorRepositoryInterface
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.configurator.common.domainmodel.WidgetDomainModel
import com.norvelio.domain.media.MediaSharedState
import com.norvelio.domain.media.domainmodel.MediaDomainModelMapper
import com.norvelio.domain.media.domainmodel.MediaImageDomainModel
import com.norvelio.domain.profile.ProfileSharedState
import com.norvelio.model.configurator.CommonWidgetListModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.model.configurator.photobook.PhotoBookWidgetListModel
import io.reactivex.Observable

class ProductConfiguratorStore(
    private val productConfiguratorRepository: ProductConfiguratorRepositoryInterface
) : BaseStore<ProductConfiguratorState, ProductConfiguratorAction>(), ProductConfiguratorStoreInterface {

    /**
     * Restores the current widget list so the screen drops the partly added spreads, then reports
     * the error.
     */
    private fun onAddSpreadsError(it: Throwable): ProductConfiguratorAction {
        MediaSharedState.clearImageSelection()
        ProductConfiguratorSharedState.addImagesFlow = false
        dispatch(ProductConfiguratorAction.ChangeWidgetList(ProductConfiguratorSharedState.getWidgets()))
        return ProductConfiguratorAction.RaiseError(it)
    }

    private fun rebuildWidgetList(productType: ProductType):
            Observable<ProductConfiguratorAction> {

        // switchMap drops an in-flight rebuild when resolveProducts emits new product ids, so only
        // the latest ids produce a widget list.
        return productConfiguratorRepository
                .resolveProducts(
                        ProductConfiguratorSharedState.queryFilterMap,
                        productType,
                        ProfileSharedState.getCurrentGlobalLanguage()
                )
                .switchMap<ProductConfiguratorAction> { productIds ->

                    // When a picture is being replaced, the replacement image takes the place of the picture to replace
                    val replacementPictureId = MediaSharedState.pictureReplaceInfo?.replacementPictureId
                    // The replacement image goes where the picture to replace was, and its own
                    // earlier slot is dropped so it appears once. Example: selected [A, B, R], R
                    // replacing A, gives [R, B].
                    val selectedImages =
                            (if (replacementPictureId != null) {
                                val replaceId = MediaSharedState.pictureReplaceInfo!!.pictureToReplaceId
                                // first throws if the replacement is not among the selected
                                // images; inside switchMap that error reaches onErrorReturn as a
                                // RebuildWidgetList error.
                                val replacedPic = MediaSharedState.getSelectedImages().first { it.id == replacementPictureId }
                                MediaSharedState.getSelectedImages().fold(emptyList<MediaImageDomainModel>())
                                { acc, image ->
                                    if (image.id == replaceId) {
                                        acc + replacedPic
                                    } else if (image == replacedPic) {
                                        acc
                                    } else acc + image
                                }
                            } else MediaSharedState.getSelectedImages())
                                    .map { MediaDomainModelMapper.mapImageFromMediaDomainModel(it) }

                    val widgetsDataModels = ProductConfiguratorSharedState.getWidgets()
                            .map { WidgetDomainModelMapper.mapWidgetDomainModel(it) } as ArrayList<WidgetModel>

                    productConfiguratorRepository
                            .rebuildWidgetList(
                                    productIds,
                                    selectedImages,
                                    widgetsDataModels,
                                    ProductConfiguratorSharedState.queryFilterMap,
                                    ProfileSharedState.getCurrentGlobalLanguage(),
                                    ProductConfiguratorSharedState.isFaceCenteringEnabled ?: false
                            )
                            .flatMap {
                                // If the first widget has date/place text selected, compute it for the whole list
                                val widlist = it.widgets
                                // Only the first widget's flag decides whether date/place text is
                                // computed for the whole list.
                                if (widlist != null && widlist.firstOrNull()?.addDatePlaceTextSelected == true)
                                    productConfiguratorRepository
                                            .addDatePlaceTextToWidgetList(widlist)
                                            .map { CommonWidgetListModel(it) }
                                            .toObservable()
                                else Observable.just(it)
                            }
                            .map { widgetList ->

                                val items = widgetList
                                        .widgets
                                        .map { widget -> WidgetDomainModelMapper.mapWidgetDataModel(widget) } as ArrayList<WidgetDomainModel>

                                // Selection and the add-images flag are reset only after a
                                // successful rebuild; on error they keep their values.
                                MediaSharedState.clearImageSelection()
                                ProductConfiguratorSharedState.addImagesFlow = false
                                if (widgetList is PhotoBookWidgetListModel) {
                                    // The page count goes back into the query map, so the next
                                    // resolveProducts call sees the current book size.
                                    ProductConfiguratorSharedState.setPhotoBookCurrentNumberOfPagesInQueryMap(widgetList.currentBookPagesNumber)
                                    ProductConfiguratorSharedState.setPhotoBookBookAddableImagesNumber(widgetList.addableImagesNumber)
                                    // Images already placed in widgets count against the addable
                                    // number when the selection maximum is recomputed.
                                    val imagesInWidgets = widgetList.widgets.sumBy { it.images.size }
                                    ProductConfiguratorSharedState.updateSelectionConstraintsMaxImages(
                                            addableImagesNumber = widgetList.addableImagesNumber,
                                            imagesInWidgets = imagesInWidgets
                                    )
                                }

                                ProductConfiguratorAction.ChangeWidgetList(items)
                            }
                }
                .onErrorReturn { ProductConfiguratorAction.RaiseError(RebuildWidgetListThrowable(it)) }
    }

    internal fun rebuildWidgetListActionMapper(
            inputAction: ProductConfiguratorAction.RebuildWidgetList,
            currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {

        // The product type must be set before this action is dispatched, or this throws.
        val productType = ProductConfiguratorSharedState.productType!!
        // Adding images to a specific widget takes precedence over the photo book spreads flow.
        return when {
            ProductConfiguratorSharedState.widgetIdToAddImages != null -> {
                addImagesToWidget()
            }
            ProductConfiguratorSharedState.addImagesFlow && productType == ProductType.PHOTO_BOOKS -> {
                addSpreadsToPhotoBook()
            }
            else -> rebuildWidgetList(productType)
        }
    }

}
