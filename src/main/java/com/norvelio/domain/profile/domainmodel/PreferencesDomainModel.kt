/*
 * User preference flags: only promoComunicationsEnabled and profilingTrackingEnabled may be null,
 * and the other four must always be set.
 */
package com.norvelio.domain.profile.domainmodel

data class PreferencesDomainModel (
    val pushNotificationsEnabled: Boolean,
    val promoComunicationsEnabled: Boolean?,
    val profilingTrackingEnabled: Boolean?,
    val cacheEnabled: Boolean,
    val discounts: Boolean,
    val personalizedExperience: Boolean
)
