/*
 * Runs the lookup picker screen by turning configurator and checkout store states into view
 * updates, and view events into store calls. startRequestFetchLookupList starts the load, and the
 * resulting LookupListChanged state is mapped and bound to the view. Picking an item updates the
 * available lookup, and the state that follows triggers the fetch of the next step. Back
 * navigation asks the store for the previous step first. A selling result either opens the
 * upselling dialog or adds the cart row at once.
 */
package com.norvelio.presentation.configurator.common.lookuppicker

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.configurator.LookupProductConfiguratorStepModel
import com.norvelio.core.log.Logger
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.checkout.CheckoutState
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.configurator.common.ProductConfiguratorState
import com.norvelio.domain.configurator.common.ProductConfiguratorStoreInterface
import com.norvelio.domain.configurator.common.RebuildWidgetListThrowable
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.routing.RouteProviderInterface
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.configurator.ConfiguratorPresentationModelMapper
import com.norvelio.presentation.configurator.common.BaseProductConfiguratorPresenter
import com.norvelio.presentation.configurator.common.widgetlist.upselling.SellingPresentationModelMapper

class LookupPickerPresenter(
        private val lookupSegment: String,
        view: LookupPickerViewInterface,
        store: ProductConfiguratorStoreInterface,
        profileStore: ProfileStoreInterface,
        checkoutStore: CheckoutStoreInterface,
        authStore: AuthStoreInterface,
        router: RouterInterface,
        routeProvider: RouteProviderInterface,
        schedulerProvider: SchedulerProviderInterface) : BaseProductConfiguratorPresenter<LookupConfigurationPresentationModel, LookupPickerEventModel, LookupPickerViewInterface>(
        view,
        router,
        routeProvider,
        store,
        profileStore,
        checkoutStore,
        authStore,
        schedulerProvider
) {

    override fun onStoreStateChange(state: ProductConfiguratorState) {
        super.onStoreStateChange(state)
        when (state) {
            is ProductConfiguratorState.PreviousStepChanged -> {
                // This calls the base navigateBack on purpose, because this class's own override
                // only asks the store for the previous step again and would never leave the
                // screen.
                super.navigateBack()
            }
            is ProductConfiguratorState.FetchPreviousStep -> {
                store.fetchPreviousProductConfiguratorStepWithLookup()
            }
            is ProductConfiguratorState.LookupListChanged -> {
                // The step must be a LookupProductConfiguratorStepModel, or the cast throws.
                view.bind(ConfiguratorPresentationModelMapper.mapLookupPresentationModel(
                        state.step as LookupProductConfiguratorStepModel,
                        state.productLookupList,
                        state.flowId
                ))
            }
            is ProductConfiguratorState.ProductConfiguratorStateAvailableLookupChanged -> {
                // Null goes in as the first argument, and the chosen lookup moves the configurator
                // on to its next step.
                store.fetchNextProductConfiguratorStepWithLookup(null, state.lookupModel)
            }
            is ProductConfiguratorState.Error -> {
                // Only a RebuildWidgetListThrowable is handled; it clears the back stack except
                // its first entry and routes to home, and any other error is ignored here.
                if (state.error is RebuildWidgetListThrowable) {
                    Logger.logWarningMessage("FORCED NAVIGATION TO HOME")
                    navigateAndClearStackExceptFirst("home/home")
                }
            }
            else -> {}
        }
    }

    override fun onCheckoutStateChange(state: CheckoutState) {
        super.onCheckoutStateChange(state)
        when (state) {
            is CheckoutState.SellingResult -> {
                // When there is no offer, the cart row is added straight away with the default
                // argument, just as on CancelSelling.
                if (state.sellingModel != null) view.showUpsellingDialog(SellingPresentationModelMapper.invoke(state.sellingModel!!))
                else checkoutStore.addOrUpdateCartRow()
            }
            else -> {}
        }
    }

    override fun handleLoadingState(state: ProductConfiguratorState) {
        // WidgetLookupListPending is left out, so that state never shows the loading indicator,
        // even if it is a loading state.
        view.loading = state is LoadingStateInterface && state !is ProductConfiguratorState.WidgetLookupListPending
    }

    /**
     * Results arrive later through onStoreStateChange as LookupListChanged.
     */
    fun startRequestFetchLookupList() {
        store.fetchLookupList(lookupSegment)
    }

    override fun onViewEvent(eventModel: LookupPickerEventModel) {
        super.onViewEvent(eventModel)
        when (eventModel) {
            is LookupPickerEventModel.ItemSelected -> {
                store.updateProductConfiguratorStateAvailableLookup(eventModel.lookupName, eventModel.lookupId, eventModel.stepCode, eventModel.numberOfChoice)
            }
            LookupPickerEventModel.ConfirmSelling -> {
                checkoutStore.addOrUpdateCartRow(true)
            }
            LookupPickerEventModel.CancelSelling -> {
                checkoutStore.addOrUpdateCartRow()
            }
        }
    }

    /**
     * Back only asks the store for the previous step; the screen pops once PreviousStepChanged
     * comes back.
     */
    override fun navigateBack() {
        store.fetchPreviousProductConfiguratorStepWithLookup()
    }
}
