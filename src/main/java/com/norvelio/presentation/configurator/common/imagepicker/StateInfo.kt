/*
 * Holds a copy of a media list state, which the picker binds and later passes back to the media
 * store so it can reload the same folder, files, locks and replace info.
 */
package com.norvelio.presentation.configurator.common.imagepicker

import com.norvelio.domain.configurator.common.domainmodel.PictureToReplaceDomainModel
import com.norvelio.domain.media.MediaState
import com.norvelio.domain.media.domainmodel.MediaFileDomainModel
import com.norvelio.domain.media.domainmodel.MediaFolderDomainModel
import com.norvelio.domain.media.domainmodel.MediaImageDomainModel

data class StateInfo(
    var mediaFolderList: List<MediaFolderDomainModel>,
    val mediaFileList: List<MediaFileDomainModel>,
    val lockedImages: List<MediaImageDomainModel> = listOf(),
    val pictureReplaceInfo:  PictureToReplaceDomainModel?,
    val currentFolderName: String?,
    val currentPath: String,
) {
    /**
     * This builds the copy from a list state but takes currentPath as a separate argument, so
     * callers may pass a path other than the state's own.
     */
    constructor(mediaListState: MediaState.MediaListState, currentPath: String) : this(
        mediaListState.mediaFolderList,
        mediaListState.mediaFileList,
        mediaListState.lockedImages,
        mediaListState.pictureReplaceInfo,
        mediaListState.currentFolderName,
        currentPath
    )
}
