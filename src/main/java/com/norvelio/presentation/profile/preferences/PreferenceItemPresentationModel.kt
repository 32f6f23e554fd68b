/*
 * Pairs a preference type with its on/off state, passing the type's enum name to BaseItemModel.
 */
package com.norvelio.presentation.profile.preferences

import com.norvelio.core.common.BaseItemModel
import com.norvelio.model.profile.PreferenceType

data class PreferenceItemPresentationModel(val preference: PreferenceType, val enabled: Boolean) : BaseItemModel(preference.name)
