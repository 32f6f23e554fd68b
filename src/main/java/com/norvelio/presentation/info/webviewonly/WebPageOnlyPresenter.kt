/*
 * Shows one web page in its view. The two-argument loadWebPage either binds the page at once or
 * asks the store for a base url. A ShowConditions or ShowPrivacy state from the store then arrives
 * in onStoreStateChange, which joins that base url to the page url and binds the result. For those
 * two routes, nothing is shown until that state comes in.
 */
package com.norvelio.presentation.info.webviewonly

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.info.InfoState
import com.norvelio.domain.info.InfoStoreInterface
import com.norvelio.domain.info.PageUrlModel
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.common.routing.RouterInterface

class WebPageOnlyPresenter(view: WebPageOnlyViewInterface,
                           store: InfoStoreInterface,
                           schedulerProvider: SchedulerProviderInterface,
                           router: RouterInterface) :
        BaseStorePresenter<InfoState, InfoStoreInterface, PageUrlPresentationModel, EmptyEventModel,
                WebPageOnlyViewInterface>(view, router, store, schedulerProvider) {

    /**
     * The base url and the page url are joined with no separator. For example, "base" and "/terms"
     * give "base/terms". Every other state leaves the view as it is.
     */
    override fun onStoreStateChange(state: InfoState) {
        super.onStoreStateChange(state)
        // The page url is prefixed with the base url delivered by the store
        when (state) {
            is InfoState.ShowConditions -> loadWebPage(
                    state.model.copy(
                            url = state.url + state.model.url
                    ).toPresentation()
            )
            is InfoState.ShowPrivacy -> loadWebPage(
                    state.model.copy(
                            url = state.url + state.model.url
                    ).toPresentation()
            )
            else -> {}
        }
    }

    /**
     * Only these two exact route keys go through the store. Any other key binds the given page
     * unchanged.
     */
    fun loadWebPage(pageUrlPresentationModel: PageUrlPresentationModel, routeKey: String) {
        // Conditions and privacy pages need their base url from the store first
        when (routeKey) {
            "info/general-conditions" -> store.getConditionsBaseUrl(
                    pageUrlPresentationModel.toDomain()
            )
            "info/privacy" -> store.getPrivacyBaseUrl(pageUrlPresentationModel.toDomain())
            else -> loadWebPage(pageUrlPresentationModel)
        }
    }

    /**
     * Binds the model as given, so its url must already be complete.
     */
    fun loadWebPage(pageUrlPresentationModel: PageUrlPresentationModel) {
        view.bind(pageUrlPresentationModel)
    }

}
