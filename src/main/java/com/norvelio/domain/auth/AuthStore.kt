/*
 * Turns authentication requests into actions and then into AuthState values. Public methods
 * dispatch request actions. Each side effect picks one request type, calls the auth or accounts
 * repository, and maps the result or failure to a follow-up action. The reducer turns that action
 * into the next state. While reducing, it also reads and writes the shared singletons
 * AuthSharedState, ProductConfiguratorSharedState and ProfileSharedState, and clears the logger's
 * user on logout.
 */
package com.norvelio.domain.auth

import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.data.accounts.AccountsRepositoryInterface
import com.norvelio.data.accounts.datamodel.LoginCredentialError
import com.norvelio.data.accounts.datamodel.LoginGenericError
import com.norvelio.data.auth.AuthRepositoryInterface
import com.norvelio.domain.auth.AuthState.*
import com.norvelio.domain.auth.domainmodel.AuthFlowContext
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.configurator.common.ProductConfiguratorSharedState
import com.norvelio.domain.profile.ProfileSharedState
import io.reactivex.Observable

class AuthStore(
        private val repository: AuthRepositoryInterface,
        private val accountRepository: AccountsRepositoryInterface): BaseStore<AuthState, AuthAction>(), AuthStoreInterface {

    /**
     * Ready is the state until the first action is reduced.
     */
    override val initialState = Ready

    // Each side effect routes one action type to its mapper, using the state read when the side effect is set up.
    override val sideEffects = listOf<(Observable<AuthAction>, () -> AuthState) -> Observable<out AuthAction>>(
            { actions, stateAccessor ->
                stateAccessor().let { state ->
                    actions.ofType(AuthAction.Login::class.java).flatMap {
                        requestAuthenticationActionMapper(it, state)
                    }
                }
            },
            { actions, stateAccessor ->
                stateAccessor().let { state ->
                    actions.ofType(AuthAction.LoginWithAuthCode::class.java).flatMap {
                        requestAuthenticationWithAuthCodeActionMapper(it, state)
                    }
                }
            },
            { actions, stateAccessor ->
                stateAccessor().let { state ->
                    actions.ofType(AuthAction.Logout::class.java).flatMap {
                        logoutActionMapper(it, state)
                    }
                }
            },
            { actions, stateAccessor ->
                stateAccessor().let { state ->
                    actions.ofType(AuthAction.CheckUserIsLogged::class.java).flatMap {
                        checkUserLoggedActionMapper(it, state)
                    }
                }
            }
    )

    internal fun requestAuthenticationActionMapper(inputAction: AuthAction.Login, currentState: AuthState): Observable<out AuthAction> {
        // getCurrentUser runs only after authenticate succeeds, so a failure in either call skips
        // the map and reaches onErrorReturn; toObservable makes the chain fit the side effect's
        // Observable type.
        return repository.authenticate(inputAction.username, inputAction.password).flatMap { accountRepository.getCurrentUser() }.toObservable()
                .map<AuthAction> {
                    // The display name joins name and surname with one space, so "Ana" and "Ruiz"
                    // give "Ana Ruiz"; inputAction.auto passes through so the completed login
                    // keeps whether it was an autologin.
                    AuthAction.CompleteLogin(LogEvent.LoginType.EMAIL, inputAction.auto, it.id.toString(), it.email, it.name+" "+it.surname)
                }
                .onErrorReturn {
                    // onErrorReturn turns every failure into an action, so the stream emits a
                    // value instead of terminating with an error. The when branches are checked in
                    // order. Any other throwable becomes RaiseError, and its log text is the
                    // message or an empty string when the message is null.
                    when (it) {
                        is LoginCredentialError -> {
                            EventLogger.logEvent(LogEvent.LoginError(LogEvent.LoginType.EMAIL, "wrong credentials"))
                            AuthAction.RaiseLoginError(it)
                        }
                        is LoginGenericError -> {
                            EventLogger.logEvent(LogEvent.LoginError(LogEvent.LoginType.EMAIL, "wrong credentials"))
                            AuthAction.RaiseGenericLoginError(it)
                        }
                        else -> {
                            EventLogger.logEvent(LogEvent.LoginError(LogEvent.LoginType.EMAIL, it.message?:""))
                            AuthAction.RaiseError(it)
                        }
                    }
                }
    }

    internal fun requestAuthenticationWithAuthCodeActionMapper(inputAction: AuthAction.LoginWithAuthCode, currentState: AuthState):Observable<out AuthAction>  {
        // This follows the same path as the username/password login but authenticates with the
        // code. auto is always false here, and the caller's loginType is used for both the log
        // events and CompleteLogin.
        return repository.authenticate(inputAction.authCode).flatMap { accountRepository.getCurrentUser() }.toObservable()
                .map<AuthAction> {
                    AuthAction.CompleteLogin(inputAction.loginType, false, it.id.toString(), it.email, it.name+" "+it.surname)
                }
                .onErrorReturn {
                    when (it) {
                        is LoginCredentialError -> {
                            EventLogger.logEvent(LogEvent.LoginError(inputAction.loginType, "wrong credentials"))
                            AuthAction.RaiseLoginError(it)
                        }
                        is LoginGenericError -> {
                            EventLogger.logEvent(LogEvent.LoginError(inputAction.loginType, "wrong credentials"))
                            AuthAction.RaiseGenericLoginError(it)
                        }
                        else -> {
                            EventLogger.logEvent(LogEvent.LoginError(inputAction.loginType, it.message?:""))
                            AuthAction.RaiseError(it)
                        }
                    }
                }
    }

    internal fun logoutActionMapper(inputAction: AuthAction.Logout, currentState: AuthState): Observable<out AuthAction> {
        // Whatever value logout emits is discarded; success always maps to CompleteLogout and any
        // failure to RaiseError.
        return repository.logout().toObservable().map<AuthAction> {
            AuthAction.CompleteLogout
        }.onErrorReturn { AuthAction.RaiseError(it) }
    }

    internal fun checkUserLoggedActionMapper(inputAction: AuthAction.CheckUserIsLogged, currentState: AuthState): Observable<out AuthAction> {
        // The repository's boolean picks the action: true gives NotifyLoggedUser and false gives
        // NotifyNotLoggedUser.
        return repository.userIsLogged().toObservable().map<AuthAction> {
            if (it) {
                AuthAction.NotifyLoggedUser
            } else {
                AuthAction.NotifyNotLoggedUser
            }
        }.onErrorReturn { AuthAction.RaiseError(it) }
    }

    /**
     * The next state depends only on the action, not on the previous state. Any action without its
     * own branch, including Login, LoginWithAuthCode, Logout and CheckUserIsLogged, yields
     * LoadingState.
     */
    override fun reducer(state: AuthState, action: AuthAction): AuthState {
        return when(action) {
            is AuthAction.RaiseError -> ErrorState(action.throwable)
            is AuthAction.RaiseLoginError -> LoginErrorState(action.throwable)
            is AuthAction.RaiseGenericLoginError -> GenericLoginErrorState(action.throwable)

            is AuthAction.CompleteLogin -> {
                EventLogger.logEvent(LogEvent.LoginCompleted(action.loginType))
                // The widgets flag and product type come from the shared configurator state at
                // reduce time. With no widgets the result is false and null; otherwise it is true
                // and the first widget's product type.
                return LoginCompleted(AuthSharedState.flowContext, action.auto, action.userId, action.email, action.name, !ProductConfiguratorSharedState.widgets.isEmpty(), if (!ProductConfiguratorSharedState.widgets.isEmpty()) ProductConfiguratorSharedState.widgets.first().product.productType else null)
            }
            is AuthAction.UpdateFlowContext -> {
                // The shared flow context is written before the state is built, so
                // FlowContextUpdated carries the value just stored. LOGOUT is stored as well but
                // yields FlowReset instead.
                AuthSharedState.flowContext = action.flowContext
                return if (action.flowContext == AuthFlowContext.LOGOUT) FlowReset else FlowContextUpdated(AuthSharedState.flowContext)
            }
            is AuthAction.NotifyLoggedUser -> UserLogged
            is AuthAction.NotifyNotLoggedUser -> UserNotLogged
            is AuthAction.CompleteLogout -> {
                Logger.clearUser()
                // The user is read before the shared value is cleared so LogoutCompleted can still
                // carry its id. With no current user, the id is null.
                val currentUser = ProfileSharedState.currentUser
                ProfileSharedState.currentUser = null
                LogoutCompleted(currentUser?.id?.toString())
            }
            else -> LoadingState
        }
    }

    override fun login(username: String, password: String) {
        Logger.logDebugMessage("login ordinary")
        // The third argument false marks an ordinary login; autologin below sends true.
        dispatch(AuthAction.Login(username, password, false))
    }

    override fun autologin(username: String, password: String) {
        Logger.logDebugMessage("autologin ")
        dispatch(AuthAction.Login(username, password, true))
    }

    override fun login(loginType: LogEvent.LoginType, authCode: String) {
        // The login type travels with the action so logging and CompleteLogin can tell which
        // provider issued the code.
        dispatch(AuthAction.LoginWithAuthCode(loginType, authCode))
    }

    override fun logout() {
        dispatch(AuthAction.Logout)
    }

    override fun updateFlowContext(flowContext: AuthFlowContext) {
        // The reducer stores this context in AuthSharedState, and later CompleteLogin states read
        // it from there.
        dispatch(AuthAction.UpdateFlowContext(flowContext))
    }

    override fun checkUserLogged() {
        dispatch(AuthAction.CheckUserIsLogged)
    }
}
