/*
 * Holds the display data for one social photo source row, keyed for the item list by its source
 * type.
 */
package com.norvelio.presentation.info.socialphotos

import android.graphics.drawable.Drawable

import com.norvelio.core.common.BaseItemModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProviderPresentationModel

/**
 * The item key is the enum constant's name, such as "FLICKR", so at most one row per source type
 * has a distinct key.
 */
data class SocialPhotosSourcePresentationModel(
        val sourceProvider: MediaProviderPresentationModel?,
        val icon: Drawable?,
        val title: String,
        val additionalInfo: String?,
        val urlPath: String?,
        val actionLabel: String,
        val socialType: SocialPhotosSourceType
) : BaseItemModel(socialType.toString())
