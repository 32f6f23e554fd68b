/*
 * Base for RxRedux stores. Actions passed to dispatch enter a relay, and reduxStore feeds them
 * through internalReducer and the subclass side effects. Each resulting state is emitted on
 * stateObservable. initialize must run exactly once before stateObservable is read, because a
 * second call throws. internalReducer wraps the subclass reducer, logs every transition and logs
 * the error of any ErrorStateInterface state.
 */
package com.norvelio.domain.common

import android.util.Log

import com.freeletics.rxredux.reduxStore
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.norvelio.core.log.Logger

import io.reactivex.Observable

import kotlin.reflect.KClass

abstract class BaseStore<TState : StateInterface, TAction : ActionInterface> : StoreInterface<TState> {

    /**
     * A PublishRelay keeps no values, so actions accepted while nothing is subscribed are dropped.
     */
    private val inputActionRelay: Relay<TAction> = PublishRelay.create<TAction>()

    override lateinit var stateObservable: Observable<TState>
    private var initialized = false

    override fun initialize() {
        if (initialized) throw Exception("Store already initialized")
        // initialState and sideEffects are read here, so subclasses must have both ready before
        // initialize is called.
        stateObservable = reduxStore(inputActionRelay, initialState, sideEffects, ::internalReducer)
        initialized = true
    }

    private fun internalReducer(state: TState, action: TAction): TState {
        val nextState: TState = reducer(state, action)
        // Logging failures are caught and reported with Log.e so that they never stop the new
        // state from being returned.
        try {
            val logMessage = "${this.javaClass.simpleName}:Action:${action.javaClass.simpleName}:FromState:${state.javaClass.simpleName}:ToState:${nextState.javaClass.simpleName}"
            Logger.logDebugMessage(logMessage)
            Logger.addBreadcrumbMessage(logMessage)
            if (nextState is ErrorStateInterface) Logger.logError(nextState.error)
        } catch (e: Throwable) {
            Log.e("BaseStore", "LogError", e)
        }
        return nextState
    }

    // Maps every action of type TInputAction through mapper, stopping once cancelAction is seen
    protected inline fun <reified TInputAction : Any> sideEffect(
        crossinline mapper: (TInputAction, currentState: TState) -> Observable<out TAction>,
        cancelAction: KClass<out TAction>? = null
    ): (Observable<TAction>, () -> TState) -> Observable<out TAction> {
        // With a cancelAction set, takeUntil completes the whole side effect at the first action
        // of that class. After that, no later inputs are handled.
        return { actions, stateAccessor ->
            val sideEffectObservable = actions
                .filterType<TInputAction>()
                .flatMap { a -> mapper(a, stateAccessor()) }

            if (cancelAction != null) {
                sideEffectObservable.takeUntil(actions.ofType(cancelAction.java))
            } else {
                sideEffectObservable
            }
        }
    }

    protected fun dispatch(action: TAction) {
        inputActionRelay.accept(action)
    }

    protected abstract fun reducer(state: TState, action: TAction): TState

    protected abstract val initialState: TState
    protected abstract val sideEffects: List<(Observable<TAction>, () -> TState) -> Observable<out TAction>>

}
