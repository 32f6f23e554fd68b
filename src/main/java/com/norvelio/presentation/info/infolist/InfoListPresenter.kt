/*
 * Drives the information and help lists and handles taps on their entries. The information list is
 * bound at once. The help list is bound only after a login check, and that answer comes back
 * through the auth store's state stream, which this presenter subscribes to. Tapping contacts asks
 * the info store for the customer service mode. The resulting InfoState arrives in
 * onStoreStateChange, which then picks one of two contact routes. Other entries map to fixed
 * routes, and WhatsApp is handed to the view.
 */
package com.norvelio.presentation.info.infolist

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.log.Logger
import com.norvelio.domain.auth.AuthState
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.customerservice.CustomerServiceStoreInterface
import com.norvelio.domain.info.InfoState
import com.norvelio.domain.info.InfoStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

class InfoListPresenter(
    view: InfoListViewInterface,
    store: InfoStoreInterface,
    private val authStore: AuthStoreInterface,
    private val customerServiceStore: CustomerServiceStoreInterface,
    schedulerProvider: SchedulerProviderInterface,
    router: RouterInterface
): BaseStorePresenter<InfoState, InfoStoreInterface, List<InfoPresentationModel>, InfoListEventModel, InfoListViewInterface>(
    view,
    router,
    store,
    schedulerProvider
) {

    /**
     * Keeps the base subscriptions via super and adds one to the auth store, gated by
     * emitWhenPresenterIsActive. It answers the check started by loadNeedHelpList(); other auth
     * states and stream errors are ignored.
     */
    override fun subscribeObservables() {
        super.subscribeObservables()

        addToDisposable(

            emitWhenPresenterIsActive(authStore.stateObservable)
                .subscribe({ state ->
                when(state){
                    AuthState.UserLogged -> loadNeedHelpList(true)

                    AuthState.UserNotLogged -> loadNeedHelpList(false)

                    else -> {}
                }
            }, {}))



    }

    /**
     * Reacts only to ContactCustomerServiceEnabled, the reply to the fetch made when contacts is
     * tapped; the flag picks the route.
     */
    override fun onStoreStateChange(state: InfoState) {
        super.onStoreStateChange(state)

        when (state){
            is InfoState.ContactCustomerServiceEnabled -> {

                if(state.customerServiceEnabled) {
                    Logger.logDebugMessage("customerservice enable CONTACTSHELP apre il customer service")
                    // Each navigation also passes its own route under KEY_ROUTE in the arguments
                    // map.
                    navigate("info/contacts", mapOf("KEY_ROUTE" to "info/contacts"))
                }else{
                    Logger.logDebugMessage("customerservice disable CONTACTSHELP apre la webview")
                    navigate("info/contacts-help", mapOf("KEY_ROUTE" to "info/contacts-help"))
                }
            }
            else -> {}
        }

    }

    /**
     * Only SelectInfoListEventModel is handled: WHATSAPP and CONTACTS are special cases, and the
     * rest map to routes.
     */
    override fun onViewEvent(eventModel: InfoListEventModel) {
        super.onViewEvent(eventModel)

        if(eventModel is InfoListEventModel.SelectInfoListEventModel){
            if (eventModel.to == InfoType.WHATSAPP) {
                view.ShowWhatsapp()
            }else if (eventModel.to == InfoType.CONTACTS) {

                // Navigation is deferred until the store's reply reaches onStoreStateChange.
                store.fetchContectCustomerServiceTypeInfo()

            } else {

                // Types without a route here, such as SOCIAL_PHOTOS, give null, so that tap does
                // nothing.
                val route = when (eventModel.to){
                    InfoType.PRIVACY -> "info/privacy"
                    InfoType.FAQ -> "info/faq"
                    InfoType.WHERE_IS_MY_ORDER -> "info/my-orders"
                    InfoType.GENERAL_CONDITIONS -> "info/general-conditions"
                    InfoType.SHIPPING_COSTS -> "info/shipping-costs"
                    else -> { null }
                }

                if(route !=null){
                    navigate(route, mapOf("KEY_ROUTE" to route))
                }
            }
        }
    }

    /**
     * Binds a fixed list of two entries, general conditions then privacy, with no store call.
     */
    fun loadInformationList(){
        view.bind(
            listOf(
                InfoPresentationModel(InfoType.GENERAL_CONDITIONS),
                InfoPresentationModel(InfoType.PRIVACY),
            )
        )
    }

    /**
     * Only starts the login check; the list is bound later, when UserLogged or UserNotLogged
     * reaches the auth subscription.
     */
    fun loadNeedHelpList(){

        authStore.checkUserLogged()

    }

    // The same entries are shown whether or not the user is logged in
    private fun loadNeedHelpList(userLogged: Boolean){
        // Binds three entries in display order: where is my order, FAQ, contacts.
        view.bind(
            listOfNotNull(
                InfoPresentationModel(InfoType.WHERE_IS_MY_ORDER),
                InfoPresentationModel(InfoType.FAQ),
                InfoPresentationModel(InfoType.CONTACTS)
            )
        )
    }
}
