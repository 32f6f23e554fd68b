/*
 * Sets up the preferences screen on BaseRecyclerView's shared layout, with PreferencesView as its
 * view and a presenter from PresenterProvider built with that view and the router. Loading is
 * handed to the presenter's loadPreferences, whose results reach PreferencesView.
 */
package com.norvelio.view.profile.preferences

import android.view.View
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.profile.preferences.PreferenceItemPresentationModel
import com.norvelio.presentation.profile.preferences.PreferencesEventModel
import com.norvelio.presentation.profile.preferences.PreferencesPresenter
import com.norvelio.presentation.profile.preferences.PreferencesViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity
import com.norvelio.view.common.recycler.BaseRecyclerView

class PreferencesActivity: BaseActivity<List<PreferenceItemPresentationModel>,PreferencesEventModel,
        PreferencesPresenter, PreferencesViewInterface>(){

    /**
     * This uses the generic recycler layout rather than a screen-specific one, which matches
     * PreferencesView extending BaseRecyclerView.
     */
    override fun getInternalLayoutId(): Int =
        BaseRecyclerView.layout

    override fun getActivityTitle(): Int =
        R.string.profile_preferences_activity_default_title

    override fun createView(rootView: View): PreferencesViewInterface {
        return PreferencesView(rootView)
    }

    override fun loadData() {
        presenter.loadPreferences()
    }

    override fun createPresenter(): PreferencesPresenter {
        return PresenterProvider.getPreferencesPresenter(view, router)
    }

}
