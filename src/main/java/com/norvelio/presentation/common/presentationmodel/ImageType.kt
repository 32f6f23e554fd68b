package com.norvelio.presentation.common.presentationmodel

import androidx.annotation.DrawableRes

/**
 * Where an image comes from: a drawable resource in the app or a remote URL.
 */
sealed class ImageType {

    /**
     * Image available in the project's resources.
     *
     * @param id The resource id.
     */
    data class Locale(@DrawableRes val id: Int) : ImageType()

    /**
     * Image available in a remote URL.
     *
     * @param url The image URL
     */
    data class Remote(val url: String) : ImageType()
}
