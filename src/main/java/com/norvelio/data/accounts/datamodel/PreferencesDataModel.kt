/*
 * Immutable holder for three boolean preference flags, none of which may be null.
 */
package com.norvelio.data.accounts.datamodel

data class PreferencesDataModel(
    val pushNotificationsEnabled: Boolean,
    val promoComunicationsEnabled:Boolean,
    val navigationTrackingEnabled: Boolean
)
