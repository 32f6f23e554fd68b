/*
 * Adds a way to start a social login with a provider, auth endpoint and token, plus attach and
 * detach hooks.
 */
package com.norvelio.presentation.info.socialphotos

import com.norvelio.core.media.MediaProvider
import com.norvelio.presentation.common.ViewInterface

interface SocialPhotosSourceListViewInterface : ViewInterface<List<SocialPhotosSourcePresentationModel>,
        SocialPhotosSourceListEventModel> {
    fun loginToSocial(mediaProvider: MediaProvider, authEndpoint: String, accessToken: String)
    fun attach()
    fun detach()
}
