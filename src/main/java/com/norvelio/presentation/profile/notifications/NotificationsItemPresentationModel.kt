/*
 * One notification row, as passed to the list and to the detail pane.
 */
package com.norvelio.presentation.profile.notifications

data class NotificationsItemPresentationModel(
    val id: String,
    val title: String,
    val description: String,
    val url: String,
    val enable: Boolean
)
