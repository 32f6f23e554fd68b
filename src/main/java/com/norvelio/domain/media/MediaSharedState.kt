/*
 * Keeps app-wide media browsing state in one singleton: the provider, loaded folders and files,
 * the navigation path, the image selection, locked images and paging fields. Callers change it
 * through setters and reset helpers. resetState clears almost everything but leaves mediaProvider,
 * currentFolderName and pictureReplaceInfo untouched, while resetFilesAndFolder clears only
 * folders and paging. A non-null pictureReplaceInfo switches selection to replacement mode, where
 * one tracked replacement image is swapped in and out. selectionType derives the current mode from
 * this state and a flag in ProductConfiguratorSharedState.
 */
package com.norvelio.domain.media

import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaProvider
import com.norvelio.core.media.MediaSelectionType
import com.norvelio.domain.configurator.common.ProductConfiguratorSharedState
import com.norvelio.domain.configurator.common.domainmodel.PictureToReplaceDomainModel
import com.norvelio.domain.media.domainmodel.MediaFileDomainModel
import com.norvelio.domain.media.domainmodel.MediaFolderDomainModel
import com.norvelio.domain.media.domainmodel.MediaImageDomainModel

object MediaSharedState {

    var mediaProvider: MediaProvider? = null
    private var mediaFolderList: List<MediaFolderDomainModel>? = null
    private var mediaFileList: List<MediaFileDomainModel>? = null
    var currentPath = ""
    var currentFolderName = ""
    private var mediaSelectedImages: List<MediaImageDomainModel> = emptyList()
    private var lockedImages: List<MediaImageDomainModel> = emptyList()
    var pictureReplaceInfo: PictureToReplaceDomainModel? = null

    var gphotoFilePageToken: String? = null
    var isInPaginationMode = false

    fun setLockedImages(images: List<MediaImageDomainModel>) {
        // toMutableList makes a new list, so later changes to the caller's list do not show up
        // here.
        this.lockedImages = images.toMutableList()
    }

    fun getLockedImages(): List<MediaImageDomainModel> {
        return lockedImages
    }

    fun resetProvider() {
        // Resetting picks LOCAL rather than null.
        this.mediaProvider = MediaProvider.LOCAL
    }

    fun setFoldersList(folders: List<MediaFolderDomainModel>) {
        this.mediaFolderList = folders
    }

    fun resetFoldersList(){
        this.mediaFolderList = null
    }

    var mediaFiles: List<MediaFileDomainModel>?
        get() = mediaFileList
        set(files) { mediaFileList = files }

    fun resetMediaFiles() {
        mediaFileList = null
    }

    val folderList: List<MediaFolderDomainModel>? get() = mediaFolderList

    fun setGphotoFilePage(nextPageToken: String?){
        gphotoFilePageToken = nextPageToken
    }

    fun clearGphotoFilePage(){
        gphotoFilePageToken = null
    }

    fun clearIsInPaginationMode(){
        isInPaginationMode = false
    }

    fun addFolderToCurrentPath(folder: String) {
        // Each call appends one segment: "" becomes "/a", then "/a/b".
        currentPath += "/$folder"
    }

    fun clearCurrentPath() {
        currentPath = ""
    }

    fun removeChildToCurrentPath() {
        // Drops the last segment: "/a/b" becomes "/a", and "/a" becomes "", which is the root.
        if (currentPath.isNotBlank())
            currentPath = currentPath.substringBeforeLast("/")
    }

    fun isCurrentPathEmpty(): Boolean {
        // Only the exact empty string counts as the root.
        return currentPath.isEmpty()
    }

    fun removeImageFromSelection(imageId: String) {
        // In replace mode, only the tracked replacement id is removed, and the tracker is cleared
        // with it. Any other id is ignored.
        if (isPictureReplaceMode()) {
            pictureReplaceInfo?.let {
                if (imageId == it.replacementPictureId) {
                    mediaSelectedImages =
                        mediaSelectedImages.filter { it.id != imageId }.toMutableList()
                    pictureReplaceInfo = it.copy(replacementPictureId = null)
                }
            }
        } else {
            // Outside replace mode, every entry with this id is removed.
            mediaSelectedImages = mediaSelectedImages.filter { it.id != imageId }.toMutableList()
        }
    }

    fun removeImagesFromSelection(imageIds: List<String>) {
        mediaSelectedImages =
            mediaSelectedImages.filter { !imageIds.contains(it.id) }.toMutableList()
    }

    fun addImageToSelection(image: MediaImageDomainModel) {
        // The image is appended before the replace-mode step, with no duplicate check.
        mediaSelectedImages = mediaSelectedImages + image
        if (isPictureReplaceMode()) {
            pictureReplaceInfo?.let {
                // The old replacement is removed while it still matches the tracker. Example: with
                // replacement "a", adding "b" turns [a, b] into [b], and the tracker becomes "b".
                it.replacementPictureId?.let { removeImageFromSelection(it) }
                // Copies from the info captured before the removal, which overwrites the cleared
                // copy that removeImageFromSelection stored.
                pictureReplaceInfo = it.copy(replacementPictureId = image.id)
            }
        }
    }

    fun addImagesToSelection(images: List<MediaImageDomainModel>) {
        // Unlike addImageToSelection, this does no replace-mode handling.
        mediaSelectedImages = mediaSelectedImages + images
    }

    fun clearImageSelection() {
        mediaSelectedImages = emptyList()
        // Locked images are dropped together with the selection.
        clearLockedImages()
    }

    fun setImagesSelection(images: List<MediaImageDomainModel>) {
        mediaSelectedImages = images.toMutableList()
    }

    val selectedImages: List<MediaImageDomainModel> get() = mediaSelectedImages

    fun clearLockedImages() {
        lockedImages = emptyList()
    }

    fun resetState() {
        //clear all
        Logger.logDebugMessage("FB resetState")
        clearCurrentPath()
        resetFoldersList()
        resetMediaFiles()
        clearImageSelection()
        clearLockedImages()
        clearGphotoFilePage()
        clearIsInPaginationMode()
    }

    fun resetFilesAndFolder(){
        resetFoldersList()
        clearGphotoFilePage()
        clearIsInPaginationMode()
    }

    fun setImageToReplace(fileId: String, widgetId: String) {
        // Any non-null value here turns on isPictureReplaceMode until it is reassigned.
        pictureReplaceInfo = PictureToReplaceDomainModel(
            pictureToReplaceId = fileId,
            widgetId = widgetId
        )
    }


    fun isPictureReplaceMode(): Boolean {
        return pictureReplaceInfo != null
    }

    val selectionType: MediaSelectionType get() {
        // Replace mode takes priority over the add-images flow, and DEFAULT applies only when
        // neither is active.
        return if (isPictureReplaceMode())
            MediaSelectionType.PICTURE_REPLACE
        else if (ProductConfiguratorSharedState.addImagesFlow)
            MediaSelectionType.ADD_PICTURE
        else MediaSelectionType.DEFAULT
    }
}
