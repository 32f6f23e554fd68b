/*
 * Hosts the notifications screen by building a NotificationsView and a presenter from
 * PresenterProvider, then asking the presenter to load data. It listens to the presenter's
 * details-shown stream and hides or shows the toolbar as a detail opens or closes. toolbarState
 * records that switch, and onBackPressed reads it so that an open detail is dismissed before the
 * activity itself goes back.
 */
package com.norvelio.view.profile.notifications

import android.view.View
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.profile.notifications.NotificationsEventModel
import com.norvelio.presentation.profile.notifications.NotificationsItemPresentationModel
import com.norvelio.presentation.profile.notifications.NotificationsPresenter
import com.norvelio.presentation.profile.notifications.NotificationsViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class NotificationsActivity: BaseActivity<List<NotificationsItemPresentationModel>, NotificationsEventModel, NotificationsPresenter, NotificationsViewInterface>() {

    /**
     * Read by onBackPressed, where false means a detail is open. It always holds the Boolean
     * returned by the last showToolBar or hideToolBar call.
     */
    private var toolbarState: Boolean = true

    override fun getActivityTitle(): Int =
        R.string.drawer_notifications

    override fun getInternalLayoutId(): Int =
        NotificationsView.layout

    override fun createView(rootView: View): NotificationsViewInterface {
        return NotificationsView(rootView)
    }

    override fun createPresenter(): NotificationsPresenter {
        return PresenterProvider.getNotificationsPresenter(view, router)
    }


    override fun registerObservers() {
        super.registerObservers()

        // Each emission is true when a detail opens and false when it closes. Errors go to
        // error().
        var disposable = presenter.getNotificationDetailsShownObservable()
            .subscribe(
                {
                    onSwitchDetailsLayout(it)
                },
                {
                    error(
                        it
                    )
                }
            )

        disposable.let {
            addToDisposable(it)
        }
    }

    override fun loadData() {
        presenter.loadData()
    }

    override fun onBackPressed() {
        // An open detail is closed first, restoring the toolbar
        if (!toolbarState) {
            presenter.closeViewDetail()
            toolbarState = showToolBar()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * For example, openDetail true calls hideToolBar, so the next back press closes the detail
     * instead of leaving the screen.
     */
    private fun onSwitchDetailsLayout(openDetail: Boolean)  {
        toolbarState = if (!openDetail) {
            showToolBar()
        } else {
            hideToolBar()
        }
    }
}
