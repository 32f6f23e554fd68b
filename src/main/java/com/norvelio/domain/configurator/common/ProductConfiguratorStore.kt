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

class ProductConfiguratorStore(
  private val productConfiguratorRepository: ProductConfiguratorRepositoryInterface,
  private val mediaRepository: MediaRepositoryInterface
) : BaseStore<ProductConfiguratorState, ProductConfiguratorAction>(), ProductConfiguratorStoreInterface {

  private val initialState = ProductConfiguratorState.Ready

  private val savedProjectsMapperFacade = SavedProjectsMapperFacade(productConfiguratorRepository)

  private val sideEffects = listOf(
    // Product
    sideEffect<ProductConfiguratorAction.NotifyProductConfiguratorInitialStepCompleted>(filterProductsAction()),
    sideEffect<ProductConfiguratorAction.FilteredProductsReceived>(filterProductsAction()),
    sideEffect<ProductConfiguratorAction.NotifyProductConfiguratorProductStepNextClick>(nextProductConfiguratorProductStepClickAction()),

    sideEffect<ProductConfiguratorAction.ProductSelected>(userSelectProductAction()),
    sideEffect<ProductConfiguratorAction.NotifyProductConfiguratorModelStepNextClick>(nextProductConfiguratorModelStepClickAction()),
    sideEffect<ProductConfiguratorAction.NotifyProductConfiguratorStepNextClick>(nextProductConfiguratorStepClickAction()),
    sideEffect<ProductConfiguratorAction.NotifyProductConfiguratorFinalStepNextClick>(nextProductConfiguratorFinalStepClickAction()),

    sideEffect<ProductConfiguratorAction.SaveProjectSuccess>(saveProjectSuccessAction()),

    sideEffect<ProductConfiguratorAction.CheckForDuplicatedProject>(checkForDuplicatedProjectAction()),
    sideEffect<ProductConfiguratorAction.CheckForDuplicatedProjectReceived>(duplicatedProjectCheckedAction()),
    sideEffect<ProductConfiguratorAction.DuplicatedProjectShowed>(duplicatedProjectShowedAction()),

    sideEffect<ProductConfiguratorAction.NotifyProductConfiguratorClickSaveProject>(saveProjectRequiredAction()),
    sideEffect<ProductConfiguratorAction.SaveProjectAction>(saveProjectAction()),

    sideEffect<ProductConfiguratorAction.NotifyProductConfiguratorClickStepBack>(backProductConfiguratorStepClickAction()),
    sideEffect<ProductConfiguratorAction.ChangePreviousProductConfiguratorStep>(changePreviousProductConfiguratorAction()),

    sideEffect<ProductConfiguratorAction.RemoveWidgetReceived>(removeWidgetAction()),

    // Errors
    sideEffect<ProductConfiguratorAction.RaiseError>(raiseErrorAction()),

    // Sell
    sideEffect<ProductConfiguratorAction.CartSell>(cartSellAction()),
    sideEffect<ProductConfiguratorAction.CartSellSuccess>(cartSellSuccessAction()),
    sideEffect<ProductConfiguratorAction.ResetSellingResult>(resetSellingResultAction()),
    sideEffect<ProductConfiguratorAction.CloseProductConfigurator>(closeProductConfiguratorAction())
  )

  // region Helper --------------------------------------------------------------------------------
  /**
   * Moves the shared state to the next step and returns it
   */
  private fun fetchNextStep(): ProductConfiguratorStep? {
    // Each call moves the shared step cursor forward by one, so every call in the helpers below
    // consumes a step.
    ProductConfiguratorSharedState.setNextStep()
    return ProductConfiguratorSharedState.currentStep
  }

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
    var nextStep = fetchNextStep()

    // ConfigureStart is logged only when the new step is the first in `steps` and both ids are
    // present and numeric.
    ProductConfiguratorSharedState.productViewId?.toInt()?.let { productViewId ->
      if (ProductConfiguratorSharedState.steps.indexOf(nextStep) == 0) {
        ProductConfiguratorSharedState.dynamicConfigurationId?.toInt()
            ?.let { dynamicConfigurationId -> EventLogger.logEvent(LogEvent.ConfigureStart(productViewId, dynamicConfigurationId)) }
      }
    }

    if (nextStep is LookupProductConfiguratorStepModel) {
      val nextStepId = nextStep.id
      if (ProductConfiguratorSharedState.nextLookupStepIdToSkip != null && nextStepId == ProductConfiguratorSharedState.nextLookupStepIdToSkip) {
        // A step is assumed to follow the skipped lookup step; if there is none, `!!` throws here.
        nextStep = fetchNextStep()!!
        Logger.logDebugMessage("configuration step skipped nextLookupStepIdToSkip $nextStep")
      }
    }

    ProductConfiguratorSharedState.lastChoiceLookup?.let {
      Logger.logDebugMessage("configuration step fetchNextStepWithProducts lastChoiceLookup ${it.nextLookupStepHaveOneChoice}")
    }

    // With exactly one product left there is nothing to choose, so the following lookup steps are
    // passed over until a non-lookup step or the last step is reached.
    if (productsForCurrentStep.size == 1) {
      // Skip Step
      while (nextStep is LookupProductConfiguratorStepModel && !ProductConfiguratorSharedState.isLastStep) {
        // Any throwable from building the log line is swallowed, so logging can never stop the
        // skip loop.
        try {
          Logger.logWarningMessage("LOOKUP STEP -  ID: ${nextStep.id} LOOKUPNAME:${(nextStep as LookupProductConfiguratorStepModel).lookupName} SKIPPED")
        } catch (e: Throwable) {
        }
        nextStep = fetchNextStep()!!
        Logger.logDebugMessage("configuration step skipped products $nextStep")
      }
      // If the walk ends on the last step and it is still a lookup, null is returned, and
      // `fetchNextStepOrCompletedFlow` then treats the flow as reaching its end.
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
        // Unlike the product path, this may yield null; null is not a lookup step, so the checks
        // below leave it unchanged.
        nextStep = fetchNextStep()
        Logger.logDebugMessage("configuration step skipped nextLookupStepIdToSkip $nextStep")
      }
    }

    if (step.isLeaf == true || step.nextLookupStepHaveOneChoice == true) {
      if (step.isLeaf == true) {
        // Skip All Lookup Steps
        while (nextStep is LookupProductConfiguratorStepModel && !ProductConfiguratorSharedState.isLastStep) {
          try {
            Logger.logWarningMessage("LOOKUP STEP -  ID: ${(nextStep as LookupProductConfiguratorStepModel).id} LOOKUPNAME:${nextStep.lookupName} SKIPPED")
          } catch (e: Throwable) {

          }
          nextStep = fetchNextStep()!!
          Logger.logDebugMessage("configuration step skipped isLeaf $nextStep")
        }

      } else if (step.nextLookupStepHaveOneChoice == true) {
        // If the next step is a lookup and not the last one, it is skipped right away. Otherwise
        // its id is stored in `nextLookupStepIdToSkip`, so a later call skips it when it comes up.
        if (nextStep is LookupProductConfiguratorStepModel && !ProductConfiguratorSharedState.isLastStep) {
          nextStep = fetchNextStep()!!
          Logger.logDebugMessage("configuration step skipped nextLookupStepHaveOneChoice $nextStep")
        } else {
          Logger.logDebugMessage("configuration step skipped next set $step")
          step.nextLookupStepId?.toInt()?.let { nextLookupStepVal -> ProductConfiguratorSharedState.setNextLookupStepIdToSkip(nextLookupStepVal.toLong()) }
        }

      }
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
    // Without a signed-in user, authentication is requested and the step index is left unchanged.
    return if (ProfileSharedState.getCurrentUser() != null) {
      // The flow ends in an error when the chosen lookup is not a leaf or the filtered products
      // are not exactly one, unless this is a classic print. A null lookup or a null product list
      // passes this check.
      if ((lookup?.isLeaf == false || productsFiltered != null && productsFiltered.size != 1) && !ConfiguratorUtils.isClassicPrint(queryFilterMap)) {
        ProductConfiguratorAction.RaiseError(Throwable("Configuration Flow Not Valid Filtered Products: ${productsFiltered?.size}"))
      } else {
        // The step is advanced once more before completion is reported, which moves the shared
        // state past the last step.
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
    return if (ProductConfiguratorSharedState.isLastStep) {
      fetchNextStepOrCompletedFlowOnLastStepReached(lookupModel, productsForCurrentStep, queryFilterMap)
    } else {
      val currentStep = if (lookupModel == null) {
        // When no lookup is given, the products list must be non-null; `!!` throws otherwise.
        fetchNextStepWithProducts(productsForCurrentStep!!)
      } else {
        fetchNextStepWithLeaf(lookupModel)
      }

      if (currentStep == null) {
        fetchNextStepOrCompletedFlowOnLastStepReached(lookupModel, productsForCurrentStep, queryFilterMap)
      } else {
        ProductConfiguratorAction.ChangeNextProductConfiguratorStep(currentStep)
      }
    }
  }

  override fun logPersonalizeStart() {
    ProductConfiguratorSharedState.productViewId?.toInt()?.let {
      // When `productViewId` is set, `productType` is expected to be set too; `!!` throws if it is
      // not.
      val productType = ProductConfiguratorSharedState.productType!!
      val totalNumberOfPages = if (productType == ProductType.PHOTO_BOOKS) {
        // A non-numeric `numberOfPages` value makes `toInt()` throw; a missing one gives null.
        ProductConfiguratorSharedState.queryFilterMap["numberOfPages"]?.toInt()
      } else {
        null
      }
      val totalNumberOfPhotos = if (productType == ProductType.PHOTO_BOOKS) {
        // For example, two widgets with 3 and 5 images give 8 photos.
        ProductConfiguratorSharedState.widgets.sumBy { it.images.size }
      } else {
        null
      }
      val productsPrice = if (productType == ProductType.PHOTO_BOOKS) {
        // The price is taken from the first widget only; with no widgets it is null.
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
    ProductConfiguratorSharedState.setPreviousStep()
    return ProductConfiguratorSharedState.currentStep
  }

  /**
   * Remove only widget by id
   *
   * @param widgetId Id for case to remove
   */
  private fun removeWidget(widgetId: String) {
    ProductConfiguratorSharedState.removeWidget(widgetId)
  }

  private fun updateSharedStateRebuildingSelectedImagesFromWidgetList(lockImages: Boolean, resetProvider: Boolean) {
    // The selection is rebuilt from the images of every widget, in widget order, replacing any
    // earlier selection.
    MediaSharedState.setImagesSelection(ProductConfiguratorSharedState.widgets.map { widget -> widget.images }.flatten().map { it.mediaImage })
    if (lockImages) {
      MediaSharedState.setLockedImages(ProductConfiguratorSharedState.widgets.map { widget -> widget.images }.flatten().map { it.mediaImage })
    } else {
      MediaSharedState.clearLockedImages()
    }
    if (resetProvider) {
      MediaSharedState.resetProvider()
    }
    // The current path is cleared every time, whatever the flags are.
    MediaSharedState.clearCurrentPath()
  }

  // endregion ------------------------------------------------------------------------------------
}
