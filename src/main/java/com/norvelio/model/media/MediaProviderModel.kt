package com.norvelio.model.media

import com.norvelio.core.media.MediaProvider

/**
 * Model class for handling media provider information.
 *
 * @property id The unique identifier of the media provider.
 * @property mediaProvider The [MediaProvider] enum value representing the media provider.
 * @property content The content of the media provider.
 * @property path The path of the media provider.
 * @property name The name of the media provider.
 * @property authProvider The authentication provider for the media provider.
 * @property thumbnail The thumbnail URL of the media provider.
 */
data class MediaProviderModel(
    val id: String,
    val mediaProvider: MediaProvider,
    val content: String,
    val path: String,
    val name: String,
    val authProvider: String,
    val thumbnail: String?
)
