/*
 * Connects the preferences screen to the profile store. A toggle event from the view is first
 * copied to a Leanplum user attribute, for two of the preferences only, and then sent to the store
 * as a change request. loadPreferences only asks the store to fetch; results reach the view
 * through onStoreStateChange, and only a PreferencesChangeCompleted state causes a bind. Each
 * override calls the base class before doing its own handling.
 */
package com.norvelio.presentation.profile.preferences

import com.leanplum.Leanplum
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.domain.profile.domainmodel.PreferencesDomainModel
import com.norvelio.model.profile.PreferenceType
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

class PreferencesPresenter(view: PreferencesViewInterface, store: ProfileStoreInterface, router: RouterInterface, schedulerProvider: SchedulerProviderInterface)
    : BaseStorePresenter<ProfileState, ProfileStoreInterface, List<PreferenceItemPresentationModel>, PreferencesEventModel, PreferencesViewInterface>(
        view, router, store, schedulerProvider) {

    override fun onViewEvent(eventModel: PreferencesEventModel) {
        super.onViewEvent(eventModel)
        if (eventModel is PreferencesEventModel.Switched) {
            callLeanplumPreferences(eventModel.preference, eventModel.value)
            // The Leanplum attribute is set first, so it is updated before the store reports any
            // result and regardless of that result.
            store.changePreferences(eventModel.preference, eventModel.value)
        }
    }

    override fun onStoreStateChange(state: ProfileState) {
        super.onStoreStateChange(state)
        if (state is ProfileState.PreferencesChangeCompleted) {
            view.bind(mapPreferencesDomainModel(state.preferences))
        }
    }

    private fun callLeanplumPreferences(preference: String, value: Boolean) {
        // Compares the raw string against enum-style names, so any other name, such as
        // PUSH_NOTIFICATION, sets no attribute.
        if (preference == "RETARGETING") {
            Leanplum.setUserAttributes(hashMapOf<String, Any>("Retargeting" to value))
        } else if (preference == "PERSONALIZED_EXPERIENCE") {
            Leanplum.setUserAttributes(hashMapOf<String, Any>("PersonalizedExperience" to value))
        }
    }

    fun loadPreferences() {
        store.fetchPreferences()
    }

    /**
     * The first three items always appear in this fixed order. The RETARGETING item takes its
     * value from the discounts field.
     */
    private fun mapPreferencesDomainModel(preferences: PreferencesDomainModel): List<PreferenceItemPresentationModel> {
        return arrayListOf(
            PreferenceItemPresentationModel(PreferenceType.PUSH_NOTIFICATION, preferences.pushNotificationsEnabled),
            PreferenceItemPresentationModel(PreferenceType.PERSONALIZED_EXPERIENCE, preferences.personalizedExperience),
            PreferenceItemPresentationModel(PreferenceType.RETARGETING, preferences.discounts)
        ).apply {
            // A null promo or profiling value leaves that item out entirely instead of showing it
            // as switched off.
            preferences.promoComunicationsEnabled?.let {
                add(PreferenceItemPresentationModel(PreferenceType.PROMO_COMMUNICATIONS, it))
            }
            preferences.profilingTrackingEnabled?.let {
                add(PreferenceItemPresentationModel(PreferenceType.BEHAVIOUR_PROFILING, it))
            }
            // Cache status is only listed outside the prod flavor
            if ("prod" != "prod") {
                add(PreferenceItemPresentationModel(PreferenceType.CACHE_STATUS, preferences.cacheEnabled))
            }
        }
    }
}
