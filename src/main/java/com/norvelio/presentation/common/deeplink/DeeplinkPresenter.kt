/*
 * Handles a deeplink's route, action and segment for a view that has no presentation model. It
 * extends BaseStorePresenter over the catalog store. In subscribeStoreStateObservable it also
 * subscribes to the checkout and profile stores through emitWhenPresenterIsActive, adds each
 * subscription with addToDisposable and sends errors to onError. manageNavigation passes a route's
 * key and params to navigate. manageAction hands the action to ManageActionUtils with the profile
 * and checkout stores, and manageSegment hands the segment to ManageActionUtils with the catalog
 * store.
 */
package com.norvelio.presentation.common.deeplink

import android.content.Context

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.log.Logger
import com.norvelio.core.routing.ActionData
import com.norvelio.core.routing.RouteData
import com.norvelio.domain.catalog.CatalogState
import com.norvelio.domain.catalog.CatalogStoreInterface
import com.norvelio.domain.checkout.CheckoutState
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.ManageActionUtils
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.common.routing.RouterInterface

/**
 * Presenter that handles the navigation, actions and segments received when the app is opened by a deeplink.
 */
class DeeplinkPresenter constructor(
    view: DeeplinkViewInterface,
    store: CatalogStoreInterface,
    private val profileStore: ProfileStoreInterface,
    private val checkoutStore: CheckoutStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
) : BaseStorePresenter<CatalogState, CatalogStoreInterface, EmptyPresentationModel, EmptyEventModel, DeeplinkViewInterface>(
    view,
    router,
    store,
    schedulerProvider
) {
    override fun subscribeStoreStateObservable() {
        // The super call comes first so that whatever subscription setup the base class does still
        // runs, and the two extra stores are added after it.
        super.subscribeStoreStateObservable()
        val checkoutDisposable = emitWhenPresenterIsActive(checkoutStore.stateObservable)
            .subscribe({ onCheckoutStoreChangeState(it) }, { this.onError(it) })
        // Adding the disposable puts the checkout subscription in the same disposable set the base
        // class manages, and the profile subscription below does the same.
        addToDisposable(checkoutDisposable)

        val profileDisposable = emitWhenPresenterIsActive(profileStore.stateObservable)
            .subscribe({ onProfileStoreChangeState(it) }, { this.onError(it) })
        addToDisposable(profileDisposable)
    }

    override fun onStoreStateChange(state: CatalogState) {
        super.onStoreStateChange(state)
        // Only SegmentUpdated adds a debug log here, and every state, this one included, has
        // already gone to the base handler.
        if (state is CatalogState.SegmentUpdated) {
            Logger.logDebugMessage("DLRS segment updated")
        }
    }

    fun manageNavigation(routeData: RouteData) {
        navigate(routeData.routeKey, routeData.routeParams)
    }

    fun manageAction(actionData: ActionData, context: Context) {
        ManageActionUtils.manageAction(actionData, profileStore, checkoutStore, context)
    }

    fun manageSegment(segmentInfo: SegmentInfo, context: Context) {
        // Only segmentInfo and the catalog store reach ManageActionUtils, while context is
        // accepted but not passed on.
        ManageActionUtils.manageSegment(segmentInfo, store)
    }

    private fun onCheckoutStoreChangeState(state: CheckoutState) {
    }

    private fun onProfileStoreChangeState(state: ProfileState) {
    }
}
