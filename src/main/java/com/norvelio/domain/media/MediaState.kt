/*
 * Defines the closed set of states the media-picking flow can emit, each a MediaState that also
 * counts as a StateInterface. Outcomes with no payload are singleton objects, while states that
 * carry data, such as provider lists, the folder and file listing, a zoomed image or login
 * results, are data classes compared by value. Because the class is sealed, a when over MediaState
 * can be exhaustive without an else branch. Four objects also implement LoadingStateInterface and
 * Error implements ErrorStateInterface, so code that checks those interfaces can handle them
 * generically.
 */
package com.norvelio.domain.media

import com.norvelio.core.media.MediaProvider
import com.norvelio.core.media.MediaSelectionType
import com.norvelio.domain.common.BaseManagedError
import com.norvelio.domain.common.ErrorStateInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.common.StateInterface
import com.norvelio.domain.configurator.common.domainmodel.PictureToReplaceDomainModel
import com.norvelio.domain.media.domainmodel.MediaFileDomainModel
import com.norvelio.domain.media.domainmodel.MediaFolderDomainModel
import com.norvelio.domain.media.domainmodel.MediaImageDomainModel
import com.norvelio.domain.media.domainmodel.MediaProviderDomainModel
import com.norvelio.domain.profile.social.SocialProfileDomainModel

sealed class MediaState : StateInterface {
    object Ready : MediaState()

    object DoNothing : MediaState()

    object LoadingState: MediaState(), LoadingStateInterface

    /**
     * Only this error variant implements ErrorStateInterface; ManagedError below wraps a
     * BaseManagedError instead, so a check for that interface does not match it.
     */
    data class Error(
            override val error: Throwable
    ) : MediaState(), ErrorStateInterface

    data class ManagedError(
            val managedError: BaseManagedError
    ) : MediaState()

    /**
     * Has the same fields as MediaProviderListChanged, so which list changed is told only by the
     * subclass in a when branch, never by the contents.
     */
    data class MediaLocalProviderListChanged(
            val providers: List<MediaProviderDomainModel>,
            val currentProvider: MediaProvider
    ) : MediaState()

    data class MediaProviderListChanged(
            val providers: List<MediaProviderDomainModel>,
            val currentProvider: MediaProvider
    ) : MediaState()

    data class SocialProfileListChanged(
            val providers: List<SocialProfileDomainModel>
        ) : MediaState()

    data class MediaProviderChanged(
            val mediaProvider: MediaProvider
    ) : MediaState()

    /**
     * Only the two image lists and the three nullable flags have defaults, so every other field
     * must be passed. For the flags, null is a separate value from false. As a data class, copy()
     * can replace one field, such as selectedImages, and keep the rest.
     */
    data class MediaListState(
            val contentTypes: MediaContentTypes,
            val mediaFolderList: List<MediaFolderDomainModel>,
            val mediaFileList: List<MediaFileDomainModel>,
            val selectedImages: List<MediaImageDomainModel> = emptyList(),
            val lockedImages: List<MediaImageDomainModel> = emptyList(),
            val pictureReplaceInfo: PictureToReplaceDomainModel?,
            val currentFolderName: String?,
            val currentPath: String,
            val maxSelectableImages: Int,
            val minSelectableImages: Int,
            val addDatePlaceText: Boolean? = null,
            val choiceWidgetListChecked: Boolean? = null,
            val selectionType: MediaSelectionType? = null,
            val canSelectImage: Boolean,
        ) : MediaState()


    object ImageSelectionConfirmed : MediaState()
    object CurrentPathChanged : MediaState()
    object FolderRootReached : MediaState()
    object ImagesNotEnoughToConfirm : MediaState()
    object ResetImageSelectionCompleted : MediaState()

    /**
     * Like LoadingState, this object and the next two implement LoadingStateInterface.
     */
    object SelectingAllImages: MediaState(), LoadingStateInterface

    object FetchingMedia: MediaState(), LoadingStateInterface

    object SelectingImage : MediaState(), LoadingStateInterface

    /**
     * The selected flag is sent together with the image, so the receiver gets its selection status
     * in the same state.
     */
    data class ViewImageForZoom(
            val mediaImage: MediaImageDomainModel,
            val selected: Boolean
    ) : MediaState()

    data class UpdateGoogleLoginCompleted(
            val mediaProvider: MediaProvider
    ) : MediaState()

    object LogoutGphotoCompleted : MediaState()
    object LogoutFBCompleted : MediaState()
    object CheckAccessConnectedCompleted : MediaState()

    data class FacebookAccessLoginCompleted(
            val accessToken: String,
            val mediaProvider: MediaProvider
    ) : MediaState()

    object BackToFoldersCompleted : MediaState()

    data class UpdateCurrentPathCompleted(
            val selectionType: MediaSelectionType
    ) : MediaState()

    data class SocialLoginRequested(
        val mediaProvider: MediaProvider,
        val authEndpoint: String,
        val accessToken: String
    ) : MediaState()
}
