package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.MediaProductConfiguratorStepModel
import com.norvelio.core.configurator.PersonalizeProductConfiguratorStepModel
import com.norvelio.core.configurator.ProductConfiguratorStep
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.ReviewProductConfiguratorStepModel
import com.norvelio.core.log.Logger
import com.norvelio.data.configurator.common.ProductConfiguratorRepositoryInterface
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.media.MediaSharedState
import com.norvelio.domain.profile.ProfileSharedState
import io.reactivex.Observable

/**
 * Store that turns FetchNextProductConfiguratorStep into the next step, a completion notice, a
 * dialog notice or an error.
 */
class ProductConfiguratorStore(private val productConfiguratorRepository: ProductConfiguratorRepositoryInterface)
    : BaseStore<ProductConfiguratorState, ProductConfiguratorAction>(), ProductConfiguratorStoreInterface {

    // Decides which step follows the given one, or whether the configuration flow is completed.
    private fun fetchNextProductConfiguratorStepActionMapper(inputAction: ProductConfiguratorAction.FetchNextProductConfiguratorStep, currentState:ProductConfiguratorState): Observable<out ProductConfiguratorAction> {
        Logger.logDebugMessage("FB FetchNextProductConfiguratorStep media conf "+inputAction.fromStep)
        // A transaction cart row means an item is being edited from the cart. That path follows a
        // fixed order: Media, then Personalize, then Review only for PHOTO_BOOKS, then completed.
        if(ProductConfiguratorSharedState.getTransactionCartRow()!=null){
            // The open-dialog check comes before any step logic, so no step change is emitted
            // while a dialog shows.
            if(ProductConfiguratorSharedState.dialogAlreadyVisible){
                return Observable.just(ProductConfiguratorAction.DialogAlreadyVisible)

            }
            // This throws if fromStep is null. The throw happens while the mapper runs, not inside
            // the returned Observable.
            if(inputAction.fromStep!! is MediaProductConfiguratorStepModel){
                return Observable.just(ProductConfiguratorAction.ChangeNextProductConfiguratorStep(PersonalizeProductConfiguratorStepModel as ProductConfiguratorStep))
            }
            else if(inputAction.fromStep is PersonalizeProductConfiguratorStepModel){
                val productType = ProductConfiguratorSharedState.getProductType()!!
                if(productType == ProductType.PHOTO_BOOKS){
                    //ho l'edit di un prodotto PHOTO_BOOKS quindi visualizzo sempre il prossimo step
                    return Observable.just(ProductConfiguratorAction.ChangeNextProductConfiguratorStep(ReviewProductConfiguratorStepModel as ProductConfiguratorStep))
                } else {
                    //ho l'edit di un altro tipo di prodotto quindi notifico il completamento del flusso di configurazione
                    return Observable.just(ProductConfiguratorAction.NotifyProductConfiguratorFlowCompleted)
                }
            }
            else if(inputAction.fromStep is ReviewProductConfiguratorStepModel){
                //ho l'edit di un prodotto PHOTO_BOOKS quindi notifico il completamento del flusso di configurazione
                return Observable.just(ProductConfiguratorAction.NotifyProductConfiguratorFlowCompleted)
            }else{
                // This throws directly instead of emitting RaiseError, because onErrorReturn only
                // covers the new-flow chain below.
                throw Throwable("Not Supported scenario for Edit From Cart Flow")
            }
        }else{
            if(ProductConfiguratorSharedState.dialogAlreadyVisible){
                return Observable.just(ProductConfiguratorAction.DialogAlreadyVisible)

            }
            Logger.logDebugMessage("FB FetchNextProductConfiguratorStep nuovo flusso "+ProductConfiguratorSharedState.getWidgetIdToAddImages()+" "+ MediaSharedState.pictureReplaceInfo)
            // A new configuration flow runs only when no widget id, no picture replacement and no
            // add-images flow is pending. Otherwise the user goes straight back to Personalize.
            if(ProductConfiguratorSharedState.getWidgetIdToAddImages() == null && MediaSharedState.pictureReplaceInfo == null && !ProductConfiguratorSharedState.addImagesFlow) {
                // siamo in un nuovo flusso di configurazione
                val productType = ProductConfiguratorSharedState.getProductType()!!
                // At the media step of a photo book, the page count in queryFilterMap is refreshed
                // before products are fetched. For example, 30 selected images and 2 cover images
                // send 28 to fetchEstimatedNumberOfPages.
                val queryMapUpdated: Observable<Boolean> = if (productType == ProductType.PHOTO_BOOKS) {
                    // This null check runs eagerly, so a null current step throws here rather than
                    // ending in RaiseError.
                    if (ProductConfiguratorSharedState.getCurrentStep()!! is MediaProductConfiguratorStepModel) {
                        productConfiguratorRepository.getProduct(
                                ProductConfiguratorSharedState.queryFilterMap,
                                productType,
                                false
                        ).switchMap { product ->
                            val selectedImages = MediaSharedState.selectedImages.size
                            // A null coverImages throws inside switchMap, so it ends in
                            // RaiseError.
                            val totalPages = selectedImages - product.coverImages!!
                            productConfiguratorRepository.fetchEstimatedNumberOfPages(totalPages)
                                    .toObservable()
                                    .map { correctTotalPages ->
                                        ProductConfiguratorSharedState.setPhotoBookCurrentNumberOfPagesInQueryMap(correctTotalPages)
                                        true
                                    }
                        }
                    } else {
                        // This emits a single value so that getProducts still runs when there is
                        // no page count to update.
                        Observable.just(true)
                    }
                } else {
                    Observable.just(true)
                }
                return queryMapUpdated
                        .flatMap {
                            // getProducts has to follow the page-count update because it reads the
                            // queryFilterMap that was just written.
                            productConfiguratorRepository.getProducts(
                                    ProductConfiguratorSharedState.queryFilterMap,
                                    productType,
                                    ProductConfiguratorSharedState.forceFetchGetProducts
                            )
                                    .toObservable()
                                    .switchMap { productsForCurrentStep ->

                                        val action = fetchNextStepOrCompletedFlow(
                                                productsForCurrentStep,
                                                null,
                                                ProductConfiguratorSharedState.queryFilterMap
                                        )


                                        // nel flusso del fotolibro, arrivando alla review aggiorno il prodotto dei widget se è cambiato
                                        if (productType == ProductType.PHOTO_BOOKS && action is ProductConfiguratorAction.ChangeNextProductConfiguratorStep
                                                && ProductConfiguratorSharedState.getCurrentStep() is ReviewProductConfiguratorStepModel) {

                                            // first() on an empty product or widget list throws,
                                            // and onErrorReturn turns that into RaiseError.
                                            val productFromCart = productsForCurrentStep.first()

                                            // Widgets are remapped and stored only when the
                                            // product id differs, so the repository call is
                                            // skipped otherwise.
                                            if(productFromCart.id != ProductConfiguratorSharedState.getWidgets().first().product.id) {
                                                productConfiguratorRepository.updateWidgetsProduct(widgets = ProductConfiguratorSharedState.getWidgets().map {widgetDataModel ->
                                                    WidgetDomainModelMapper.mapWidgetDomainModel(widgetDataModel)
                                                }, updatedProduct = productFromCart, currentGlobalLanguage = ProfileSharedState.getCurrentGlobalLanguage())
                                                        .toObservable()
                                                        .map{ domainWidgets ->
                                                            ProductConfiguratorSharedState.setWidgets(domainWidgets.map { domainWidgetDataModel ->
                                                                WidgetDomainModelMapper.mapWidgetDataModel(domainWidgetDataModel)
                                                            })

                                                            // The widget update only stores widgets and still
                                                            // emits the action computed above.
                                                            return@map action
                                                        }

                                            } else {
                                                return@switchMap Observable.just(action)
                                            }
                                        } else {
                                            return@switchMap Observable.just(action)
                                        }
                                    }
                        }
                        .onErrorReturn { ProductConfiguratorAction.RaiseError(it) }
            } else {
                Logger.logDebugMessage("FB FetchNextProductConfiguratorStep sono nel flusso di replace image o di add images")
                return Observable.just(ProductConfiguratorAction.ChangeNextProductConfiguratorStep(PersonalizeProductConfiguratorStepModel as ProductConfiguratorStep))
            }
        }
    }

}
