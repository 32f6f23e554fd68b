package com.norvelio.presentation.info.myordershelp

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.auth.AuthState
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.auth.domainmodel.AuthFlowContext
import com.norvelio.domain.info.InfoState
import com.norvelio.domain.info.InfoStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

/**
 * Presenter used to check access to the my orders history based on the logged user state.
 * It tracks the login state published by [authStore] in [userLogged] and, when the CTA button is clicked,
 * navigates to the my orders history page or starts the sign in flow.
 */
class MyOrdersHelpPresenter constructor(
    view: MyOrdersHelpViewInterface,
    store: InfoStoreInterface,
    private val authStore: AuthStoreInterface,
    schedulerProvider: SchedulerProviderInterface,
    router: RouterInterface
) : BaseStorePresenter<InfoState, InfoStoreInterface, MyOrdersHelpPresentationModel, MyOrdersHelpEventModel, MyOrdersHelpViewInterface>(
    view = view,
    store = store,
    router = router,
    schedulerProvider = schedulerProvider
) {
    /**
     * Starts false, so a CTA click before the first auth state arrives starts the sign in flow.
     */
    private var userLogged= false

    override fun subscribeObservables() {
        super.subscribeObservables()


        emitWhenPresenterIsActive(authStore.stateObservable)
            .subscribe({
                // Any other AuthState leaves userLogged as it was.
                if(it == AuthState.UserLogged) {
                    userLogged = true
                }else if(it == AuthState.UserNotLogged) {
                    userLogged = false
                }else if(it is AuthState.FlowContextUpdated){
                    // the flow context has been set, go to the sign in page
                    navigate("auth/providers")
                }

            }, { onError(it) })
            .also { addToDisposable(it) }


    }


    override fun onStoreStateChange(state: InfoState) {
        super.onStoreStateChange(state)
        when(state) {
            is InfoState.Ready -> {
                // Rebinds on every Ready state. The lambda reads userLogged when clicked, not when
                // bound.
                view.bind(MyOrdersHelpPresentationModel(btnAction = {
                    // In the Bind, we set up the action for the CTA Button
                    checkLogin()
                }))
            }
            else -> {}
        }
    }

    /**
     * When not logged, nothing navigates here. Navigation to the sign in page happens later, when
     * the store publishes FlowContextUpdated.
     */
    fun checkLogin() {
        if (userLogged) {
            // if the user is logged, go to the order history
            navigateWithHomeInStackAndClearStack("order/history")
        } else {
            // if the user is not logged, set the history flow context to start the sign in flow
            authStore.updateFlowContext(AuthFlowContext.HISTORY)
        }
    }
    /**
     * Asks the auth store to check whether a user is logged,
     * so that the AuthState information is propagated to the presenters
     */
    fun checkUserLogged() {
        authStore.checkUserLogged()
    }
}
