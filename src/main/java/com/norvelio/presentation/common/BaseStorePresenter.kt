/*
 * Extends the base presenter with one store: its state stream is subscribed during registration
 * and gated by the active flag, and each state that passes goes to onStoreStateChange. By default
 * a state drives the view's loading flag and, if it is an error state, is passed to onError.
 * Subclasses override onStoreStateChange to render other states.
 */
package com.norvelio.presentation.common

import com.jakewharton.rxrelay2.BehaviorRelay
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.common.ErrorStateInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.common.StateInterface
import com.norvelio.domain.common.StoreInterface
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.presentation.common.routing.RouterInterface

abstract class BaseStorePresenter<TState : StateInterface, TStore : StoreInterface<TState>, TPresentationModel, TEventModel : BaseEventModel, TView : ViewInterface<TPresentationModel, TEventModel>>(
        view: TView,
        router: RouterInterface,
        protected val store: TStore,
        schedulerProvider: SchedulerProviderInterface
) : BasePresenter<TPresentationModel, TEventModel, TView>(view, router, schedulerProvider) {

    override val presentationModelChanges: BehaviorRelay<TPresentationModel> = BehaviorRelay.create()
    private var areObserversRegistered: Boolean = false
    private val isActiveChanges: BehaviorRelay<Boolean> = BehaviorRelay.create()

    override fun subscribeObservables() {
        subscribeStoreStateObservable()
    }

    protected open fun subscribeStoreStateObservable() {
        addToDisposable(
                emitWhenPresenterIsActive(store.stateObservable)
                        .subscribe({ state ->
                            try {
                                // Catching here keeps an exception thrown while handling one state
                                // from ending the store subscription, so later states still
                                // arrive.
                                onStoreStateChange(state)
                            } catch (throwable: Throwable) {
                                onError(throwable)
                            }
                        }, { error ->
                            onError(error)
                        })
        )
    }

    open fun onStoreStateChange(state: TState) {
        // Loading is set before any error is reported; overrides that skip super lose both the
        // loading flag and the error handling.
        handleLoadingState(state)
        if (state is ErrorStateInterface) {
            onError(state.error)
        }
    }

    open fun handleLoadingState(state: TState) {
        // Every state that is not a loading state clears the spinner, including error states.
        view.loading = state is LoadingStateInterface
    }
}
