/*
 * Provides the shared presenter lifecycle: registerObservers wires the view and subscriptions,
 * activate and deactivate flip an active flag, and unregisterObservers disposes everything. View
 * events are delivered on the UI scheduler to onViewEvent, and any stream error goes to onError,
 * which shows it on the view. Subclasses add their own streams through subscribeObservables and
 * gate them with emitWhenPresenterIsActive or filterActivePresenter. Every navigation helper
 * deactivates first, so results arriving during the screen transition are dropped.
 */
package com.norvelio.presentation.common

import com.jakewharton.rxrelay2.BehaviorRelay
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.common.WithDisposableEventBehaviour
import com.norvelio.core.common.WithDisposableEvents
import com.norvelio.core.log.Logger
import com.norvelio.core.media.InvalidRefreshedMediaThrowable
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.presentation.common.routing.RouteNavigationType
import com.norvelio.presentation.common.routing.RouterInterface

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

/**
 * The suppression covers the casts of route extras from Map<String, *> to Map<String, Any>? in the
 * navigation helpers.
 */
@Suppress("UNCHECKED_CAST")
abstract class BasePresenter<TPresentationModel, TEventModel : BaseEventModel, TView : ViewInterface<TPresentationModel, TEventModel>>(
        protected val view: TView,
        private val router: RouterInterface,
        override val schedulerProvider: SchedulerProviderInterface
) : PresenterInterface<TPresentationModel, TEventModel>, WithDisposableEvents {

    override val presentationModelChanges: BehaviorRelay<TPresentationModel> = BehaviorRelay.create()
    /**
     * Guards against registering twice, which would duplicate every subscription and deliver each
     * event twice.
     */
    private var areObserversRegistered: Boolean = false
    private val withDisposableEventBehaviour = WithDisposableEventBehaviour()
    /**
     * Starts active, so the states a store emits as soon as it is subscribed (its initial state)
     * reach the presenter before the first activate; only deactivate stops them.
     */
    private val isActiveChanges: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

    override fun registerObservers() {
        Logger.logDebugMessage("${javaClass.simpleName}:registerObservers")
        // The flag is set only after all subscriptions succeed, and unregisterObservers resets it,
        // so a register, unregister, register cycle is allowed.
        if (areObserversRegistered) throw Exception("Observers Already registered !!!")
        // The view registers before the presenter subscribes to view.eventsObservable and the
        // subclass streams.
        view.registerObservers()
        subscribeViewObservables()
        subscribeObservables()
        areObserversRegistered = true
    }

    override fun unregisterObservers() {
        Logger.logDebugMessage("${javaClass.simpleName}:unregisterObservers")
        view.unregisterObservers()
        // Disposes every subscription collected through addToDisposable, including the view event
        // subscription and any made by subclasses.
        clearDisposable()
        areObserversRegistered = false
    }

    override fun activate() {
        Logger.logDebugMessage("${javaClass.simpleName}:activate")
        isActiveChanges.accept(true)
    }

    override fun deactivate() {
        Logger.logDebugMessage("${javaClass.simpleName}:deactivate")
        isActiveChanges.accept(false)
    }

    override fun navigateBack() {
        // Deactivating before routing stops gated streams from reaching this screen while it is
        // being left.
        deactivate()
        router.navigate("common/navigateBack")
    }

    private fun subscribeViewObservables() {
        // An error ends this subscription under Rx rules, so after onError runs, no further view
        // events reach onViewEvent until observers are registered again.
        addToDisposable(
                view.eventsObservable
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ eventModel ->
                            onViewEvent(eventModel)
                        }, { error ->
                            onError(error)
                        })
        )
    }

    protected open fun subscribeObservables() {
        // optional. override this function to subscribe to any observables in child classes
    }

    /**
     * withLatestFrom pairs each item with the last active flag and drops it while inactive.
     * Nothing is buffered. Example: A arrives while inactive and B after activate, so only B is
     * emitted.
     */
    protected fun <T> emitWhenPresenterIsActive(observable: Observable<T>): Observable<T> {
        // isActiveChanges has a default value, so withLatestFrom always has a flag to pair with
        // and drops no item for lack of one.
        return observable
                .withLatestFrom(isActiveChanges, BiFunction<T, Boolean, Pair<Boolean, T>> { state, isActive ->
                    Pair(isActive, state)
                }).filter { it.first }
                .map { it.second }.observeOn(schedulerProvider.ui())
    }

    /**
     * The extension compiles to the same JVM signature as the function above, so it needs a
     * distinct JVM name.
     */
    @JvmName("emitWhenActive")
    protected fun <T> Observable<T>.emitWhenPresenterIsActive(): Observable<T> = emitWhenPresenterIsActive(this)

    /**
     * Each activation subscribes to the source again. switchMap drops the previous subscription,
     * so a deactivate stops it until the next activate.
     */
    protected fun <T> filterActivePresenter(observable: Observable<T>): Observable<T> {
        // distinctUntilChanged keeps a repeated activate from resubscribing the source and
        // restarting it.
        return isActiveChanges.distinctUntilChanged()
                .switchMap { isActive ->
                    if (isActive) observable else Observable.empty<T>()
                }
    }

    protected open fun navigate(routeKey: String, routeExtras: Map<String, *>? = null) {
        deactivate()
        Logger.logDebugMessage("${javaClass.simpleName}:navigate:$routeKey")
        router.navigate(routeKey, routeExtras as Map<String, Any>?)
    }

    protected fun navigateAndClearStack(routeKey: String, routeExtras: Map<String, *>? = null) {
        deactivate()
        Logger.logDebugMessage("${javaClass.simpleName}:navigateAndClearStack:$routeKey")
        router.navigate(routeKey, routeExtras as Map<String, Any>?, RouteNavigationType.OPEN_AND_CLEAR_STACK)
    }

    protected fun navigateAndClearStackExceptFirst(routeKey: String, routeExtras: Map<String, *>? = null) {
        deactivate()
        Logger.logDebugMessage("${javaClass.simpleName}:navigateAndClearStack:$routeKey")
        // OPEN_AND_CLEAR_TOP is passed here, unlike the OPEN_AND_CLEAR_STACK of
        // navigateAndClearStack.
        router.navigate(routeKey, routeExtras as Map<String, Any>?, RouteNavigationType.OPEN_AND_CLEAR_TOP)
    }

    protected fun navigateAndCloseCurrent(routeKey: String, routeExtras: Map<String, *>? = null) {
        deactivate()
        Logger.logDebugMessage("${javaClass.simpleName}:navigateAndCloseCurrent:$routeKey")
        router.navigate(routeKey, routeExtras as Map<String, Any>?, RouteNavigationType.OPEN_AND_CLOSE_CURRENT)
    }

    protected fun navigateWithHomeInStackAndClearStack(routeKey: String, routeExtras: Map<String, *>? = null) {
        deactivate()
        Logger.logDebugMessage("${javaClass.simpleName}:navigateWithHomeInStackAndClearStack:$routeKey")
        router.navigateWithHomeInStackAndClearStack(routeKey, routeExtras as Map<String, Any>?)
    }

    override fun onViewEvent(eventModel: TEventModel) {
        // The name combines the presenter and event classes, for example
        // "LoginPresenter:Event:Close", and goes to both the breadcrumb trail and the debug log.
        val eventName = "${javaClass.simpleName}:Event:${eventModel::class.java.simpleName}"
        Logger.addBreadcrumbMessage(eventName)
        Logger.logDebugMessage(eventName)
    }

    open fun onError(error: Throwable) {
        Logger.logError(error)
        // InvalidRefreshedMediaThrowable reaches the view as an object so the view can react to
        // its type; other errors are reduced to text.
        if (error is InvalidRefreshedMediaThrowable) {
            view.error(error)
        } else {
            // Falls back to the class name when the message is null, for example
            // "java.lang.IllegalStateException".
            view.error(error.message ?: error.javaClass.name)
        }
    }

    override fun addToDisposable(disposable: Disposable) {
        withDisposableEventBehaviour.addToDisposable(disposable)
    }

    /**
     * Needs its own JVM name for the same reason as the extension form of
     * emitWhenPresenterIsActive.
     */
    @JvmName("addToDisposables")
    protected fun Disposable.addToDisposable() = addToDisposable(this)

    override fun clearDisposable() {
        withDisposableEventBehaviour.clearDisposable()
    }
}
