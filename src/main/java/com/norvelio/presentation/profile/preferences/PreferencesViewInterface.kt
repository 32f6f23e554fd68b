/*
 * The contract for the preferences view: it binds a list of preference items and emits preference
 * events.
 */
package com.norvelio.presentation.profile.preferences

import com.norvelio.presentation.common.ViewInterface

interface PreferencesViewInterface : ViewInterface<List<PreferenceItemPresentationModel>, PreferencesEventModel>
