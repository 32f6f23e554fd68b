package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.LookupProductConfiguratorStepModel
import com.norvelio.core.configurator.MediaProductConfiguratorStepModel
import com.norvelio.core.configurator.PersonalizeProductConfiguratorStepModel
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.ReviewProductConfiguratorStepModel
import com.norvelio.core.log.Logger
import com.norvelio.data.configurator.common.ProductConfiguratorRepositoryInterface
import com.norvelio.domain.checkout.CheckoutSharedState
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.media.MediaSharedState
import com.norvelio.domain.profile.ProfileSharedState
import io.reactivex.Observable

class ProductConfiguratorStore(
        private val productConfiguratorRepository: ProductConfiguratorRepositoryInterface
) : BaseStore<ProductConfiguratorState, ProductConfiguratorAction>(), ProductConfiguratorStoreInterface {

    /**
     * Moves to the next step. For photo books the estimated page count is refreshed first
     * when leaving the media step, and the widgets are updated when the product changed
     * on the review step.
     */
    private fun prepareReviewConfiguratorStepActionMapper(
            inputAction: ProductConfiguratorAction.PrepareReviewConfiguratorStep,
            currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {
        // Throws if no product type is set; both branches below depend on it.
        val productType = ProductConfiguratorSharedState.productType!!
        val queryMapUpdated =
                if (productType == ProductType.PHOTO_BOOKS && ProductConfiguratorSharedState.getCurrentStep()!! is MediaProductConfiguratorStepModel) {
                    productConfiguratorRepository.getProduct(
                            ProductConfiguratorSharedState.queryFilterMap, productType,
                            false
                    ).switchMap { product ->
                        // Pages are estimated from the selected images, excluding the cover ones
                        (MediaSharedState.selectedImages.size - product.coverImages!!).let { numberOfImages ->
                            productConfiguratorRepository.fetchEstimatedNumberOfPages(numberOfImages).toObservable().map {
                                // The page count is stored before the flatMap below fetches
                                // products with queryFilterMap, so that fetch sees the new value.
                                ProductConfiguratorSharedState.photoBookCurrentNumberOfPagesInQueryMap = it
                                true
                            }
                        }
                    }
                } else {
                    Observable.just(true)
                }
        return queryMapUpdated
                .flatMap {
                    val configuratorAction =
                            ProductConfiguratorAction.ChangeNextProductConfiguratorStep(ProductConfiguratorSharedState.getCurrentStep()!!)
                    productConfiguratorRepository.getProducts(
                            ProductConfiguratorSharedState.queryFilterMap,
                            productType,
                            ProductConfiguratorSharedState.forceFetchGetProducts
                    ).toObservable().switchMap { products ->
                        if (productType == ProductType.PHOTO_BOOKS && ProductConfiguratorSharedState.getCurrentStep() is ReviewProductConfiguratorStepModel) {
                            // first() throws on an empty list, and this mapper has no
                            // onErrorReturn, so the error ends the returned stream.
                            products.first().let { fetchedProduct ->
                                // The photo book product may have changed, so the widgets must follow it
                                if (fetchedProduct.id != ProductConfiguratorSharedState.getWidgets().first().product.id) {
                                    val widgets =
                                            ProductConfiguratorSharedState.getWidgets().map { WidgetDomainModelMapper.mapWidgetDomainModel(it) }
                                    productConfiguratorRepository.updateWidgetsProduct(
                                            widgets,
                                            fetchedProduct,
                                            ProfileSharedState.getCurrentGlobalLanguage()
                                    ).toObservable().map {
                                        // Widgets are stored before the action is emitted, so the
                                        // next step reads the updated product.
                                        ProductConfiguratorSharedState.setWidgets(
                                                it.map(WidgetDomainModelMapper::mapWidgetDataModel)
                                        )
                                        configuratorAction
                                    }
                                } else {
                                    Observable.just(configuratorAction)
                                }
                            }
                        } else {
                            Observable.just(configuratorAction)
                        }
                    }
                }
    }

    /**
     * Moves back one step. Leaving the personalize step clears the widgets and the added
     * date/place text; lookup steps that lead to a single product are skipped.
     */
    private fun fetchPreviousProductConfiguratorStepActionMapper(
            inputAction: ProductConfiguratorAction.FetchPreviousProductConfiguratorStep,
            currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {
         return if (ProductConfiguratorSharedState.isFirstStep) {
            Observable.just(ProductConfiguratorAction.ChangePreviousProductConfiguratorStep)
        } else {
            // These clears and step moves run as soon as the mapper is called, not when the
            // returned Observable is subscribed.
            val currentStep = ProductConfiguratorSharedState.getCurrentStep()
            if (currentStep is PersonalizeProductConfiguratorStepModel) {
                with(ProductConfiguratorSharedState) {
                    clearWidgets()
                    widgetListAddDatePlaceText = null
                    choiceWidgetListChecked
                }
            }
            fetchPreviousStep()
            // With a selling result present, a second step back is taken and the result cleared,
            // so the next back press steps back once.
            if (CheckoutSharedState.sellingResult != null) {
                fetchPreviousStep()
                CheckoutSharedState.sellingResult = null
            }
            if (ProductConfiguratorSharedState.getCurrentStep() is LookupProductConfiguratorStepModel) {
                val lookupName = (ProductConfiguratorSharedState.getCurrentStep() as LookupProductConfiguratorStepModel).lookupName
                // The step just returned to is re-asked, so its own filter is dropped; the product
                // fetch below then sees only the choices made before it.
                ProductConfiguratorSharedState.queryFilterMap.remove(lookupName)
                Logger.logDebugMessage("configuration remove $lookupName ${ProductConfiguratorSharedState.queryFilterMap}")
            }
            if (ProductConfiguratorSharedState.getCurrentStep() is LookupProductConfiguratorStepModel) {
                val productType = ProductConfiguratorSharedState.productType!!
                productConfiguratorRepository.getProducts(
                        ProductConfiguratorSharedState.queryFilterMap,
                        productType,
                        ProductConfiguratorSharedState.forceFetchGetProducts
                )
                        .toObservable()
                        .map<ProductConfiguratorAction> { listProduct ->
                            if (listProduct.size == 1 || isSingleProductOrSkippedStep()) {
                                // A logging failure is caught here so it never prevents the skip
                                // action from being emitted.
                                try {
                                    Logger.logDebugMessage(
                                            "LOOKUP STEP: ${(ProductConfiguratorSharedState.getCurrentStep() as LookupProductConfiguratorStepModel).lookupName} SKIPPED"
                                    )
                                } catch (exception: Throwable) {
                                }
                                ProductConfiguratorAction.FetchPreviousProductConfiguratorStep
                            } else {
                                ProductConfiguratorAction.ChangePreviousProductConfiguratorStep
                            }
                        }
                        .onErrorReturn {
                            // Fetch errors become a RaiseError action instead of terminating the
                            // stream.
                            ProductConfiguratorAction.RaiseError(it)
                        }
            } else {
                Observable.just(ProductConfiguratorAction.ChangePreviousProductConfiguratorStep)
            }
        }
    }
}
