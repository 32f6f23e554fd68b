/*
 * Renders each preference as a recycler row with a title and a switch, and turns user toggles into
 * Switched events keyed by itemId. preferenceText maps each PreferenceType to its title string,
 * and the description is always empty. Each row's switch subscription is stored with
 * addToItemsDisposable under that row's itemId.
 */
package com.norvelio.view.profile.preferences

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.norvelio.model.profile.PreferenceType
import com.norvelio.presentation.profile.preferences.PreferenceItemPresentationModel
import com.norvelio.presentation.profile.preferences.PreferencesEventModel
import com.norvelio.presentation.profile.preferences.PreferencesViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView

class PreferencesView(rootView: View): BaseRecyclerView<List<PreferenceItemPresentationModel>,
        PreferenceItemPresentationModel, PreferencesEventModel>(rootView),PreferencesViewInterface{

    /**
     * Sets the base class's loading flag to false as soon as the view is constructed.
     */
    init {
        loading = false
    }


    /**
     * Every item uses the same layout, whatever its model.
     */
    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: PreferenceItemPresentationModel): Int {
        return R.layout.profile_item_preferences
    }

    override fun bindRecyclerItemView(pageRootView: View, recyclerItemPresentationModel: PreferenceItemPresentationModel) {

        val txtName = pageRootView.findViewById<TextView>(R.id.txtTitle)
        val txtDescription = pageRootView.findViewById<TextView>(R.id.txtComunications)
        val switchPreference = pageRootView.findViewById<SwitchCompat>(R.id.switchActive)

        // The PreferenceType component of the Triple is discarded. Only the title and description
        // are used.
        val (_, txtNameValue, txtDescriptionValue) = preferenceText(recyclerItemPresentationModel.preference)

        txtName.text = txtNameValue
        txtDescription.text = txtDescriptionValue
        switchPreference.isChecked = recyclerItemPresentationModel.enabled

        // RxBinding's checkedChanges emits the current state on subscribe, and isChecked has just
        // been set to enabled. That first emission therefore equals enabled and is filtered out
        // below. For example, with enabled true, the initial true is ignored and a user turning it
        // off publishes Switched(itemId, false). Turning it back on emits true, which matches
        // enabled and is not published, because the model is not updated here.
        val disposable = switchPreference.checkedChanges().subscribe({
            // Only a change against the stored state is published
            if (recyclerItemPresentationModel.enabled != it) {
                publishEvent(PreferencesEventModel.Switched(recyclerItemPresentationModel.itemId, it))
            }
        },{
            error(it)
        })

        addToItemsDisposable(recyclerItemPresentationModel.itemId, disposable)

    }

    /**
     * The when has no else branch, so as an expression it must cover every PreferenceType. Adding
     * an enum value will not compile until a branch is added here.
     */
    private fun preferenceText (preferenceType: PreferenceType): Triple<PreferenceType, String, String> {

        return when (preferenceType) {
            PreferenceType.PUSH_NOTIFICATION -> Triple(preferenceType, getString(R.string.profile_preferences_push_notifications_title), "")
            PreferenceType.PERSONALIZED_EXPERIENCE -> Triple(preferenceType, getString(R.string.profile_preferences_personalized_experience), "")
            PreferenceType.RETARGETING -> Triple(preferenceType, getString(R.string.profile_preference_retargeting_title), "")
            PreferenceType.PROMO_COMMUNICATIONS -> Triple(preferenceType, getString(R.string.profile_preferences_promo_comunications_title), "")
            PreferenceType.BEHAVIOUR_PROFILING -> Triple(preferenceType, getString(R.string.profile_preference_profiling_title), "")
            PreferenceType.CACHE_STATUS -> Triple(preferenceType, getString(R.string.profile_preferences_cache), "")
        }
    }
}
