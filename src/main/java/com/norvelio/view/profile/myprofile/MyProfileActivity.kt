/*
 * Hosts the user's own profile screen on the auto-refreshing base activity. It supplies the layout
 * and title, builds a MyProfileView over the root view and gets a presenter from PresenterProvider
 * wired to that view and the router. It asks the presenter to load the current user, and shows or
 * hides the toolbar as the presenter's toolbar stream says.
 */
package com.norvelio.view.profile.myprofile

import android.os.Bundle
import android.view.View
import com.norvelio.core.log.EventLoggerSharedState
import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.profile.myprofile.MyProfileEventModel
import com.norvelio.presentation.profile.myprofile.MyProfilePresentationModel
import com.norvelio.presentation.profile.myprofile.MyProfilePresenter
import com.norvelio.presentation.profile.myprofile.MyProfileViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivityWithAutoRefresh

class MyProfileActivity : BaseActivityWithAutoRefresh<MyProfilePresentationModel, MyProfileEventModel, MyProfilePresenter, MyProfileViewInterface>() {

    override fun getInternalLayoutId(): Int = MyProfileView.layout

    override fun getActivityTitle(): Int {
        return R.string.my_profile_activity_title
    }

    override fun createView(rootView: View): MyProfileViewInterface {
        return MyProfileView(rootView)
    }

    override fun createPresenter(): MyProfilePresenter {
        return PresenterProvider.getMyProfilePresenter(view, router)
    }

    override fun loadData() {
        presenter.loadCurrentUser()
    }

    override fun registerObservers() {
        super.registerObservers()

        // Each true emission shows the toolbar and each false one hides it, while stream errors go
        // to error(). The subscription goes into the disposable container together with the base
        // class's other subscriptions.
        val showToolbarSubscription = presenter.showToolbarObservable.subscribe(
                { showToolbar ->
                    if (showToolbar)
                        showToolBar()
                    else
                        hideToolBar()
                },
                { error(it) })

        addToDisposable(showToolbarSubscription)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, and records the profile page event only through the shared
        // registration state.
        EventLoggerSharedState.logIfJustRegistered(LogEvent.PageAfterRegistration.Profile)
    }
}
