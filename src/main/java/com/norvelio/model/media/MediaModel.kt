package com.norvelio.model.media

import com.norvelio.core.media.MediaProvider

/**
 * Represents an abstract structure for media in different providers.
 * This class generalises the information of a media object,
 * including where the media is, who has provided it and some metadata.
 */
open class MediaModel(
    // General properties
    /** Unique identifier for the media object. */
    val id: String,
    /** The provider of the media object. */
    val mediaProvider: MediaProvider,
    /** The path or location of the media. */
    val path: String,

    // Properties related to the media provider
    /** The key of the authentication provider, or null. */
    val authProviderKey: String?,
    /** The creation date of the media object. */
    val creationDate: String?,
    /** The description of the media object. */
    val description: String?,
    /** The URI of the media object. The location of the content. */
    val image: String?,
    /** The height of the media object. */
    val height: Double,
    /** The width of the media object. */
    val width: Double,
    /** The name of the media object. */
    val name: String?,
    /** The number of items of the media object. */
    val itemCount: Int?,
    /** The latitude of the media object, or null if not geotagged. */
    val latitude: Double?,
    /** The longitude of the media object, or null if not geotagged. */
    val longitude: Double?,

    // Properties of the media model
    /** The content of the media object, or null. */
    val content: String?,
    /** The URI of the media object. The location of the thumbnail. */
    val thumbnail: String?,
    /** The URI of the media object. The location of the preview. */
    val preview: String?,
    /** The size of the media object, or null. */
    var size: Int?,
    /** The place of the media object, or null. */
    var place: String?
) {

    /** Constructor for the media object. If only the provider is passed, the other properties are set to default values. */
    constructor(mediaProvider: MediaProvider) : this(
        "",
        mediaProvider,
        "",
        "",
        "",
        "",
        "",
        0.0,
        0.0,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Evaluates if current media element is portrait.
     */
    fun isPortrait(): Boolean {
        // The comparison is strict, so a square item such as 1000 x 1000 is not portrait. Neither
        // is one built with only a provider, whose width and height are both 0.0. An item 1080
        // wide by 1920 high is portrait, and 1920 by 1080 is not. If either dimension is NaN, the
        // comparison is false and the item counts as not portrait.
        return this.width < this.height
    }
}
