/*
 * Drives registration from two stores: profile state arrives through the base presenter, and
 * delivery state is subscribed separately to fill the country selector. View events go to the
 * profile store for field edits and for registering the user. Opening and closing the selector
 * toggle toolbar visibility through a relay. Back presses first step through the view's pages, and
 * a completed registration leaves the screen.
 */
package com.norvelio.presentation.auth.registration

import com.jakewharton.rxrelay2.PublishRelay
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.delivery.DeliveryState
import com.norvelio.domain.delivery.DeliveryStoreInterface
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.info.shippingcosts.CountrySelectorPresentationModel

import io.reactivex.Observable

class RegistrationPresenter(view:RegistrationViewInterface,
                            store: ProfileStoreInterface,
                            private val deliveryStore: DeliveryStoreInterface,
                            router: RouterInterface,
                            schedulerProvider: SchedulerProviderInterface
): BaseStorePresenter<ProfileState, ProfileStoreInterface, ArrayList<RegistrationPagePresentationModel>, RegistrationEventModel, RegistrationViewInterface>(view,router, store, schedulerProvider) {

    /**
     * A PublishRelay has no initial value and never terminates, so a late subscriber sees only
     * later toggles.
     */
    private val showToolbarRelay:PublishRelay<Boolean> = PublishRelay.create()

    val showToolbarObservable:Observable<Boolean>
        get() = showToolbarRelay

    override fun subscribeStoreStateObservable() {
        super.subscribeStoreStateObservable()
        // Added to the presenter's disposables; delivery errors take the same onError path as the
        // profile stream.
        deliveryStore.stateObservable.emitWhenPresenterIsActive()
            .subscribe({ onDeliveryStoreStateChange(it) }, { onError(it) })
            .run { addToDisposable(this) }
    }

    /**
     * Pages the view backward while it can, so base navigation runs only when the view reports it
     * cannot go back.
     */
    override fun navigateBack() {
        if(view.canGoBack()){
            view.pageBack()
        }else{
            super.navigateBack()
        }
    }

    override fun onViewEvent(eventModel: RegistrationEventModel) {
        super.onViewEvent(eventModel)
        when(eventModel){
            is RegistrationEventModel.ProceedNextStep -> { store.registerNewUser(eventModel.postActivationUrl) }
            is RegistrationEventModel.EditProfiling -> { store.updateRegistrationProfileProfiling(eventModel.value) }
            is RegistrationEventModel.EditTextField -> { store.updateRegistrationProfileField(eventModel.value,eventModel.field) }
            is RegistrationEventModel.CloseSelector -> showToolbarRelay.accept(true)
            is RegistrationEventModel.CountrySelected -> showToolbarRelay.accept(true)
            is RegistrationEventModel.OpenSelector -> {
                // The list arrives later as FetchCountryListCompleted in
                // onDeliveryStoreStateChange, which binds it to the selector; the toolbar stays
                // hidden meanwhile.
                deliveryStore.fetchCountryList()
                showToolbarRelay.accept(false)
            }

            else -> {}
        }
    }

    /**
     * Calls super.navigateBack directly, skipping the paging override, so a finished registration
     * leaves the screen from any page.
     */
    override fun onStoreStateChange(state: ProfileState) {
        super.onStoreStateChange(state)
        when(state){
            is ProfileState.RegistrationCompleted -> super.navigateBack()
            else -> {}
        }
    }

    /**
     * Each country becomes a selector entry holding its ISO alpha-3 code and its name.
     */
    private fun onDeliveryStoreStateChange(state: DeliveryState) {
        when (state) {
            is DeliveryState.FetchCountryListCompleted -> view.bindSelector(state.countries.map { model -> CountrySelectorPresentationModel(model.isoAlpha3,model.name) })
            is DeliveryState.Error -> onError(state.error)
            else -> {}
        }
    }
}
