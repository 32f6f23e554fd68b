package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.LookupProductConfiguratorStepModel
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.data.configurator.common.ProductConfiguratorRepositoryInterface
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.profile.ProfileSharedState

import io.reactivex.Observable
import java.io.IOException

/**
 * Turns configurator actions into streams of follow-up actions. Inputs come from the action plus
 * global shared state read at call time, and repository failures arrive as RaiseError actions
 * rather than stream errors.
 */
class ProductConfiguratorStore(
        private val productConfiguratorRepository: ProductConfiguratorRepositoryInterface
) : BaseStore<ProductConfiguratorState, ProductConfiguratorAction>(), ProductConfiguratorStoreInterface {

    private fun fetchLookupListActionMapper(
            inputAction: ProductConfiguratorAction.FetchLookupList,
            currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {
        // Throws before any Observable exists if there is no current step or it is not a lookup
        // step, so onErrorReturn below cannot catch it.
        val step = ProductConfiguratorSharedState.getCurrentStep()!! as LookupProductConfiguratorStepModel
        return productConfiguratorRepository.resolveConfigurationStepLookupValues(
                step.lookupName,
                inputAction.lookupSegment,
                ProductConfiguratorSharedState.queryFilterMap,
                ProductConfiguratorSharedState.productType!!,
                ProfileSharedState.getCurrentGlobalLanguage(),
                step.id.toString(),
                ProductConfiguratorSharedState.getDynamicConfigurationId().toString(),
                step.showPrices!!
        )
                .map<ProductConfiguratorAction> {
                    // Reads the current step again when the result arrives rather than reusing
                    // step, so the action carries whatever step is current at that moment.
                    ProductConfiguratorAction.ChangeLookupList(
                            ProductConfiguratorSharedState.getCurrentStep()!!, it
                    )
                }
                // emitted first so that the loader is shown
                .startWith(ProductConfiguratorAction.FetchLookupListPending)
                .onErrorReturn {
                    // Turns a repository error into a final RaiseError, after
                    // FetchLookupListPending has already gone out, so the stream completes instead
                    // of failing.
                    ProductConfiguratorAction.RaiseError(it)
                }
    }


    private fun fetchWidgetLookupListActionMapper(
            inputAction: ProductConfiguratorAction.FetchWidgetLookupList,
            currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {
        // Throws synchronously when no widget has this id, outside the stream's error handling.
        val widgetDomainModel = ProductConfiguratorSharedState.widgets.firstOrNull {
          it.id == inputAction.widgetId
        }!!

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
                    ProductConfiguratorAction.ChangeWidgetLookupList(
                            inputAction.lookupName, widgetDomainModel, it, inputAction.actionTitle
                    )
                }
                .onErrorReturn { ProductConfiguratorAction.RaiseError(it) }
    }


    private fun callEventForLookupActionMapper(inputAction: ProductConfiguratorAction.CallEventForLookup, currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> {
        Logger.logDebugMessage("event CallEventForLookup ${inputAction.lookupName} call")


        // Each check is independent and several can fire for one name. "changeBackground" logs
        // both the background-colour and change-layout events. Only "format" is matched
        // case-sensitively.
        if (inputAction.lookupName.equals("format")) EventLogger.logEvent(LogEvent.PersonalizeChangeFormat(getProductViewID()))


        if (inputAction.lookupName.contains("shuffle", true)) EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonShuffle(getProductViewID()))


        if (inputAction.lookupName.contains("plus", true)) EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonQtyPlus(getProductViewID()))


        if (inputAction.lookupName.contains("minus", true)) EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonQtyMinus(getProductViewID()))
        if (inputAction.lookupName.contains("background", true)) EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonBackgroundColor(getProductViewID()))

        if (inputAction.lookupName.contains("change", true)) EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonChangeLayout(getProductViewID()))
        if (inputAction.lookupName.contains("move", true)) EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonMovePhoto(getProductViewID()))
        if (inputAction.lookupName.equals("editText", true)) EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonSEditText(getProductViewID()))
        if (inputAction.lookupName.equals("addPhoto", true)) EventLogger.logEvent(LogEvent.PersonalizeSingleSpreadAddPhoto(getProductViewID()))

            // Emitted whether or not any event was logged.
            return Observable.just(ProductConfiguratorAction.EventForLookupCalled(inputAction.lookupName))
    }


    private fun updateWidgetLookupId(inputAction: ProductConfiguratorAction.UpdateWidgetLookupId, currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> {

        // Logged before the widget lookup, so it is recorded even when the widget is missing.
        EventLogger.logEvent(
                LogEvent.PersonalizeLookupSelect(
                        inputAction.lookupName, inputAction.lookupId, getProductViewID()
                )
        )

        // Unlike the other mappers, a missing widget yields a RaiseError action instead of an
        // exception.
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

        // Reached only when no widget matches widgetId.
        return Observable.just(
                ProductConfiguratorAction.RaiseError(
                        Throwable("Action not valid: widgetLookupId not exists")
                )
        )
    }

    @Throws(IOException::class)
    private fun updateWidgetLayout(inputAction: ProductConfiguratorAction.UpdateWidgetLayout, currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> {

        // Logged before the widget lookup, so it is recorded even if the `!!` below throws.
        EventLogger.logEvent(LogEvent.PersonalizeDynamicButtonChangeLayoutSelect(getProductViewID()))
        val widgetModel = ProductConfiguratorSharedState.widgets.firstOrNull { it.id == inputAction.widgetId }!!.let {
            return@let WidgetDomainModelMapper.mapWidgetDomainModel(
                    it
            )
        }.apply {
            // The texts and options from the action replace the mapped ones, so the repository
            // receives the action's values.
            texts = inputAction.widgetTexts
            options = inputAction.widgetOptions
        }

        return productConfiguratorRepository.updateWidgetLayout(
                widgetModel,
                inputAction.layoutId,
                inputAction.layoutSvgPreviewUrl,
                inputAction.layoutSvgUrl,
                inputAction.productionOutputWidth,
                inputAction.productionOutputHeight,
                inputAction.svgImagesReferenceList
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


}
