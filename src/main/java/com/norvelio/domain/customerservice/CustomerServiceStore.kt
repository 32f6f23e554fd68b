/*
 * Runs the customer service screen as a store. The public fetch methods only dispatch actions.
 * Three side effects each pick out one action type and call the matching mapper method here, and
 * each mapper turns repository results or errors into a follow-up action. The reducer builds the
 * whole new state from the action alone and ignores the previous state. Opening the default page
 * takes two steps: the start-id mapper emits the same FetchCustomerServicePage action that
 * fetchCustomerServicePageId dispatches.
 */
package com.norvelio.domain.customerservice

import com.norvelio.core.common.UserNotLoggedError
import com.norvelio.core.log.Logger
import com.norvelio.data.accounts.AccountsRepositoryInterface
import com.norvelio.data.catalog.CatalogRepositoryInterface
import com.norvelio.data.orders.OrderRepositoryInterface
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.profile.ProfileSharedState
import com.norvelio.model.catalog.customerservice.CustomerServiceAttributeType
import com.norvelio.model.checkout.OrderHeader

import io.reactivex.Observable
import io.reactivex.Single

class CustomerServiceStore(
    private val repository: CatalogRepositoryInterface,
    private val ordersRepository: OrderRepositoryInterface,
    private val accountRepository: AccountsRepositoryInterface,
) : BaseStore<CustomerServiceState, CustomerServiceAction>(), CustomerServiceStoreInterface {

    override val initialState = CustomerServiceState.Ready

    /**
     * Every side effect gets a null cancel action, so none of their streams is cut by takeUntil.
     * Passing this gives each one access to the internal mapper methods below.
     */
    override val sideEffects:
            List<(Observable<CustomerServiceAction>, () -> CustomerServiceState) -> Observable<out CustomerServiceAction>> =
        listOf(
            FetchPageSideEffect(null, this),
            FetchStartPageIdSideEffect(null, this),
            FetchAttributesFormSideEffect(null, this)
        )

    /**
     * The else branch catches every other action, including the fetch requests. So dispatching any
     * fetch shows LoadingState until its result action arrives.
     */
    override fun reducer(
        state: CustomerServiceState,
        action: CustomerServiceAction
    ): CustomerServiceState = when (action) {
        is CustomerServiceAction.RaiseError -> CustomerServiceState.Error(action.throwable)
        is CustomerServiceAction.ChangeCustomerServicePage -> CustomerServiceState.CustomerServicePageLoaded(
            action.customerServicePageModel
        )
        is CustomerServiceAction.CustomerServiceAttributesInfoForm -> CustomerServiceState.CustomerServiceFormAttributesLoaded(
            action.tags, action.attributesValues)
        else -> CustomerServiceState.LoadingState
    }

    /**
     * Language and country are read from ProfileSharedState when the call is made, not when the
     * action was created. Success becomes ChangeCustomerServicePage and any error becomes
     * RaiseError, so the returned stream emits one action and does not terminate with an error.
     */
    internal fun fetchCustomerServicePageActionMapper(
        inputAction: CustomerServiceAction.FetchCustomerServicePage,
        currentState: CustomerServiceState
    ): Observable<out CustomerServiceAction> {
        return repository.getCustomerServicePage(
            inputAction.pageId,
            ProfileSharedState.getCurrentGlobalLanguage(),
            ProfileSharedState.getCurrentCountry()
        ).map<CustomerServiceAction> {
            (CustomerServiceAction.ChangeCustomerServicePage(it))
        }.onErrorReturn {
            (CustomerServiceAction.RaiseError(it))
        }.toObservable()
    }

    /**
     * Answers with a FetchCustomerServicePage carrying the default id instead of loading the page
     * here, so the page is fetched through the same path as an explicit id. Errors become
     * RaiseError.
     */
    internal fun fetchStartCustomerServicePageIdMapper(
        inputAction: CustomerServiceAction.FetchStartCustomerServicePageId,
        currentState: CustomerServiceState
    ): Observable<out CustomerServiceAction> {
        return repository.getDefaultCustomerServicePageId()
            .map<CustomerServiceAction> {
                Logger.logDebugMessage("customerservice default page $it")
                CustomerServiceAction.FetchCustomerServicePage(it)
            }
            .onErrorReturn {
                (CustomerServiceAction.RaiseError(it))
            }
            .toObservable()
    }

    /**
     * Both lookups must succeed before any attribute is mapped, because the order lookup needs the
     * user id. So even a request for USERID alone yields a null map when the last order cannot be
     * fetched. A null attribute list still makes both calls and ends in an empty map.
     */
    internal fun fetchCustomerServiceAttributesFormMapper(
        inputAction: CustomerServiceAction.FetchCustomerServiceAttributesForm,
        currentState: CustomerServiceState
    ): Observable<out CustomerServiceAction> {
        // recupera l'ultimo ordine con i dati utente
     return accountRepository.getCurrentUser()
            .flatMap { user ->
                        ordersRepository.getLastOrderHeader(user.id)
                            .map { order ->
                                // crea una coppia di dati <chiave, valore>
                                inputAction.attributes.orEmpty().map {
                                    // Each requested type becomes a pair keyed by its value. Types
                                    // without a branch here become null and are dropped below.
                                    when (it) {
                                        CustomerServiceAttributeType.LASTORDERNUMBER -> it.value to order.number.toString()
                                        CustomerServiceAttributeType.LASTORDERDATE -> it.value to order.creationDate.toString()
                                        CustomerServiceAttributeType.LASTORDERID -> it.value to order.id.toString()
                                        CustomerServiceAttributeType.USERID -> it.value to user.id.toString()
                                        CustomerServiceAttributeType.NAME -> it.value to "${user.name} ${user.surname}"
                                        else -> null
                                    }
                                }
                            }
            }
            // associa i valori di dati da inviare al form
            .map {
                Logger.logDebugMessage("customerservice attributes list $it")
                // Removes pairs that are null or have an empty key or value, and associateBy keeps
                // the last one on duplicate keys. Example: [USERID, NAME, GUEST] for user 7 named
                // A B gives [USERID.value to "7", NAME.value to "A B", null], which reduces to a
                // two-entry map.
                val map = it
                    .filter { !it?.first.isNullOrEmpty() && !it?.second.isNullOrEmpty() }
                    .filterNotNull()
                    .associateBy(
                        {it.first }, // chiave
                        { it.second } // valore
                    )
                    .toMutableMap() // Mutablemap
                Logger.logDebugMessage("customerservice attributes $map")
                CustomerServiceAction.CustomerServiceAttributesInfoForm(inputAction.tags, map)
            }
            .onErrorReturn {
                // A user who is not logged in still gets a form, with the GUEST value as both key
                // and value. Any other failure sends the tags with a null map instead of
                // RaiseError, so this path never moves the state to Error.
                if (it is UserNotLoggedError) {
                    CustomerServiceAction.CustomerServiceAttributesInfoForm(inputAction.tags, mutableMapOf(CustomerServiceAttributeType.GUEST.value to CustomerServiceAttributeType.GUEST.value))
                } else {
                    CustomerServiceAction.CustomerServiceAttributesInfoForm(inputAction.tags, null)
                }
            }
            .toObservable()
    }

    // non usato
    @Deprecated("non usato")
    private fun getMultipleCall(tags: List<String>, attributes: List<CustomerServiceAttributeType>?): Observable<out CustomerServiceAction> {
        // Each attribute starts its own lookup chain, so the current user is fetched once per user
        // or order attribute instead of once overall.
        val calls = attributes?.map {
            when (it) {
                CustomerServiceAttributeType.LASTORDERNUMBER -> getLastOrderNumber().map { a -> it.value to a }
                CustomerServiceAttributeType.LASTORDERDATE -> getLastOrderDateFormat().map { a -> it.value to a }
                CustomerServiceAttributeType.LASTORDERID -> getLastOrderDateFormat().map { a -> it.value to a }
                CustomerServiceAttributeType.USERID -> accountRepository.getCurrentUser().map { a -> it.value to a.id.toString() }
                CustomerServiceAttributeType.NAME -> accountRepository.getCurrentUser().map { a -> it.value to "${a.name} ${a.surname}" }
                else -> null
            }
        }
        // A null or empty attribute list skips the zip and gives an empty map. If any zipped call
        // fails, the whole list is replaced by one guest pair.
        val ret = if (!calls.isNullOrEmpty()) {
            Single.zip(calls) { a ->
                a.map {
                    it as Pair<String, String>
                }
            }.onErrorReturn { listOf(CustomerServiceAttributeType.GUEST.value to "guest") }
        } else {
            Single.just(listOf<Pair<String, String>>())
        }
            .map {
                // Only pairs with an empty key are dropped here; empty values stay in the map.
                val map = it.filter { !it.first.isNullOrEmpty() }.associateBy({it.first }, { it.second }).toMutableMap()
                Logger.logDebugMessage("customerservice attributes $map")
                CustomerServiceAction.CustomerServiceAttributesInfoForm(tags, map)
            }.onErrorReturn {
                Logger.logDebugMessage("customerservice user not found")
                CustomerServiceAction.CustomerServiceAttributesInfoForm(tags, null)
            }
        return ret.toObservable()
    }

    /**
     * Resolves the current user first because the order lookup needs its id. A failure in either
     * step reaches the same onErrorReturn.
     */
    private fun getLastOrder(): Single<OrderHeader?> {
        return accountRepository.getCurrentUser()
            .flatMap { user -> ordersRepository.getLastOrderHeader(user.id) }
            .onErrorReturn { null }
    }

    /**
     * Same user-then-order chain as getLastOrder, reduced to the order number as text.
     */
    private fun getLastOrderNumber(): Single<String?> {
        return accountRepository.getCurrentUser()
            .flatMap { user -> ordersRepository.getLastOrderHeader(user.id).map { it.number.toString() } }
            .onErrorReturn { null }
    }

    /**
     * Same chain again, reduced to the toString form of the creation date.
     */
    private fun getLastOrderDateFormat(): Single<String?> {
        return accountRepository.getCurrentUser()
            .flatMap { user -> ordersRepository.getLastOrderHeader(user.id).map { it.creationDate.toString() } }
            .onErrorReturn { null }

    }

    /**
     * The work happens in FetchPageSideEffect, which reacts to this action. Meanwhile the reducer
     * switches to LoadingState.
     */
    override fun fetchCustomerServicePageId(pageId: Int) {
        dispatch(CustomerServiceAction.FetchCustomerServicePage(pageId))
    }

    override fun fetchStartCustomerServicePageId() {
        dispatch(CustomerServiceAction.FetchStartCustomerServicePageId)
    }

    override fun fetchCustomerServiceAttributesForm(tags: List<String>, attributes: List<CustomerServiceAttributeType>?) {
        dispatch(CustomerServiceAction.FetchCustomerServiceAttributesForm(tags, attributes))

    }
}
