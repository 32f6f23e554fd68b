/*
 * Describes one linked social profile as an immutable value, pairing a MediaProvider with an auth
 * provider name and optional media fields.
 */
package com.norvelio.domain.profile.social

import com.norvelio.core.media.MediaProvider

data class SocialProfileDomainModel(
    val id: String,
    val mediaProvider: MediaProvider,
    val content: String?,
    val path: String?,
    val name: String,
    val authProvider: String,
    val thumbnail: String?,
    val userId: String?,
    val uid: String?,
    val extra_data: String?
)
