package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.configurator.LookupProductConfiguratorStepModel
import com.norvelio.data.configurator.common.ProductConfiguratorRepositoryInterface
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.configurator.common.domainmodel.WidgetImageDomainModel
import com.norvelio.domain.media.MediaSharedState
import com.norvelio.domain.media.domainmodel.MediaDomainModelMapper
import com.norvelio.model.configurator.ConfiguratorStepProductLookupModel
import com.norvelio.model.configurator.WidgetModel
import io.reactivex.Observable

class ProductConfiguratorStore(private val productConfiguratorRepository:
                               ProductConfiguratorRepositoryInterface) :
        BaseStore<ProductConfiguratorState, ProductConfiguratorAction>(), ProductConfiguratorStoreInterface {

    private fun isSingleProductOrSkippedStep(): Boolean {
        // The current step must be a lookup step, or this cast throws.
        val currentStep = ProductConfiguratorSharedState.currentStep as LookupProductConfiguratorStepModel

        //Check lookup skipped step
        if (currentStep is LookupProductConfiguratorStepModel &&
                ProductConfiguratorSharedState.nextLookupStepIdToSkip?.equals(currentStep.id) == true) {
            // A step marked to be skipped counts as resolved, whatever its lookup data holds.
            return true
        }

        val lookupName = currentStep.lookupName
        val currentSequence = ProductConfiguratorSharedState.currentStepSequence

        // The current query filters, flattened into one key, pick this step's entry by matching
        // lookupCode.
        val queryFilterKey = ConfiguratorUtils.convertQueryFilterMapToStringKey(ProductConfiguratorSharedState.queryFilterMap)

        var checkSingleProductAndOption = false
        if (ProductConfiguratorSharedState.productLookupList.containsKey(currentSequence)) {
            val lookupModelList = ProductConfiguratorSharedState.productLookupList[currentSequence]

            //Check if this step previously is already selected with one Product and its Options
            var singleProduct: List<ConfiguratorStepProductLookupModel>? = null
            if (lookupModelList != null && lookupModelList.size > 0) {
                singleProduct = lookupModelList.filter {
                    it.lookupCode == queryFilterKey
                }

                val singleProductModel = if (singleProduct.size == 1) singleProduct[0] else null
                // True when no single entry matches (none or several), or the one match has at
                // most one option. Example: one match with three lookupModels gives false.
                checkSingleProductAndOption = singleProductModel == null || singleProductModel.lookupModels.size == 0 || singleProductModel.lookupModels.size == 1
            }
        } else {
            // With no lookup data for this sequence, the step counts as single-product.
            checkSingleProductAndOption = true
        }

        return checkSingleProductAndOption
    }

    private fun addImagesToWidget(): Observable<ProductConfiguratorAction> {
        try {
            val widgetModelList = ProductConfiguratorSharedState.getWidgets().toMutableList()

            // Images already on any widget, used below to drop duplicates from the gallery
            // selection.
            val addedImages = widgetModelList.fold(mutableListOf<WidgetImageDomainModel>()) { l, widget ->
                l.addAll(widget.images); l
            }

            // Index taken before the old widget is removed, so the updated one goes back to the
            // same position.
            val indexWidgetToChange = widgetModelList.indexOfFirst { it.id == ProductConfiguratorSharedState.widgetIdToAddImages }
            val newImages = MediaSharedState.selectedImages
                    .filter { pickedImage -> addedImages.none { it.mediaImage.id == pickedImage.id } }
                    .map { MediaDomainModelMapper.mapImageFromMediaDomainModel(it) }

            // widgetIdToAddImages must name an existing widget, or first() throws before any
            // request is made.
            val widgetToChange = widgetModelList.first { it.id == ProductConfiguratorSharedState.widgetIdToAddImages }

            // Repository errors become a RaiseError action instead of ending the stream.
            // Exceptions thrown above still propagate.
            return productConfiguratorRepository.addImagesToWidget(WidgetDomainModelMapper.mapWidgetDomainModel(widgetToChange), newImages)
                    .map<ProductConfiguratorAction> { updatedWidgetData ->
                        val updatedWidgetDomain = WidgetDomainModelMapper.mapWidgetDataModel(updatedWidgetData)

                        //remove the old widget
                        widgetModelList.removeAll { it.id == ProductConfiguratorSharedState.widgetIdToAddImages }
                        // The mapped widget takes the id of the widget it replaces, so
                        // UpdateWidget targets that widget.
                        updatedWidgetDomain.id = ProductConfiguratorSharedState.widgetIdToAddImages!!
                        //then clean the selected image in the gallery pick
                        MediaSharedState.clearImageSelection()
                        // Cleared only after its last use above.
                        ProductConfiguratorSharedState.widgetIdToAddImages = null
                        //then add the new widget with previous index
                        widgetModelList.add(indexWidgetToChange, updatedWidgetDomain)
                        //then update books constraints
                        val numberOfImagesInBook = widgetModelList.fold(0) { s, widget -> s + widget.images.size }
                        // Counts images across all widgets. For example, widgets with 3 and 5
                        // images give 8. The addable number must already be set, or !! throws.
                        ProductConfiguratorSharedState.updateSelectionConstraintsMaxImages(ProductConfiguratorSharedState.getPhotoBookAddableImagesNumber()!!, numberOfImagesInBook)
                        ProductConfiguratorAction.UpdateWidget(updatedWidgetDomain.id, updatedWidgetDomain)
                    }
                    .onErrorReturn { throwable -> ProductConfiguratorAction.RaiseError(throwable) }
        } catch (e: Exception) {
            throw e
        }
    }

    private fun addSpreadsToPhotoBook(): Observable<ProductConfiguratorAction> {
        val widgetModelList = ProductConfiguratorSharedState.getWidgets().toMutableList()

        val addedImages = widgetModelList.fold(mutableListOf<WidgetImageDomainModel>()) { l, widget ->
            l.addAll(widget.images); l
        }

        val newImages = MediaSharedState.selectedImages
                .filter { pickedImage -> addedImages.none { it.mediaImage.id == pickedImage.id } }
                .map { MediaDomainModelMapper.mapImageFromMediaDomainModel(it) }

        val widgetModelForRepo: List<WidgetModel> = widgetModelList.map { WidgetDomainModelMapper.mapWidgetDomainModel(it) }

        return productConfiguratorRepository.addWidgetsToPhotoBook(widgetModelForRepo,
                newImages,
                ProductConfiguratorSharedState.queryFilterMap,
                ProductConfiguratorSharedState.isFaceCenteringEnabled ?: false)
                .map<ProductConfiguratorAction> {
                    val updatedWidgetListData = it.first

                    //get new bookPageNumber & addableNubmbers
                    ProductConfiguratorSharedState.setPhotoBookCurrentNumberOfPagesInQueryMap(it.second.currentBookPagesNumber)
                    ProductConfiguratorSharedState.setPhotoBookBookAddableImagesNumber(it.second.addableImagesNumber)

                    //update selection constraints
                    val numberOfImagesInBook = updatedWidgetListData.fold(0) { s, widget -> s + widget.images.size }
                    val maxImagesInBook = it.second.addableImagesNumber //use the addable number returned with the response
                    ProductConfiguratorSharedState.updateSelectionConstraintsMaxImages(maxImagesInBook, numberOfImagesInBook)

                    //map the updated widgets to domain models
                    val updatedWidgetListDomain = updatedWidgetListData.map { WidgetDomainModelMapper.mapWidgetDataModel(it) }

                    //then clean the selected image in the gallery pick
                    MediaSharedState.clearImageSelection()

                    // The add-images flow ends here on success and also in the error path below.
                    ProductConfiguratorSharedState.addImagesFlow = false

                    ProductConfiguratorAction.ChangeWidgetList(updatedWidgetListDomain)
                }
                .onErrorReturn { throwable ->
                    //go back to the widget list
                    MediaSharedState.clearImageSelection()
                    ProductConfiguratorSharedState.addImagesFlow = false
                    // The widget list is restored first, so the RaiseError returned below follows
                    // it.
                    this.dispatch(
                            ProductConfiguratorAction.ChangeWidgetList(
                                    ProductConfiguratorSharedState.getWidgets()
                            )
                    )

                    //then notify the error
                    ProductConfiguratorAction.RaiseError(throwable)
                }
    }
}
