/*
 * Builds a MediaModel from a MediaFilePresentationModel through positional constructor arguments,
 * copying the shared fields and filling the rest with fixed values.
 */
package com.norvelio.presentation.configurator.common.imagepicker

import com.norvelio.model.media.MediaModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaFilePresentationModel

object ImagePickerModelMapper {
    fun getMediaModelMapper(remoteModel: MediaFilePresentationModel): MediaModel {
        // The thumbnail is passed in three positions, and the fourth and sixth arguments are null;
        // the literal "file", 0 and a trailing null complete the call.
        return MediaModel(
            remoteModel.id,
            remoteModel.mediaProvider,
            remoteModel.content,
            null,
            remoteModel.creationDate, null,
            remoteModel.thumbnail,
            remoteModel.height,
            remoteModel.width,
            remoteModel.name,
            remoteModel.itemCount,
            remoteModel.latitude,
            remoteModel.longitude,
            "file",
            remoteModel.thumbnail,
            remoteModel.thumbnail,
            0,
            null)
    }
}
