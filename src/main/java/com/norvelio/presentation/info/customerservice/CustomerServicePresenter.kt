/*
 * Drives the customer service screen. View events ask the store for pages or form attributes, and
 * store states come back to bind a page, open a form or route to the contacts help screen. It also
 * keeps the trail of visited page ids, so back navigation replays that trail in order. initLoad
 * asks for the start page id, callLoadPage records each move before fetching the target page, and
 * goToLastPage pops the trail and reloads the entry below.
 */
package com.norvelio.presentation.info.customerservice

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.log.Logger
import com.norvelio.domain.auth.AuthState
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.catalog.CatalogStoreInterface
import com.norvelio.domain.customerservice.CustomerServiceState
import com.norvelio.domain.customerservice.CustomerServiceStoreInterface
import com.norvelio.domain.info.InfoStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.info.customerservice.CustomerServiceEventModel.CustomeServiceGoToLinkForm
import com.norvelio.presentation.info.customerservice.CustomerServiceEventModel.CustomeServiceGoToLinkPage

/**
 * E' il presenter generale che si occupa di gestire chiamate dinamiche a API
 */
class CustomerServicePresenter(
    view: CustomerServiceViewInterface,
    store: CustomerServiceStoreInterface,
    private val infoStore: InfoStoreInterface,
    private val authStore: AuthStoreInterface,
    private val catalogStore: CatalogStoreInterface,
    schedulerProvider: SchedulerProviderInterface,
    router: RouterInterface
) : BaseStorePresenter<CustomerServiceState, CustomerServiceStoreInterface, CustomerServicePagePresentationModel, CustomerServiceEventModel, CustomerServiceViewInterface>(
    view,
    router,
    store,
    schedulerProvider
) {
    /**
     * Set once, from the first page navigated from; getIsStartPage compares it with actualPageId.
     */
    private var startPageId: Int? = null
    /**
     * Stays null until the first callLoadPage, which is how that call detects the first
     * navigation; this class never resets it.
     */
    private var previousPageId: Int? = null
    /**
     * The page id most recently requested from the store.
     */
    private var actualPageId: Int? = null

    /**
     * Ordered trail of visited page ids with duplicates kept: going 1 > 2 > 1 stores [1, 2, 1], so
     * back navigation retraces loops step by step.
     */
    private var pathCallPage : MutableList<Int> = mutableListOf()

    override fun subscribeObservables() {
        super.subscribeObservables()

        val authSubscribe = authStore.stateObservable.emitWhenPresenterIsActive()
            .subscribe({
                when (it) {
                    AuthState.UserLogged -> {
                    }
                    else -> {
                        // nn ci interessa
                    }
                }
            }, {})
        addToDisposable(authSubscribe)
    }

    override fun onStoreStateChange(state: CustomerServiceState) {
        super.onStoreStateChange(state)

        when (state) {
            is CustomerServiceState.CustomerServicePageLoaded -> {
                // Needs a non-null homePageModel, since it is handed to the mapper through `!!`.
                view.bind(
                    CustomerServicePresentationModelMapper.mapCustomerServiceDomainModelForPage(
                        view.view.context,
                        state.homePageModel!!
                    )
                )
            }
            is CustomerServiceState.CustomerServiceFormAttributesLoaded -> {

                view.openForm(
                    tags = state.tags,
                    attributes = state.attributes
                )
            }
            is CustomerServiceState.Error -> {
                Logger.logDebugMessage("customerservice error, open CONTACTSHELP")
                // Any store error falls back to the contacts help route, passing the same route
                // again under KEY_ROUTE.
                navigate("info/contacts-help",
                    mapOf("KEY_ROUTE" to "info/contacts-help"))
            }
            else -> {
            }
        }
    }

    override fun onViewEvent(eventModel: CustomerServiceEventModel) {
        super.onViewEvent(eventModel)
        Logger.logDebugMessage("customerservice call " +  eventModel )
        when (eventModel) {
            is CustomeServiceGoToLinkPage -> {
                Logger.logDebugMessage("customerservice call fetchCustomerServicePageId from page " +  eventModel.fromPage + " to page " +  eventModel.reportToLinkPage )
                callLoadPage(fromPage = eventModel.fromPage,
                    reportToLinkPage = eventModel.reportToLinkPage)
            }
            is CustomeServiceGoToLinkForm -> {
                Logger.logDebugMessage("customerservice call fetchCustomerServicePageId" )
                 // Without a url the store is asked for form attributes, and null tags are sent as
                 // an empty list. With a non-empty url the view opens it in a web view instead.
                 if (eventModel.url == null || eventModel.url!!.isEmpty()) {
                    store.fetchCustomerServiceAttributesForm(
                        tags = eventModel.tags.orEmpty(),
                        attributes = eventModel.attributes
                    )
                } else {
                    view.callWebView(eventModel.url!!)

                }


            }

        }
    }


    /**
     * Starts the flow by asking the store for the start page id; later page loads go through
     * callLoadPage.
     */
    fun initLoad() {
        store.fetchStartCustomerServicePageId()
    }

    private fun callLoadPage(fromPage: Int, reportToLinkPage: Int, backpressed: Boolean = false) {
        // possiamo avere problemi per loop di navigazioni se la pagina non è strutturata correttamente for exemple possiamo trovarci in questa situazione Page 1>2> 1 page > 2...


        if (previousPageId == null) {
            // Worked example: a first call with fromPage 1 and reportToLinkPage 2 gives
            // startPageId 1 and pathCallPage [1, 2].
            startPageId = fromPage
            pathCallPage.add(fromPage)
        }
        // Back navigation passes backpressed, so the target, which is already on the trail, is not
        // appended again.
        if (!backpressed) {
            pathCallPage.add(reportToLinkPage)
        }

        // Example: moving from 2 to 5 gives previousPageId 2, actualPageId 5 and the trail [1, 2,
        // 5].
        previousPageId = fromPage
        actualPageId = reportToLinkPage
        Logger.logDebugMessage("customerservice list call " +  pathCallPage )

        Logger.logDebugMessage("customerservice call fetchCustomerServicePageId start page " +  startPageId + "  previous " +  previousPageId +  " actual " + actualPageId )
        store.fetchCustomerServicePageId(pageId = reportToLinkPage)
    }

    /**
     * True when the page shown is the one navigation started from. Before any navigation both ids
     * are null, so it is also true then.
     */
    fun getIsStartPage(): Boolean {

        Logger.logDebugMessage("customerservice start " +  startPageId + " actual " + actualPageId )
        Logger.logDebugMessage("customerservice list call " +  pathCallPage )
        return startPageId == actualPageId
    }

    /**
     * This method will be using for load the last page visited by user
     * Same way the user could navigate to last page but the stack must be keeper in sequence
     */
    fun goToLastPage() {
        //we can go back pass for ex. 1 > 2> 1 in the stack we have 1-2-1-pageSelected-2 go to last sub with 2
        if (previousPageId != null) {
            // Needs at least two trail entries. With trail [1, 2, 5], removing 5 reloads 2 with
            // fromPage 5, leaving previousPageId 5 and actualPageId 2. If only one entry remains,
            // last() on the emptied list throws NoSuchElementException.
            Logger.logDebugMessage("customerservice goToLastPage lista call prima di eliminazione " +  pathCallPage  )
            pathCallPage.removeLast()
            Logger.logDebugMessage("customerservice goToLastPage lista call prima dopo eliminazione " +  pathCallPage + " naviga a ultimo elemento" )
            callLoadPage(fromPage = actualPageId!!, reportToLinkPage = pathCallPage.last(), backpressed = true)
        }

    }

    /**
     * Returns the page navigated from last, which after a back step is the page just left: going
     * back from 5 to 2 gives 5.
     */
    fun getLastPageId() : Int? {
        return previousPageId
    }

}
