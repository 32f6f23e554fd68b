/*
 * Defines every action the media store accepts: loading provider, social and media lists, browsing
 * folders, picking and zooming images, and signing in to and out of social providers. Singleton
 * objects carry no data and work as plain signals. Data classes carry their payload and compare by
 * value, so two actions with equal fields are equal. Several actions come in pairs, where a
 * request carries its input and a Completed variant carries a provider or token.
 */
package com.norvelio.domain.media

import com.norvelio.core.media.MediaProvider
import com.norvelio.domain.common.ActionInterface
import com.norvelio.domain.common.BaseManagedError
import com.norvelio.domain.configurator.common.domainmodel.PictureToReplaceDomainModel
import com.norvelio.domain.media.domainmodel.MediaFileDomainModel
import com.norvelio.domain.media.domainmodel.MediaFolderDomainModel
import com.norvelio.domain.media.domainmodel.MediaImageDomainModel
import com.norvelio.domain.media.domainmodel.MediaProviderDomainModel
import com.norvelio.domain.profile.social.SocialProfileDomainModel
import com.norvelio.model.media.MediaModel

// The media side effect classes name the store's actions Action.
typealias Action = MediaAction

/**
 * Being sealed, every subtype sits in this file, so a when over MediaAction can be exhaustive
 * without an else branch, and adding a subtype flags each such when that misses it.
 */
sealed class MediaAction : ActionInterface {

    /**
     * Takes any Throwable. RaiseManagedError below takes only a BaseManagedError.
     */
    data class RaiseError(val throwable: Throwable) : MediaAction()

    data class RaiseManagedError(val managedError: BaseManagedError) : MediaAction()

    object FetchMediaProviderList : MediaAction()

    object FetchSocialCompleteList: MediaAction()

    data class ChangeSocialCompleteList(val social: List<SocialProfileDomainModel>) : MediaAction()

    /**
     * Shares its payload type with ChangeLocalMediaProviderList, so only the action type tells the
     * two provider lists apart.
     */
    data class ChangeMediaProviderList(val providers: List<MediaProviderDomainModel>)  : MediaAction()

    data class ChangeLocalMediaProviderList(val providers: List<MediaProviderDomainModel>) : MediaAction()

    data class ChangeMediaProvider(val provider: MediaProvider)  : MediaAction()

    object FetchMediaList: MediaAction()

    object CheckMediaList: MediaAction()

    object CurrentPathUpdated: MediaAction()

    /**
     * Every parameter has a default, so ChangeMediaList() alone means ROOT with both lists null. A
     * null list differs from an empty one, so code reading this must handle both cases.
     */
    data class ChangeMediaList(val mediaType: MediaContentTypes = MediaContentTypes.ROOT,
                               val mediaFiles: List<MediaFileDomainModel>? = null,
                               val folders: List<MediaFolderDomainModel>? = null) : MediaAction()

    object MediaListChecked: MediaAction()

    data class AddImageToSelection(val image: MediaImageDomainModel): MediaAction()

    data class AddImagesToSelection(val images: List<MediaImageDomainModel>): MediaAction()

    /**
     * mediaModel may be null, while fileId is always given.
     */
    data class SelectImage(val fileId: String, val mediaModel: MediaModel?): MediaAction()

    data class SetImageZoom(val image: MediaImageDomainModel, val selected: Boolean) : MediaAction()

    data class ViewZoomImage(val fileId: String, val selected: Boolean) : MediaAction()

    object ChangeImageSelection: MediaAction()

    data class DeselectImage(val fileId: String): MediaAction()

    object ConfirmImageSelection: MediaAction()

    data class UpdateCurrentPath(val folderId: String, val folderName: String): MediaAction()

    data class RequestAccessTokenForSocialLogin(val mediaProvider: MediaProvider, val authEndpoint: String): MediaAction()

    data class LoginForSocialPictures(val mediaProvider: MediaProvider, val authEndpoint: String, val accessToken: String): MediaAction()

    data class SelectAllImages(val mediaList: List<MediaModel>) : MediaAction()

    /**
     * Holds plain String ids, the same type as fileId in DeselectImage.
     */
    data class DeselectAllImages(val unselectableIds: List<String>) : MediaAction()

    object GoBackOnCurrentPath : MediaAction()

    object GoToPreviousProductConfiguratorStep : MediaAction()

    object ResetImageSelection : MediaAction()

    object ResetProviderSelection : MediaAction()

    data class UpdateGoogleLogin(val serverAuthCode: String) : MediaAction()

    data class UpdateGoogleLoginCompleted(val mediaProvider: MediaProvider) : MediaAction()

    object LogoutFromGphoto: MediaAction()

    object LogoutFromGphotoCompleted: MediaAction()

    object LogoutFromFB: MediaAction()

    object LogoutFromFBCompleted: MediaAction()

    object BackToFolderCompleted: MediaAction()

    //facebook login
    data class FacebookSigninAccessToken(val accessToken: String) : MediaAction()
    /**
     * Returns the token again together with the resolved MediaProvider, unlike
     * FacebookSigninAccessToken, which holds only the token.
     */
    data class FacebookSigninAccessCompleted(val accessToken: String, val mediaProvider: MediaProvider) : MediaAction()

    /**
     * Carries a snapshot of the picker: folders, files, locked images and path. pictureReplaceInfo
     * and currentFolderName may be null, but currentPath may not.
     */
    data class CheckReloadCurrentPicker(val mediaFolderList: List<MediaFolderDomainModel>,
                                        val mediaFileList: List<MediaFileDomainModel>,
                                        val lockedImages: List<MediaImageDomainModel>,
                                        val pictureReplaceInfo: PictureToReplaceDomainModel?,
                                        val currentFolderName: String?,
                                        val currentPath: String): MediaAction()

    /**
     * Carries no fields, so it signals a reload without any picker state.
     */
    object ReloadCurrentPicker: MediaAction()

}
