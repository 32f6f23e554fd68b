/*
 * Drives a multi-step product configurator screen by turning state changes from the configurator,
 * checkout, auth and profile stores into navigation. A new configurator step is mapped to a route.
 * When the flow completes, checkout is asked to check selling. When auth is required, the current
 * user is fetched. Profile results either resume step fetching or set the auth flow context, and
 * that update opens the auth providers screen. A completed cart row opens the cart above home.
 * Auth and profile errors force a return to home, and checkout errors reset the stack to the cart.
 */
package com.norvelio.presentation.configurator.common

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.configurator.LookupProductConfiguratorStepModel
import com.norvelio.core.configurator.MediaProductConfiguratorStepModel
import com.norvelio.core.configurator.PersonalizeProductConfiguratorStepModel
import com.norvelio.core.configurator.ProductConfiguratorStep
import com.norvelio.core.configurator.ReviewProductConfiguratorStepModel
import com.norvelio.core.log.Logger
import com.norvelio.domain.auth.AuthState
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.auth.domainmodel.AuthFlowContext
import com.norvelio.domain.checkout.CheckoutState
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.configurator.common.ProductConfiguratorState
import com.norvelio.domain.configurator.common.ProductConfiguratorStoreInterface
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.presentation.common.routing.ActivatedRoute
import com.norvelio.presentation.common.routing.RouteProviderInterface
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListPresenter

/**
 * The configurator store goes to the base class as store; the profile, checkout and auth stores
 * are kept here so subclasses can observe them and call them.
 */
