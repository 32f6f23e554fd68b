/*
 * Contract for reading device media as RxJava Singles: media lists by bucket id, single items by
 * path, and image metadata by path.
 */
package com.norvelio.local.media

import com.norvelio.local.media.localmodel.MediaLocalModel
import io.reactivex.Single

interface MediaLocalServiceInterface {

    fun getMediaList(bucketId: String): Single<List<MediaLocalModel>>

    fun getMedia(path: String): Single<MediaLocalModel>

    fun getDeviceImageMetadata(path: String): Single<Map<String, Any>>
}
