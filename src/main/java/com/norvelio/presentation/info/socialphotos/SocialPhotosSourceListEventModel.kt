/*
 * Lists the actions the social photo sources screen sends to its presenter: connecting or
 * disconnecting a social login, choosing a media provider, completion signals and logging out of
 * two providers.
 */
package com.norvelio.presentation.info.socialphotos

import com.norvelio.core.media.MediaProvider
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.presentation.profile.social.ConnectToSocialModel

sealed class SocialPhotosSourceListEventModel : BaseEventModel() {
    data class DisconnectToSocialLogin(val id: String) : SocialPhotosSourceListEventModel()
    data class RequestConnectToSocialLogin(val mediaProvider: MediaProvider) : SocialPhotosSourceListEventModel()
    data class StartConnectToSocialLogin(val id: String) : SocialPhotosSourceListEventModel()
    /**
     * Carries presentation-level token data, which the presenter copies field by field into the
     * domain connect model.
     */
    data class ConnectToSocialLogin(val extraData: ConnectToSocialModel) : SocialPhotosSourceListEventModel()
    object SocialConnectCompleted : SocialPhotosSourceListEventModel()
    object SocialDisconnectCompleted : SocialPhotosSourceListEventModel()
    object LogoutFromGphoto : SocialPhotosSourceListEventModel()
    object LogoutFromFB : SocialPhotosSourceListEventModel()
}
