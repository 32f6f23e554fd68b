/*
 * Declares Retrofit endpoints that fetch media items and albums, each returned as an RxJava Single
 * that emits one parsed response or an error. Search takes its album, page size, filter and page
 * token in the request body, while the batch lookup passes its ids as query parameters.
 */
package com.norvelio.remote.socialdata.gphoto

import com.norvelio.remote.socialdata.remotemodel.GphotoAlbumRemoteModel
import com.norvelio.remote.socialdata.remotemodel.GphotoMediaItemModel
import com.norvelio.remote.socialdata.remotemodel.GphotoMediaItemRemoteModel
import com.norvelio.remote.socialdata.remotemodel.GphotoMediaResultBacthRemoteModel
import com.norvelio.remote.socialdata.remotemodel.GphotoSearchAndFilterRemoteModel
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GphotoDataRemoteServiceInterface {

    @GET("mediaItems/{mediaItemId}")
    fun getGphotoMediaInfo(@Path("mediaItemId") mediaItemId: String): Single<GphotoMediaItemModel>

    /**
     * The leading "./" keeps the colon from being parsed as a URL scheme, so the path resolves
     * against the base URL.
     */
    @GET("./mediaItems:batchGet")
    fun getGphotoMediaListInfo(@Query("mediaItemIds") mediaItemIds: List<String>): Single<GphotoMediaResultBacthRemoteModel>

    @GET("albums")
    fun getGphotoMediaAlbum(): Single<GphotoAlbumRemoteModel>

    @POST("./mediaItems:search")
    fun getGphotoMediaItems(
        @Body gphotoSearchAndFilterRemoteModel: GphotoSearchAndFilterRemoteModel
    ): Single<GphotoMediaItemRemoteModel>
}
