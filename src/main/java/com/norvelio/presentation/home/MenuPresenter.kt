/*
 * Drives the side menu by listening to three stores: profile changes fill in the user, auth
 * changes handle logout and the auth redirect, and checkout changes set the cart badge. A local
 * loggedIn flag is set when a current user arrives and cleared when logout completes; seeCart
 * reads it to pick between the cart and sign-in. Signing in starts a chain: a CurrentUserChanged
 * state asks for the full profile and the cart, whose later states update the name and the cart
 * badge.
 */
package com.norvelio.presentation.home

import com.appsflyer.AppsFlyerLib
import com.instabug.library.Instabug
import com.leanplum.Leanplum
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.auth.AuthState
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.auth.domainmodel.AuthFlowContext
import com.norvelio.domain.checkout.CheckoutState
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.configurator.common.ProductConfiguratorStoreInterface
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

class MenuPresenter(
    view: MenuViewInterface,
    private val authStore: AuthStoreInterface,
    private val checkoutStore: CheckoutStoreInterface,
    private val productConfigurationstore: ProductConfiguratorStoreInterface,
    store: ProfileStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
) : BaseStorePresenter<
    ProfileState,
    ProfileStoreInterface,
    MenuPresentationModel,
    MenuEventModel,
    MenuViewInterface
    >
    (view, router, store, schedulerProvider) {

    // Only CurrentUserChanged sets this and only LogoutCompleted clears it, so it stays false
    // until a user has been loaded.
    private var loggedIn = false

    init {
        // Binds the signed-out state at construction so the menu never shows stale or empty data
        // before the first store state arrives.
        view.bind(MenuPresentationModelMapper.createLoggedOutMenuPresentationModel())
    }

    override fun onStoreStateChange(state: ProfileState) {
        super.onStoreStateChange(state)
        when (state) {
            is ProfileState.CurrentUserChanged -> {
                // Set before the follow-up fetches, so a seeCart call made while they run already
                // goes to the cart.
                loggedIn = true
                view.apply {
                    setPromo(state.user.points.toInt())
                    bind(MenuPresentationModelMapper.mapMenuPresentationModel(state.user))
                }

                // The profile fetched here comes back as MyProfileChanged, which replaces only the
                // displayed name; the cart fetch comes back through the checkout subscription
                // below.
                store.fetchMyProfile(state.user.id)
                Leanplum.setUserId(state.user.id.toString())
                Leanplum.forceContentUpdate()
                AppsFlyerLib.getInstance().setCustomerUserId(state.user.id.toString())
                checkoutStore.fetchCart()
            }
            is ProfileState.MyProfileChanged -> view.apply {
                // Updates just the name, leaving the counts from the earlier bind as they were.
                updateNameUser("${state.profile.name} ${state.profile.surname}")
            }
            is ProfileState.UserNotLogged -> authStore.logout()
            else -> {}
        }
    }

    override fun onViewEvent(eventModel: MenuEventModel) {
        super.onViewEvent(eventModel)
        // Equality works here because LogoutItemSelected is a singleton object; ItemSelected is a
        // data class and needs the type check.
        if (eventModel == MenuEventModel.LogoutItemSelected) {
            authStore.logout()
        } else if (eventModel is MenuEventModel.ItemSelected) {
            navigate(eventModel.routeKey)
        }
    }

    override fun subscribeStoreStateObservable() {
        super.subscribeStoreStateObservable()

        authStore.stateObservable
            .emitWhenPresenterIsActive()
            .subscribe(
                {
                    // Any auth state implementing LoadingStateInterface shows the spinner, and
                    // every other auth state, including the completion states below, hides it.
                    view.loading = it is LoadingStateInterface
                    if (it is AuthState.LogoutCompleted) {
                        loggedIn = false
                        Instabug.logoutUser()
                        // Any FlowContextUpdated state, whatever started it, navigates to the auth
                        // providers route in the branch below, so this update and seeCart's HOME
                        // update lead there only when the auth store reports the change.
                        authStore.updateFlowContext(AuthFlowContext.LOGOUT)
                        view.apply {
                            bind(MenuPresentationModelMapper.createLoggedOutMenuPresentationModel())
                            // The cart badge is reset here because the logged-out model does not
                            // carry a cart count.
                            setNumberOfCartProducts(0)
                        }
                        Leanplum.setUserAttributes(hashMapOf<String, Any>("logged_out" to true))
                        // Uses the userId carried by the LogoutCompleted state rather than the
                        // previous user's id.
                        AppsFlyerLib.getInstance().setCustomerUserId(it.userId)
                    } else if (it is AuthState.FlowContextUpdated) {
                        navigate("auth/providers")
                    }
                },
                this::onError
            ).let(::addToDisposable)

        checkoutStore.stateObservable
            .emitWhenPresenterIsActive()
            .subscribe(
                {
                    if (it is CheckoutState.CartChanged) {
                        // Counts transaction rows, not item quantities: a cart with two rows of
                        // three prints each shows 2.
                        view.setNumberOfCartProducts(it.cart.transactionRows.size)
                    }
                },
                this::onError
            ).let(::addToDisposable)
    }

    fun loadCurrentUser() {
        store.fetchCurrentUser()
    }

    fun seeCart() {
        if (loggedIn) {
            navigate("checkout/cart")
        } else {
            // When signed out, the cart is not opened; the HOME flow context is set and the auth
            // subscription handles the redirect.
            authStore.updateFlowContext(AuthFlowContext.HOME)
        }
    }

}
