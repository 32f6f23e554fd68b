/*
 * Turns state changes from three stores into the splash screen's navigation. Public entry points
 * either ask the catalog store for the home page id and segment, or hand a route to the profile
 * store as navigation context. The profile store then moves through NavigationContextDataChanged,
 * ProfileContextDataChanged and OnBoardingLastStepChanged, with each state triggering the next
 * store call, until the presenter navigates with the route carried by the last state. Catalog
 * results for the home route either navigate directly or re-enter that same profile chain, and a
 * profile error falls back to the home route.
 */
package com.norvelio.presentation.splash

import android.util.Log

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.log.Logger
import com.norvelio.core.routing.ActionData
import com.norvelio.core.routing.RouteData
import com.norvelio.domain.catalog.CatalogState
import com.norvelio.domain.catalog.CatalogStoreInterface
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.configurator.common.ProductConfiguratorState
import com.norvelio.domain.configurator.common.ProductConfiguratorStoreInterface
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.ManageActionUtils
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.common.routing.RouterInterface

/**
 * The profile store is the primary store handed to the base class. The catalog, configurator and
 * checkout stores are kept as extra properties for the handlers and public methods below.
 */
class SplashPresenter(
    view: SplashViewInterface,
    store: ProfileStoreInterface,
    val catalogStore: CatalogStoreInterface,
    val productConfiguratorStore: ProductConfiguratorStoreInterface,
    val checkoutStore: CheckoutStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
): BaseStorePresenter<ProfileState, ProfileStoreInterface, Any, EmptyEventModel,SplashViewInterface>(view, router, store, schedulerProvider){

    override fun subscribeStoreStateObservable() {
        // Calling super first keeps the base class's subscription in place before the two extra
        // store streams are added.
        super.subscribeStoreStateObservable()

        // Each extra stream only forwards states while the presenter is active, sends errors to
        // onError, and is registered through addToDisposable so it is tracked with the presenter's
        // other subscriptions.
        catalogStore.stateObservable
            .emitWhenPresenterIsActive()
            .subscribe({ onCatalogStoreChangeState(it) }, { onError(it) })
            .also { addToDisposable(it) }

        productConfiguratorStore.stateObservable
            .emitWhenPresenterIsActive()
            .subscribe({ onProductConfiguratorStoreChangeState(it) }, { onError(it) })
            .also { addToDisposable(it) }
    }

    private fun onCatalogStoreChangeState(state: CatalogState) {
        when(state){
            is CatalogState.HomepageLoaded -> navigate("home/home", hashMapOf("default_home_id" to state.homePageModel.pageId))
            is CatalogState.DefaultHomeIdFetched -> {
                // The home route with the fetched id is not navigated to here. It is stored as
                // navigation context, so the profile chain in onStoreStateChange decides the final
                // destination.
                val routeData = RouteData("home/home", hashMapOf("default_home_id" to state.defaultHomeId))
                // The answer arrives later as IsFaceCenteringEnabled on the configurator stream,
                // where it is only logged.
                productConfiguratorStore.isFaceCenteringEnabled()
                store.setNavigationContextData(routeData)
            }
            is CatalogState.SegmentUpdatedWithRoute -> manageNavigation(state.routeData)
            else -> {}
        }
    }

    private fun onProductConfiguratorStoreChangeState(state: ProductConfiguratorState) {
        when(state){
            is ProductConfiguratorState.IsFaceCenteringEnabled -> Log.d("ISFACECENTERINGENABLED", state.enabled.toString())
            else -> {}
        }
    }

    override fun onStoreStateChange(state: ProfileState) {
        super.onStoreStateChange(state)
        when (state) {
            is ProfileState.OnBoardingLastStepChanged -> {
                Logger.logDebugMessage("onboarding Nativo OnBoardingLastStep skip onboarding push notification")
                val routeData = state.routeData
                Logger.logDebugMessage("Onboarding ${state.lastStep} ${routeData.routeKey}")
                // Clears the back stack, keeps home beneath the destination, and uses the route
                // key and params from the onboarding state.
                navigateWithHomeInStackAndClearStack(routeData.routeKey, routeData.routeParams)
            }
            is ProfileState.NavigationContextDataChanged -> store.setProfileContextData()
            is ProfileState.ProfileContextDataChanged -> store.checkOnBoardingLastStep()

            is ProfileState.Error -> {
                // On any profile error the splash falls back to the home route and closes itself.
                Logger.logError(state.error)
                navigateAndCloseCurrent("home/home")
            }

            else -> {}
        }
    }

    //--------------------------------------
    // # PUBLIC
    //--------------------------------------

    fun manageNavigationWithSegment(routeData: RouteData, segmentInfo: SegmentInfo){
        // When the catalog store emits SegmentUpdatedWithRoute, that state's route is passed back
        // into manageNavigation.
        catalogStore.manageSegmentWithRoute(segmentInfo, routeData)
    }

    fun manageActionWithSegment(actionData: ActionData, routeData: RouteData, segmentInfo: SegmentInfo){
        // The action runs before the segment update. Null is passed as the last argument.
        ManageActionUtils.manageAction(actionData, store, checkoutStore, null)
        catalogStore.manageSegmentWithRoute(segmentInfo, routeData)
    }

    fun manageNavigation(routeData: RouteData){
        // Example: routeKey "home/home" skips the profile context and asks the catalog for the
        // home page id, and the catalog's HomepageLoaded or DefaultHomeIdFetched state then
        // continues the flow. Any other key goes straight into the profile chain.
        if (routeData.routeKey == "home/home"){
            Logger.logDebugMessage("segment home getHomePageIdCheckSegment")
            this.catalogStore.getHomePageIdCheckSegment()
        } else {
            store.setNavigationContextData(routeData)
        }
    }

    fun manageNavigationWithAction(routeData: RouteData, actionData: ActionData){
        // Uses the same branching as manageNavigation, but only after the action has been handled.
        ManageActionUtils.manageAction(actionData, store, checkoutStore, null)
        if (routeData.routeKey == "home/home")
            this.catalogStore.getHomePageIdCheckSegment()
        else
            store.setNavigationContextData(routeData)
    }

    fun checkFirstTimeOpen() {
        // Delegates to the profile store, and any navigation that follows arrives through
        // onStoreStateChange.
        store.checkFirstTimeOpen()
    }
}
