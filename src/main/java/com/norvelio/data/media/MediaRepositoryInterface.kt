/*
 * Declares the media repository contract. Provider lists, paged media lists, single items and a
 * local provider are read across media providers, with a refresh for an existing list and device
 * image metadata lookup. Every call except getLocalProvider is asynchronous through RxJava types.
 */
package com.norvelio.data.media

import com.norvelio.core.media.MediaProvider
import com.norvelio.model.media.MediaModel
import com.norvelio.model.media.MediaProviderModel

import io.reactivex.Observable
import io.reactivex.Single

import kotlin.Pair

interface MediaRepositoryInterface {
    fun getMediaProviders(): Single<List<MediaProviderModel>>
    fun getMediaProviderList(): Single<List<MediaModel>>
    /**
     * The result pairs the page of media with a nullable String alongside it; pageToken defaults
     * to null.
     */
    fun getMediaList(
        provider: MediaProvider,
        path: String,
        pageToken: String? = null,
        isInPaginationMode: Boolean
    ): Single<Pair<List<MediaModel>, String?>>

    fun getMedia(
        provider: MediaProvider,
        path: String,
        id: String
    ): Single<MediaModel>

    fun refreshMediaList(mediaList: List<MediaModel>): Observable<List<MediaModel>>

    fun getLocalProvider(): MediaProviderModel
    fun getDeviceImageMetadata(path: String): Single<Map<String, Any>>
}
