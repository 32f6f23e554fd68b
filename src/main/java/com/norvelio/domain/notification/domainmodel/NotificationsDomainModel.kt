/*
 * Immutable notification record: id, type, description text, URL and an enabled flag.
 */
package com.norvelio.domain.notification.domainmodel

data class NotificationsDomainModel(
    val id: String,
    val type: String,
    val description: String,
    val url: String,
    val enable: Boolean
)
