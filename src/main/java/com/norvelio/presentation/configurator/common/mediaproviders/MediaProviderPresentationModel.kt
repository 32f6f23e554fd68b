/*
 * Describes one media provider for display: id, content, provider, name, auth provider, and a
 * thumbnail that may be null.
 */
package com.norvelio.presentation.configurator.common.mediaproviders

import com.norvelio.core.media.MediaProvider

data class MediaProviderPresentationModel(
    val id: String,
    val content: String,
    val mediaProvider: MediaProvider,
    val name: String,
    val authProvider: String,
    val thumbnail: String?
)
