/*
 * Drives the catalog product screen by adding catalog store state to the base configurator
 * presenter. It subscribes to catalog state alongside the base subscriptions and binds mapped
 * product info to the view. When the store reports whether a product info view id was already
 * fetched, it either restores the carousel or fetches that product view. View events pass through
 * the base handler before the catalog-specific branches, and back navigation first closes an open
 * price details popup.
 */
package com.norvelio.presentation.catalog.product

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.catalog.CatalogState
import com.norvelio.domain.catalog.CatalogStoreInterface
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.configurator.common.ProductConfiguratorStoreInterface
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.ManageActionUtils
import com.norvelio.presentation.common.routing.RouteProviderInterface
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.configurator.common.BaseProductConfiguratorPresenter

class CatalogProductPresenter(
    view: CatalogProductViewInterface,
    store: ProductConfiguratorStoreInterface,
    private val catalogStore: CatalogStoreInterface,
    profileStore: ProfileStoreInterface,
    checkoutStore: CheckoutStoreInterface,
    authStore: AuthStoreInterface,
    router: RouterInterface,
    routeProvider: RouteProviderInterface,
    schedulerProvider: SchedulerProviderInterface
) : BaseProductConfiguratorPresenter<CatalogProductInfoPresentationModel, CatalogProductEventModel, CatalogProductViewInterface>(
    view,
    router,
    routeProvider,
    store,
    profileStore,
    checkoutStore,
    authStore,
    schedulerProvider
) {

    /**
     * Error states go to onError, the same path as errors from the stream itself; any state not
     * listed here is ignored.
     */
    private fun onCatalogStoreStateChange(state: CatalogState) {
        when (state) {
            is CatalogState.Error -> onError(state.error)
            is CatalogState.ProductInfoChanged -> view.bind(
                CatalogProductInfoModelMapper.mapCatalogProductInfoModel(
                    state.productInfo
                )
            )
            is CatalogState.ProductInfoViewIdChecked -> {
                // For the same id the current view is kept and only its carousel is restored, so
                // no new fetch is made.
                if (state.isTheSame) {
                    restoreCarousel()
                } else {
                    // A different id asks the catalog store to fetch that product view.
                    loadProductView(state.productInfoViewId)
                }
            }
            else -> {}
        }
    }

    override fun subscribeStoreStateObservable() {
        // Keeps the base class subscriptions before adding the catalog one.
        super.subscribeStoreStateObservable()
        addToDisposable(
            emitWhenPresenterIsActive(catalogStore.stateObservable)
                .subscribe(
                    { state ->
                        onCatalogStoreStateChange(state)
                    },
                    { error ->
                        onError(error)
                    }
                )
        )
    }

    override fun onViewEvent(eventModel: CatalogProductEventModel) {
        // The base class handles every event first; the branches below only add catalog-specific
        // behavior.
        super.onViewEvent(eventModel)
        when (eventModel) {
            is CatalogProductEventModel.CreateProductConfigurationRequested -> {
                // Starting a new configuration resets the configurator store state first.
                store.resetProductConfiguratorState()
            }
            is CatalogProductEventModel.Close -> {
                navigateBack()
            }
            is CatalogProductEventModel.ManageAction -> {
                ManageActionUtils.manageAction(
                    eventModel.actionData,
                    profileStore,
                    checkoutStore,
                    eventModel.context
                )
            }
            is CatalogProductEventModel.ShowConfirmationDialog -> {
                view.showConfirmation(eventModel.code)
            }
            is CatalogProductEventModel.ManageActionWitSegment -> {
                ManageActionUtils.manageAction(
                    eventModel.actionData,
                    profileStore,
                    checkoutStore,
                    eventModel.context
                )
                // Segment routing runs only after the action has been handed to ManageActionUtils.
                catalogStore.manageSegmentWithRoute(eventModel.segmentInfo, eventModel.routeData)
            }
            else -> {}
        }
    }

    fun loadProductView(productViewId: Int) {
        catalogStore.fetchProductView(productViewId)
    }

    /**
     * The answer comes back as a ProductInfoViewIdChecked state, which onCatalogStoreStateChange
     * handles.
     */
    fun checkProductInfoViewId(productInfoViewId: Int) {
        catalogStore.checkProductInfoViewIdAlreadyFetched(productInfoViewId)
    }

    private fun restoreCarousel() {
        view.restoreCarousel()
    }

    override fun navigateBack() {
        // With the popup open, one back press closes it and a second back press leaves the screen.
        if (!view.priceDetailsPopupIsOpen()) {
            super.navigateBack()
        } else {
            view.closePriceDetailsPopup()
        }
    }
}
