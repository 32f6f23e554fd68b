/*
 * Contract for remote photo book calls that build and edit multi-photo layouts, each returning an
 * RxJava Single that emits one result or an error. Creating a layout or adding pages emits a
 * MultiPhotoLayoutRemoteModel. Adding or removing images and creating a cover each emit a single
 * PhotoBookSvgRemoteModel. The two similar-layout calls take an svg id and emit a list of
 * alternative svgs, one call for spreads and one for covers.
 */
package com.norvelio.data.configurator.common

import com.norvelio.remote.configurator.photobook.remotemodel.AddImagesFromMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.AddPagesToMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.CreateMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.EstimatedNumberOfPagesRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.MultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.PhotoBookSvgRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.RemoveImagesFromMultiPhotoLayoutRemoteModel

import io.reactivex.Single

interface PhotoBookCreativityRemoteRepositoryInterface {
    fun addImagesFromMultiPhotoLayout(addImagesFromMultiPhotoLayoutRemoteModel: AddImagesFromMultiPhotoLayoutRemoteModel):
        Single<PhotoBookSvgRemoteModel>

    fun createMultiPhotoLayout(createMultiPhotoLayoutRemoteModel: CreateMultiPhotoLayoutRemoteModel):
        Single<MultiPhotoLayoutRemoteModel>

    /**
     * Takes the same request type as createMultiPhotoLayout but emits one svg instead of a layout.
     */
    fun createMultiPhotoLayoutCover(body: CreateMultiPhotoLayoutRemoteModel):
        Single<PhotoBookSvgRemoteModel>

    fun addPagesToMultiPhotoLayout(addPagesToMultiPhotoLayoutRemoteModel: AddPagesToMultiPhotoLayoutRemoteModel):
        Single<MultiPhotoLayoutRemoteModel>

    /**
     * Takes only an image count and emits an estimate model.
     */
    fun estimatedNumberOfPages(numberOfImages : Int):
        Single<EstimatedNumberOfPagesRemoteModel>

    fun removeImagesFromMultiPhotoLayout(removeImagesFromMultiPhotoLayoutRemoteModel: RemoveImagesFromMultiPhotoLayoutRemoteModel): Single<PhotoBookSvgRemoteModel>

    fun similarMultiPhotoLayoutSpread(svgId: String): Single<List<PhotoBookSvgRemoteModel>>

    fun similarMultiPhotoLayoutCover(svgId: String): Single<List<PhotoBookSvgRemoteModel>>
}
