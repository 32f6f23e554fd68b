/*
 * Adds a profile store subscription beside the screen's own store, so the screen reloads its data
 * whenever the current user changes. Both streams are gated by the active flag, and the screen
 * store is subscribed first. A CurrentUserChanged state saves the user and calls loadDataByUser,
 * and a profile error goes to onError.
 */
package com.norvelio.presentation.common

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.common.StateInterface
import com.norvelio.domain.common.StoreInterface
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.domain.profile.domainmodel.UserDomainModel
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.presentation.common.routing.RouterInterface

abstract class BaseUserStorePresenter<TState : StateInterface, TStore : StoreInterface<TState>, TPresentationModel, TEventModel : BaseEventModel, TView : ViewInterface<TPresentationModel, TEventModel>>(
        view: TView,
        private val profileStore: ProfileStoreInterface,
        store: TStore,
        router: RouterInterface,
        schedulerProvider: SchedulerProviderInterface
) : BaseStorePresenter<TState, TStore, TPresentationModel, TEventModel, TView>(view, router, store, schedulerProvider) {

    /**
     * Stays null until the first CurrentUserChanged state arrives while the presenter is active.
     */
    protected var user: UserDomainModel? = null

    override fun subscribeStoreStateObservable() {
        super.subscribeStoreStateObservable()
        addToDisposable(
                emitWhenPresenterIsActive(profileStore.stateObservable)
                        .subscribe({ state ->
                            onProfileStoreChangeState(state)
                        }, { error ->
                            onError(error)
                        })
        )
    }

    protected open fun onProfileStoreChangeState(state: ProfileState) {
        // Both stores drive the same loading flag, so the latest state from either decides it.
        view.loading = state is LoadingStateInterface
        when (state) {
            is ProfileState.CurrentUserChanged -> {
                user = state.user
                // Runs for every CurrentUserChanged state that passes the gate, so loadDataByUser
                // must cope with being called more than once.
                loadDataByUser(state.user)
            }
            is ProfileState.Error -> {
                onError(state.error)
            }
            else -> {}
        }
    }

    fun fetchCurrentUser() {
        // The result comes back only through the profile state stream, so it is missed if it
        // arrives while the presenter is inactive.
        profileStore.fetchCurrentUser()
    }

    protected abstract fun loadDataByUser(user: UserDomainModel)
}
