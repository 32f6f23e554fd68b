/*
 * Immutable holder for one notification entry; equality compares all five fields.
 */
package com.norvelio.data.accounts.datamodel

data class NotificationsDataModel(
    val id: String,
    val type: String,
    val description: String,
    val url: String,
    val enable: Boolean
)
