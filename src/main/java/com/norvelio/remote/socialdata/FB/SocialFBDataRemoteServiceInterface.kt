/*
 * Contract for fetching Facebook media, where list results pair the items with an optional
 * next-page token and the last token can be read back separately.
 */
package com.norvelio.remote.socialdata.FB

import com.facebook.AccessToken
import com.norvelio.remote.socialdata.remotemodel.MediaRemoteModel
import io.reactivex.Single

interface SocialFBDataRemoteServiceInterface {

    fun getAccessToken() : AccessToken?
    fun getPageTokenForPagination() : String?
    fun getMedia(path: String): Single<MediaRemoteModel>
    fun getMediaList(path: String) : Single<Pair<List<MediaRemoteModel>,String?>>
    fun getMediaListPaginated(path: String, pageToken: String?) : Single<Pair<List<MediaRemoteModel>,String?>>
}
