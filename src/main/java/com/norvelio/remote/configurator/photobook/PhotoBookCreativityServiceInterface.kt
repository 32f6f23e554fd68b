/*
 * Retrofit calls under photobooks/creativity that estimate page counts, build a multiphoto layout
 * book or cover, edit spreads, add pages, and fetch similar covers or spreads by SVG id. Each call
 * returns an RxJava Single that emits one decoded response or an error.
 */
package com.norvelio.remote.configurator.photobook

import com.norvelio.remote.configurator.photobook.remotemodel.AddImagesFromMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.AddPagesToMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.CreateMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.EstimatedNumberOfPagesRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.MultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.PhotoBookSvgRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.RemoveImagesFromMultiPhotoLayoutRemoteModel

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PhotoBookCreativityServiceInterface {

    /**
     * The image count is sent as the numberOfImages query parameter, and the response carries the
     * estimate.
     */
    @GET("photobooks/creativity/estimated-number-of-pages")
    fun estimatedNumberOfPages(@Query("numberOfImages") numberOfImages: Int): Single<EstimatedNumberOfPagesRemoteModel>

    /**
     * Takes the same body type as the cover call but returns a whole layout model, not one SVG.
     */
    @POST("photobooks/creativity/multiphoto-layout-book")
    fun createMultiPhotoLayout(@Body body: CreateMultiPhotoLayoutRemoteModel): Single<MultiPhotoLayoutRemoteModel>

    @POST("photobooks/creativity/multiphoto-layout-cover")
    fun createMultiPhotoLayoutCover(@Body body: CreateMultiPhotoLayoutRemoteModel): Single<PhotoBookSvgRemoteModel>

    @POST("photobooks/creativity/multiphoto-layout-spread")
    fun addImagesFromMultiPhotoLayout(@Body body: AddImagesFromMultiPhotoLayoutRemoteModel): Single<PhotoBookSvgRemoteModel>

    /**
     * Posts to the same path as the add call, so only the body type tells the two requests apart.
     */
    @POST("photobooks/creativity/multiphoto-layout-spread")
    fun removeImagesFromMultiPhotoLayout(@Body body: RemoveImagesFromMultiPhotoLayoutRemoteModel): Single<PhotoBookSvgRemoteModel>

    /**
     * Returns the layout model, as book creation does.
     */
    @POST("photobooks/creativity/add-pages-to-multiphoto-layout-book")
    fun addPagesToMultiPhotoLayout(@Body body: AddPagesToMultiPhotoLayoutRemoteModel): Single<MultiPhotoLayoutRemoteModel>

    /**
     * Returns a list of SVG models for the cover given by svgId.
     */
    @GET("photobooks/creativity/similar-multiphoto-layout-cover")
    fun similarMultiPhotoLayoutCover(@Query("svgId") svgId: String): Single<List<PhotoBookSvgRemoteModel>>

    /**
     * The spread counterpart of the cover lookup, also keyed by svgId.
     */
    @GET("photobooks/creativity/similar-multiphoto-layout-spread")
    fun similarMultiPhotoLayoutSpread(@Query("svgId") svgId: String): Single<List<PhotoBookSvgRemoteModel>>

}
