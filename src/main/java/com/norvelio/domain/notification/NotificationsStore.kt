/*
 * Runs notification loading as a reducer-based store. FetchNotifications sets the state to Loading
 * and also triggers a side effect that asks the accounts repository for notifications. That result
 * is mapped to a domain model and dispatched back as ChangeNotifications, which the reducer turns
 * into NotificationsChanged. A failure becomes RaiseError and then Error.
 */
package com.norvelio.domain.notification

import com.norvelio.data.accounts.AccountsRepositoryInterface
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.notification.domainmodel.NotificationsDomainModelMapper

import io.reactivex.Observable

/**
 * A Redux store
 */
class NotificationsStore(private val repository: AccountsRepositoryInterface) : BaseStore<NotificationsState, NotificationsAction>(), NotificationsStoreInterface {

    override val initialState = NotificationsState.Ready

    override val sideEffects = listOf(

            { actions: Observable<NotificationsAction>, stateAccessor: () -> NotificationsState ->
                val state = stateAccessor()
                // Only FetchNotifications starts a load, and flatMap lets overlapping fetches run
                // together and merges their results.
                actions
                        .ofType(NotificationsAction.FetchNotifications::class.java)
                        .flatMap { inputAction -> loadNotificationsActionMapper(inputAction, state) }
            }
    )

    fun loadNotificationsActionMapper(inputAction: NotificationsAction.FetchNotifications, currentState: NotificationsState): Observable<out NotificationsAction> {
        // The repository result is converted to an Observable so that it joins the action stream.
        return repository.getNotifications()
                .toObservable()
                .map<NotificationsAction> {
                    NotificationsAction.ChangeNotifications(NotificationsDomainModelMapper.mapUserDataModel(it))
                }
                .onErrorReturn { NotificationsAction.RaiseError(it) } // wrap error in action
    }

    override fun reducer(state: NotificationsState, action: NotificationsAction): NotificationsState {
        // The when is exhaustive over the sealed actions, so any new action needs a branch here.
        return when (action) {
            is NotificationsAction.FetchNotifications -> NotificationsState.Loading
            is NotificationsAction.RaiseError -> NotificationsState.Error(action.throwable)
            is NotificationsAction.ChangeNotifications -> NotificationsState.NotificationsChanged(action.notifications)
        }
    }
}