abstract class BaseProductConfiguratorPresenter<TPresentationModel : Any, TEventModel : BaseEventModel, TView : ViewInterface<TPresentationModel, TEventModel>>(
        view: TView,
        router: RouterInterface,
        private val routerProvider: RouteProviderInterface,
        store: ProductConfiguratorStoreInterface,
        protected val profileStore: ProfileStoreInterface,
        protected val checkoutStore: CheckoutStoreInterface,
        protected val authStore: AuthStoreInterface,
        schedulerProvider: SchedulerProviderInterface
) : BaseStorePresenter<ProductConfiguratorState, ProductConfiguratorStoreInterface, TPresentationModel, TEventModel, TView>(view, router, store, schedulerProvider) {

    /**
     * Adds three subscriptions to the base configurator subscription. Each goes through
     * emitWhenPresenterIsActive and addToDisposable, and errors from every store go to the shared
     * onError.
     */
    override fun subscribeStoreStateObservable() {
        super.subscribeStoreStateObservable()
        addToDisposable(emitWhenPresenterIsActive(observable = checkoutStore.stateObservable).subscribe(
                { onCheckoutStateChange(state = it) },
                { onError(error = it) }
        ))
        addToDisposable(emitWhenPresenterIsActive(observable = this.authStore.stateObservable).subscribe(
                { onAuthStoreStateChange(state = it) },
                { onError(error = it) }
        ))
        addToDisposable(emitWhenPresenterIsActive(this.profileStore.stateObservable).subscribe(
                { onProfileStoreStateChange(state = it) },
                { onError(error = it) }
        ))
    }

    override fun onStoreStateChange(state: ProductConfiguratorState) {
        // The base handling runs before this navigation, so subclasses overriding this should keep
        // the super call.
        super.onStoreStateChange(state = state)
        when (state) {
            is ProductConfiguratorState.NextStepChanged -> navigateToStep(step = state.step!!)
            is ProductConfiguratorState.NextStepReview -> {
                // No navigation on this state; the store is only asked to prepare the review step
                // from state.step.
                this.store.prepareReviewConfiguratorStep(fromStep = state.step)
            }
            is ProductConfiguratorState.WidgetListChanged -> {
                // The widget-list screen reacts to this state itself, so it skips the navigation
                // here and does not reopen its own route.
                if (this is WidgetListPresenter) return
                // productType is read from the first widget, so an empty widget list makes first()
                // throw NoSuchElementException.
                navigate(
                    routeKey = "configurator/widget-list",
                    routeExtras = hashMapOf(
                        "productType" to state.widgetList.widgets.first().product.productType.value,
                        "isEditMode" to state.widgetList.isInEditMode
                    )
                )
            }
            is ProductConfiguratorState.ProductConfiguratorFlowCompleted -> {
                checkoutStore.checkSelling()
            }
            is ProductConfiguratorState.ProductConfiguratorRequireAuth -> {
                // The profile result is handled in onProfileStoreStateChange: a current user
                // resumes step fetching, while a missing or registered user starts auth.
                profileStore.fetchCurrentUser()
            }
            else -> {}
        }
    }

    /**
     * Only the four step model types below are accepted. Personalize returns before any route is
     * built, so only media, lookup and review reach navigate.
     */
    private fun navigateToStep(step: ProductConfiguratorStep) {
        val route: ActivatedRoute = when (step) {
            is PersonalizeProductConfiguratorStepModel -> {
                (store).rebuildWidgetList()
                // no navigation: the rebuilt widget list drives this step
                return
            }
            is MediaProductConfiguratorStepModel -> {
                ActivatedRoute("configurator/media-providers")
            }
            is LookupProductConfiguratorStepModel -> {
                // templateCode and title are asserted non-null, so a lookup step missing either
                // throws here.
                ActivatedRoute(
                    "configurator/lookup-picker",
                    hashMapOf(
                        "lookupName" to step.lookupName,
                        "lookupSegment" to step.lookupSegment,
                        "template_code" to step.templateCode!!,
                        "mainTitle" to step.title!!
                    )
                )
            }
            is ReviewProductConfiguratorStepModel -> {
                ActivatedRoute("configurator/review")
            }
            else -> {
                // Any other step type throws out of onStoreStateChange; nothing here catches it.
                throw Throwable("Not Supported Step Type ${step::class.java.name}")
            }
        }
        // A null parameter map becomes an empty one, so routes built with only a key are navigated
        // with {} rather than null.
        route.routeParameters = (route.routeParameters?.toMutableMap() ?: mutableMapOf()).toMap()
        navigate(routeKey = route.key!!, routeExtras = route.routeParameters)
    }

    protected open fun onAuthStoreStateChange(state: AuthState) {
        // All three store handlers write view.loading, so the spinner reflects whichever store
        // emitted last.
        view.loading = state is LoadingStateInterface
        when (state) {
            is AuthState.FlowContextUpdated -> {
                // The flow context is updated from onProfileStoreStateChange when the user is not
                // logged or already registered.
                navigate(routeKey = "auth/providers")
            }
            is AuthState.ErrorState -> {
                onError(error = state.error)
                Logger.logWarningMessage("FORCED HOME NAVIGATION")
                // Clears the back stack except its first entry and lands on home.
                navigateAndClearStackExceptFirst(routeKey = "home/home")
            }
            else -> {}
        }
    }

    protected open fun onProfileStoreStateChange(state: ProfileState) {
        view.loading = state is LoadingStateInterface
        when (state) {
            is ProfileState.CurrentUserChanged -> {
                // Passing fromStep = null asks the store for the next step with no current step
                // given.
                store.fetchNextProductConfiguratorStep(fromStep = null)
            }
            is ProfileState.UserNotLogged -> {
                authStore.updateFlowContext(flowContext = AuthFlowContext.PRODUCT_CONFIGURATOR)
            }
            is ProfileState.Error -> {
                onError(error = state.error)
                Logger.logWarningMessage("FORCED HOME NAVIGATION")
                navigateAndClearStackExceptFirst(routeKey = "home/home")
            }
            is ProfileState.UserAlreadyRegistered -> {
                // Handled the same way as UserNotLogged, by sending the user into the auth flow.
                authStore.updateFlowContext(flowContext = AuthFlowContext.PRODUCT_CONFIGURATOR)
            }
            else -> {}
        }
    }

    protected open fun onCheckoutStateChange(state: CheckoutState) {
        view.loading = state is LoadingStateInterface
        when (state) {
            is CheckoutState.AddOrUpdateCartRowCompleted -> {
                // Home is established first and the current screen is then replaced by the cart,
                // so the cart opens above home.
                navigateAndClearStackExceptFirst(routeKey = "home/home")
                navigateAndCloseCurrent(routeKey = "checkout/cart")
            }
            is CheckoutState.Error -> {
                onError(error = state.error)
                Logger.logWarningMessage("FORCED CART NAVIGATION")
                // Unlike the auth and profile errors, this clears the whole stack and lands on the
                // cart.
                navigateAndClearStack(routeKey = "checkout/cart")
            }
            else -> {}
        }
    }
}
