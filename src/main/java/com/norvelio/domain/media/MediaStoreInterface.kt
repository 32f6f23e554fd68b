/*
 * Declares the media store's commands over MediaState through StoreInterface. They cover provider
 * loading and logout, image selection and zoom, folder path navigation, and media list checks.
 * Every method returns Unit, so callers get no value back from these calls.
 */
package com.norvelio.domain.media

import com.norvelio.core.media.MediaProvider
import com.norvelio.domain.common.StoreInterface
import com.norvelio.domain.configurator.common.domainmodel.PictureToReplaceDomainModel
import com.norvelio.domain.media.domainmodel.MediaFileDomainModel
import com.norvelio.domain.media.domainmodel.MediaFolderDomainModel
import com.norvelio.domain.media.domainmodel.MediaImageDomainModel
import com.norvelio.model.media.MediaModel

interface MediaStoreInterface: StoreInterface<MediaState> {

    fun fetchLocalMediaProviderList()
    fun fetchMediaProviderList()
    /**
     * mediaModel defaults to null, so a file id alone is enough.
     */
    fun selectImage(fileId: String, mediaModel: MediaModel? = null)
    fun deselectImage(imageId: String)
    fun resetProviderSelection()
    fun resetImageSelection()
    fun facebookSigninAccessToken(accessToken: String)
    fun fetchMediaList()
    fun logoutFromFBCalled()
    fun logoutFromGphoto()
    fun updateMediaProvider(provider: MediaProvider)
    /**
     * Only lockedImages has a default, an empty list; the nullable pictureReplaceInfo and
     * currentFolderName must still be passed explicitly.
     */
    fun checkReloadCurrentPicker(mediaFolderList: List<MediaFolderDomainModel>, mediaFileList:List<MediaFileDomainModel>, lockedImages: List<MediaImageDomainModel> = listOf(), pictureReplaceInfo: PictureToReplaceDomainModel?, currentFolderName: String?,  currentPath: String)
    fun checkMediaList()
    fun logImagePicker()
    fun zoomImage(fileId: String, selected: Boolean)
    fun confirmImagesSelection()
    fun updateGoogleLoginServerAuthCode(serverAuthCode: String)
    fun updateCurrentPath(folderId: String, folderName: String)
    fun backOnCurrentPath()
    fun fetchCompleteSocialList()
    fun selectAllImages(mediaList: List<MediaModel>)
    /**
     * Takes locked image ids, unlike selectAllImages, which takes MediaModel objects.
     */
    fun deselectAllImages(lockedImagesIds: List<String>)
}
