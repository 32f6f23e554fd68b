/*
 * Drives a product configurator through its steps, builds and edits the widget list for the chosen
 * product, and keeps undo revisions and saved projects in step with it. Public methods only
 * dispatch ProductConfiguratorAction values. The internal mapper functions do the repository work
 * and return Observables of follow-up actions, and reducer turns each action into a
 * ProductConfiguratorState. Most data does not live in the store but in the
 * ProductConfiguratorSharedState, MediaSharedState, CheckoutSharedState, ProfileSharedState and
 * CatalogSharedState objects, which mappers and reducer read and change directly, so the order of
 * dispatches matters. Widget edits are usually followed by saveSnapshot and then saveProject, both
 * of which run in the background on an IO scheduler.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.configurator.LookupProductConfiguratorStepModel
import com.norvelio.core.configurator.ProductConfiguratorStep
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.data.configurator.common.ProductConfiguratorRepositoryInterface
import com.norvelio.data.media.MediaRepositoryInterface
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.media.MediaSharedState
import com.norvelio.domain.profile.ProfileSharedState
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.core.configurator.MediaProductConfiguratorStepModel
import com.norvelio.core.configurator.PersonalizeProductConfiguratorStepModel
import com.norvelio.core.configurator.ReviewProductConfiguratorStepModel
import io.reactivex.Observable
import com.norvelio.domain.checkout.CheckoutSharedState
import com.norvelio.domain.configurator.common.domainmodel.WidgetImageDomainModel
import com.norvelio.domain.media.domainmodel.MediaDomainModelMapper
import com.norvelio.model.configurator.ConfiguratorStepProductLookupModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.domain.configurator.common.domainmodel.WidgetDomainModel
import com.norvelio.domain.media.domainmodel.MediaImageDomainModel
import com.norvelio.model.configurator.CommonWidgetListModel
import com.norvelio.model.configurator.photobook.PhotoBookWidgetListModel
import java.io.IOException
import com.norvelio.core.configurator.PersonalizeContextType
import com.norvelio.domain.configurator.common.domainmodel.MediaSelectionConstraints
import com.norvelio.data.accounts.datamodel.ProductNotFoundError
import com.norvelio.model.configurator.ProjectContext
import com.norvelio.model.media.MediaModel
import com.norvelio.model.media.NotValidMediaModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.norvelio.model.configurator.WidgetImageTransformationsModel
import com.norvelio.core.common.extensions.changeItemPosition
import com.norvelio.domain.catalog.CatalogSharedState
import com.norvelio.model.common.CommonModelMapper
import com.norvelio.model.configurator.WidgetImageEditMode
import com.norvelio.model.configurator.WidgetListDisplayMode
import java.util.Locale
import com.norvelio.core.configurator.TextFont
import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import com.norvelio.core.media.MediaFilterType
import com.norvelio.domain.configurator.common.domainmodel.WidgetListDomainModel
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.model.configurator.SnapshotModel

class ProductConfiguratorStore(
  private val productConfiguratorRepository: ProductConfiguratorRepositoryInterface,
  private val mediaRepository: MediaRepositoryInterface
) : BaseStore<ProductConfiguratorState, ProductConfiguratorAction>(), ProductConfiguratorStoreInterface {

  /**
   * The store starts in Ready. Every later state is produced by reducer, which returns Loading for
   * any action it does not handle.
   */
  override val initialState = ProductConfiguratorState.Ready

  /**
   * This facade shares the configurator repository. It serves the fetch, delete and notify-project
   * actions and also the background saves made by saveProject.
   */
  private val savedProjectsMapperFacade = SavedProjectsMapperFacade(productConfiguratorRepository)

  // Each side effect class runs its action type through the store's mapper; the classes take untyped streams.
  @Suppress("UNCHECKED_CAST")
  override val sideEffects = listOf<Any>(
    FetchNextStepSideEffect(null, this),
    FetchPreviousStepSideEffect(null, this),
    PrepareReviewConfiguratorStepSideEffect(null, this),
    FetchLookupListSideEffect(null, this),
    FetchWidgetLookupListSideEffect(null, this),
    CallEventForLookupSideEffect(null, this),
    UpdateWidgetLookupIdSideEffect(null, this),
    UpdateWidgetLayoutSideEffect(null, this),
    RebuildWidgetListSideEffect(null, this),
    FetchWidgetListSideEffect(null, this),
    FetchMediaSelectionConstrainsSideEffect(null, this),
    FetchWidgetLayoutsSideEffect(null, this),
    DeleteWidgetImageSideEffect(null, this),
    UpdateWidgetListWithReplacementImageSideEffect(null, this),
    AddPlacesToWidgetListSideEffect(null, this),
    FetchIsFaceCenteringEnabledFromRemoteConfigSideEffect(null, this),
    UpdateAppVersionSideEffect(null, this),
    FetchProjectsSideEffect(null, this),
    DeleteProjectSideEffect(null, this),
    CheckAndFetchProjectSideEffect(null, this),
    NotifyWidgetListForProjectSideEffect(null, this)
  ) as List<(Observable<ProductConfiguratorAction>, () -> ProductConfiguratorState) -> Observable<out ProductConfiguratorAction>>

  // region Helper --------------------------------------------------------------------------------
  /**
   * Moves the shared state to the next step and returns it
   */
  private fun fetchNextStep(): ProductConfiguratorStep? {
    // The cursor lives in the shared state, so each call really moves the current step, and the
    // skip loops below advance the shared position, not just a local value.
    ProductConfiguratorSharedState.setNextStep()
    return ProductConfiguratorSharedState.currentStep
  }

  /**
   * reducer handles ResetSellingResult by clearing CheckoutSharedState.sellingResult. That value
   * otherwise makes the next backward move skip two steps.
   */
  override fun resetSellingState() {
    dispatch(ProductConfiguratorAction.ResetSellingResult)
  }

  /**
   * Moves to the next step
   * Skip eventual already used step
   * check if have product for configurator filters else skip step
   */
  private fun fetchNextStepWithProducts(productsForCurrentStep: List<ProductModel>): ProductConfiguratorStep? {
    Logger.logDebugMessage("configuration step fetchNextStepWithProducts")
    // The cursor is moved first, and only then does the code decide whether the step it reached
    // must be passed over. productsForCurrentStep is the product list matching the filters of the
    // step being left.
    var nextStep = fetchNextStep()

    // ConfigureStart is logged only when the step reached is index 0 of the shared step list and
    // both productViewId and dynamicConfigurationId are set. If either id is null, the event is
    // silently skipped.
    ProductConfiguratorSharedState.productViewId?.toInt()?.let { productViewId ->
      if (ProductConfiguratorSharedState.steps.indexOf(nextStep) == 0) {
        ProductConfiguratorSharedState.dynamicConfigurationId?.toInt()
            ?.let { dynamicConfigurationId -> EventLogger.logEvent(LogEvent.ConfigureStart(productViewId, dynamicConfigurationId)) }
      }
    }

    // A lookup step whose id equals nextLookupStepIdToSkip was already decided by an earlier
    // single-choice lookup or by a loaded project, so it is jumped over once. The !! requires that
    // some step follows it.
    if (nextStep is LookupProductConfiguratorStepModel) {
      val nextStepId = nextStep.id
      if (ProductConfiguratorSharedState.nextLookupStepIdToSkip != null && nextStepId == ProductConfiguratorSharedState.nextLookupStepIdToSkip) {
        nextStep = fetchNextStep()!!
        Logger.logDebugMessage("configuration step skipped nextLookupStepIdToSkip $nextStep")
      }
    }

    ProductConfiguratorSharedState.lastChoiceLookup?.let {
      Logger.logDebugMessage("configuration step fetchNextStepWithProducts lastChoiceLookup ${it.nextLookupStepHaveOneChoice}")
    }

    // When exactly one product matches, the filters already fix the product, so every following
    // lookup step is skipped until a non-lookup step or the last step. Example: steps [lookup
    // format, lookup paper, media] with one product left after format, so paper is skipped and
    // media is returned.
    if (productsForCurrentStep.size == 1) {
      // Skip Step
      while (nextStep is LookupProductConfiguratorStepModel && !ProductConfiguratorSharedState.isLastStep) {
        try {
          Logger.logWarningMessage("LOOKUP STEP -  ID: ${nextStep.id} LOOKUPNAME:${nextStep.lookupName} SKIPPED")
        } catch (e: Throwable) {
        }
        nextStep = fetchNextStep()!!
        Logger.logDebugMessage("configuration step skipped products $nextStep")
      }
      // If the walk stopped on a last step that is itself a lookup, null is returned. The caller
      // then runs the end-of-flow check instead of showing a choice that has only one answer.
      if (ProductConfiguratorSharedState.isLastStep && nextStep is LookupProductConfiguratorStepModel) {
        nextStep = null
      }
    }

    return nextStep
  }

  /**
   * Moves to the next step
   * Skips lookup steps when the chosen lookup is a leaf or the next lookup step has only one choice
   */
  private fun fetchNextStepWithLeaf(step: ProductLookupModel): ProductConfiguratorStep? {
    Logger.logDebugMessage("configuration step fetchNextStepWithLeaf")
    // This starts like fetchNextStepWithProducts, with the cursor advance, the ConfigureStart
    // logging at index 0 and the one-time skip of nextLookupStepIdToSkip. The skip decision then
    // comes from the chosen lookup instead of a product count.
    var nextStep = fetchNextStep()

    ProductConfiguratorSharedState.productViewId?.toInt()?.let { productViewId ->
      if (ProductConfiguratorSharedState.steps.indexOf(nextStep) == 0) {
        ProductConfiguratorSharedState.dynamicConfigurationId?.toInt()
            ?.let { dynamicConfigurationId -> EventLogger.logEvent(LogEvent.ConfigureStart(productViewId, dynamicConfigurationId)) }
      }
    }

    if (nextStep is LookupProductConfiguratorStepModel) {
      val nextStepId = nextStep.id
      if (ProductConfiguratorSharedState.nextLookupStepIdToSkip != null && nextStepId == ProductConfiguratorSharedState.nextLookupStepIdToSkip) {
        nextStep = fetchNextStep()
        Logger.logDebugMessage("configuration step skipped nextLookupStepIdToSkip $nextStep")
      }
    }

    // isLeaf takes precedence over nextLookupStepHaveOneChoice. A leaf skips every following
    // lookup step, while a single-choice flag skips at most the next one. A lookup with neither
    // flag returns the step the cursor reached.
    if (step.isLeaf == true || step.nextLookupStepHaveOneChoice == true) {
      if (step.isLeaf == true) {
        // Skip All Lookup Steps
        while (nextStep is LookupProductConfiguratorStepModel && !ProductConfiguratorSharedState.isLastStep) {
          try {
            Logger.logWarningMessage("LOOKUP STEP -  ID: ${nextStep.id} LOOKUPNAME:${nextStep.lookupName} SKIPPED")
          } catch (e: Throwable) {

          }
          nextStep = fetchNextStep()!!
          Logger.logDebugMessage("configuration step skipped isLeaf $nextStep")
        }

      } else if (step.nextLookupStepHaveOneChoice == true) {
        // If the step reached is a lookup and not the last step, it is skipped now. Otherwise the
        // lookup's nextLookupStepId is stored in nextLookupStepIdToSkip, so the skip happens when
        // that step comes up on a later advance or on a backward walk.
        if (nextStep is LookupProductConfiguratorStepModel && !ProductConfiguratorSharedState.isLastStep) {
          nextStep = fetchNextStep()!!
          Logger.logDebugMessage("configuration step skipped nextLookupStepHaveOneChoice $nextStep")
        } else {
          Logger.logDebugMessage("configuration step skipped next set $step")
          // A null nextLookupStepId leaves any previously stored skip id in place.
          step.nextLookupStepId?.toInt()?.let { nextLookupStepVal -> ProductConfiguratorSharedState.nextLookupStepIdToSkip = nextLookupStepVal.toLong() }
        }

      }
      // As in fetchNextStepWithProducts, landing on a last step that is a lookup yields null, so
      // the caller finishes or validates the flow.
      if (ProductConfiguratorSharedState.isLastStep && nextStep is LookupProductConfiguratorStepModel) {
        nextStep = null
      }
    }

    return nextStep
  }

  /**
   * check for authentication state user
   * Need to validate leaf step before complete flow
   */
  private fun fetchNextStepOrCompletedFlowOnLastStepReached(
    lookup: ProductLookupModel?,
    productsFiltered: List<ProductModel>?,
    queryFilterMap: Map<String, String>
  ): ProductConfiguratorAction {
    // Without a logged-in user the flow stops with NotifyProductConfiguratorRequireAuth and the
    // cursor is not moved, so the same end-of-flow step can be retried after login.
    return if (ProfileSharedState.currentUser != null) {
      // With a user, the configuration fails validation if the chosen lookup is explicitly not a
      // leaf, or if a product list is given whose size is not exactly 1. Classic prints bypass
      // both checks. Example: isLeaf false gives RaiseError, three filtered products give
      // RaiseError, and a null lookup with a null list completes.
      if ((lookup?.isLeaf == false || productsFiltered != null && productsFiltered.size != 1) && !ConfiguratorUtils.isClassicPrint(queryFilterMap)) {
        ProductConfiguratorAction.RaiseError(Throwable("Configuration Flow Not Valid Filtered Products: ${productsFiltered?.size}"))
      } else {
        // Completing moves the cursor past the last step before the completion action is returned,
        // so isLastStep and currentStep reflect the finished flow.
        ProductConfiguratorSharedState.setNextStep()
        ProductConfiguratorAction.NotifyProductConfiguratorFlowCompleted
      }
    } else {
      ProductConfiguratorAction.NotifyProductConfiguratorRequireAuth
    }
  }

  /**
   * Check if is last step or update to the witch step you need
   */
  private fun fetchNextStepOrCompletedFlow(
    productsForCurrentStep: List<ProductModel>?,
    lookupModel: ProductLookupModel?,
    queryFilterMap: Map<String, String>
  ): ProductConfiguratorAction {
    // On the last step the validation runs at once. Otherwise the cursor advances using the
    // product count when no lookup was chosen, or the lookup's leaf flags when one was.
    return if (ProductConfiguratorSharedState.isLastStep) {
      fetchNextStepOrCompletedFlowOnLastStepReached(lookupModel, productsForCurrentStep, queryFilterMap)
    } else {
      val currentStep = if (lookupModel == null) {
        // When lookupModel is null, productsForCurrentStep must be non-null; the !! throws
        // otherwise.
        fetchNextStepWithProducts(productsForCurrentStep!!)
      } else {
        fetchNextStepWithLeaf(lookupModel)
      }

      // A null step means the walk reached the end or stopped on a final lookup, so the same
      // end-of-flow check decides between completion, an error and an authentication request.
      if (currentStep == null) {
        fetchNextStepOrCompletedFlowOnLastStepReached(lookupModel, productsForCurrentStep, queryFilterMap)
      } else {
        ProductConfiguratorAction.ChangeNextProductConfiguratorStep(currentStep)
      }
    }
  }

  override fun logPersonalizeStart() {
    // PersonalizeStart is logged only when productViewId is set. Page count, photo count and price
    // are filled only for photo books and are sent as null for other product types.
    ProductConfiguratorSharedState.productViewId?.toInt()?.let {
      val productType = ProductConfiguratorSharedState.productType!!
      val totalNumberOfPages = if (productType == ProductType.PHOTO_BOOKS) {
        // The page count is read from the numberOfPages filter string, so it is null when that key
        // is missing. A non-numeric value makes toInt throw.
        ProductConfiguratorSharedState.queryFilterMap["numberOfPages"]?.toInt()
      } else {
        null
      }
      val totalNumberOfPhotos = if (productType == ProductType.PHOTO_BOOKS) {
        // This is the total number of images over all widgets. Example: widgets holding 4, 6 and 2
        // images give 12.
        ProductConfiguratorSharedState.widgets.sumBy { it.images.size }
      } else {
        null
      }
      val productsPrice = if (productType == ProductType.PHOTO_BOOKS) {
        // The price is taken from the first widget's product, so an empty widget list logs a null
        // price.
        ProductConfiguratorSharedState.widgets.firstOrNull()?.product?.publicUnitFormattedPrice
      } else {
        null
      }
      EventLogger.logEvent(
        LogEvent.PersonalizeStart(
          it,
          totalNumberOfPhotos,
          totalNumberOfPages,
          productsPrice
        )
      )
    }
  }

  /**
   * Check current step and set in previous step
   *
   */
  private fun fetchPreviousStep(): ProductConfiguratorStep? {
    // The shared cursor is moved back one step and the new current step is returned. The caller
    // decides whether that step must be skipped as well.
    ProductConfiguratorSharedState.setPreviousStep()
    return ProductConfiguratorSharedState.currentStep
  }

  /**
   * Remove only widget by id
   *
   * @param widgetId Id for case to remove
   */
  private fun removeWidget(widgetId: String) {
    // Removal is by id in the shared state. reducer then saves a snapshot and a project after
    // calling this.
    ProductConfiguratorSharedState.removeWidget(widgetId)
  }

  /**
   * The media selection is rebuilt from every image placed in any widget, in widget order, so the
   * picker opens with the configuration's current images already selected.
   */
  private fun updateSharedStateRebuildingSelectedImagesFromWidgetList(lockImages: Boolean, resetProvider: Boolean) {
    MediaSharedState.setImagesSelection(ProductConfiguratorSharedState.widgets.map { widget -> widget.images }.flatten().map { it.mediaImage })
    if (lockImages) {
      // With lockImages the same images are also marked as locked; otherwise any earlier lock is
      // cleared, so a previous flow's lock never carries over.
      MediaSharedState.setLockedImages(ProductConfiguratorSharedState.widgets.map { widget -> widget.images }.flatten().map { it.mediaImage })
    } else {
      MediaSharedState.clearLockedImages()
    }
    if (resetProvider) {
      // The provider is reset only when asked for, which reducer does when the selection is
      // rebuilt from the widget list but not when starting the add or replace flows.
      MediaSharedState.resetProvider()
    }
    // The current path is cleared on every rebuild, whatever the flags.
    MediaSharedState.clearCurrentPath()
  }

  // endregion ------------------------------------------------------------------------------------


    // Decides which step follows the given one, or whether the configuration flow is completed.
    internal fun fetchNextProductConfiguratorStepActionMapper(inputAction: ProductConfiguratorAction.FetchNextProductConfiguratorStep, currentState:ProductConfiguratorState): Observable<out ProductConfiguratorAction> {
        Logger.logDebugMessage("FB FetchNextProductConfiguratorStep media conf "+inputAction.fromStep)
        // A non-null transactionCartRow means an item from the cart is being edited. Lookup steps
        // are not replayed, and the order is fixed to media, then personalize, then review for
        // photo books only, then completion.
        if(ProductConfiguratorSharedState.transactionCartRow!=null){
            // While a dialog is showing no navigation takes place; DialogAlreadyVisible only tells
            // reducer to report it.
            if(ProductConfiguratorSharedState.dialogAlreadyVisible){
                return Observable.just(ProductConfiguratorAction.DialogAlreadyVisible)

            }
            // In the cart-edit flow fromStep must be non-null, and its type alone selects the next
            // step.
            if(inputAction.fromStep!! is MediaProductConfiguratorStepModel){
                return Observable.just(ProductConfiguratorAction.ChangeNextProductConfiguratorStep(PersonalizeProductConfiguratorStepModel))
            }
            else if(inputAction.fromStep is PersonalizeProductConfiguratorStepModel){
                val productType = ProductConfiguratorSharedState.productType!!
                if(productType == ProductType.PHOTO_BOOKS){
                    //ho l'edit di un prodotto PHOTO_BOOKS quindi visualizzo sempre il prossimo step
                    return Observable.just(ProductConfiguratorAction.ChangeNextProductConfiguratorStep(ReviewProductConfiguratorStepModel))
                } else {
                    //ho l'edit di un altro tipo di prodotto quindi notifico il completamento del flusso di configurazione
                    return Observable.just(ProductConfiguratorAction.NotifyProductConfiguratorFlowCompleted)
                }
            }
            else if(inputAction.fromStep is ReviewProductConfiguratorStepModel){
                //ho l'edit di un prodotto PHOTO_BOOKS quindi notifico il completamento del flusso di configurazione
                return Observable.just(ProductConfiguratorAction.NotifyProductConfiguratorFlowCompleted)
            }else{
                // Lookup steps and any other starting step are not part of the cart-edit flow, and
                // the mapper throws instead of emitting an action.
                throw Throwable("Not Supported scenario for Edit From Cart Flow")
            }
        }else{
            // The same dialog guard applies outside the cart-edit flow, before any product query
            // is made.
            if(ProductConfiguratorSharedState.dialogAlreadyVisible){
                return Observable.just(ProductConfiguratorAction.DialogAlreadyVisible)

            }
            Logger.logDebugMessage("FB FetchNextProductConfiguratorStep nuovo flusso "+ProductConfiguratorSharedState.widgetIdToAddImages+" "+ MediaSharedState.pictureReplaceInfo)
            // Only a plain forward move walks the step list. While images are being added to one
            // widget, spreads are being added to a book, or a picture is being replaced, the else
            // branch sends the user straight to personalize.
            if(ProductConfiguratorSharedState.widgetIdToAddImages == null && MediaSharedState.pictureReplaceInfo == null && !ProductConfiguratorSharedState.addImagesFlow) {
                // siamo in un nuovo flusso di configurazione
                val productType = ProductConfiguratorSharedState.productType!!
                // For photo books leaving the media step, the page count is re-estimated before
                // products are queried. numberOfPages is a key of queryFilterMap, so it changes
                // which products match.
                val queryMapUpdated: Observable<Boolean> = if (productType == ProductType.PHOTO_BOOKS) {
                    if (ProductConfiguratorSharedState.currentStep!! is MediaProductConfiguratorStepModel) {
                        productConfiguratorRepository.getProduct(
                                ProductConfiguratorSharedState.queryFilterMap,
                                productType,
                                false
                        )!!.switchMap { product ->
                            val selectedImages = MediaSharedState.selectedImages.size
                            // Cover images are excluded from the estimate. Example: 30 selected
                            // images and coverImages = 2 pass 28 images to
                            // fetchEstimatedNumberOfPages, and the returned page count is written
                            // into queryFilterMap.
                            val totalPages = selectedImages - product.coverImages!!
                            productConfiguratorRepository.fetchEstimatedNumberOfPages(totalPages)
                                    .toObservable()
                                    .map { correctTotalPages ->
                                        ProductConfiguratorSharedState.setPhotoBookCurrentNumberOfPagesInQueryMap(correctTotalPages)
                                        true
                                    }
                        }
                    } else {
                        Observable.just(true)
                    }
                } else {
                    Observable.just(true)
                }
                // Any failure in the estimate, the product query or the widget update becomes a
                // RaiseError action at the end of this chain, so the side effect stream keeps
                // running.
                return queryMapUpdated
                        .flatMap {
                            // Products are fetched with the updated filters. Their count drives
                            // the skip logic of fetchNextStepWithProducts and the validation at
                            // the last step.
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
                                                && ProductConfiguratorSharedState.currentStep is ReviewProductConfiguratorStepModel) {

                                            // currentStep was already moved by
                                            // fetchNextStepOrCompletedFlow, so this block runs
                                            // when a photo book reaches review. The first matching
                                            // product is compared with the widgets' product. An
                                            // empty product list or empty widget list throws
                                            // inside the stream and ends as RaiseError.
                                            val productFromCart = productsForCurrentStep.first()

                                            if(productFromCart.id != ProductConfiguratorSharedState.widgets.first().product.id) {
                                                // When the product id differs, for example after a
                                                // new page count, every widget is sent to the
                                                // repository with the new product and the current
                                                // language. The mapped-back result replaces the
                                                // shared widgets before the step change is emitted.
                                                productConfiguratorRepository.updateWidgetsProduct(widgets = ProductConfiguratorSharedState.widgets.map {widgetDataModel ->
                                                    WidgetDomainModelMapper.mapWidgetDomainModel(widgetDataModel)
                                                }, updatedProduct = productFromCart, currentGlobalLanguage = ProfileSharedState.getCurrentGlobalLanguage())
                                                        .toObservable()
                                                        .map{ domainWidgets ->
                                                            ProductConfiguratorSharedState.widgets = (domainWidgets.map { domainWidgetDataModel ->
                                                                WidgetDomainModelMapper.mapWidgetDataModel(domainWidgetDataModel)
                                                            })

                                                            // The step-change action is emitted only after the
                                                            // widgets have been replaced, so the review screen
                                                            // sees widgets for the current product.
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
                // Add and replace flows always return to personalize, without touching the step
                // cursor or the filters.
                return Observable.just(ProductConfiguratorAction.ChangeNextProductConfiguratorStep(PersonalizeProductConfiguratorStepModel))
            }
        }
    }


    /**
     * Moves to the next step. For photo books the estimated page count is refreshed first
     * when leaving the media step, and the widgets are updated when the product changed
     * on the review step.
     */
    internal fun prepareReviewConfiguratorStepActionMapper(
            inputAction: ProductConfiguratorAction.PrepareReviewConfiguratorStep,
            currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {
        val productType = ProductConfiguratorSharedState.productType!!
        // This is the same page re-estimation as in the next-step mapper, but the cursor is never
        // moved here. The emitted step is whatever currentStep already is once the estimate and
        // the product query finish.
        val queryMapUpdated =
                if (productType == ProductType.PHOTO_BOOKS && ProductConfiguratorSharedState.currentStep!! is MediaProductConfiguratorStepModel) {
                    productConfiguratorRepository.getProduct(
                            ProductConfiguratorSharedState.queryFilterMap, productType,
                            false
                    )!!.switchMap { product ->
                        // Pages are estimated from the selected images, excluding the cover ones
                        (MediaSharedState.selectedImages.size - product.coverImages!!).let { numberOfImages ->
                            productConfiguratorRepository.fetchEstimatedNumberOfPages(numberOfImages).toObservable().map {
                                ProductConfiguratorSharedState.setPhotoBookCurrentNumberOfPagesInQueryMap(it)
                                true
                            }
                        }
                    }
                } else {
                    Observable.just(true)
                }
        return queryMapUpdated
                .flatMap {
                    // The action is built after the estimate and before the product query, from
                    // the current step at that moment.
                    val configuratorAction =
                            ProductConfiguratorAction.ChangeNextProductConfiguratorStep(ProductConfiguratorSharedState.currentStep!!)
                    // This chain has no onErrorReturn, so an error from the estimate, the product
                    // query or the widget update is passed on to the stream that subscribed to it.
                    productConfiguratorRepository.getProducts(
                            ProductConfiguratorSharedState.queryFilterMap,
                            productType,
                            ProductConfiguratorSharedState.forceFetchGetProducts
                    ).toObservable().switchMap { products ->
                        if (productType == ProductType.PHOTO_BOOKS && ProductConfiguratorSharedState.currentStep is ReviewProductConfiguratorStepModel) {
                            // If the first product for the current filters is not the widgets'
                            // product, the widgets are moved to it before the step action is
                            // emitted; otherwise the action goes out at once. first throws on an
                            // empty list.
                            products.first().let { fetchedProduct ->
                                // The photo book product may have changed, so the widgets must follow it
                                if (fetchedProduct.id != ProductConfiguratorSharedState.widgets.first().product.id) {
                                    val widgets =
                                            ProductConfiguratorSharedState.widgets.map { WidgetDomainModelMapper.mapWidgetDomainModel(it) }
                                    productConfiguratorRepository.updateWidgetsProduct(
                                            widgets,
                                            fetchedProduct,
                                            ProfileSharedState.getCurrentGlobalLanguage()
                                    ).toObservable().map {
                                        ProductConfiguratorSharedState.widgets = (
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
    internal fun fetchPreviousProductConfiguratorStepActionMapper(
            inputAction: ProductConfiguratorAction.FetchPreviousProductConfiguratorStep,
            currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {
         // On the first step the cursor does not move, and only
         // ChangePreviousProductConfiguratorStep is emitted.
         return if (ProductConfiguratorSharedState.isFirstStep) {
            Observable.just(ProductConfiguratorAction.ChangePreviousProductConfiguratorStep)
        } else {
            val currentStep = ProductConfiguratorSharedState.currentStep
            // Leaving personalize discards the built widgets and the list-wide date/place choice
            // before moving back.
            if (currentStep is PersonalizeProductConfiguratorStepModel) {
                with(ProductConfiguratorSharedState) {
                    clearWidgets()
                    widgetListAddDatePlaceText = null
                    choiceWidgetListChecked
                }
            }
            fetchPreviousStep()
            // If a selling result is stored, the move goes back two steps and the result is
            // cleared, so the double step happens only once per result.
            if (CheckoutSharedState.sellingResult != null) {
                fetchPreviousStep()
                CheckoutSharedState.sellingResult = null
            }
            // Moving back onto a lookup step removes that lookup's key from queryFilterMap, so its
            // choice is undone and later queries run without it. Example: {format=A4, paper=matte}
            // back onto the paper step becomes {format=A4}.
            if (ProductConfiguratorSharedState.currentStep is LookupProductConfiguratorStepModel) {
                val lookupName = (ProductConfiguratorSharedState.currentStep as LookupProductConfiguratorStepModel).lookupName
                ProductConfiguratorSharedState.queryFilterMap.remove(lookupName)
                Logger.logDebugMessage("configuration remove $lookupName ${ProductConfiguratorSharedState.queryFilterMap}")
            }
            if (ProductConfiguratorSharedState.currentStep is LookupProductConfiguratorStepModel) {
                val productType = ProductConfiguratorSharedState.productType!!
                // If the lookup step reached would offer one product, or was skipped going
                // forward, FetchPreviousProductConfiguratorStep is emitted again and this mapper
                // steps back once more. The loop stops at a lookup with a real choice, at a
                // non-lookup step or at the first step.
                productConfiguratorRepository.getProducts(
                        ProductConfiguratorSharedState.queryFilterMap,
                        productType,
                        ProductConfiguratorSharedState.forceFetchGetProducts
                )
                        .toObservable()
                        .map<ProductConfiguratorAction> { listProduct ->
                            if (listProduct.size == 1 || isSingleProductOrSkippedStep()) {
                                try {
                                    Logger.logDebugMessage(
                                            "LOOKUP STEP: ${(ProductConfiguratorSharedState.currentStep as LookupProductConfiguratorStepModel).lookupName} SKIPPED"
                                    )
                                } catch (exception: Throwable) {
                                }
                                ProductConfiguratorAction.FetchPreviousProductConfiguratorStep
                            } else {
                                ProductConfiguratorAction.ChangePreviousProductConfiguratorStep
                            }
                        }
                        .onErrorReturn {
                            ProductConfiguratorAction.RaiseError(it)
                        }
            } else {
                Observable.just(ProductConfiguratorAction.ChangePreviousProductConfiguratorStep)
            }
        }
    }


    /**
     * The result is true when the current lookup step should be passed over when moving back,
     * because it was skipped forward or showed at most one choice under the current filters.
     */
    private fun isSingleProductOrSkippedStep(): Boolean {
        // Precondition: the current step is a lookup step, otherwise the cast throws.
        val currentStep = ProductConfiguratorSharedState.currentStep as LookupProductConfiguratorStepModel

        //Check lookup skipped step
        if (currentStep is LookupProductConfiguratorStepModel &&
                ProductConfiguratorSharedState.nextLookupStepIdToSkip?.equals(currentStep.id) == true) {
            return true
        }

        val lookupName = currentStep.lookupName
        val currentSequence = ProductConfiguratorSharedState.currentStepSequence

        // The filters are turned into the same string key that reducer used when it stored lists
        // on ChangeLookupList. That key identifies which list this step showed under these exact
        // filters.
        val queryFilterKey = ConfiguratorUtils.convertQueryFilterMapToStringKey(ProductConfiguratorSharedState.queryFilterMap)

        var checkSingleProductAndOption = false
        // productLookupList maps a step sequence to the lookup lists seen at that step. If a
        // sequence has no entry the step never showed a list, so it counts as skippable.
        if (ProductConfiguratorSharedState.productLookupList.containsKey(currentSequence)) {
            val lookupModelList = ProductConfiguratorSharedState.productLookupList[currentSequence]

            //Check if this step previously is already selected with one Product and its Options
            var singleProduct: List<ConfiguratorStepProductLookupModel>? = null
            // An entry holding an empty list leaves the result false, so the step is shown.
            if (lookupModelList != null && lookupModelList.size > 0) {
                // Only lists recorded under the current filter key are considered.
                singleProduct = lookupModelList.filter {
                    it.lookupCode == queryFilterKey
                }

                val singleProductModel = if (singleProduct.size == 1) singleProduct[0] else null
                // The step is skippable if no single list matches the key, or if the matching list
                // had zero or one choice. Example: a stored [A4, A3] under the key gives false and
                // the step is shown; a stored [A4] gives true.
                checkSingleProductAndOption = singleProductModel == null || singleProductModel.lookupModels.size == 0 || singleProductModel.lookupModels.size == 1
            }
        } else {
            checkSingleProductAndOption = true
        }

        return checkSingleProductAndOption
    }

    /**
     * This adds newly picked images to the one widget stored in widgetIdToAddImages. The rebuilt
     * widget is sent to reducer as UpdateWidget.
     */
    private fun addImagesToWidget(): Observable<ProductConfiguratorAction> {
        try {
            // The mutable copy is used to keep the widget's index and to count images. The shared
            // widget itself changes only when reducer handles UpdateWidget.
            val widgetModelList = ProductConfiguratorSharedState.widgets.toMutableList()

            // This collects every image already placed in any widget, used for the filter just
            // below.
            val addedImages = widgetModelList.fold(mutableListOf<WidgetImageDomainModel>()) { l, widget ->
                l.addAll(widget.images); l
            }

            // The index is -1 when no widget has the id. The first call a few lines below throws
            // in that case before the stream is built.
            val indexWidgetToChange = widgetModelList.indexOfFirst { it.id == ProductConfiguratorSharedState.widgetIdToAddImages }
            // Only picked images that are not yet in any widget are sent, compared by media id.
            // Example: widgets hold m1 and m2 and the selection is m1, m2, m3, so only m3 is
            // added.
            val newImages = MediaSharedState.selectedImages
                    .filter { pickedImage -> addedImages.none { it.mediaImage.id == pickedImage.id } }
                    .map { MediaDomainModelMapper.mapImageFromMediaDomainModel(it) }

            val widgetToChange = widgetModelList.first { it.id == ProductConfiguratorSharedState.widgetIdToAddImages }

            // The repository returns the widget with the images added, and that data model is
            // mapped back to a domain widget.
            return productConfiguratorRepository.addImagesToWidget(WidgetDomainModelMapper.mapWidgetDomainModel(widgetToChange), newImages)
                    .map<ProductConfiguratorAction> { updatedWidgetData ->
                        val updatedWidgetDomain = WidgetDomainModelMapper.mapWidgetDataModel(updatedWidgetData)

                        //remove the old widget
                        widgetModelList.removeAll { it.id == ProductConfiguratorSharedState.widgetIdToAddImages }
                        // The rebuilt widget is given the original id, so reducer finds and
                        // updates the same widget.
                        updatedWidgetDomain.id = ProductConfiguratorSharedState.widgetIdToAddImages!!
                        //then clean the selected image in the gallery pick
                        MediaSharedState.clearImageSelection()
                        // Clearing the selection and widgetIdToAddImages ends the add-to-widget
                        // flow. A later RebuildWidgetList therefore takes another branch, and the
                        // next forward move is a normal one.
                        ProductConfiguratorSharedState.widgetIdToAddImages = null
                        //then add the new widget with previous index
                        widgetModelList.add(indexWidgetToChange, updatedWidgetDomain)
                        //then update books constraints
                        val numberOfImagesInBook = widgetModelList.fold(0) { s, widget -> s + widget.images.size }
                        // The maximum selectable count is recomputed from
                        // photoBookAddableImagesNumber, which must be set, and from the new image
                        // total. Example: widgets holding 3, 4 and 5 images give a total of 12.
                        ProductConfiguratorSharedState.updateSelectionConstraintsMaxImages(ProductConfiguratorSharedState.photoBookAddableImagesNumber!!, numberOfImagesInBook)
                        ProductConfiguratorAction.UpdateWidget(updatedWidgetDomain.id, updatedWidgetDomain)
                    }
                    .onErrorReturn { throwable -> ProductConfiguratorAction.RaiseError(throwable) }
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * This adds new spreads to a photo book from the picked images that are not yet in any widget.
     * The repository rebuilds the whole widget list and returns new page and addable-image counts.
     */
    private fun addSpreadsToPhotoBook(): Observable<ProductConfiguratorAction> {
        val widgetModelList = ProductConfiguratorSharedState.widgets.toMutableList()

        val addedImages = widgetModelList.fold(mutableListOf<WidgetImageDomainModel>()) { l, widget ->
            l.addAll(widget.images); l
        }

        val newImages = MediaSharedState.selectedImages
                .filter { pickedImage -> addedImages.none { it.mediaImage.id == pickedImage.id } }
                .map { MediaDomainModelMapper.mapImageFromMediaDomainModel(it) }

        // The full list is sent, because new spreads are inserted into the book as a whole rather
        // than into one widget.
        val widgetModelForRepo: List<WidgetModel> = widgetModelList.map { WidgetDomainModelMapper.mapWidgetDomainModel(it) }

        // The repository returns the widget list and the book counts as a pair. Face centering
        // defaults to false while its flag has not been fetched.
        return productConfiguratorRepository.addWidgetsToPhotoBook(widgetModelForRepo,
                newImages,
                ProductConfiguratorSharedState.queryFilterMap,
                ProductConfiguratorSharedState.isFaceCenteringEnabled ?: false)
                .map<ProductConfiguratorAction> {
                    val updatedWidgetListData = it.first

                    //get new bookPageNumber & addableNubmbers
                    ProductConfiguratorSharedState.setPhotoBookCurrentNumberOfPagesInQueryMap(it.second.currentBookPagesNumber)
                    // The page count is written into queryFilterMap and the addable number into
                    // shared state before the constraints are updated. Later product queries and
                    // the review therefore see the new book size.
                    ProductConfiguratorSharedState.setPhotoBookBookAddableImagesNumber(it.second.addableImagesNumber)

                    //update selection constraints
                    val numberOfImagesInBook = updatedWidgetListData.fold(0) { s, widget -> s + widget.images.size }
                    val maxImagesInBook = it.second.addableImagesNumber //use the addable number returned with the response
                    // The limit is the addable number just returned rather than the stored one.
                    // Example: 40 addable and 36 images placed give updated constraints built from
                    // 40 and 36.
                    ProductConfiguratorSharedState.updateSelectionConstraintsMaxImages(maxImagesInBook, numberOfImagesInBook)

                    //map the updated widgets to domain models
                    val updatedWidgetListDomain = updatedWidgetListData.map { WidgetDomainModelMapper.mapWidgetDataModel(it) }

                    //then clean the selected image in the gallery pick
                    MediaSharedState.clearImageSelection()

                    // Clearing addImagesFlow on success, and in the error branch below, ends the
                    // add-spreads flow, so a later RebuildWidgetList rebuilds the list normally.
                    ProductConfiguratorSharedState.addImagesFlow = false

                    ProductConfiguratorAction.ChangeWidgetList(updatedWidgetListDomain)
                }
                .onErrorReturn { throwable ->
                    //go back to the widget list
                    MediaSharedState.clearImageSelection()
                    ProductConfiguratorSharedState.addImagesFlow = false
                    // On failure the current shared widgets are dispatched unchanged. reducer then
                    // emits WidgetListChanged and saves a snapshot and a project, and RaiseError
                    // is emitted afterwards.
                    this.dispatch(
                            ProductConfiguratorAction.ChangeWidgetList(
                                    ProductConfiguratorSharedState.widgets
                            )
                    )

                    //then notify the error
                    ProductConfiguratorAction.RaiseError(throwable)
                }
    }


    /**
     * This runs the same recovery as the error branch of addSpreadsToPhotoBook: it clears the
     * selection and addImagesFlow, re-dispatches the current widgets, and returns RaiseError for
     * the caller to emit.
     */
    private fun onAddSpreadsError(it: Throwable): ProductConfiguratorAction {
        MediaSharedState.clearImageSelection()
        ProductConfiguratorSharedState.addImagesFlow = false
        dispatch(ProductConfiguratorAction.ChangeWidgetList(ProductConfiguratorSharedState.widgets))
        return ProductConfiguratorAction.RaiseError(it)
    }

    /**
     * This rebuilds the whole widget list for the current filters from the selected images and the
     * existing widgets. Every error becomes RaiseError wrapped in RebuildWidgetListThrowable.
     */
    private fun rebuildWidgetList(productType: ProductType):
            Observable<ProductConfiguratorAction> {

        // Product ids for the current filters are resolved first with the current language, and
        // the widget list is rebuilt from them.
        return productConfiguratorRepository
                .resolveProducts(
                        ProductConfiguratorSharedState.queryFilterMap,
                        productType,
                        ProfileSharedState.getCurrentGlobalLanguage()
                )
                .switchMap<ProductConfiguratorAction> { productIds ->

                    // When a picture is being replaced, the replacement image takes the place of the picture to replace
                    val replacementPictureId = MediaSharedState.pictureReplaceInfo?.replacementPictureId
                    // During a replace, the replacement takes the old picture's place and its own
                    // later slot is dropped. Example: a selection of [a, b, c] replacing b with c
                    // folds to [a, c].
                    val selectedImages =
                            (if (replacementPictureId != null) {
                                val replaceId = MediaSharedState.pictureReplaceInfo!!.pictureToReplaceId
                                // The replacement must be in the selection, otherwise first throws
                                // and the stream ends in RaiseError.
                                val replacedPic = MediaSharedState.selectedImages.first { it.id == replacementPictureId }
                                MediaSharedState.selectedImages.fold(emptyList<MediaImageDomainModel>())
                                { acc, image ->
                                    if (image.id == replaceId) {
                                        acc + replacedPic
                                    } else if (image == replacedPic) {
                                        acc
                                    } else acc + image
                                }
                            } else MediaSharedState.selectedImages)
                                    .map { MediaDomainModelMapper.mapImageFromMediaDomainModel(it) }

                    val widgetsDataModels = ProductConfiguratorSharedState.widgets
                            .map { WidgetDomainModelMapper.mapWidgetDomainModel(it) } as ArrayList<WidgetModel>

                    // The repository receives the products, the images, the current widgets, the
                    // filters, the language and the face-centering flag, which defaults to false
                    // when unknown.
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

                                // A successful rebuild clears the picker selection and ends the
                                // add-images flow.
                                MediaSharedState.clearImageSelection()
                                ProductConfiguratorSharedState.addImagesFlow = false
                                // Only photo-book results carry book counts. They update the page
                                // count in the filters, the addable-image number and the selection
                                // limits.
                                if (widgetList is PhotoBookWidgetListModel) {
                                    ProductConfiguratorSharedState.setPhotoBookCurrentNumberOfPagesInQueryMap(widgetList.currentBookPagesNumber)
                                    ProductConfiguratorSharedState.setPhotoBookBookAddableImagesNumber(widgetList.addableImagesNumber)
                                    // Example: widgets with 2, 4 and 4 images give 10 images in
                                    // widgets for the constraint update.
                                    val imagesInWidgets = widgetList.widgets.sumBy { it.images.size }
                                    ProductConfiguratorSharedState.updateSelectionConstraintsMaxImages(
                                            addableImagesNumber = widgetList.addableImagesNumber,
                                            imagesInWidgets = imagesInWidgets
                                    )
                                }

                                // reducer stores this list as the shared widgets and then saves a
                                // snapshot and a project.
                                ProductConfiguratorAction.ChangeWidgetList(items)
                            }
                }
                .onErrorReturn { ProductConfiguratorAction.RaiseError(RebuildWidgetListThrowable(it)) }
    }

    internal fun rebuildWidgetListActionMapper(
            inputAction: ProductConfiguratorAction.RebuildWidgetList,
            currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {

        val productType = ProductConfiguratorSharedState.productType!!
        // Order matters here. A pending widgetIdToAddImages wins over addImagesFlow, and
        // addImagesFlow counts only for photo books; every other case rebuilds the whole list.
        // Example: prints with addImagesFlow set get a full rebuild.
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


    internal fun fetchLookupListActionMapper(
            inputAction: ProductConfiguratorAction.FetchLookupList,
            currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {
        // Precondition: the current step is a lookup step. The lookup name, step id and showPrices
        // are read from it, and showPrices must be set.
        val step = ProductConfiguratorSharedState.currentStep!! as LookupProductConfiguratorStepModel
        // Values for this lookup are resolved under the filters chosen so far, in the current
        // language, for the current product type.
        return productConfiguratorRepository.resolveConfigurationStepLookupValues(
                step.lookupName,
                inputAction.lookupSegment,
                ProductConfiguratorSharedState.queryFilterMap,
                ProductConfiguratorSharedState.productType!!,
                ProfileSharedState.getCurrentGlobalLanguage(),
                step.id.toString(),
                ProductConfiguratorSharedState.dynamicConfigurationId.toString(),
                step.showPrices!!
        )
                .map<ProductConfiguratorAction> {
                    // reducer stores the list by step sequence and filter key.
                    // isSingleProductOrSkippedStep reads those stored lists during backward
                    // navigation.
                    ProductConfiguratorAction.ChangeLookupList(
                            ProductConfiguratorSharedState.currentStep!!, it
                    )
                }
                // emitted first so that the loader is shown
                .startWith(ProductConfiguratorAction.FetchLookupListPending)
                .onErrorReturn {
                    ProductConfiguratorAction.RaiseError(it)
                }
    }


    internal fun fetchWidgetLookupListActionMapper(
            inputAction: ProductConfiguratorAction.FetchWidgetLookupList,
            currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {
        // The widget must exist, otherwise the !! throws. Its product's own queryFilterMap is used
        // rather than the configurator's, so the values reflect that widget's product.
        val widgetDomainModel = ProductConfiguratorSharedState.widgets.firstOrNull {
          it.id == inputAction.widgetId
        }!!

        // The lookup id, personalization id and price flag come from the action unchanged.
        return productConfiguratorRepository.resolveLookupValuesForPersonalization(
                inputAction.lookupName,
                inputAction.lookupSegment,
                widgetDomainModel.product.queryFilterMap,
                ProductConfiguratorSharedState.productType!!,
                ProfileSharedState.getCurrentGlobalLanguage(),
                inputAction.lookupId,
                inputAction.dynamicPersonalizationId,
                inputAction.showPrices
        )
                .map<ProductConfiguratorAction> {
                    // The widget travels with the list because reducer reads its current value for
                    // this lookup with getValue. That call throws if the widget's filters lack the
                    // lookup name.
                    ProductConfiguratorAction.ChangeWidgetLookupList(
                            inputAction.lookupName, widgetDomainModel, it, inputAction.actionTitle
                    )
                }
                .onErrorReturn { ProductConfiguratorAction.RaiseError(it) }
    }


    internal fun callEventForLookupActionMapper(inputAction: ProductConfiguratorAction.CallEventForLookup, currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> {
        Logger.logDebugMessage("event CallEventForLookup ${inputAction.lookupName} call")


        // This mapper only logs analytics. The checks are independent, so one name can fire
        // several events. Example: "changeBackground" contains both "change" and "background"
        // (ignoring case) and logs two events. "format" must match exactly, with case.
        if (inputAction.lookupName.equals("format")) EventLogger.logEvent(LogEvent.PersonalizeChangeFormat(getProductViewID()))


        if (inputAction.lookupName.contains("shuffle", true)) EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonShuffle(getProductViewID()))


        if (inputAction.lookupName.contains("plus", true)) EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonQtyPlus(getProductViewID()))


        if (inputAction.lookupName.contains("minus", true)) EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonQtyMinus(getProductViewID()))
        if (inputAction.lookupName.contains("background", true)) EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonBackgroundColor(getProductViewID()))

        if (inputAction.lookupName.contains("change", true)) EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonChangeLayout(getProductViewID()))
        if (inputAction.lookupName.contains("move", true)) EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonMovePhoto(getProductViewID()))
        // editText and addPhoto are compared whole, ignoring case, unlike the substring checks
        // above.
        if (inputAction.lookupName.equals("editText", true)) EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonSEditText(getProductViewID()))
        if (inputAction.lookupName.equals("addPhoto", true)) EventLogger.logEvent(LogEvent.PersonalizeSingleSpreadAddPhoto(getProductViewID()))

            // The name is echoed back, so reducer emits EventForLookupCalled for the UI.
            return Observable.just(ProductConfiguratorAction.EventForLookupCalled(inputAction.lookupName))
    }


    internal fun updateWidgetLookupId(inputAction: ProductConfiguratorAction.UpdateWidgetLookupId, currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> {

        // The selection event is logged before the widget is looked up, so it is sent even when
        // the widget id is unknown.
        EventLogger.logEvent(
                LogEvent.PersonalizeLookupSelect(
                        inputAction.lookupName, inputAction.lookupId, getProductViewID()
                )
        )

        // If the widget exists, the repository applies the new lookup value using that widget's
        // own product type. The updated widget goes to reducer as UpdateWidget.
        ProductConfiguratorSharedState.widgets.firstOrNull { it.id == inputAction.widgetId }?.let {
            val widgetDataModel = WidgetDomainModelMapper.mapWidgetDomainModel(it)
            return productConfiguratorRepository.updateWidgetLookupId(
                    widgetDataModel,
                    inputAction.lookupName,
                    inputAction.lookupId,
                    widgetDataModel.product.productType,
                    ProfileSharedState.getCurrentGlobalLanguage()
            )
                    .map<ProductConfiguratorAction> { updatedWidgetData ->
                        val updatedWidgetDomainModel =
                                WidgetDomainModelMapper.mapWidgetDataModel(updatedWidgetData)
                        ProductConfiguratorAction.UpdateWidget(
                                updatedWidgetDomainModel.id, updatedWidgetDomainModel
                        )
                    }
                    .onErrorReturn { error -> ProductConfiguratorAction.RaiseError(error) }
        }

        // An unknown widget id gives a RaiseError action instead of an exception.
        return Observable.just(
                ProductConfiguratorAction.RaiseError(
                        Throwable("Action not valid: widgetLookupId not exists")
                )
        )
    }

    @Throws(IOException::class)
    internal fun updateWidgetLayout(inputAction: ProductConfiguratorAction.UpdateWidgetLayout, currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> {

        // The layout-select event is logged before any check on the widget.
        EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonChangeLayoutSelect(getProductViewID()))
        // The widget must exist. Its data model receives the texts and options from the action
        // before the layout change, so those values are passed to the repository with the new
        // layout.
        val widgetModel = ProductConfiguratorSharedState.widgets.firstOrNull { it.id == inputAction.widgetId }!!.let {
            return@let WidgetDomainModelMapper.mapWidgetDomainModel(
                    it
            )
        }.apply {
            texts = inputAction.widgetTexts
            options = inputAction.widgetOptions
        }

        // The new layout's urls, output size and image references are applied by the repository.
        // The result replaces the widget's fields through UpdateWidget.
        return productConfiguratorRepository.updateWidgetLayout(
                widgetModel,
                inputAction.layoutId,
                inputAction.layoutSvgPreviewUrl,
                inputAction.layoutSvgUrl,
                inputAction.productionOutputWidth,
                inputAction.productionOutputHeight,
                inputAction.svgImagesReferenceList.toMutableList()
        )
                .map<ProductConfiguratorAction> {
                    val updatedWidgetDomainModel =
                            WidgetDomainModelMapper.mapWidgetDataModel(it)
                    ProductConfiguratorAction.UpdateWidget(
                            updatedWidgetDomainModel.id,
                            updatedWidgetDomainModel
                    )
                }
                .onErrorReturn { ProductConfiguratorAction.RaiseError(it) }
    }


    internal fun fetchMediaSelectionConstrainsActionMapper(
        inputAction: ProductConfiguratorAction.FetchMediaSelectionConstrains,
        currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {

        // The limits come from the product matching the current filters: min is minImages ×
        // minConfigurableProducts and max is maxImages × maxConfigurableProducts. Example: 1 × 10
        // and 1 × 100 give a selection of 10 to 100 images.
        return productConfiguratorRepository.getProduct(
            ProductConfiguratorSharedState.queryFilterMap,
            ProductConfiguratorSharedState.productType!!,
            ProductConfiguratorSharedState.forceFetchGetProducts
        )!!.map<ProductConfiguratorAction> { product ->
            if (ProductConfiguratorSharedState.productType == ProductType.PHOTO_BOOKS) {
                // Photo books keep previously stored constraints when available
                if (ProductConfiguratorSharedState.selectionConstraints == null) {
                    ProductConfiguratorAction.UpdateMediaSelectionConstraints(
                        MediaSelectionConstraints(
                            product.minImages * product.minConfigurableProducts,
                            product.maxImages * product.maxConfigurableProducts
                        )
                    )
                } else {
                    // For photo books the stored limits are kept. addImagesToWidget,
                    // addSpreadsToPhotoBook and rebuildWidgetList update them as the book grows.
                    ProductConfiguratorAction.UpdateMediaSelectionConstraints(
                        ProductConfiguratorSharedState.selectionConstraints!!
                    )
                }
            } else {
                ProductConfiguratorAction.UpdateMediaSelectionConstraints(
                    MediaSelectionConstraints(
                        product.minImages * product.minConfigurableProducts,
                        product.maxImages * product.maxConfigurableProducts
                    )
                )
            }
        }.onErrorReturn { error ->
            ProductConfiguratorAction.RaiseError(error)
        }
    }

    internal fun deleteWidgetImageActionMapper(
        inputAction: ProductConfiguratorAction.DeleteWidgetImage,
        currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {

        // A button delete and a bottom-sheet delete log different events, and any other or null
        // context logs none.
        if (inputAction.contextType == PersonalizeContextType.BUTTON) {
            EventLogger.logEvent(LogEvent.PersonalizeDeletePhoto(getProductViewID()))
        } else if (inputAction.contextType == PersonalizeContextType.BOTTOMSHEET) {
            EventLogger.logEvent(LogEvent.PersonalizeBottomsheetDeletePhoto(getProductViewID()))
        }

        // The widget must exist, otherwise the !! throws before any request is made.
        val currentWidget =
            ProductConfiguratorSharedState.widgets.firstOrNull { it.id == inputAction.widgetId }!!
        val widgetDataModel =
            WidgetDomainModelMapper.mapWidgetDomainModel(currentWidget)

        // The repository returns the widget without the image. reducer copies its fields into the
        // shared widget and saves a snapshot and a project.
        return productConfiguratorRepository.deleteWidgetImageInWidget(
            widgetDataModel = widgetDataModel,
            widgetImageId = inputAction.widgetImageId
        ).map<ProductConfiguratorAction> { updatedWidgetData ->
            val updatedWidgetDomainModel =
                WidgetDomainModelMapper.mapWidgetDataModel(updatedWidgetData)
            return@map ProductConfiguratorAction.UpdateWidget(
                updatedWidgetDomainModel.id,
                updatedWidgetDomainModel
            )
        }.onErrorReturn { error ->
            ProductConfiguratorAction.RaiseError(error)
        }
    }

    internal fun fetchWidgetLayoutsActionMapper(
        inputAction: ProductConfiguratorAction.FetchWidgetLayouts,
        currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {

        // first throws for an unknown widget id.
        val currentWidget =
            ProductConfiguratorSharedState.widgets.first { widget -> widget.id == inputAction.widgetId }

        // Similar layouts are returned as widget variants. The currently selected layout id comes
        // from the widget's productSvgPreview, which must be set.
        return productConfiguratorRepository.fetchSimilarLayouts(
            WidgetDomainModelMapper.mapWidgetDomainModel(currentWidget)
        )
            .map<ProductConfiguratorAction> { updatedWidgetData ->
                val updatedWidgetDomainModel =
                    updatedWidgetData.map { WidgetDomainModelMapper.mapWidgetDataModel(it) }
                return@map ProductConfiguratorAction.UpdateWidgetLayouts(
                    widgetId = inputAction.widgetId,
                    currentSelectedLayoutId = currentWidget.dataSheet.productSvgPreview!!.id,
                    widgets = updatedWidgetDomainModel,
                    isPhotobook = inputAction.isPhotobook
                )
            }.onErrorReturn { error ->
                ProductConfiguratorAction.RaiseError(error)
            }
    }

    internal fun fetchWidgetListActionMapper(
        inputAction: ProductConfiguratorAction.FetchWidgetList,
        currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {
        // Every image in every widget is sent to the media repository, so each image's media
        // record is read again before the list is shown.
        val images = getWidgetList().widgets.flatMap { widget ->
            widget.images
        }.map { widgetImage ->
            MediaDomainModelMapper.mapImageFromMediaDomainModel(widgetImage.mediaImage)
        }

        return mediaRepository.refreshMediaList(images)
            .map {
                mapRefreshedWidgetList(
                    it
                )
            }
            .onErrorReturn { error ->
                mapFetchWidgetListError(
                    error
                )
            }
    }


    private fun mapRefreshedWidgetList(refreshedMediaList: List<MediaModel>): ProductConfiguratorAction {
        val widgets = getWidgetList().widgets
        // Images are updated in place by media id. An image missing from the refreshed list gets a
        // NotValidMediaModel, so it stays in its widget but carries an invalid media. Example:
        // widgets hold m1 and m2 and the refresh returns only m1, so m2 becomes invalid.
        widgets.forEach { widget ->
            widget.images.forEach { image ->
                val refreshedMedia = refreshedMediaList.find {
                    it.id == image.mediaImage.id
                }
                refreshedMedia?.let {
                    image.mediaImage = MediaDomainModelMapper.mapImageFromMediaDataModel(it)
                } ?: run {
                    image.mediaImage = MediaDomainModelMapper.mapImageFromMediaDataModel(NotValidMediaModel())
                }
            }
        }
        // The updated list is assigned back to the shared state.
        ProductConfiguratorSharedState.widgets = widgets
        // On this action reducer saves the first undo snapshot if no revision exists yet, and then
        // reports the list.
        return ProductConfiguratorAction.NotifyWidgetListConsistent
    }

    private fun mapFetchWidgetListError(it: Throwable): ProductConfiguratorAction {
        // A failed refresh clears the whole configurator shared state before the error is
        // reported.
        ProductConfiguratorSharedState.clearState()
        return ProductConfiguratorAction.RaiseError(it)
    }
    internal fun checkAndFetchProjectActionMapper(
        inputAction: ProductConfiguratorAction.CheckAndFetchProject,
        currentState: ProductConfiguratorState
    ):
            Observable<out ProductConfiguratorAction> {
        // Saved projects are loaded and the one with the requested id is picked. A missing id
        // throws, which takes the outer error path: the project is flagged invalid, deleted, and
        // the project list is fetched again.
        return productConfiguratorRepository.getProjectsDetails()
            .map {
                return@map it.find { prjItem ->
                    prjItem.id == inputAction.projectId
                } ?: throw Throwable("no id matching on saved projects")
            }.flatMap {
                // The first widget's product describes the project. A project without widgets or
                // product ends in the Single.error below and takes the same outer error path.
                return@flatMap it.widgetList?.firstOrNull()?.product?.let { prd ->

                    val newQueryFilterMap = mutableMapOf<String, String>()
                    // The new filter map keeps only the keys of the project's filters that the
                    // product also has, using the product's values. Example: project {format=A4,
                    // pages=20} and product {format=A4, pages=24, paper=matte} give {format=A4,
                    // pages=24}.
                    it.queryFilterMap.forEach { filterEntry ->
                        prd.queryFilterMap[filterEntry.key]?.let { curPrdVal ->
                            newQueryFilterMap[filterEntry.key] = curPrdVal
                        }
                    }
                    // The project stays valid only if one of the products returned has exactly the
                    // same queryFilterMap as the saved product.
                    productConfiguratorRepository.getProducts(newQueryFilterMap, prd.productType,
                            ProductConfiguratorSharedState.forceFetchGetProducts)
                        .map { productList ->
                            productList.find { prdItem ->
                                return@find prdItem.queryFilterMap == prd.queryFilterMap
                            }?.let { validProducts ->
                                ProductConfiguratorSharedState.nextLookupStepIdToSkip?.let {
                                    //already got a value.
                                } ?: run {
                                    // The project's skip id is used only when no skip id is
                                    // already set.
                                    ProductConfiguratorSharedState.nextLookupStepIdToSkip =
                                        it.nextLookupStepIdToSkip
                                }
                                // The facade then turns NotifyWidgetListForProject into the
                                // project's widget list.
                                return@map ProductConfiguratorAction
                                    .NotifyWidgetListForProject(it)
                            } ?: run {
                                Logger.logDebugMessage("project queryFilterMap ")
                                // If no product matches, the state becomes InvalidSavedProject,
                                // the project is deleted in the background, and
                                // FetchProjects(false) reloads the list.
                                this.dispatch(ProductConfiguratorAction.InvalidSavedProject)
                                // The delete runs on an IO thread and is not awaited; its outcome
                                // is only logged or printed.
                                productConfiguratorRepository.deleteProject(it.id,
                                    ProjectContext.UNKNOWN)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({
                                               Logger.logDebugMessage("project delete ok")
                                    },{
                                               it.printStackTrace()
                                    }).also {  }
                                return@run ProductConfiguratorAction.FetchProjects(false)
                            }
                        }.onErrorReturn { error ->
                            Logger.logDebugMessage("project fetch error ${error.message}")
                            Logger.logError(error)
                            // An error while checking products deletes the project only for
                            // ProductNotFoundError. Every error here refetches the projects, and
                            // none dispatches InvalidSavedProject.
                            when(error) {
                                is ProductNotFoundError -> {
                                    productConfiguratorRepository.deleteProject(it.id,
                                        ProjectContext.UNKNOWN)
                                        .subscribeOn(Schedulers.io())
                                        .subscribe({
                                                   Logger.logDebugMessage("project delete ok")
                                        },{
                                                   it.printStackTrace()
                                        }).also {  }
                                }
                            }
                            return@onErrorReturn ProductConfiguratorAction.FetchProjects(false)
                        }
                } ?: run {
                    // This failing Single sends a project without a product to the outer
                    // onErrorReturn.
                    Single.error<ProductConfiguratorAction> {
                        throw Exception()
                    }
                }
            }.onErrorReturn {
                // Any failure before the product check flags the project invalid, deletes it by
                // the requested id in the background, and refetches the projects.
                this.dispatch(ProductConfiguratorAction.InvalidSavedProject)
                Logger.logDebugMessage("project matching id error ${it.message}")
                Logger.logError(it)
                productConfiguratorRepository.deleteProject(inputAction.projectId,
                    ProjectContext.UNKNOWN)
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        Logger.logDebugMessage("project delete ok")
                    },{
                        it.printStackTrace()
                    }).also {  }
                ProductConfiguratorAction.FetchProjects(false)
            }.toObservable()
    }


    /**
     * Project local saving
     */
    //region Projects Store & repo

    internal fun fetchProjectsActionMapper(inputAction: ProductConfiguratorAction.FetchProjects,
                                          currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> =
        savedProjectsMapperFacade.mapFetchProjectsAction(inputAction.getAllProjects)
            .toObservable()

    /**
     * Deletion is handled entirely by the facade, which emits the resulting action.
     */
    internal fun deleteProjectActionMapper(inputAction: ProductConfiguratorAction.DeleteProject,
                                          currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> =
        savedProjectsMapperFacade.mapDeleteProjectAction(inputAction)
            .toObservable()

    /**
     * The facade loads the project's widgets into the configurator and emits the follow-up action.
     */
    internal fun notifyWidgetListForProjectActionMapper(inputAction: ProductConfiguratorAction.NotifyWidgetListForProject,
                                                       currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> =
        savedProjectsMapperFacade.mapNotifyWidgetListForProjectAction(inputAction)
            .toObservable()

    /**
     * The repository returns the follow-up action itself, and it is emitted as is.
     */
    internal fun updateAppVersion(inputAction: ProductConfiguratorAction.UpdateAppVersion,
                                 currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> =
        productConfiguratorRepository.updateAppVersion(inputAction.version)
            .toObservable()

    /**
     * Every widget is flagged addDatePlaceTextSelected before the repository adds date/place text
     * to the whole list, passing true. The result replaces the shared widgets with the flag kept,
     * and turns on the list-wide setting. This chain has no onErrorReturn.
     */
    @SuppressWarnings("LongMethod", "ComplexMethod")
    internal fun addPlacesToWidgetListActionMapper(inputAction: ProductConfiguratorAction.AddPlacesToWidgetList,
                                                  currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> =
        getWidgetList().widgets.map { widget ->
            WidgetDomainModelMapper.mapWidgetDomainModel(
                widget.copy(addDatePlaceTextSelected = true)
            )
        }.let { transformedWidgets ->
            productConfiguratorRepository.addDatePlaceTextToWidgetList(transformedWidgets, true)
                .map { widgetList ->
                    widgetList.map { widgetWithPlaces ->
                        WidgetDomainModelMapper.mapWidgetDataModel(widgetWithPlaces)
                    }
                }.map<ProductConfiguratorAction> { listWithPlaces ->
                    // Marks the widgets as having the automatic date and place text enabled
                    ProductConfiguratorSharedState.widgets = listWithPlaces.map { widget ->
                        widget.copy(
                            addDatePlaceTextSelected = true
                        )
                    }
                    ProductConfiguratorSharedState.widgetListAddDatePlaceText = true
                    // reducer handles PlacesToWidgetListAdded by saving the project only, without
                    // a snapshot.
                    ProductConfiguratorAction.PlacesToWidgetListAdded
                }.toObservable()
        }

    /**
     * This requires pictureReplaceInfo. Without a replacementPictureId nothing changes and only
     * UpdateWidgetListWithReplacementImageChanged is emitted.
     */
    @SuppressWarnings("LongMethod", "ReturnCount")
    internal fun updateWidgetListWithReplacementImageActionMapper(
        inputAction: ProductConfiguratorAction.UpdateWidgetListWithReplacementImage, currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> = MediaSharedState.pictureReplaceInfo!!.let { replaceData ->
        replaceData.replacementPictureId?.let { imageId ->
            Pair(
                //Widget That needs to have a image replaced
                ProductConfiguratorSharedState.widgets.find { widget -> widget.id == replaceData.widgetId },
                //The new replacement Image
                MediaSharedState.selectedImages.find { mediaImage -> mediaImage.id == imageId }
            ).let { (widget, replacementImage) ->
                //The image from the replaced widget to get replaced
                val imageFromWidget =
                    widget?.images?.find { it.mediaImage.id == replaceData.pictureToReplaceId }
                // Missing pieces are only logged. The mapping below then leaves every image as it
                // was, because a null widget id matches no widget and a null replacement keeps the
                // old image.
                if (replacementImage == null || imageFromWidget == null || widget == null) {
                    Logger.logDebugMessage("image replace Error")
                }

                // Only the widget being edited is rebuilt, and all other widgets pass through
                // unchanged.
                ProductConfiguratorSharedState.widgets.map { prevWidget ->
                    if (prevWidget.id == widget?.id) {
                        prevWidget.copy(images = prevWidget.images.map { image ->
                            if (image.id == imageFromWidget?.id) {
                                // The matched image gets the new media and default
                                // transformations, so a crop made for the old photo is dropped.
                                // widgetMustBeRotated is then recomputed from the updated widget's
                                // data model.
                                replacementImage?.let { newImage ->
                                    image.copy(
                                        mediaImage = newImage,
                                        transformations = WidgetImageTransformationsModel.default
                                    )
                                } ?: run { image }
                            } else image
                        }.toMutableList()).also { updatedWidget ->
                            updatedWidget.widgetMustBeRotated =
                                WidgetDomainModelMapper.mapWidgetDomainModel(
                                    updatedWidget
                                ).getWidgetMustBeRotated()
                        }
                    } else {
                        prevWidget
                    }
                }.let { widgetList ->
                    if (widget?.addDatePlaceTextSelected == true) {
                        // When the edited widget shows date/place text, the whole list goes
                        // through addPlaceToWidgetList. Only the edited widget's texts are
                        // regenerated with getWidgetText(…, true), and the others keep theirs.
                        widgetList.map { widgetModel ->
                            WidgetDomainModelMapper.mapWidgetDomainModel(
                                widgetModel.copy(
                                    addDatePlaceTextSelected = true
                                )
                            )
                        }.let {
                            productConfiguratorRepository.addPlaceToWidgetList(it)
                                .map { widgetModelList ->
                                    ProductConfiguratorSharedState.widgets =
                                        widgetModelList.map { widgetModel ->
                                            if (widgetModel.id == replaceData.widgetId)
                                                WidgetDomainModelMapper.mapWidgetDataModel(
                                                    widgetModel.copy(
                                                        texts = productConfiguratorRepository.getWidgetText(
                                                            widgetModel,
                                                            true
                                                        )
                                                    )
                                                )
                                            else
                                                WidgetDomainModelMapper.mapWidgetDataModel(widgetModel)
                                        }
                                    // Removing the old media from the selection and clearing
                                    // pictureReplaceInfo ends the replace flow. The next forward
                                    // move is then a normal one, since the forward step checks
                                    // test pictureReplaceInfo for null.
                                    MediaSharedState.pictureReplaceInfo?.pictureToReplaceId?.let { mediaId ->
                                        MediaSharedState.removeImageFromSelection(mediaId)
                                    }
                                    MediaSharedState.pictureReplaceInfo = null
                                    // The snapshot and then the project are saved from the new
                                    // shared widgets, in both branches.
                                    saveSnapshot()
                                    saveProject()
                                }
                                .map<ProductConfiguratorAction> {
                                    ProductConfiguratorAction.UpdateWidgetListWithReplacementImageChanged
                                }.toObservable()
                        }
                    } else {
                        // Without date/place text the rebuilt list is stored directly and the same
                        // clean-up and saves follow at once.
                        ProductConfiguratorSharedState.widgets = widgetList
                        MediaSharedState.pictureReplaceInfo?.pictureToReplaceId?.let { mediaId ->
                            MediaSharedState.removeImageFromSelection(mediaId)
                        }
                        MediaSharedState.pictureReplaceInfo = null
                        saveSnapshot()
                        saveProject()
                        Observable.just(ProductConfiguratorAction.UpdateWidgetListWithReplacementImageChanged)
                    }
                }
            }
        }
    } ?: run {
        // With no replacement chosen, the same changed action lets reducer report the unchanged
        // list.
        Observable.just(ProductConfiguratorAction.UpdateWidgetListWithReplacementImageChanged)
    }

    @Suppress("SpreadOperator")
    private fun saveProject() {
        // Nothing is saved in the edit flow. Otherwise a copy of the filters and of the widget
        // list is saved, and projectsChanged is set so refreshHomepage asks for a refresh.
        if (ProductConfiguratorSharedState.isEditFlow.not()) {
            HashMap<String, String>().apply {
                this.putAll(ProductConfiguratorSharedState.queryFilterMap)
            }.let {
                Logger.logDebugMessage("Project save store  $it")
               // The overload below saves only for some product types, but projectsChanged is set
               // regardless.
               saveProject(it, ProductConfiguratorSharedState.widgets.toList())
               ProductConfiguratorSharedState.projectsChanged = true
            }
        }
    }

    internal fun fetchIsFaceCenteringEnabledFromRemoteConfig(inputAction:
        ProductConfiguratorAction.FetchIsFaceCenteringEnabledFromRemoteConfig,
        currentState: ProductConfiguratorState,
    ): Observable<out ProductConfiguratorAction> =
        productConfiguratorRepository.fetchIsFaceCenteringEnabledFromRemoteConfig()
            .toObservable()
            .map {
                // Caching the flag lets isFaceCenteringEnabled dispatch it directly next time
                // without another remote fetch.
                ProductConfiguratorSharedState.isFaceCenteringEnabled = it
                ProductConfiguratorAction.IsFaceCenteringEnabled(it)
            }

    //endregion


    override fun reducer(
        state: ProductConfiguratorState,
        action: ProductConfiguratorAction
    ): ProductConfiguratorState {
        // reducer runs synchronously and, besides choosing the next state, changes the shared
        // state, saves snapshots and projects and logs events. An action with no case here ends as
        // Loading.
        when (action) {
            is ProductConfiguratorAction.RaiseError -> {
                // Every RaiseError, from any mapper, becomes the Error state with its throwable.
                return ProductConfiguratorState.Error(action.throwable)
            }
            is ProductConfiguratorAction.InvalidSavedProject -> {
                return ProductConfiguratorState.InvalidSavedProject
            }
            is ProductConfiguratorAction.UpdateWidgetQuantity -> {
                //Aggiorna quantity in un widget
                ProductConfiguratorSharedState.updateWidgetQuantity(
                    widgetId = action.widgetId,
                    quantity = action.quantity,
                )
                // A quantity change updates the widget but saves no snapshot or project.
                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }
            is ProductConfiguratorAction.ChangeNextProductConfiguratorStep -> {
                val selectionType = MediaSharedState.selectionType
                // The step comes from the mapper, and the media selection type is read at reduce
                // time.
                return ProductConfiguratorState.NextStepChanged(
                    step = action.step,
                    selType = selectionType,
                )
            }
            is ProductConfiguratorAction.NotifyProductConfiguratorFlowCompleted -> {
                // A finished flow switches the widget list to PREVIEW mode.
                ProductConfiguratorSharedState.widgetListDisplayMode =
                    WidgetListDisplayMode.PREVIEW
                return ProductConfiguratorState.ProductConfiguratorFlowCompleted
            }
            is ProductConfiguratorAction.ChangePreviousProductConfiguratorStep -> {
                Logger.logDebugMessage("configuration step ${ProductConfiguratorSharedState.currentStepSequence} ${ProductConfiguratorSharedState.currentStep}")
                return ProductConfiguratorState.PreviousStepChanged
            }
            is ProductConfiguratorAction.ChangeLookupList -> {
                // Only the first entry's name is used, for the LookupView event.
                val stepLookupName = action.productLookupList?.firstOrNull()?.name
                val stepLookupId = action.productLookupList?.firstOrNull()?.id

                val queryFilterName =
                    (ProductConfiguratorSharedState.currentStep as? LookupProductConfiguratorStepModel)?.lookupName

                // This is read only for the debug log; last requires a non-empty filter map.
                val lastKeyAdded = ProductConfiguratorSharedState.queryFilterMap.keys.last()
                Logger.logDebugMessage("lookup view $lastKeyAdded ${ProductConfiguratorSharedState.queryFilterMap}")
                val queryFilterString =
                    ConfiguratorUtils.convertQueryFilterMapToStringKey(ProductConfiguratorSharedState.queryFilterMap)

                Logger.logDebugMessage("lookup view event ChangeLookupList step ${action.step} ${stepLookupName}")
                EventLogger.logEvent(
                    LogEvent.LookupView(
                        getProductViewID(),
                        ProductConfiguratorSharedState.dynamicConfigurationId.toString(),
                        stepLookupName,
                        ProductConfiguratorSharedState.currentStepSequence.toString()
                    )
                )

                // Lists are stored per step sequence and per filter key, at most once per key.
                // Example: sequence 2 seen under key K1 and then K2 gives two entries, and seeing
                // it again under K1 leaves them unchanged.
                if (!ProductConfiguratorSharedState.productLookupList.containsKey(ProductConfiguratorSharedState.currentStepSequence)) {
                    ProductConfiguratorSharedState.productLookupList[ProductConfiguratorSharedState.currentStepSequence] =
                        mutableListOf(
                            ConfiguratorStepProductLookupModel(
                                queryFilterString!!,
                                action.productLookupList
                            )
                        )
                } else {
                    val productLookupList =
                        ProductConfiguratorSharedState.productLookupList[ProductConfiguratorSharedState.currentStepSequence]!!
                    if (productLookupList?.none { it.lookupCode == queryFilterString } == true) {
                        ProductConfiguratorSharedState.productLookupList.getOrPut(
                            ProductConfiguratorSharedState.currentStepSequence
                        ) { mutableListOf() }.add(
                            ConfiguratorStepProductLookupModel(
                                queryFilterString,
                                action.productLookupList
                            )
                        )
                    }
                }

                // productLookupList may be null here and is passed on as given.
                return ProductConfiguratorState.LookupListChanged(
                    step = ProductConfiguratorSharedState.currentStep!!,
                    productLookupList = action.productLookupList,
                    flowId = getProductViewID()

                )
            }

            is ProductConfiguratorAction.UpdateProductConfiguratorStateAvailableLookup -> {
                Logger.logDebugMessage("lookup view event current step ${ProductConfiguratorSharedState.currentStep}")
                val stepLookupName = action.lookupName
                val currentStepLookupCode = action.lookupId
                // The key is computed before the choice is written into the filters, so it equals
                // the key the step's list was stored under in ChangeLookupList.
                val queryFilterString =
                    ConfiguratorUtils.convertQueryFilterMapToStringKey(ProductConfiguratorSharedState.queryFilterMap)
                EventLogger.logEvent(
                    LogEvent.LookupSelect(
                        getProductViewID(),
                        ProductConfiguratorSharedState.dynamicConfigurationId.toString(),
                        action.stepCode,
                        ProductConfiguratorSharedState.currentStepSequence.toString(),
                        action.numberOfChoice,
                        action.lookupId
                    )
                )

                val lastProductLookupAvailable =
                    ProductConfiguratorSharedState.productLookupList[ProductConfiguratorSharedState.currentStepSequence]
                //guarda se nella lista dei lookup esiste già una chiave corrispondente alla query filter
                val productCodeMapFound =
                    lastProductLookupAvailable?.find { it.lookupCode == queryFilterString }

                //quindi ha visitato il lookup altrimenti lo ignoro, guardando in lookupModels, in product answer
                val lastChoice =
                    productCodeMapFound?.lookupModels?.find { it.id == action.lookupId }

                // The choice is written into the filters, so later product queries include it.
                // lastChoiceLookup is null when no list was stored under the key or the id is not
                // in it.
                ProductConfiguratorSharedState.queryFilterMap[action.lookupName] =
                    action.lookupId
                // fetchNextProductConfiguratorStepWithLookup reuses lastChoiceLookup when moving
                // on from personalize.
                ProductConfiguratorSharedState.lastChoiceLookup = lastChoice

                return ProductConfiguratorState.ProductConfiguratorStateAvailableLookupChanged(
                    lookupModel = lastChoice
                )
            }
            is ProductConfiguratorAction.FetchNextProductConfiguratorStepOpt -> {
                Logger.logDebugMessage("step FetchNextProductConfiguratorStepOpt nuovo flusso ${ProductConfiguratorSharedState.widgetIdToAddImages} ${MediaSharedState.pictureReplaceInfo}")
                // This is the synchronous counterpart of
                // fetchNextProductConfiguratorStepActionMapper when a lookup was chosen. No
                // products are queried; the lookup's isLeaf and nextLookupStepHaveOneChoice decide
                // the skips.
                if (ProductConfiguratorSharedState.widgetIdToAddImages == null
                    && MediaSharedState.pictureReplaceInfo == null
                    && !ProductConfiguratorSharedState.addImagesFlow
                ) {
                    val productType = ProductConfiguratorSharedState.productType!!
                    Logger.logDebugMessage("step FetchNextProductConfiguratorStepOpt productType $productType")
                    // On the last step the flow ends through onLastStepReached, which checks only
                    // the user and not the product count.
                    if (ProductConfiguratorSharedState.isLastStep) {
                        return onLastStepReached()
                    }
                    // lookupModel must be non-null. A null next step means the end was reached,
                    // and the flow completes or asks for authentication.
                    val nextStep =
                        fetchNextStepWithLeaf(action.lookupModel!!) ?: return onLastStepReached()
                    val currentProductType = ProductConfiguratorSharedState.productType!!
                    val selectionType = MediaSharedState.selectionType
                    // A photo book reaching review gets the separate NextStepReview state; every
                    // other step gives NextStepChanged.
                    if (nextStep is ReviewProductConfiguratorStepModel && currentProductType == ProductType.PHOTO_BOOKS) {
                        Logger.logDebugMessage("configuration step call NextStepReview")
                        return ProductConfiguratorState.NextStepReview(
                            step = nextStep,
                            selType = selectionType,
                        )
                    }
                    return ProductConfiguratorState.NextStepChanged(
                        step = nextStep,
                        selType = selectionType,
                    )
                } else {
                    // Add and replace flows go straight back to personalize without moving the
                    // cursor.
                    Logger.logDebugMessage("step FetchNextProductConfiguratorStepOpt sono nel flusso di replace image o di add images")
                    val selectionType = MediaSharedState.selectionType
                    return ProductConfiguratorState.NextStepChanged(
                        step = PersonalizeProductConfiguratorStepModel,
                        selType = selectionType,
                    )
                }
            }

            is ProductConfiguratorAction.FetchPreviousProductConfiguratorStepOpt -> {
                // This is the same backward move as
                // fetchPreviousProductConfiguratorStepActionMapper, but without a product query.
                // Only the stored lookup lists and the skip id decide, and a skippable step gives
                // FetchPreviousStep so the caller can step back again.
                if (ProductConfiguratorSharedState.isFirstStep) {
                    return ProductConfiguratorState.PreviousStepChanged
                }
                if (ProductConfiguratorSharedState.currentStep is PersonalizeProductConfiguratorStepModel) {
                    ProductConfiguratorSharedState.clearWidgets()
                    ProductConfiguratorSharedState.widgetListAddDatePlaceText = null
                    ProductConfiguratorSharedState.choiceWidgetListChecked
                }
                // As in the async mapper, a stored selling result costs one extra step back and is
                // then cleared.
                fetchPreviousStep()
                if (CheckoutSharedState.sellingResult != null) {
                    fetchPreviousStep()
                    CheckoutSharedState.sellingResult = null
                }
                // Moving back onto a lookup removes its key from the filters before deciding
                // whether to skip it.
                if (ProductConfiguratorSharedState.currentStep is LookupProductConfiguratorStepModel) {
                    val queryFilterEntryRemove =
                        (ProductConfiguratorSharedState.currentStep as LookupProductConfiguratorStepModel).lookupName
                    ProductConfiguratorSharedState.queryFilterMap.remove(
                        queryFilterEntryRemove
                    )
                    Logger.logDebugMessage("configuration remove $queryFilterEntryRemove ${ProductConfiguratorSharedState.queryFilterMap}")
                }
                // A non-lookup step is never skipped when moving back.
                if (ProductConfiguratorSharedState.currentStep !is LookupProductConfiguratorStepModel) {
                    return ProductConfiguratorState.PreviousStepChanged
                }
                ProductConfiguratorSharedState.productType!!
                return if (isSingleProductOrSkippedStep()) {
                    Logger.logDebugMessage("LOOKUP STEP: " + (ProductConfiguratorSharedState.currentStep as LookupProductConfiguratorStepModel).lookupName + " SKIPPED")
                    ProductConfiguratorState.FetchPreviousStep
                } else ProductConfiguratorState.PreviousStepChanged

            }

            is ProductConfiguratorAction.ChangeWidgetList -> {
                // The list is replaced first, because saveSnapshot and saveProject both read the
                // shared widgets.
                ProductConfiguratorSharedState.widgets = action.updatedWidgetList
                saveSnapshot()
                saveProject()
                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.UpdateWidget -> {
                // The existing widget object is updated field by field rather than swapped, so its
                // id and position stay the same. Fields not copied here keep their old values.
                // first throws for an unknown id.
                val widget =
                    ProductConfiguratorSharedState.widgets.first { it.id == action.widgetId }
                widget.dataSheet = action.widget.dataSheet
                widget.product = action.widget.product
                widget.widgetMustBeRotated = action.widget.widgetMustBeRotated
                widget.images = action.widget.images
                widget.options = action.widget.options
                widget.texts = action.widget.texts
                widget.dynamicCommands = action.widget.dynamicCommands
                saveSnapshot()
                saveProject()
                return ProductConfiguratorState.WidgetChanged(widget = widget)
            }

            is ProductConfiguratorAction.StartWidgetEditFlow -> {
                // Only the bottom-sheet and dynamic-button entries log an event; every other
                // context logs none.
                when (action.contextType) {
                    PersonalizeContextType.BOTTOMSHEET -> {
                        EventLogger.logEvent(
                            LogEvent.PersonalizeBottomsheetEditImage(
                                productViewId = getProductViewID()
                            )
                        )
                    }

                    PersonalizeContextType.DYNAMICBUTTON -> {
                        EventLogger.logEvent(
                            LogEvent.PersonalizeDynamicbuttonEditImage(
                                productViewId = getProductViewID()
                            )
                        )
                    }

                    else -> {}
                }

                // The widget passes through mapWidgetDomainModel and mapWidgetDataModel before
                // being stored as widgetInEditMode, with the tapped image id set.
                // CompleteWidgetEditFlow later writes widgetInEditMode back into the list.
                val widgetDomainModel =
                    WidgetDomainModelMapper.mapWidgetDataModel(
                        WidgetDomainModelMapper.mapWidgetDomainModel(
                            ProductConfiguratorSharedState.widgets.first { it.id == action.widgetId }
                        )
                    )
                ProductConfiguratorSharedState.widgetInEditMode =
                    widgetDomainModel.apply { selectedWidgetImageId = action.widgetImageId }

                return ProductConfiguratorState.WidgetInEditModeReset(
                    widget = ProductConfiguratorSharedState.widgetInEditMode!!,
                    flowId = getProductViewID(),
                    widgetImageEditMode = action.widgetImageEditMode,
                )
            }
            is ProductConfiguratorAction.FetchWidgetInEditFlow -> {
                // This re-emits the widget already in edit mode, which must have been set by
                // StartWidgetEditFlow.
                return ProductConfiguratorState.WidgetInEditModeStarted(
                    widget = ProductConfiguratorSharedState.widgetInEditMode!!,
                    flowId = getProductViewID(),
                    widgetImageEditMode = action.widgetImageEditMode,
                )
            }

            is ProductConfiguratorAction.StartWidgetImageEditFlow -> {
                // initializeWidgetImageToEdit sets widgetImageInEditMode from widgetInEditMode,
                // and both must exist for the !! below.
                initializeWidgetImageToEdit(action.widgetImageId, action.widgetImageEditMode)
                return ProductConfiguratorState.WidgetImageInEditModeChanged(
                    widget = ProductConfiguratorSharedState.widgetInEditMode!!,
                    widgetImage = ProductConfiguratorSharedState.widgetImageInEditMode!!,
                    canRemoveImageFromProduct = ProductConfiguratorSharedState.productCanDeleteImages
                )
            }

            is ProductConfiguratorAction.ResetWidgetImageEditFlow -> {
                // This does the same initialisation as StartWidgetImageEditFlow but reports a
                // reset, so the edited image starts again from the widget's stored version.
                initializeWidgetImageToEdit(action.widgetImageId, action.widgetImageEditMode)
                return ProductConfiguratorState.WidgetImageInEditResetCompleted(
                    widget = ProductConfiguratorSharedState.widgetInEditMode!!,
                    widgetImage = ProductConfiguratorSharedState.widgetImageInEditMode!!,
                    canRemoveImageFromProduct = ProductConfiguratorSharedState.productCanDeleteImages
                )
            }

            is ProductConfiguratorAction.FetchWidgetImageInEditFlow -> {
                return ProductConfiguratorState.WidgetImageInEditModeChanged(
                    widget = ProductConfiguratorSharedState.widgetInEditMode!!,
                    widgetImage = ProductConfiguratorSharedState.widgetImageInEditMode!!,
                    canRemoveImageFromProduct = ProductConfiguratorSharedState.productCanDeleteImages
                )
            }

            is ProductConfiguratorAction.UpdateMediaForWidgetImageInEditFlow -> {
                // Exactly one media item must be selected, otherwise reducer throws instead of
                // returning a state.
                if (MediaSharedState.selectedImages.size != 1) {
                    throw Throwable("Only 1 Image should be selected")
                }
                //update image in widgetImageInEditMode object
                ProductConfiguratorSharedState.widgetImageInEditMode!!.mediaImage =
                    MediaSharedState.selectedImages.first()

                return ProductConfiguratorState.WidgetImageInEditModeChanged(
                    widget = ProductConfiguratorSharedState.widgetInEditMode!!,
                    widgetImage = ProductConfiguratorSharedState.widgetImageInEditMode!!,
                    canRemoveImageFromProduct = ProductConfiguratorSharedState.productCanDeleteImages
                )
            }

            is ProductConfiguratorAction.UpdateWidgetImageEditMode -> {
                // Only the edit mode of the image being edited changes, and the widget is
                // untouched until completion.
                ProductConfiguratorSharedState.widgetImageInEditMode!!.editMode =
                    action.widgetImageEditMode

                return ProductConfiguratorState.WidgetImageInEditModeChanged(
                    widget = ProductConfiguratorSharedState.widgetInEditMode!!,
                    widgetImage = ProductConfiguratorSharedState.widgetImageInEditMode!!,
                    canRemoveImageFromProduct = ProductConfiguratorSharedState.productCanDeleteImages
                )
            }

            is ProductConfiguratorAction.ApplyFilterToWidgetImageEditFlow -> {
                // The filter is applied to the edited copy and its name is logged.
                EventLogger.logEvent(LogEvent.ModifyPhotoFilterClick(getProductViewID(),action.filter.name))

                ProductConfiguratorSharedState.widgetImageInEditMode!!.transformations.filter =
                    action.filter

                return ProductConfiguratorState.WidgetImageInEditModeChanged(
                    widget = ProductConfiguratorSharedState.widgetInEditMode!!,
                    widgetImage = ProductConfiguratorSharedState.widgetImageInEditMode!!,
                    canRemoveImageFromProduct = ProductConfiguratorSharedState.productCanDeleteImages
                )
            }

            is ProductConfiguratorAction.ApplyCropToWidgetImageEditFlow -> {
                // Applying a crop switches the edit mode to FILTER and stores the crop on the
                // edited copy.
                ProductConfiguratorSharedState.widgetImageInEditMode!!.editMode =
                    WidgetImageEditMode.FILTER
                ProductConfiguratorSharedState.widgetImageInEditMode!!.transformations.crop =
                    action.widgetImageCropTransformations

                return ProductConfiguratorState.WidgetImageInEditModeChanged(
                    widget = ProductConfiguratorSharedState.widgetInEditMode!!,
                    widgetImage = ProductConfiguratorSharedState.widgetImageInEditMode!!,
                    canRemoveImageFromProduct = ProductConfiguratorSharedState.productCanDeleteImages
                )
            }
            is ProductConfiguratorAction.CompleteWidgetImageEditFlow -> {
                // The filter-save event is sent only when a filter name is set. The transform-save
                // event is sent only when the final crop differs from the crop the edited copy
                // currently holds.
                if (!ProductConfiguratorSharedState.widgetImageInEditMode!!.transformations.filter.name.isNullOrEmpty()){
                    EventLogger.logEvent(LogEvent.ModifyPhotoFilterSave(getProductViewID(), ProductConfiguratorSharedState.widgetImageInEditMode!!.transformations.filter.name))
                }
                EventLogger.logEvent(LogEvent.ModifyPhotoSave(getProductViewID()))
                if (!WidgetImageTransformationsModel.cropTransformationsAreEqual(ProductConfiguratorSharedState.widgetImageInEditMode!!.transformations.crop, action.widgetImageCropTransformations))
                {
                    EventLogger.logEvent(LogEvent.ModifyPhotoTransformSave(getProductViewID()))
                }

                // The final crop from the action is stored on the copy before it is written into
                // the widget.
                ProductConfiguratorSharedState.widgetImageInEditMode!!.transformations.crop =
                    action.widgetImageCropTransformations

                val widgetImageCopy = ProductConfiguratorSharedState.widgetImageInEditMode!!

                //upadte image in edit mode
                var index = 0
                // The edited image's index is found by id in widgetInEditMode and then replaced
                // there. The image must be present, because an index of -1 is rejected by set.
                var widgetIndex = -1
                for (widgetImage in ProductConfiguratorSharedState.widgetInEditMode!!.images) {
                    if (widgetImage.id == widgetImageCopy.id) {
                        widgetIndex = index
                        break
                    }
                    index++
                }
                ProductConfiguratorSharedState.widgetInEditMode!!.images.set(
                    widgetIndex,
                    widgetImageCopy
                )

                return ProductConfiguratorState.WidgetImageInEditModeCompleted(
                    widget = ProductConfiguratorSharedState.widgetInEditMode!!,
                    flowId = getProductViewID(),
                )
            }
            is ProductConfiguratorAction.CompleteWidgetEditFlow -> {
                //update widget list
                ProductConfiguratorSharedState.updateWidgetInformation(
                    updatedWidget = ProductConfiguratorSharedState.widgetInEditMode!!
                )
                // updateWidgetInformation writes widgetInEditMode into the shared list, and then a
                // snapshot and a project are saved.
                saveSnapshot()
                saveProject()
                return ProductConfiguratorState.WidgetChanged(widget = ProductConfiguratorSharedState.widgetInEditMode!!)
            }

            is ProductConfiguratorAction.RebuildSelectedImageFromWidgetList -> {
                // The selection is rebuilt without locks and with a provider reset.
                updateSharedStateRebuildingSelectedImagesFromWidgetList(
                    lockImages = false,
                    resetProvider = true
                )

                return ProductConfiguratorState.SelectedImagesFromWidgetListChanged
            }

            is ProductConfiguratorAction.SelectImageFromWidgetImageInEditFlow -> {
                //reset media shared state and put the relative media image
                MediaSharedState.clearImageSelection()
                // The picker is reset to just the edited image's media, so a new choice replaces
                // that one.
                MediaSharedState.addImageToSelection(
                    ProductConfiguratorSharedState.widgetImageInEditMode!!.mediaImage
                )
                return ProductConfiguratorState.SelectedImageFromWidgetImageInEditFlowChanged
            }

            is ProductConfiguratorAction.StartReplaceImageEditFlow -> {
                // The selection is rebuilt from the widgets and locked, and then the tapped
                // image's media id is stored as the image to replace for this widget.
                updateSharedStateRebuildingSelectedImagesFromWidgetList(
                    lockImages = true,
                    resetProvider = false
                )
                var imageId: String? = null
                val widget = ProductConfiguratorSharedState.widgets
                    .firstOrNull { it.id == action.widgetId }
                    ?.images
                    ?.firstOrNull { it.id == action.widgetImageId }

                imageId = widget?.mediaImage?.id
                // An unknown widget or image id starts no replace and returns
                // RefreshHomeSubpage(false) instead.
                val state = if (imageId != null) {
                    MediaSharedState.setImageToReplace(
                        fileId = imageId,
                        widgetId = action.widgetId
                    )
                    ProductConfiguratorState.ReplaceImageEditFlowChanged
                }else{
                    null
                }

                return state ?: ProductConfiguratorState.RefreshHomeSubpage(refresh = false)
            }

            is ProductConfiguratorAction.EventForLookupCalled -> {
                return ProductConfiguratorState.EventForLookupCalled(action.lookupName)
            }

            is ProductConfiguratorAction.ChangeWidgetLookupList -> {
                // getValue below throws if the widget's product filters lack this lookup name.
                EventLogger.logEvent(LogEvent.PersonalizeLookupView(action.lookupName, productViewId = getProductViewID()))

                return ProductConfiguratorState.WidgetLookupListChanged(
                    lookupName = action.lookupName,
                    widgetId = action.widgetDomainModel.id,
                    currentSelectedLookupId = action.widgetDomainModel.product.queryFilterMap.getValue(action.lookupName),
                    lookupList = action.lookupList,
                    actionTitle =action.actionTitle
                )
            }

            is ProductConfiguratorAction.UpdateWidgetText -> {
                val widgetDomainModel =
                    ProductConfiguratorSharedState.widgets.first { it.id == action.widgetId }

                // For cover file types every text in the widget gets the same content, color and
                // font. Otherwise only the text with the given id is changed, and it must exist. A
                // null color or font leaves that attribute as it is.
                val fileType = widgetDomainModel.dataSheet.svgFileType
                // Se è una cover possiamo ciclare tutti i textwidget
                if (ConfiguratorUtils.isFileTypeCover(fileType ?: "")) {
                    widgetDomainModel.texts.forEach {
                        it.content = action.content
                        action.color?.let { textColor ->
                            it.color = textColor
                        }
                        action.font?.let { textFont ->
                            it.font = textFont
                        }
                    }
                } else {
                    widgetDomainModel.texts.first { it.textId == action.widgetTextId }.also {
                        it.content = action.content
                        action.color?.let { textColor ->
                            it.color = textColor
                        }
                        action.font?.let { textFont ->
                            it.font = textFont
                        }
                    }
                }
                saveSnapshot()
                saveProject()
                return ProductConfiguratorState.WidgetChanged(widget = widgetDomainModel)
            }

            is ProductConfiguratorAction.UpdateWidgetOption -> {
                val widgetDomainModel =
                    ProductConfiguratorSharedState.widgets.first { it.id == action.widgetId }.also {
                        // Only the options matching the element id and option type get the value.
                        it.options.filter { option -> option.elementId == action.widgetElementId && option.optionType == action.optionType }.forEach {
                            it.optionValue = action.optionValue
                        }
                    }
                saveSnapshot()
                saveProject()
                return ProductConfiguratorState.WidgetChanged(widget = widgetDomainModel)
            }

            is ProductConfiguratorAction.UpdateWidgetsOption -> {
                // Every widget is changed: options whose element id starts with userbkcolor, in
                // any case, and whose type is color receive the value.
                ProductConfiguratorSharedState.widgets.forEach { widgetDomainModel ->
                    widgetDomainModel.options.filter {  it.elementId.lowercase(Locale.getDefault()).startsWith("userbkcolor") && it.optionType == "color" }.forEach {
                        it.optionValue = action.optionValue
                    }
                }
                saveSnapshot()
                saveProject()
                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.UpdateWidgetListWithReplacementImageChanged -> {
                // The replacement mapper has already stored the widgets, so only the list is
                // reported here.
                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.FetchLookupListPending -> {
                return ProductConfiguratorState.WidgetLookupListPending
            }

            is ProductConfiguratorAction.NotifyWidgetListConsistent -> {
                // The first consistent list creates the first undo revision; later ones do not add
                // a snapshot.
                val widgetMap = getWidgetList()
                if (ProductConfiguratorSharedState.currentRevision == null) {
                    saveSnapshot()
                }
                return ProductConfiguratorState.WidgetListChanged(widgetList = widgetMap)
            }

            is ProductConfiguratorAction.UndoWidgetListSnapShot -> {
                // Undo needs a stored revision and stops at revision 1. Example: current 3 loads
                // snapshot 2 while lastRevision stays 3, so redo can return to it.
                if (ProductConfiguratorSharedState.lastRevision == null || ProductConfiguratorSharedState.currentRevision == 1) {
                    return ProductConfiguratorState.Error(Throwable("No undo revisions available"))
                }
                ProductConfiguratorSharedState.currentRevision =
                    ProductConfiguratorSharedState.currentRevision!! - 1

                // The snapshot for the revision must exist, and it replaces the shared widgets.
                val widgetListSnapShot =
                    productConfiguratorRepository.getWidgetListSnapShot(ProductConfiguratorSharedState.currentRevision!!)!!

                ProductConfiguratorSharedState.widgets =
                    widgetListSnapShot.widgetList.map {
                        WidgetDomainModelMapper.mapWidgetDataModel(
                            it
                        )
                    }

                // Page and addable counts are restored only when the snapshot has them.
                widgetListSnapShot.numberOfPages?.run {
                    ProductConfiguratorSharedState.setPhotoBookCurrentNumberOfPagesInQueryMap(this)
                }

                widgetListSnapShot.numberOfAddableImages?.run {
                    ProductConfiguratorSharedState.setPhotoBookBookAddableImagesNumber(this)
                }

                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.RedoWidgetListSnapShot -> {
                // Redo is possible only while currentRevision is below lastRevision. A new
                // snapshot makes the two equal and so ends redo.
                if (ProductConfiguratorSharedState.lastRevision == null || ProductConfiguratorSharedState.lastRevision == ProductConfiguratorSharedState.currentRevision) {
                    return ProductConfiguratorState.Error(Throwable("No redo revisions available"))
                }
                ProductConfiguratorSharedState.currentRevision =
                    ProductConfiguratorSharedState.currentRevision!! + 1

                val widgetListSnapShot =
                    productConfiguratorRepository.getWidgetListSnapShot(ProductConfiguratorSharedState.currentRevision!!)!!
                ProductConfiguratorSharedState.widgets =
                    widgetListSnapShot.widgetList.map {
                        WidgetDomainModelMapper.mapWidgetDataModel(
                            it
                        )
                    }

                widgetListSnapShot.numberOfPages?.run {
                    ProductConfiguratorSharedState.setPhotoBookCurrentNumberOfPagesInQueryMap(this)
                }

                widgetListSnapShot.numberOfAddableImages?.run {
                    ProductConfiguratorSharedState.setPhotoBookBookAddableImagesNumber(this)
                }


                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.StoreProject -> {
                // The project is saved on request, with no snapshot.
                saveProject()
                return ProductConfiguratorState.ProjectStored
            }

            is ProductConfiguratorAction.DeleteWidget -> {
                Logger.logDebugMessage("logger DeleteWidget store")

                // The delete event depends on where the delete came from, and other contexts log
                // nothing.
                if (action.contextType == PersonalizeContextType.BUTTON) {
                    EventLogger.logEvent(LogEvent.PersonalizeDeletePhoto(productViewId = getProductViewID()))
                } else if (action.contextType == PersonalizeContextType.BOTTOMSHEET) {
                    Logger.logDebugMessage("logger deleteWidgetImageActionMapper PersonalizeBottomsheetDeletePhoto")
                    EventLogger.logEvent(
                        LogEvent.PersonalizeBottomsheetDeletePhoto(
                            productViewId = getProductViewID()
                        )
                    )
                }

                // The widget is removed before the snapshot and project saves, so both reflect the
                // shorter list.
                removeWidget(action.widgetId)
                saveSnapshot()
                saveProject()

                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.NotifyWidgetListFromProjectChanged -> {
                return ProductConfiguratorState.WidgetListFromProjectChanged(
                    productType = action.productType,
                    projectsProductViewID = ProductConfiguratorSharedState.productViewId.toString()
                )
            }

            is ProductConfiguratorAction.NotifyProjectsFetched -> {
                return ProductConfiguratorState.ProjectsFetched(
                    projects = action.projects
                )
            }

            is ProductConfiguratorAction.SwapWidgets -> {
                // The two widgets trade places by id, and both must exist. No snapshot or project
                // is saved for this action.
                val widgets = ProductConfiguratorSharedState.widgets
                val widgetFrom = widgets.first { it.id == action.widgetFromId }
                val widgetTo = widgets.first { it.id == action.widgetToId }

                ProductConfiguratorSharedState.widgets =
                    widgets.map {
                        when (it.id) {
                            widgetFrom.id -> {
                                widgetTo
                            }

                            widgetTo.id -> {
                                widgetFrom
                            }

                            else -> {
                                it
                            }
                        }
                    }

                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.MoveWidget -> {
                // The widget is moved to newPosition using the shared extension, again without a
                // snapshot or project save.
                ProductConfiguratorSharedState.widgets = ProductConfiguratorSharedState.widgets.changeItemPosition(
                    item = ProductConfiguratorSharedState.widgets.first { it.id == action.widgetId },
                    newPosition = action.newPosition
                )

                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.SwapImagesFromDifferentSpreads -> {
                // this action is for images inside two different widgets , hence two different widgets has to be updated

                val (xWidgetId, xImageId, yWidgetId, yImageId) = action

                // Both widgets must exist, and images are found by their user image area id rather
                // than their own id.
                val widgetX = ProductConfiguratorSharedState.widgets.first { it.id == xWidgetId }
                val widgetY = ProductConfiguratorSharedState.widgets.first { it.id == yWidgetId }

                val moveImageX = widgetX.images.first { it.productUserImageArea.id == xImageId }
                val moveImageY = widgetY.images.first { it.productUserImageArea.id == yImageId }

                // The size and ratio flags tell getTransformation how far the other area's
                // transformations can be reused. Example: 200×100 and 400×200 differ in size but
                // share a ratio of 2.
                val haveSameSize =
                    moveImageX.productUserImageArea.height == moveImageY.productUserImageArea.height &&
                            moveImageX.productUserImageArea.width == moveImageY.productUserImageArea.width

                val haveSameRatio =
                    (moveImageX.productUserImageArea.width / moveImageX.productUserImageArea.height) ==
                            (moveImageY.productUserImageArea.width / moveImageY.productUserImageArea.height)

                Logger.logDebugMessage(
                    "swap " +
                            "sameSize $haveSameSize " +
                            "sameRatio $haveSameRatio " +
                            "widgetImage1 ${moveImageX.productUserImageArea} " +
                            "widgetImage2 ${moveImageY.productUserImageArea} "

                )

                // Each area gets the other's media and a transformation derived from the other's
                // by getTransformation with these flags.
                val updatedWidgetX: WidgetDomainModel = widgetX.copy(
                    images = widgetX.images.map { widgetImage ->
                        if (widgetImage.id == moveImageX.id) {
                            val transformations =
                                WidgetImageTransformationsModel.getTransformation(
                                    sameSize = haveSameSize,
                                    sameRatio = haveSameRatio,
                                    transformations = moveImageY.transformations
                                )

                            moveImageX.copy(
                                mediaImage = moveImageY.mediaImage,
                                transformations = transformations
                            )
                        } else {
                            widgetImage
                        }
                    }.toMutableList()
                )

                val updatedWidgetY: WidgetDomainModel = widgetY.copy(
                    images = widgetY.images.map {
                        if (it.id == moveImageY.id) {
                            val transformations =
                                WidgetImageTransformationsModel.getTransformation(
                                    sameSize = haveSameSize,
                                    sameRatio = haveSameRatio,
                                    transformations = moveImageX.transformations
                                )

                            moveImageY.copy(
                                mediaImage = moveImageX.mediaImage,
                                transformations = transformations
                            )
                        } else {
                            it
                        }
                    }.toMutableList()
                )

                // Both widgets are replaced in the list by id, and then a snapshot and a project
                // are saved.
                ProductConfiguratorSharedState.widgets =
                    ProductConfiguratorSharedState.widgets.map {
                        when (it.id) {
                            updatedWidgetX.id -> {
                                updatedWidgetX
                            }

                            updatedWidgetY.id -> {
                                updatedWidgetY
                            }

                            else -> {
                                it
                            }
                        }
                    }

                saveSnapshot()
                saveProject()

                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.SwapImagesFromSameSpread -> {
                // this action is for images inside the same widgets , hence same widgets has to be updated

                val (widgetId, xImageId, yImageId) = action

                // Swapping inside one widget is left to getWithSwappedImages, and other widgets
                // pass through unchanged.
                ProductConfiguratorSharedState.widgets =
                    ProductConfiguratorSharedState.widgets.map {
                        if (it.id == widgetId) {
                            it.getWithSwappedImages(xImageId, yImageId)
                        } else {
                            it
                        }
                    }

                saveSnapshot()
                saveProject()

                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.StartAddImagesFlow -> {
                // The selection is rebuilt from the widgets. The images are locked for every
                // product type except prints.
                EventLogger.logEvent(LogEvent.PersonalizeAddPhoto(getProductViewID()))

                updateSharedStateRebuildingSelectedImagesFromWidgetList(
                    lockImages = (ProductConfiguratorSharedState.productType!!!=ProductType.PRINTS),
                    resetProvider = false
                )

                // With addImagesFlow set, the next RebuildWidgetList adds spreads for photo books
                // and does a full rebuild for other types.
                ProductConfiguratorSharedState.addImagesFlow = true
                return ProductConfiguratorState.SelectedImagesFromWidgetListChanged
            }

            is ProductConfiguratorAction.ShuffleWidgetImages -> {
                //casual shuffle of list

                ProductConfiguratorSharedState.widgets =
                    ProductConfiguratorSharedState.widgets.map {
                        if (it.id == action.widgetId) {
                            // Only the named widget's images are shuffled, and then a snapshot and
                            // a project are saved.
                            it.shuffleImages()
                        } else {
                            it
                        }
                    }
                saveSnapshot()
                saveProject()

                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.StartAddImagesToWidgetFlow -> {
                // The selection is rebuilt and locked. The limit is the widget layout's
                // numberOfInsertableImages, which must be set, measured against the total images
                // over all widgets. Example: widgets with 5 and 7 images give a count of 12.
                updateSharedStateRebuildingSelectedImagesFromWidgetList(
                    lockImages = true,
                    resetProvider = false
                )

                val imageSize = ProductConfiguratorSharedState.widgets.fold(0,
                    operation = { accumulator, widgetDomainModel ->
                        accumulator + widgetDomainModel.images.count()
                    }
                )

                ProductConfiguratorSharedState.updateSelectionConstraintsMaxImages(
                    addableImagesNumber = ProductConfiguratorSharedState.widgets.first { it.id == action.widgetId }.dataSheet.productSvgPreview!!.numberOfInsertableImages!!,
                    imagesInWidgets = imageSize
                )

                //save widgetId
                ProductConfiguratorSharedState.widgetIdToAddImages = action.widgetId
                // widgetIdToAddImages makes the next RebuildWidgetList call addImagesToWidget for
                // this widget.
                return ProductConfiguratorState.SelectedImagesFromWidgetListChanged
            }

            is ProductConfiguratorAction.UpdateWidgetLayouts -> {
                return ProductConfiguratorState.WidgetLayoutListChanged(
                    widgetId = action.widgetId,
                    currentSelectedLayoutId = action.currentSelectedLayoutId,
                    layouts = action.widgets,
                    isPhotobook = action.isPhotobook
                )
            }

            is ProductConfiguratorAction.SaveSnapshot -> {
                // The snapshot is saved without a project save, unless saveSnapshot itself saves a
                // photo-book project.
                saveSnapshot()

                return ProductConfiguratorState.SnapshotSaved
            }

            is ProductConfiguratorAction.ResetProductConfiguratorState -> {
                // A new configuration starts from the catalog's dynamic configuration. The shared
                // state is reset, snapshots are cleared, default filters are merged in, media
                // state is reset, the steps and configuration id are set, and then the cursor
                // moves to the first step.
                val productViewId = CatalogSharedState.getProductViewId()
                ProductConfiguratorSharedState.reset(
                    productType = CatalogSharedState.dynamicConfiguration!!.productType,
                    productViewId = productViewId
                )
                Logger.logDebugMessage("checkout ResetProductConfiguratorState reducer reset ${CatalogSharedState.dynamicConfiguration?.productType}")
                productConfiguratorRepository.clearWidgetListSnapShot()

                //Refresh param map
                val baseMap: Map<String, String> =
                    CommonModelMapper.mapDefaultQueryFilterMapFromConfigurationApiUrl(
                        configurationApiUrl = CatalogSharedState.productInfo.configurationApiUrl
                    ).toMutableMap()

                //add global queryFilter stored into catalog
                ProductConfiguratorSharedState.queryFilterMap.putAll(baseMap)
                Logger.logDebugMessage("configuration save project ResetProductConfiguratorState queryFilterMap ${ProductConfiguratorSharedState.queryFilterMap}")

                // The media state is reset so no selection from an earlier configuration carries
                // over.
                MediaSharedState.resetState()
                // An earlier configuration's offer would take this one's first back two steps.
                CheckoutSharedState.sellingResult = null
                // Steps and configuration id must be set before the cursor moves, since
                // fetchNextStep reads them.
                ProductConfiguratorSharedState.productConfiguratorSteps =
                    CatalogSharedState.dynamicConfiguration!!.steps
                ProductConfiguratorSharedState.setDynamicConfigurationId(
                    CatalogSharedState.productInfo.dynamicConfigurationsId!!)
                ProductConfiguratorSharedState.productType!!
                // nextStep!! requires at least one step. ConfigureStart is logged when that step
                // is index 0 and both ids are set.
                val nextStep = fetchNextStep()
                if (ProductConfiguratorSharedState.productViewId?.let {
                        Pair(
                            it,
                            ProductConfiguratorSharedState.steps.indexOf(nextStep) == 0 && ProductConfiguratorSharedState.dynamicConfigurationId != null
                        )
                    }?.second == true) {
                    val productViewId = ProductConfiguratorSharedState.productViewId
                    val dynamicConfigurationId =
                        ProductConfiguratorSharedState.dynamicConfigurationId

                    if (productViewId != null && dynamicConfigurationId != null) {
                        EventLogger.logEvent(
                            LogEvent.ConfigureStart(
                                productViewId = productViewId,
                                configureId = dynamicConfigurationId
                            )
                        )
                    }
                }


                return ProductConfiguratorState.NextStepChanged(
                    step = nextStep!!,
                    selType = MediaSharedState.selectionType,
                )
            }

            is ProductConfiguratorAction.FetchReviewData -> {
                // Review data comes from the first cover widget. A book without a cover, page
                // count or unit price makes reducer throw.
                val cover =
                    ProductConfiguratorSharedState.widgets.first { widgetModel -> widgetModel.isPhotoBookCover() }
                return ProductConfiguratorState.ReviewDataChanged(
                    widget = cover,
                    quantity = ProductConfiguratorSharedState.photoBookConfiguratorQuantity,
                    numberOfPages = ProductConfiguratorSharedState.photoBookCurrentNumberOfPages!!,
                    numberOfPhotos = ProductConfiguratorSharedState.photoBookCurrentNumberOfPhotos,
                    productDescription = cover.product.description ?: "",
                    publicUnitPrice = cover.product.publicUnitPrice!!,
                    paperType = ProductConfiguratorSharedState.paperType,
                    isEditMode = ProductConfiguratorSharedState.isEditFlow

                )
            }

            is ProductConfiguratorAction.UpdatePhotoBookQuantity -> {
                // The quantity is stored, and the review data is rebuilt from the cover with the
                // new value.
                ProductConfiguratorSharedState.photoBookConfiguratorQuantity =
                    action.quantity
                val cover =
                    ProductConfiguratorSharedState.widgets.first { widgetModel -> widgetModel.isPhotoBookCover() }
                return ProductConfiguratorState.ReviewDataChanged(
                    widget = cover,
                    quantity = ProductConfiguratorSharedState.photoBookConfiguratorQuantity,
                    numberOfPages = ProductConfiguratorSharedState.photoBookCurrentNumberOfPages!!,
                    numberOfPhotos = ProductConfiguratorSharedState.photoBookCurrentNumberOfPhotos,
                    productDescription = cover.product.description ?: "",
                    publicUnitPrice = cover.product.publicUnitPrice!!,
                    paperType = ProductConfiguratorSharedState.paperType,
                    isEditMode = ProductConfiguratorSharedState.isEditFlow
                )
            }

            is ProductConfiguratorAction.UpdateMediaSelectionConstraints -> {
                // Constraints from any source, the stored ones included, are written here before
                // MediaSelectionConstraintsFetched is reported.
                ProductConfiguratorSharedState.setSelectionConstraints(action.constraints)
                return ProductConfiguratorState.MediaSelectionConstraintsFetched
            }

            is ProductConfiguratorAction.NotifyProductConfiguratorRequireAuth -> {
                return ProductConfiguratorState.ProductConfiguratorRequireAuth
            }

            is ProductConfiguratorAction.ShowTutorialRequested -> {
                // showTutorial dispatches this only once unless forced, and this flag records that
                // it was shown.
                ProductConfiguratorSharedState.tutorialShown = true
                return ProductConfiguratorState.ShowTutorial
            }

            is ProductConfiguratorAction.RefreshHomeSubpageRequested -> {
                return ProductConfiguratorState.RefreshHomeSubpage(refresh = action.refresh)
            }

            is ProductConfiguratorAction.PlacesToWidgetListAdded -> {
                // Only the project is saved here; the widgets were already updated by the mapper.
                saveProject()
                return ProductConfiguratorState.PlaceToWidgetListAdded
            }

            is ProductConfiguratorAction.AddDatePlacesSelected -> {
                // The list-wide flag is set without changing any widget.
                ProductConfiguratorSharedState.widgetListAddDatePlaceText = true
                return ProductConfiguratorState.AddDatePlaceSelected
            }

            is ProductConfiguratorAction.AddDatePlacesNotSelected -> {
                ProductConfiguratorSharedState.widgetListAddDatePlaceText = false

                val currentWidgetDomainModel = getWidgetList()
                // A copy of the list model is returned with the flag off, and the shared widgets
                // are not changed.
                val newDomainModel = currentWidgetDomainModel.copy(
                    addDatePlaceTextSelected = false
                )

                return ProductConfiguratorState.AddDatePlaceNotSelected(
                    newDomainModel
                )

            }

            is ProductConfiguratorAction.AllWidgetChecked -> {
                val currentWidgetDomainModel = getWidgetList()
                // Only the returned list model is marked, and no widget changes.
                val newDomainModel = currentWidgetDomainModel.copy(
                    allWidgetChecked = true
                )
                return ProductConfiguratorState.AllWidgetChecked(
                    newDomainModel
                )
            }

            is ProductConfiguratorAction.SetChoiceCheckWidgetList -> {
                // The choice is stored in shared state and echoed back in the returned state.
                ProductConfiguratorSharedState.choiceWidgetListChecked = action.choice
                return ProductConfiguratorState.ChoiceWidgetCheckedChanged(action.choice)
            }

            is ProductConfiguratorAction.ResetSellingResult -> {
                // The selling result is cleared so the next backward move steps back only once.
                CheckoutSharedState.sellingResult = null
                return ProductConfiguratorState.SellingResultReset
            }

            is ProductConfiguratorAction.DialogAlreadyVisible -> {
                return ProductConfiguratorState.DialogAlreadyVisible
            }

            is ProductConfiguratorAction.ShowDisclaimerFacesDialog -> {
                // dialogAlreadyVisible is one flag shared by the configurator dialogs. A second
                // request while one is open returns DialogAlreadyVisible, and
                // CloseDisclaimerDialog clears the flag.
                if (ProductConfiguratorSharedState.dialogAlreadyVisible) {
                    return ProductConfiguratorState.DialogAlreadyVisible
                } else {
                    ProductConfiguratorSharedState.dialogAlreadyVisible = true
                    return ProductConfiguratorState.ShowDisclaimerFaces
                }
            }

            is ProductConfiguratorAction.ShowChangesWillBeLostDialog -> {
                if (ProductConfiguratorSharedState.dialogAlreadyVisible) {
                    return ProductConfiguratorState.DialogAlreadyVisible
                } else {
                    // Configurations loaded from a saved project skip the changes-will-be-lost
                    // dialog and leave the flag cleared.
                    if (ProductConfiguratorSharedState.isFromSavedProject) {
                        ProductConfiguratorSharedState.dialogAlreadyVisible = false
                        return ProductConfiguratorState.ChangesWillBeLostNoNeeded
                    }
                    ProductConfiguratorSharedState.dialogAlreadyVisible = true
                    return ProductConfiguratorState.ShowChangesWillBeLost(
                        productCanBeSaved = action.productCanBeSaved,
                        isEditMode = action.isEditMode
                    )
                }


            }

            is ProductConfiguratorAction.CloseDisclaimerDialog -> {
                // Closing any dialog clears the shared flag, so the next request can show one.
                ProductConfiguratorSharedState.dialogAlreadyVisible = false
                return ProductConfiguratorState.DisclaimerDialogClosed
            }

            is ProductConfiguratorAction.UpdateWidgetFaceCenteredTransformationCompleted -> {
                return ProductConfiguratorState.UpdateWidgetFaceCenteredTransformationCompleted
            }

            is ProductConfiguratorAction.IsFaceCenteringEnabled -> {
                // The flag is only reported; it was cached by the mapper or read from shared
                // state.
                return ProductConfiguratorState.IsFaceCenteringEnabled(
                    action.enabled
                )
            }

            is ProductConfiguratorAction.WidgetListDisplayModeChanged -> {
                // The mode was already switched by changeWidgetListDisplayMode, so only the list
                // is reported.
                return ProductConfiguratorState.WidgetListDisplayModeChanged(
                    widgetList = getWidgetList()
                )
            }
            else -> {}
        }
        // Actions that need only a side effect, such as fetch requests, reach this default.
        return ProductConfiguratorState.Loading
    }


    companion object {
        /**
         * This is the synchronous end of the flow. A logged-in user completes with the cursor
         * moved past the last step, and anyone else must authenticate. No product validation is
         * done.
         */
        private fun onLastStepReached(): ProductConfiguratorState =
            if (ProfileSharedState.currentUser != null) {
                ProductConfiguratorSharedState.setNextStep()
                ProductConfiguratorState.ProductConfiguratorFlowCompleted
            } else {
                ProductConfiguratorState.ProductConfiguratorRequireAuth
            }
    }

    fun initializeWidgetImageToEdit(widgetImageId: String, widgetImageEditMode: WidgetImageEditMode) {
        // widgetInEditMode must be set, and the image id must be in it; otherwise the !! or first
        // throws.
        val widgetInEditMode = ProductConfiguratorSharedState.widgetInEditMode!!
        val widgetImage = widgetInEditMode.images.first { it.id == widgetImageId }
        // Works on a copy so the original crop is kept until the edit is completed
        val widgetImageToEdit = widgetImage.copy(
            transformations = widgetImage.transformations.copy(
                crop = widgetImage.transformations.crop.copy()
            )
        )
        // The edit mode is set on the copy only, and the result becomes widgetImageInEditMode.
        widgetImageToEdit.editMode = widgetImageEditMode
        ProductConfiguratorSharedState.widgetImageInEditMode = widgetImageToEdit
    }

    /**
     * The mapper fetches values for the current lookup step and emits FetchLookupListPending
     * first.
     */
    override fun fetchLookupList(lookupSegment: String) {
        dispatch(ProductConfiguratorAction.FetchLookupList(lookupSegment))
    }

    /**
     * reducer writes the choice into queryFilterMap and stores the matching lookup as
     * lastChoiceLookup.
     */
    override fun updateProductConfiguratorStateAvailableLookup(
        lookupName: String,
        lookupId: String,
        stepCode: String?,
        numberOfChoice: Int
    ) {
        dispatch(
            ProductConfiguratorAction.UpdateProductConfiguratorStateAvailableLookup(
                lookupName,
                lookupId,
                stepCode,
                numberOfChoice
            )
        )
    }

    /**
     * The whole configuration is started again from the catalog data.
     */
    override fun resetProductConfiguratorState() {
        dispatch(ProductConfiguratorAction.ResetProductConfiguratorState)
    }

    /**
     * Which rebuild runs depends on widgetIdToAddImages and addImagesFlow at the time the mapper
     * runs.
     */
    override fun rebuildWidgetList() {
        dispatch(ProductConfiguratorAction.RebuildWidgetList)
    }

    override fun fetchWidgetList() {
        dispatch(ProductConfiguratorAction.FetchWidgetList)
    }

    /**
     * This is the asynchronous forward move that queries products. Its skip decisions come from
     * the product count.
     */
    override fun fetchNextProductConfiguratorStep(fromStep: ProductConfiguratorStep?) {
        dispatch(ProductConfiguratorAction.FetchNextProductConfiguratorStep(fromStep))
    }

    /**
     * The current step is re-emitted once photo-book page counts and widgets are brought up to
     * date.
     */
    override fun prepareReviewConfiguratorStep(fromStep: ProductConfiguratorStep?){
        dispatch(ProductConfiguratorAction.PrepareReviewConfiguratorStep(fromStep))
    }

    /**
     * This picks the synchronous reducer path when a lookup is known, and the product-query path
     * otherwise. From personalize the last chosen lookup is reused if there is one. Example: from
     * a lookup step with a model the Opt action is sent; from media with no model the async action
     * is sent.
     */
    override fun fetchNextProductConfiguratorStepWithLookup(
        fromStep: ProductConfiguratorStep?,
        lookupModel: ProductLookupModel?
    ) {

        if (fromStep is PersonalizeProductConfiguratorStepModel) {
            if (ProductConfiguratorSharedState.lastChoiceLookup != null) {
                Logger.logDebugMessage("configuration step from personalize with lookup")
                dispatch(
                    ProductConfiguratorAction.FetchNextProductConfiguratorStepOpt(
                        fromStep,
                        ProductConfiguratorSharedState.lastChoiceLookup
                    )
                )
            } else {
                Logger.logDebugMessage("configuration step from personalize without lookup")
                dispatch(ProductConfiguratorAction.FetchNextProductConfiguratorStep(fromStep))
            }

        } else if (lookupModel != null) {
            Logger.logDebugMessage("configuration step from lookup")
            dispatch(ProductConfiguratorAction.FetchNextProductConfiguratorStepOpt(fromStep, lookupModel))
        } else {
            Logger.logDebugMessage("configuration step without previous lookup")
            dispatch(ProductConfiguratorAction.FetchNextProductConfiguratorStep(fromStep))
        }
    }

    /**
     * This backward move queries products to decide whether to skip lookup steps.
     */
    override fun fetchPreviousProductConfiguratorStep() {
        dispatch(ProductConfiguratorAction.FetchPreviousProductConfiguratorStep)
    }

    /**
     * This backward move decides on stored lookup lists only.
     */
    override fun fetchPreviousProductConfiguratorStepWithLookup() {
        dispatch(ProductConfiguratorAction.FetchPreviousProductConfiguratorStepOpt)
    }

    override fun setChoiceCheckWidget(choice: Boolean) {
        dispatch(ProductConfiguratorAction.SetChoiceCheckWidgetList(choice))
    }

    /**
     * The new quantity is stored, but no snapshot or project is saved.
     */
    override fun updateWidgetQuantity(widgetId: String, quantity: Int) {
        dispatch(ProductConfiguratorAction.UpdateWidgetQuantity(widgetId, quantity))
    }

    /**
     * reducer logs the delete event by context, removes the widget, and saves.
     */
    override fun deleteWidget(widgetId: String, contextType: PersonalizeContextType?) {
        Logger.logDebugMessage("logger deleteWidget dispatch")
        dispatch(ProductConfiguratorAction.DeleteWidget(widgetId, contextType))
    }

    /**
     * The mapper applies the new value to this widget's product and replaces the widget.
     */
    override fun updateWidgetLookupId(widgetId: String, lookupName: String, lookupId: String) {
        dispatch(ProductConfiguratorAction.UpdateWidgetLookupId(widgetId, lookupName, lookupId))
    }

    /**
     * This copies the widget into edit mode; changes reach the list only with
     * completeWidgetEditFlow.
     */
    override fun startWidgetEditFlow(
        widgetId: String,
        widgetImageId: String,
        widgetImageEditMode: WidgetImageEditMode,
        contextType: PersonalizeContextType?
    ) {
        dispatch(
            ProductConfiguratorAction.StartWidgetEditFlow(
                widgetId,
                widgetImageId,
                widgetImageEditMode,
                contextType
            )
        )
    }

    override fun fetchWidgetInEditFlow(widgetImageEditMode: WidgetImageEditMode) {
        dispatch(ProductConfiguratorAction.FetchWidgetInEditFlow(widgetImageEditMode))
    }

    /**
     * startWidgetImageEditFlow, resetWidgetImageEditFlow and completeWidgetImageEditFlow act on
     * widgetInEditMode, so startWidgetEditFlow must come first.
     */
    override fun startWidgetImageEditFlow(
        widgetImageId: String,
        widgetImageEditMode: WidgetImageEditMode
    ) {
        dispatch(
            ProductConfiguratorAction.StartWidgetImageEditFlow(
                widgetImageId,
                widgetImageEditMode
            )
        )
    }

    override fun resetWidgetImageEditFlow(
        widgetImageId: String,
        widgetImageEditMode: WidgetImageEditMode
    ) {
        dispatch(
            ProductConfiguratorAction.ResetWidgetImageEditFlow(
                widgetImageId,
                widgetImageEditMode
            )
        )
    }

    override fun updateWidgetImageEditMode(widgetImageEditMode: WidgetImageEditMode) {
        dispatch(ProductConfiguratorAction.UpdateWidgetImageEditMode(widgetImageEditMode))
    }

    override fun fetchWidgetImageInEditFlow() {
        dispatch(ProductConfiguratorAction.FetchWidgetImageInEditFlow)
    }

    override fun updateMediaForWidgetImageInEditFlow() {
        dispatch(ProductConfiguratorAction.UpdateMediaForWidgetImageInEditFlow)
    }

    override fun applyFilterForWidgetImageInEditFlow(filter: MediaFilterType) {
        dispatch(ProductConfiguratorAction.ApplyFilterToWidgetImageEditFlow(filter))
    }

    override fun applyCropForWidgetImageInEditFlow(widgetImageCropTransformations: WidgetImageCropTransformationsModel) {
        dispatch(ProductConfiguratorAction.ApplyCropToWidgetImageEditFlow(widgetImageCropTransformations))
    }

    /**
     * The final crop is written into the edited widget's image. completeWidgetEditFlow then saves
     * it to the list.
     */
    override fun completeWidgetImageEditFlow(widgetImageCropTransformations: WidgetImageCropTransformationsModel) {
        dispatch(ProductConfiguratorAction.CompleteWidgetImageEditFlow(widgetImageCropTransformations))
    }

    override fun completeWidgetEditFlow() {
        dispatch(ProductConfiguratorAction.CompleteWidgetEditFlow)
    }

    /**
     * Outside the cart-edit flow the snapshot and project are saved directly, without a dispatch
     * or a state change.
     */
    override fun saveChanges() {
        if (ProductConfiguratorSharedState.transactionCartRow == null) {
            saveSnapshot()
            saveProject()
        }
    }

    override fun rebuildSelectedImageFromWidgetList() {
        dispatch(ProductConfiguratorAction.RebuildSelectedImageFromWidgetList)
    }

    override fun selectImageFromWidgetImageInEditFlow() {
        dispatch(ProductConfiguratorAction.SelectImageFromWidgetImageInEditFlow)
    }

    /**
     * The media id of the tapped image is stored as the one to replace.
     * updateWidgetListOnImageReplace applies the choice later.
     */
    override fun startPictureReplaceFlow(widgetId: String, widgetImageId: String) {
        dispatch(ProductConfiguratorAction.StartReplaceImageEditFlow(widgetId, widgetImageId))
    }

    /**
     * The widget's own product filters are used for the lookup values, not the configurator's.
     */
    override fun fetchWidgetLookupList(
        widgetId: String,
        lookupSegment: String,
        lookupName: String,
        lookupId: String,
        dynamicPersonalizationId: String,
        showPrices: Boolean,
        actionTitle: String
    ) {
        dispatch(
            ProductConfiguratorAction.FetchWidgetLookupList(
                widgetId, lookupSegment, lookupName, lookupId, dynamicPersonalizationId, showPrices, actionTitle
            )
        )
    }

    override fun callEventoForLookup(lookupName: String) {
        dispatch(ProductConfiguratorAction.CallEventForLookup(lookupName))
    }

    override fun fetchMediaSelectionConstraints() {
        dispatch(ProductConfiguratorAction.FetchMediaSelectionConstrains)
    }

    /**
     * This applies the picked replacement from pictureReplaceInfo to the widget list.
     */
    override fun updateWidgetListOnImageReplace() {
        dispatch(ProductConfiguratorAction.UpdateWidgetListWithReplacementImage)
    }

    // Builds the widget list model from the shared configurator state
    private fun getWidgetList(): WidgetListDomainModel {
        val widgets = ProductConfiguratorSharedState.widgets
        // checkWidgets is true only when the images over all widgets exceed the minimum; with no
        // constraints it is false. Example: a minimum of 10 and 12 images give true, and 10 images
        // give false.
        val checkWidgets = ProductConfiguratorSharedState.selectionConstraints?.let {
            val numberOfWidgetImage = widgets.map { widget ->
                widget.images.size
            }.sum()
            numberOfWidgetImage > it.minImages
        } ?: false
        // The add-more button shows only for prints while the number of widgets, not images, is
        // below maxImages, which counts as 0 when unknown. Example: a maximum of 50 with 48
        // widgets shows it.
        val addMoreButton = ProductConfiguratorSharedState.productType == ProductType.PRINTS &&
                       (ProductConfiguratorSharedState.selectionConstraints?.maxImages ?: 0) > widgets.size

        return ProductConfiguratorSharedState.run {
            // The page count is passed as the raw numberOfPages filter string, so it is null for
            // products without that key.
            WidgetListDomainModel(
                addMoreButton, checkWidgets, widgets, widgetListAddDatePlaceText,
                isInEditMode = isEditFlow, numberOfPages = queryFilterMap["numberOfPages"], displayMode = widgetListDisplayMode )
        }
    }

    override fun updateWidgetText(
        widgetId: String,
        widgetTextId: String,
        content: String,
        color: String?,
        font: TextFont?
    ) {
        dispatch(
            ProductConfiguratorAction.UpdateWidgetText(
                widgetId, widgetTextId, content, color, font
            )
        )
    }

    override fun updateAppVersion(version: String) {
        dispatch(
            ProductConfiguratorAction.UpdateAppVersion(version)
        )
    }

    override fun updateWidgetOption(
        widgetId: String,
        widgetElementId: String,
        optionType: String,
        optionValue: String
    ) {
        dispatch(
            ProductConfiguratorAction.UpdateWidgetOption(
                widgetId, widgetElementId, optionType, optionValue
            )
        )
    }

    override fun updateWidgetsOption(
        widgetElementId: String,
        optionType: String,
        optionValue: String
    ) {
        dispatch(
            ProductConfiguratorAction.UpdateWidgetsOption(
                widgetElementId, optionType, optionValue
            )
        )
    }

    /**
     * Undo and redo work only for photo books, the only type that stores snapshots.
     */
    override fun undoWidgetListSnapShot() {
        dispatch(
            ProductConfiguratorAction.UndoWidgetListSnapShot
        )
    }

    override fun redoWidgetListSnapShot() {
        dispatch(
            ProductConfiguratorAction.RedoWidgetListSnapShot
        )
    }

    override fun storeProject() {
        dispatch(
            ProductConfiguratorAction.StoreProject
        )
    }

    /**
     * The facade loads the projects, all of them or not according to the flag.
     */
    override fun fetchProjects(getAllProjects: Boolean) {
        dispatch(
            ProductConfiguratorAction.FetchProjects(getAllProjects)
        )
    }

    override fun deleteProject(projectId: String, projectContext: ProjectContext) {
        dispatch(
            ProductConfiguratorAction.DeleteProject(projectId, projectContext)
        )
    }

    /**
     * The saved project is checked against the current products before it is loaded.
     */
    override fun checkAndFetchProject(projectId: String) {
        dispatch(
            ProductConfiguratorAction.CheckAndFetchProject(projectId)
        )
    }


    private fun saveProject(
        storageMap: Map<String, String>,
        widgets: List<WidgetDomainModel>
    ) {
        // Only photo books, calendars, prints, gadgets and home decors are saved. The save runs on
        // an IO thread, and its errors are only printed.
        val productType = ProductConfiguratorSharedState.productType
        if (productType == ProductType.PHOTO_BOOKS
            || productType == ProductType.CALENDARS
            || productType == ProductType.PRINTS
            || productType == ProductType.GADGETS
            || productType == ProductType.HOME_DECORS
        ) {
            savedProjectsMapperFacade.saveProject(storageMap, widgets)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // no action
                }, {
                    it.printStackTrace()
                })
        }
    }

    private fun saveSnapshot() {
        // Only photo books keep snapshots. The widgets and book counts are stored as the revision
        // after currentRevision, or after 0 when there is none, on an IO thread.
        if (ProductConfiguratorSharedState.productType == ProductType.PHOTO_BOOKS) {
            Single.fromCallable {

                val snapShot = SnapshotModel(
                    widgetList = ProductConfiguratorSharedState.widgets.asSequence().map { widget ->
                        WidgetDomainModelMapper.mapWidgetDomainModel(widget)
                    }.toList(),
                    numberOfPages = ProductConfiguratorSharedState.photoBookCurrentNumberOfPages,
                    numberOfAddableImages = ProductConfiguratorSharedState.photoBookAddableImagesNumber
                )
                // The repository returns the new revision number, which becomes current.
                ProductConfiguratorSharedState.currentRevision = productConfiguratorRepository.storeWidgetListSnapShot(
                    snapShot,
                    ProductConfiguratorSharedState.currentRevision ?: 0
                )
                // currentRevision and lastRevision then point to the same revision, so redo is no
                // longer possible after any new change.
                ProductConfiguratorSharedState.lastRevision = ProductConfiguratorSharedState.currentRevision
                try {
                    val storageMap = hashMapOf<String, String>()
                    storageMap.putAll(ProductConfiguratorSharedState.queryFilterMap)
                    val widgets = ProductConfiguratorSharedState.widgets.toList()
                    Logger.logDebugMessage("Project save snapshop $storageMap")
                    // An empty widget list skips the project save and only logs. As in saveProject(),
                    // nothing is saved in the edit flow.
                    if (widgets.isNotEmpty() && ProductConfiguratorSharedState.isEditFlow.not()) {
                        // The project save here comes on top of the saveProject call that usually
                        // follows saveSnapshot.
                        saveProject(storageMap, widgets)
                        Logger.logDebugMessage("Widget project saved")
                    } else {
                        Logger.logDebugMessage("Project save snapshot error")
                    }
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }.subscribeOn(Schedulers.io())
                .subscribe({
                    Logger.logDebugMessage("Widget list snapshot saved")
                }, {
                    // errors are ignored
                })
        }
    }

    /**
     * This swaps the widgets' positions only, without a snapshot.
     */
    override fun swapWidgets(widgetFromId: String, widgetToId: String) {
        dispatch(ProductConfiguratorAction.SwapWidgets(widgetFromId, widgetToId))
    }


    override fun deleteWidgetImage(
        widgetId: String,
        widgetImageId: String,
        contextType: PersonalizeContextType?
    ) {
        dispatch(ProductConfiguratorAction.DeleteWidgetImage(widgetId, widgetImageId, contextType))
    }

    override fun startAddImagesFlow() {
        dispatch(ProductConfiguratorAction.StartAddImagesFlow)
    }

    override fun startAddImagesToWidgetFlow(widgetId: String) {
        dispatch(ProductConfiguratorAction.StartAddImagesToWidgetFlow(widgetId))
    }

    override fun swapImages(
        widgetFromId: String,
        widgetImageAreaIdFrom: String,
        widgetToId: String,
        widgetImageAreaIdTo: String
    ) {
        // The same widget id swaps images inside one spread. Different ids swap across spreads and
        // fit each transformation to the target area.
        if (widgetFromId == widgetToId) {
            Logger.logDebugMessage("swap SwapImagesFromSameSpread")
            dispatch(
                ProductConfiguratorAction.SwapImagesFromSameSpread(
                    widgetId = widgetFromId,
                    widgetImageAreaIdFrom = widgetImageAreaIdFrom,
                    widgetImageAreaIdTo = widgetImageAreaIdTo
                )
            )
        } else {
            Logger.logDebugMessage("swap SwapImagesFromDifferentSpreads")
            dispatch(
                ProductConfiguratorAction.SwapImagesFromDifferentSpreads(
                    widgetFromId = widgetFromId,
                    widgetImageAreaIdFrom = widgetImageAreaIdFrom,
                    widgetToId = widgetToId,
                    widgetImageAreaIdTo = widgetImageAreaIdTo
                )
            )
        }
    }

    /**
     * The texts and options given here are set on the widget before the new layout is applied.
     */
    override fun updateWidgetLayout(
        widgetId: String,
        layoutId: String,
        layoutSvgPreviewUrl: String?,
        layoutSvgUrl: String,
        productionOutputWidth: Float,
        productionOutputHeight: Float,
        svgImagesReferenceList: List<ProductSvgImageReferenceModel>,
        widgetTexts: List<WidgetTextModel>,
        widgetOptions: List<WidgetOptionModel>
    ) {
        dispatch(
            ProductConfiguratorAction.UpdateWidgetLayout(
                widgetId = widgetId,
                layoutId = layoutId,
                layoutSvgPreviewUrl = layoutSvgPreviewUrl,
                layoutSvgUrl = layoutSvgUrl,
                productionOutputWidth = productionOutputWidth,
                productionOutputHeight = productionOutputHeight,
                svgImagesReferenceList = svgImagesReferenceList,
                widgetTexts = widgetTexts,
                widgetOptions = widgetOptions,
            )
        )
    }

    /**
     * The layouts are fetched as widget variants together with the currently selected layout id.
     */
    override fun fetchWidgetLayouts(widgetId: String, isPhotobook: Boolean) {
        dispatch(ProductConfiguratorAction.FetchWidgetLayouts(widgetId, isPhotobook))
    }

    /**
     * The move is done in reducer without a snapshot or project save.
     */
    override fun moveWidget(widgetId: String, newPosition: Int) {
        dispatch(ProductConfiguratorAction.MoveWidget(widgetId, newPosition))
    }

    override fun showTutorial(force: Boolean) {
        // Unless forced, the tutorial is shown only once, and the click event is logged only when
        // it is dispatched.
        if (!ProductConfiguratorSharedState.tutorialShown || force) {
            EventLogger.logEvent(LogEvent.ViewTutorialClick(getProductViewID()))
            dispatch(ProductConfiguratorAction.ShowTutorialRequested(force))
        }
    }

    override fun widgetEditTextClickedEvent(widgetFromId: String) {
        // This only logs an event and does not dispatch anything.
        EventLogger.logEvent(LogEvent.PersonalizeEditText(getProductViewID()))
    }

    override fun refreshHomepage(force: Boolean) {
        // The refresh flag comes from projectsChanged, which saveProject sets after every save
        // outside the edit flow.
        dispatch(ProductConfiguratorAction.RefreshHomeSubpageRequested(ProductConfiguratorSharedState.projectsChanged))
    }

    /**
     * This returns null when no productViewId is set, and the events then carry null.
     */
    private fun getProductViewID(): String? = ProductConfiguratorSharedState.productViewId?.toString()

    /**
     * reducer shuffles the widget's images and then saves.
     */
    override fun shuffleWidgetImages(widgetId: String) {
        dispatch(ProductConfiguratorAction.ShuffleWidgetImages(widgetId))
    }

    override fun fetchReviewData() {
        dispatch(ProductConfiguratorAction.FetchReviewData)
    }

    /**
     * The new quantity is shown with the review data rebuilt from the cover widget.
     */
    override fun updatePhotoBookQuantity(quantity: Int) {
        dispatch(ProductConfiguratorAction.UpdatePhotoBookQuantity(quantity))
    }

    /**
     * All widgets get date/place text from the repository, and then the project is saved.
     */
    override fun addPlaceToWidgetList() {
        dispatch(ProductConfiguratorAction.AddPlacesToWidgetList)
    }

    override fun addDatePlaceSelected() {
        dispatch(ProductConfiguratorAction.AddDatePlacesSelected)
    }

    override fun addDatePlaceNotSelected() {
        dispatch(ProductConfiguratorAction.AddDatePlacesNotSelected)
    }

    override fun allWidgetChecked() {
        dispatch(ProductConfiguratorAction.AllWidgetChecked)
    }

    /**
     * The dialog is shown only if no other configurator dialog is visible.
     */
    override fun showDisclaimerFacesDialog() {
        dispatch(ProductConfiguratorAction.ShowDisclaimerFacesDialog)
    }

    override fun showChangesWillBeLostDialog(
        productCanBeSaved: Boolean,
        isEditMode: Boolean
    ) {
        dispatch(
            ProductConfiguratorAction.ShowChangesWillBeLostDialog(
                productCanBeSaved,
                isEditMode
            )
        )
    }

    override fun closeDisclaimerDialog() {
        dispatch(ProductConfiguratorAction.CloseDisclaimerDialog)
    }

    override fun updateWidgetFaceCenteredTransformation(
        widgetId: String,
        imageTransformationList: List<Pair<String, WidgetImageCropTransformationsModel?>>,
    ) {
        // toMutableList copies only the list, so the crops below are written into the image
        // objects of the shared widget. An unknown widget id changes nothing.
        val widgetToUpdate = ProductConfiguratorSharedState.widgets.toMutableList()
            .firstOrNull { it.id == widgetId }
        widgetToUpdate?.images.orEmpty()
            .forEach { image ->
                val imageNewTransformations = imageTransformationList.find { imageUpdate ->
                    imageUpdate.first == image.id
                }
                // Images without an entry, or with a null crop, keep their current crop. No
                // snapshot or project save follows.
                imageNewTransformations?.let { imageNewTransformation ->
                    val crop = imageNewTransformation.second ?: return@forEach
                    image.transformations.crop = crop
                }
            }
        dispatch(ProductConfiguratorAction.UpdateWidgetFaceCenteredTransformationCompleted)
    }

    override fun isFaceCenteringEnabled() {
        // The cached flag is dispatched directly. Otherwise the mapper fetches it from remote
        // config and caches it.
        val configPressed = ProductConfiguratorSharedState.isFaceCenteringEnabled
        if (configPressed != null) {
            dispatch(ProductConfiguratorAction.IsFaceCenteringEnabled(configPressed))
        } else {
            dispatch(ProductConfiguratorAction.FetchIsFaceCenteringEnabledFromRemoteConfig)
        }
    }

    override fun changeWidgetListDisplayMode(fromWidget: Boolean) {
        // The display mode toggles between EDIT and PREVIEW. The event also records whether the
        // toggle came from a widget cell.
        val newMode = when (ProductConfiguratorSharedState.widgetListDisplayMode) {
            WidgetListDisplayMode.EDIT -> {
                if (fromWidget) {
                    EventLogger.logEvent(LogEvent.PersonalizeShowDisplayModePreviewFromCell)
                } else {
                    EventLogger.logEvent(LogEvent.PersonalizeShowDisplayModePreview)
                }
                WidgetListDisplayMode.PREVIEW
            }
            WidgetListDisplayMode.PREVIEW -> {
                if (fromWidget) {
                    EventLogger.logEvent(LogEvent.PersonalizeShowDisplayModeEditFromCell)
                } else {
                    EventLogger.logEvent(LogEvent.PersonalizeShowDisplayModeEdit)
                }
                WidgetListDisplayMode.EDIT
            }
        }
        ProductConfiguratorSharedState.widgetListDisplayMode = newMode
        dispatch(ProductConfiguratorAction.WidgetListDisplayModeChanged)
    }
}
