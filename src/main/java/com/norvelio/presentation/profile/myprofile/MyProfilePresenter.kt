/*
 * Drives the profile screen from two stores: profile states bind the user's profile, and delivery
 * states feed the country selector and the loading flag. loadCurrentUser starts a chain in which
 * CurrentUserChanged triggers a profile fetch by user id, and MyProfileChanged then binds the
 * mapped model. View events lead to the edit route, a country list fetch or a profile update,
 * while a relay tells observers to hide or show the toolbar.
 */
package com.norvelio.presentation.profile.myprofile

import com.jakewharton.rxrelay2.PublishRelay
import com.norvelio.core.accounts.ProfileInfoType
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.delivery.DeliveryState
import com.norvelio.domain.delivery.DeliveryStoreInterface
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.info.shippingcosts.CountrySelectorPresentationModel
import io.reactivex.Observable
import java.util.HashMap

class MyProfilePresenter(
    view: MyProfileViewInterface,
    store: ProfileStoreInterface,
    private val deliveryStore: DeliveryStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
) : BaseStorePresenter<ProfileState, ProfileStoreInterface, MyProfilePresentationModel, MyProfileEventModel, MyProfileViewInterface>(
    view, router, store, schedulerProvider
) {

    /**
     * Emits false when the selector opens and true when a country is picked or the selector
     * closes; as a publish relay, it gives late subscribers no earlier value.
     */
    private val showToolbarRelay = PublishRelay.create<Boolean>()
    val showToolbarObservable: Observable<Boolean>
        get() = showToolbarRelay

    override fun subscribeStoreStateObservable() {
        super.subscribeStoreStateObservable()
        // Subscribes to the delivery store alongside the profile store so country list results
        // reach this presenter; the disposable goes to addToDisposable with the other
        // subscriptions.
        val disposable = deliveryStore.stateObservable
            .let(::emitWhenPresenterIsActive)
            .subscribe(
                { state -> onDeliveryStoreStateChange(state) },
                { error -> onError(error) }
            )
        addToDisposable(disposable)
    }

    override fun onStoreStateChange(state: ProfileState) {
        super.onStoreStateChange(state)
        when (state) {
            is ProfileState.CurrentUserChanged -> {
                // Second step of the load chain: the current user's id drives the profile fetch,
                // whose result arrives as MyProfileChanged.
                store.fetchMyProfile(
                    state.user.id
                )
            }
            is ProfileState.MyProfileChanged -> {
                view.bind(
                    MyProfilePresentationModelMapper.mapMyProfilePresentationModel(
                        model = state.profile,
                        context = view.view.context
                    )
                )
            }
            is ProfileState.Error -> {
                onError(state.error)
            }
            else -> {}
        }
    }

    private fun onDeliveryStoreStateChange(state: DeliveryState) {
        // Set on every delivery state, so any state other than LoadingState, including Error or a
        // completed fetch, clears the loading flag.
        view.loading = state is DeliveryState.LoadingState
        when (state) {
            is DeliveryState.FetchCountryListCompleted -> {
                view.bindSelector(
                    state.countries.map {
                        // Each country is keyed by its three-letter ISO code, which
                        // CountrySelected later passes to the profile update, within the COUNTRY
                        // edit limit of 3.
                        CountrySelectorPresentationModel(
                            it.isoAlpha3,
                            it.name
                        )
                    }
                )
            }
            is DeliveryState.Error -> {
                onError(state.error)
            }
            else -> {}
        }
    }

    override fun onViewEvent(eventModel: MyProfileEventModel) {
        super.onViewEvent(eventModel)
        when (eventModel) {
            is MyProfileEventModel.StartEditing -> {
                // The field type travels as its toString text and the current value as keyword,
                // both as string route parameters.
                val parameters: HashMap<String, String> = hashMapOf(
                    "type" to eventModel.type.toString(),
                    "keyword" to eventModel.value
                )
                navigate("profile/my-profile-edit", parameters)
            }
            is MyProfileEventModel.ChangePicture -> {
                // No action for picture changes
            }
            is MyProfileEventModel.OpenSelector -> {
                deliveryStore.fetchCountryList()
                // The toolbar hides while the selector is open; both ways out, CountrySelected and
                // SelectorClosed, show it again.
                showToolbarRelay.accept(false)
            }
            is MyProfileEventModel.CountrySelected -> {
                store.updateProfileInfo(eventModel.code, ProfileInfoType.COUNTRY)
                showToolbarRelay.accept(true)
            }
            is MyProfileEventModel.SelectorClosed -> {
                showToolbarRelay.accept(true)
            }
        }
    }

    fun loadCurrentUser() {
        store.fetchCurrentUser()
    }
}
