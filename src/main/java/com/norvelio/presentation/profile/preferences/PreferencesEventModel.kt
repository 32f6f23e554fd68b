/*
 * Events sent from the preferences view; a toggle carries the preference's name as a string and
 * its new value.
 */
package com.norvelio.presentation.profile.preferences

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class PreferencesEventModel : BaseEventModel() {
    data class Switched(val preference: String, val value: Boolean) : PreferencesEventModel()
}
