/*
 * Converts photo book remote models into configurator models. mapPhotoBookMultiLayoutModel hands
 * each SVG to mapPhotoBookSvgModel, which passes every image reference and text entry through the
 * private helpers. Values are copied as they are, with no filtering or validation. List order is
 * kept.
 */
package com.norvelio.model.configurator.photobook

import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.remote.configurator.photobook.remotemodel.MultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.PhotoBookSvgImageRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.PhotoBookSvgRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.PhotoBookSvgTextRemoteModel

object PhotoBookProductConfiguratorModelMapper {
    /**
     * Copies only xmlId, the text model's single field.
     */
    private fun mapPhotoBookSvgTextModel(remoteModel: PhotoBookSvgTextRemoteModel) =
        PhotoBookSvgTextModel(
            xmlId = remoteModel.xmlId
        )

    /**
     * The remote xmlId is stored as xmlUserImageAreaId. Code looking up an image by its xml id must
     * read xmlUserImageAreaId.
     */
    private fun mapPhotoBookSvgImageModel(remoteModel: PhotoBookSvgImageRemoteModel) =
        ProductSvgImageReferenceModel(
            referenceMediaId = remoteModel.reference,
            xmlUserImageAreaId = remoteModel.xmlId
        )

    /**
     * Maps one SVG with its images and texts in source order. Empty remote lists give empty model
     * lists, and every scalar field is copied unchanged.
     */
    fun mapPhotoBookSvgModel(remoteModel: PhotoBookSvgRemoteModel) = PhotoBookSvgModel(
        id = remoteModel.id,
        images = remoteModel.images.map { mapPhotoBookSvgImageModel(it) },
        texts = remoteModel.texts.map { mapPhotoBookSvgTextModel(it) },
        fileType = remoteModel.fileType,
        outputHeight = remoteModel.outputHeight,
        outputWidth = remoteModel.outputWidth,
        numberOfInsertableImages = remoteModel.numberOfInsertableImages,
        numberOfRemovableImages = remoteModel.numberOfRemovableImages,
        url = remoteModel.url,
        previewUrl = remoteModel.previewUrl
    )

    /**
     * Maps a whole layout response: each SVG goes through mapPhotoBookSvgModel, and both counters
     * pass through unchanged.
     */
    fun mapPhotoBookMultiLayoutModel(remoteModel: MultiPhotoLayoutRemoteModel) =
        PhotoBookMultiLayoutModel(
            svgs = remoteModel.svgs.map { mapPhotoBookSvgModel(it) },
            addableImagesNumber = remoteModel.addableImagesNumber,
            currentBookPagesNumber = remoteModel.currentBookPagesNumber
        )
}
