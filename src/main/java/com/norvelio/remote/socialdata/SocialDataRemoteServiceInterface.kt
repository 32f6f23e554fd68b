/*
 * A Retrofit API for a social-data backend. Both calls GET root/{path}, with the path inserted
 * without encoding, and return either a media list or a single item.
 */
package com.norvelio.remote.socialdata

import com.norvelio.remote.socialdata.remotemodel.MediaRemoteModel

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface SocialDataRemoteServiceInterface {
    @GET("root/{path}")
    fun getMediaList(@Path("path", encoded = true) path: String): Single<List<MediaRemoteModel>>

    @GET("root/{path}")
    fun getMedia(@Path("path", encoded = true) path: String): Single<MediaRemoteModel>
}
