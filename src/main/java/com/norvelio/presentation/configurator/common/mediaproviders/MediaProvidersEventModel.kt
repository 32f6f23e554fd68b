/*
 * Defines the closed set of media-provider events, each a subtype of BaseEventModel. Object
 * subtypes carry no data and are singletons; data-class subtypes carry the folder, provider,
 * social model, server auth code or token that their event needs and compare by those values.
 * Because the class is sealed, a when expression without an else branch must cover every subtype,
 * so adding one breaks such expressions until they handle it.
 */
package com.norvelio.presentation.configurator.common.mediaproviders

import com.norvelio.core.media.MediaProvider
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.presentation.profile.social.ConnectToSocialModel

sealed class MediaProvidersEventModel: BaseEventModel() {
    data class FolderSelection(val folderId: String, val folderName: String) : MediaProvidersEventModel()
    data class TabSelection(val mediaProvider: MediaProvider) : MediaProvidersEventModel()
    object SocialLoginCompleted : MediaProvidersEventModel()
    object SelectionCompleted : MediaProvidersEventModel()
    object SocialLoginCancelled : MediaProvidersEventModel()
    data class ConnectToSocialLogin(val extraData: ConnectToSocialModel) : MediaProvidersEventModel()
    object StartLogin: MediaProvidersEventModel()
    data class LoginWithSocial(val mediaProvider: MediaProvider): MediaProvidersEventModel()
    object FetchSocialPhotos : MediaProvidersEventModel()
    data class GoogleLoginCompleted(val serverAuthCode: String) : MediaProvidersEventModel()
    data class FacebookLoginCompleted(val token: String) : MediaProvidersEventModel()
    object FetchMediaList: MediaProvidersEventModel()
}
