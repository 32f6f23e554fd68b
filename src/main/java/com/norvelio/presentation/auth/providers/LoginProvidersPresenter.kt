/*
 * Presenter for the login-providers screen that turns state from three stores into view updates
 * and navigation, and view events into store calls. Auth states arrive through onStoreStateChange.
 * Profile and checkout states come from the subscriptions made in subscribeStoreStateObservable,
 * which only emit while the presenter is active and are tracked as disposables. A
 * product-configurator login without personalization only calls checkoutStore.addOrUpdateCartRow,
 * and the checkout subscription then opens the cart when that call completes or fails.
 */
package com.norvelio.presentation.auth.providers

import com.amplitude.api.Amplitude
import com.instabug.library.Instabug
import com.leanplum.Leanplum
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.EventLoggerSharedState
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.domain.auth.AuthState
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.auth.domainmodel.AuthFlowContext
import com.norvelio.domain.checkout.CheckoutState
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

import io.reactivex.Single

import java.util.concurrent.TimeUnit

class LoginProvidersPresenter(
    view: LoginProviderViewInterface,
    store: AuthStoreInterface,
    private val profileStore: ProfileStoreInterface,
    private val checkoutStore: CheckoutStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
) : BaseStorePresenter<AuthState, AuthStoreInterface, LoginProvidersPresentationModel, LoginProvidersEventModel, LoginProviderViewInterface>(
    view,
    router,
    store,
    schedulerProvider
)
{
    override fun onStoreStateChange(state: AuthState) {
        super.onStoreStateChange(state)
        // All three store streams write this same flag, so whichever store emitted last decides
        // it: a state implementing LoadingStateInterface shows loading, and any other state hides
        // it.
        view.loading = state is LoadingStateInterface
        when (state) {
            is AuthState.LoginCompleted -> {
                Logger.logDebugMessage("autologin LoginCompleted $state")
                Amplitude.getInstance().userId = state.userId
                // Only automatic logins update Leanplum, identify the user in Instabug and log
                // AutologinSuccess; the Amplitude user id above is set for every completed login.
                if (state.auto) {
                    Logger.logDebugMessage("autologin log userId ${state.userId}")
                    Leanplum.setUserId(state.userId)
                    Leanplum.forceContentUpdate()

                        // Identification is skipped when the email is null or empty, so the
                        // non-null assertion below only runs on a present value.
                        if (state.email.isNullOrEmpty().not()){
                            Instabug.identifyUser(state.userId, state.email!!);
                        }
                        EventLogger.logEvent(LogEvent.AutologinSuccess)
                        // Because this is already inside the auto branch, the shared flag is set
                        // on every completed autologin.
                        if (state.auto)
                            EventLoggerSharedState.justRegisteredAndAutoLogin = true
                    }
                // PRODUCT_CONFIGURATOR is handled here and not in navigateFromAuthFlow, which
                // would throw for it.
                if (state.flowContext == AuthFlowContext.PRODUCT_CONFIGURATOR) {
                    if (state.hasPersonalize) {
                        // With personalization and a product type, the bundle is
                        // {"checkUpselling": true, "productType": type.value}; without a product
                        // type it holds only checkUpselling.
                        val inputBundle = hashMapOf<String, Any>("checkUpselling" to true)
                        state.productType?.let {
                            inputBundle["productType"] = it.value
                        }
                        navigateAndCloseCurrent("configurator/widget-list", inputBundle)
                    }
                    else {
                        // Nothing navigates here; the checkout subscription reacts to
                        // AddOrUpdateCartRowCompleted or Error from this call.
                        checkoutStore.addOrUpdateCartRow();
                    }
                } else {
                    // The auth flow context picks the destination. Any context not listed there
                    // throws out of this state handler.
                    navigateFromAuthFlow(state.flowContext)
                }
            }
            is AuthState.UserLogged -> {
                navigateBack()
            }
            is AuthState.LoginErrorState -> {
                view.notifyErrorLogin()
            }
            is AuthState.GenericLoginErrorState -> {
                view.notifyErrorGenericLogin()
            }
            is AuthState.LogoutCompleted -> {
                Instabug.logoutUser();
            }
            else -> {}
        }

    }

    /**
     * The auth store stream is subscribed by the base call; this adds the profile and checkout
     * streams on top of it.
     */
    override fun subscribeStoreStateObservable() {
        super.subscribeStoreStateObservable()
        profileStore.stateObservable
            .emitWhenPresenterIsActive()
            .subscribe({ state ->
                view.loading = state is LoadingStateInterface
                when (state) {
                    is ProfileState.RegistrationCompleted -> {
                        Logger.logDebugMessage("login LoginProviders RegistrationCompleted ")
                        // Both values are asserted non-null, so a completed registration whose
                        // profile lacks an email or hashed password throws here.
                        view.notifyRegistrationCompleted(state.profile.email!!, state.profile.hashedPassword!!)
                    }
                    is ProfileState.ResetPasswordRequestCompleted -> {
                        view.notifyResetPasswordRequestCompleted()
                    }
                    is ProfileState.UserAlreadyRegistered -> {
                        view.notifyUserAlreadyRegistered()
                    }
                    is ProfileState.Error -> {
                        onError(state.error)
                    }
                    else -> {}
                }
            },{
                onError(it)
            })
            .addToDisposable()

        checkoutStore.stateObservable
            .emitWhenPresenterIsActive()
            .subscribe({ state ->
                view.loading = state is LoadingStateInterface
                when (state) {
                    is CheckoutState.AddOrUpdateCartRowCompleted -> {
                        // Home is opened first with the stack cleared except its first entry, and
                        // then the cart replaces the current screen, so the cart ends up above
                        // home.
                        navigateAndClearStackExceptFirst("home/home")
                        navigateAndCloseCurrent("checkout/cart")
                    }
                    is CheckoutState.Error -> {
                        onError(state.error)
                        // On a cart error the error is reported and the cart is still opened, with
                        // the whole stack cleared.
                        Logger.logWarningMessage("FORCED CART NAVIGATION")
                        navigateAndClearStack("checkout/cart")
                    }
                    else -> {}
                }
            },{
                    onError(it)
            })
            .addToDisposable()
    }

    /**
     * Maps each supported flow context to a route. HOME and LOGOUT lead to the same route but HOME
     * and PROMO differ: PROMO clears the stack while HOME does not. Any other context throws a
     * Throwable that names it.
     */
    private fun navigateFromAuthFlow(flowContext: AuthFlowContext) {
        when (flowContext) {
            AuthFlowContext.HOME -> navigate("home/home")
            AuthFlowContext.ONBOARDING -> navigate("on-boarding/congrats")
            AuthFlowContext.PRODUCT_CONFIGURATOR_IMAGE_PICKER -> navigate("configurator/image-picker")
            AuthFlowContext.PROMO -> {
                navigateAndClearStack("home/home")
            }
            AuthFlowContext.HISTORY -> {
                // Navigate to the history
                navigateWithHomeInStackAndClearStack("order/history")
            }
            AuthFlowContext.MEDIA_SELECTION -> {
                navigateBack()
            }
            AuthFlowContext.LOGOUT -> {
                navigate("home/home")
            }
            else -> throw Throwable("Not Supported AuthFlowContext: ${flowContext.name}")
        }
    }

    /**
     * The base handler runs first. The event subtype then picks either a store call, whose result
     * returns as a store state, or a direct navigation.
     */
    override fun onViewEvent(eventModel: LoginProvidersEventModel) {
        super.onViewEvent(eventModel)
        when (eventModel) {
            is LoginProvidersEventModel.SocialLoginCompleted -> {
                // Social logins pass a login type and auth code; the username and password
                // attempts below use other store methods with the same or similar names.
                store.login(eventModel.loginType, eventModel.authCode)
            }
            is LoginProvidersEventModel.Basic -> {
                navigate("auth/basic-login")
            }
            is LoginProvidersEventModel.Register -> {
                navigate("auth/registration")
            }
            is LoginProvidersEventModel.Close -> {
                navigateBack()
            }
            is LoginProvidersEventModel.LoginAttempt -> {
                store.login(eventModel.username, eventModel.password)
            }
            is LoginProvidersEventModel.AutoLoginAttempt -> {
                store.autologin(eventModel.username, eventModel.password)
            }
            is LoginProvidersEventModel.RegistrationAttempt -> {
                profileStore.registerNewUser(
                    eventModel.username,
                    eventModel.password,
                    eventModel.postActivationUrl)
            }
            is LoginProvidersEventModel.RecoverPasswordAttempt -> {
                profileStore.resetUserPassword(eventModel.username)
            }
            else -> {}
        }
    }

    /**
     * Waits 500 ms on the io scheduler and then calls the store with the GOOGLE login type, so the
     * login call runs on that scheduler thread. Errors go to onError. Because the timer is tracked
     * as a disposable, disposing it before it fires means the login never starts.
     */
    fun onGoogleLoginCompleted(authCode: String) {
        // Log in with the Google auth code after a short delay
        Single.timer(500L, TimeUnit.MILLISECONDS)
            .toObservable()
            .subscribeOn(schedulerProvider.io())
            .subscribe({ store.login(LogEvent.LoginType.GOOGLE, authCode) },{ onError(it) })
            .addToDisposable()
    }

    /**
     * No result is returned here; any state the auth store emits in response is handled in
     * onStoreStateChange.
     */
    fun checkLoggedUser() {
        store.checkUserLogged()
    }
}
