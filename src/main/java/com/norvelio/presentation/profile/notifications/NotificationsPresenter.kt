/*
 * Presents the notifications list and its detail pane. Rows come from the notifications store: a
 * Ready state binds two fixed sample rows, and NotificationsListChanged binds the mapped store
 * list. View events open or close the detail and push true or false to a relay that other code
 * reads through getNotificationDetailsShownObservable.
 */
package com.norvelio.presentation.profile.notifications

import com.jakewharton.rxrelay2.PublishRelay
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.notification.NotificationsState
import com.norvelio.domain.notification.NotificationsStoreInterface
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.domain.profile.domainmodel.UserDomainModel
import com.norvelio.presentation.common.BaseUserStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

import io.reactivex.Observable

class NotificationsPresenter(
    view: NotificationsViewInterface,
    profileStore: ProfileStoreInterface,
    store: NotificationsStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
) :
    BaseUserStorePresenter<NotificationsState, NotificationsStoreInterface,
        List<NotificationsItemPresentationModel>, NotificationsEventModel, NotificationsViewInterface>(
        view, profileStore, store, router, schedulerProvider
    ), NotificationsPresenterInterface {

    /**
     * Nothing is loaded per user; the list arrives only through store states.
     */
    override fun loadDataByUser(user: UserDomainModel) {}

    /**
     * A PublishRelay keeps no last value, so a subscriber sees only changes made after it
     * subscribes, and the relay never ends with an error.
     */
    private val notificationDetailsShownRelay = PublishRelay.create<Boolean>()
    fun getNotificationDetailsShownObservable(): Observable<Boolean> {
        return notificationDetailsShownRelay
    }

    override fun onViewEvent(eventModel: NotificationsEventModel) {
        super.onViewEvent(eventModel)
        when (eventModel) {
            is NotificationsEventModel.OpenDetail -> {
                view.openDetail(eventModel.notificationsItem)
                // The view opens the pane first, and only then do listeners get true.
                notificationDetailsShownRelay.accept(true)
            }
            is NotificationsEventModel.CloseDetail -> {
                view.closeDetail()
                notificationDetailsShownRelay.accept(false)
            }
        }
    }

    /**
     * This closes the detail without pushing false to the relay, unlike the CloseDetail event, so
     * subscribers are not told that the pane closed.
     */
    override fun closeViewDetail() {
        view.closeDetail()
    }

    /**
     * States other than Ready and NotificationsListChanged leave the bound list as it is.
     */
    override fun onStoreStateChange(state: NotificationsState) {
        super.onStoreStateChange(state)
        when (state) {
            is NotificationsState.Ready -> {
                // The ready state shows placeholder notifications
                view.bind(mockMapNotificationsDomainModel())
            }
            is NotificationsState.NotificationsListChanged -> {
                // This replaces the whole bound list with the store's list, in store order.
                view.bind(NotificationsPresentationModelMapper.mapListOfNotificationsDomainModel(state.notifications))
            }
            else -> {}
        }
    }

    /**
     * Two rows whose ids equal their titles, bound only on the Ready state.
     */
    private fun mockMapNotificationsDomainModel() =
        listOf(
            NotificationsItemPresentationModel(
                id = "Nuove funzionalità mock",
                title = "Nuove funzionalità mock",
                description = "Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet. " +
                        "Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet. " +
                        "Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet.",
                url = "https://fakeimg.pl/200/?text=web img\nplaceholder",
                enable = true
            ),
            NotificationsItemPresentationModel(
                id = "Lo sapevi?",
                title = "Lo sapevi?",
                description = "Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet. " +
                        "Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet. " +
                        "Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet.",
                url = "https://fakeimg.pl/200/?text=web img\nplaceholder",
                enable = true
            )
        )

    /**
     * Does nothing; data comes only from store states.
     */
    fun loadData() {
        //No Op
    }
}
