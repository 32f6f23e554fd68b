/*
 * Runs the info screen's data flow as an action-driven store. Public methods only dispatch
 * actions. Each entry in sideEffects picks out one action type and turns it into repository calls
 * that emit result actions. The reducer maps those result actions onto new InfoState values.
 * Saving or clearing a local SVG or product type ends in UpdateSvgLocalFileCompleted, which the
 * reducer answers by dispatching FetchDeveloperOptionData, so the developer option data is read
 * again after every such write.
 */
package com.norvelio.domain.info

import android.text.TextUtils

import com.norvelio.core.log.Logger
import com.norvelio.data.applicationvariables.ApplicationVariablesRepositoryInterface
import com.norvelio.data.catalog.CatalogRepositoryInterface
import com.norvelio.data.info.InfoRepositoryInterface
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.info.InfoAction.*
import com.norvelio.domain.info.domainmodel.DeveloperOptionDomainModel

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Store for customer service, legal page URLs and developer SVG overrides, backed by three
 * repositories; it starts in InfoState.Ready.
 */
class InfoStore(
    private val catalogRepository: CatalogRepositoryInterface,
    private val applicationVariablesRepository: ApplicationVariablesRepositoryInterface,
    private val infoRepository: InfoRepositoryInterface
) : BaseStore<InfoState, InfoAction>(), InfoStoreInterface {

    override fun fetchDeliveriesInfo() {
        dispatch(FetchDeliveriesInfo)
    }

    override fun fetchContectCustomerServiceTypeInfo() {
        dispatch(FetchContactCustomerServiceTypeInfo)
    }

    override fun updateSvgLocalFileForPreview(fileString: String) {
        dispatch(UpdateSvgLocalFileForPreview(fileString))
    }

    override fun updateSvgLocalFileForProduction(fileString: String) {
        dispatch(UpdateSvgLocalFileForProduction(fileString))
    }

    override fun updateProductTypeForSvgLocal(productType: String) {
        dispatch(UpdateProductTypeForSvgLocal(productType))
    }

    override fun fetchDeveloperOptionData() {
        dispatch(FetchDeveloperOptionData)
    }

    override fun resetSvgAndProductTypeLocal() {
        dispatch(ResetAllSvgAndProductTypeLocal)
    }

    override fun getPrivacyBaseUrl(model: PageUrlModel) {
        dispatch(GetPrivacyBaseUrl(model))
    }

    override fun getConditionsBaseUrl(model: PageUrlModel) {
        dispatch(GetConditionsBaseUrl(model))
    }

    override val initialState: InfoState = InfoState.Ready

    /**
     * Each entry reacts to one action class; an action class with no entry here only passes
     * through the reducer.
     */
    override val sideEffects: List<(Observable<InfoAction>, () -> InfoState) -> Observable<out InfoAction>> = listOf(
        effectFor<FetchContactCustomerServiceTypeInfo>(this::fetchContectCustomerServiceTypeInfo),
        effectFor<UpdateSvgLocalFileForPreview>(this::updateSvgLocalFileForPreviewMapper),
        effectFor<UpdateSvgLocalFileForProduction>(this::updateSvgLocalFileForProductionMapper),
        effectFor<UpdateProductTypeForSvgLocal>(this::updateProductTypeForSvgLocalMapper),
        effectFor<FetchDeveloperOptionData>(this::fetchDeveloperOptionsDataActionMapper),
        effectFor<ResetAllSvgAndProductTypeLocal>(this::resetAllSvgLocalMapper),
        effectFor<GetPrivacyBaseUrl>(this::getPrivacyBaseUrlMapper),
        effectFor<GetConditionsBaseUrl>(this::getConditionsBaseUrlMapper)
    )

    // Builds a side effect that reads the current state once, then maps every action of type T through the mapper.
    private inline fun <reified T : InfoAction> effectFor(
        noinline mapper: (T, InfoState) -> Observable<out InfoAction>
    ): (Observable<InfoAction>, () -> InfoState) -> Observable<out InfoAction> =
        { actions, stateAccessor ->
            stateAccessor().let { state ->
                actions.ofType(T::class.java)
                    .flatMap { inAction -> mapper(inAction, state) }
            }
        }

    /**
     * Only result actions (fetched, loaded, completed) replace the state; request actions leave it
     * as it is, and their work happens in the side effects.
     */
    override fun reducer(state: InfoState, action: InfoAction): InfoState {
        return when (action) {
            is FetchDeliveriesInfo -> state
            is FetchPrivacyInfo -> state
            is ContactCustomerServiceTypeInfoFetched -> {
                InfoState.ContactCustomerServiceEnabled(action.customerServiceEnable)
            }
            is ConditionsBaseUrlLoaded -> {
                InfoState.ShowConditions(action.url, action.model)
            }
            is PrivacyBaseUrlLoaded -> {
                InfoState.ShowPrivacy(action.url, action.model)
            }
            is UpdateSvgLocalFileCompleted -> {
                // Dispatching from inside the reducer starts a new read of the developer option
                // values; the updated state arrives later through
                // FetchDeveloperOptionDataCompleted.
                fetchDeveloperOptionData()
                state
            }
            is FetchDeveloperOptionDataCompleted -> InfoState.FetchDeveloperOptionCompleted(action.developerOptionDomainModel)
            else -> state
        }
    }

    /**
     * Converts the repository's Single into a one-shot Observable; a failure becomes a FetchError
     * action rather than an error signal on the side effect stream.
     */
    private fun fetchContectCustomerServiceTypeInfo(
        inputAction: FetchContactCustomerServiceTypeInfo,
        currentState: InfoState
    ): Observable<out InfoAction> =
        catalogRepository
            .getCustomerServiceEnabled()
            .map {
                Logger.logDebugMessage("customerservice getCustomerServiceEnabled $it")
                // The cast widens the mapped type to InfoAction so onErrorReturn can return a
                // FetchError in the same stream.
                ContactCustomerServiceTypeInfoFetched(it) as InfoAction
            }
            .onErrorReturn { FetchError(it) }
            .toObservable()

    /**
     * Errors from this write are not turned into FetchError here, so they reach the flatMap in
     * effectFor as they are.
     */
    private fun updateSvgLocalFileForPreviewMapper(
        inputAction: UpdateSvgLocalFileForPreview,
        currentState: InfoState
    ): Observable<out InfoAction> =
        applicationVariablesRepository.updateSvgLocalFileForPreview(inputAction.fileString)
            .toObservable()
            .map { UpdateSvgLocalFileCompleted }

    private fun updateSvgLocalFileForProductionMapper(
        inputAction: UpdateSvgLocalFileForProduction,
        currentState: InfoState
    ): Observable<out InfoAction> =
        applicationVariablesRepository.updateSvgLocalFileForProduction(inputAction.fileString)
            .toObservable()
            .map { UpdateSvgLocalFileCompleted }

    /**
     * Stores the product type that goes with the local SVG files; the developer option data reads
     * it back as productType.
     */
    private fun updateProductTypeForSvgLocalMapper(
        inputAction: UpdateProductTypeForSvgLocal,
        currentState: InfoState
    ): Observable<out InfoAction> =
        applicationVariablesRepository.updateProductTypeForSvgFileLocal(inputAction.productType)
            .toObservable()
            .map { UpdateSvgLocalFileCompleted }

    /**
     * The model from the request is passed along with the URL so the ShowPrivacy state carries
     * both.
     */
    private fun getPrivacyBaseUrlMapper(
        inputAction: GetPrivacyBaseUrl,
        currentState: InfoState
    ): Observable<out InfoAction> =
        infoRepository.getPrivacyBaseUrl()
            .toObservable()
            .map { PrivacyBaseUrlLoaded(it, inputAction.model) as InfoAction }
            .onErrorReturn { FetchError(it) }

    /**
     * Same flow as the privacy URL, but with no onErrorReturn, so no cast to InfoAction is needed.
     */
    private fun getConditionsBaseUrlMapper(
        inputAction: GetConditionsBaseUrl,
        currentState: InfoState
    ): Observable<out InfoAction> =
        infoRepository.getConditionsBaseUrl()
            .toObservable()
            .map { ConditionsBaseUrlLoaded(it, inputAction.model) }

    private fun resetAllSvgLocalMapper(
        inputAction: ResetAllSvgAndProductTypeLocal,
        currentState: InfoState
    ): Observable<out InfoAction> {
        // Clears the stored values by writing empty strings, one after another: product type,
        // preview SVG and product type again, then production SVG and product type. The next write
        // starts only after the previous stream emits.
        return applicationVariablesRepository.updateProductTypeForSvgFileLocal("")
            .toObservable()
            .concatMap {
                applicationVariablesRepository.updateSvgLocalFileForPreview("")
                    .toObservable()
                    .concatMap {
                        applicationVariablesRepository.updateProductTypeForSvgFileLocal("")
                            .toObservable()
                            .map { UpdateSvgLocalFileCompleted }
                    }
            }
            .concatMap {
                applicationVariablesRepository.updateSvgLocalFileForProduction("")
                    .toObservable()
                    .flatMap {
                        applicationVariablesRepository.updateProductTypeForSvgFileLocal("")
                            .toObservable()
                            .map { UpdateSvgLocalFileCompleted }
                    }
            }
    }

    private fun fetchDeveloperOptionsDataActionMapper(
        action: FetchDeveloperOptionData,
        state: InfoState
    ): Observable<out InfoAction> {
        // Reads five values one after another through nested flatMaps, because the homepage lookup
        // needs segmentInfo from the fourth read. If any read fails, the whole result becomes a
        // single FetchError.
        return applicationVariablesRepository.getProductTypeForSvgLocal().flatMap { productTypeLocalStr ->
            applicationVariablesRepository.getSvgLocalFileForPreview().flatMap { svgLocalForPreview ->
                applicationVariablesRepository.getSvgLocalFileForProduction().flatMap { svgLocalForProduction ->
                    applicationVariablesRepository.getSegmentInfo().flatMap { segmentInfo ->
                        catalogRepository.getHomepageBySegment(segmentInfo).flatMap { homepageId ->
                            Single.just(
                                DeveloperOptionDomainModel(
                                    productType = productTypeLocalStr,
                                    svgPreviewLocalExist = !TextUtils.isEmpty(svgLocalForPreview),
                                    svgProductionLocalExist = !TextUtils.isEmpty(svgLocalForProduction),
                                    segmentInfo = segmentInfo,
                                    homePageId = homepageId
                                )
                            )
                        }
                    }
                }
            }
        }.map {
            // Widened to InfoAction so that onErrorReturn can emit FetchError.
            FetchDeveloperOptionDataCompleted(it) as InfoAction
        }.onErrorReturn { FetchError(it) }.toObservable()
    }
}
