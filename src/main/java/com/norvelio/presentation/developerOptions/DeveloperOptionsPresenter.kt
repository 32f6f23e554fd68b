/*
 * Connects the developer options view to the info store. View events become store update calls.
 * When the store reports a completed developer option fetch, its domain model is mapped and bound
 * back to the view. loadData starts that fetch and shows loading, and only the completed state
 * clears it.
 */
package com.norvelio.presentation.developerOptions

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.info.InfoState
import com.norvelio.domain.info.InfoStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

class DeveloperOptionsPresenter(
    view: DeveloperOptionsViewInterface,
    store: InfoStoreInterface,
    scheduleProvider: SchedulerProviderInterface,
    router: RouterInterface
) : BaseStorePresenter<InfoState, InfoStoreInterface, DeveloperOptionsPresentationModel, DeveloperOptionsEventModel,
        DeveloperOptionsViewInterface>(view, router, store, scheduleProvider) {

    fun loadData() {
        store.fetchDeveloperOptionData()
        view.loading = true
    }

    /**
     * Each event maps to exactly one store call. The view is not touched here, so a change becomes
     * visible only through a later completed-fetch state.
     */
    override fun onViewEvent(eventModel: DeveloperOptionsEventModel) {
        super.onViewEvent(eventModel)
        when (eventModel) {
            is DeveloperOptionsEventModel.SetSvgLocalFileForPreview -> {
                store.updateSvgLocalFileForPreview(eventModel.fileString)
            }

            is DeveloperOptionsEventModel.SetSvgLocalFileForProduction -> {
                store.updateSvgLocalFileForProduction(eventModel.fileString)
            }

            is DeveloperOptionsEventModel.SetProductTypeForSvgFile -> {
                store.updateProductTypeForSvgLocal(eventModel.productType)
            }

            is DeveloperOptionsEventModel.ResetSvgAndProductTypeFileLocal -> {
                store.resetSvgAndProductTypeLocal()
            }
        }
    }

    /**
     * All other InfoState values are ignored, so loading stays on until a
     * FetchDeveloperOptionCompleted arrives.
     */
    override fun onStoreStateChange(state: InfoState) {
        if (state is InfoState.FetchDeveloperOptionCompleted) {
            view.loading = false
            view.bind(DeveloperOptionModelMapper.mapDeveloperOptionPresentationModel(state.developerOptionDomainModel))
        }
    }
}
