/*
 * Fetches the logged-in user's Facebook albums and pictures and converts them into
 * MediaRemoteModel items. Each get method first calls init to bind the data manager and reads the
 * current access token. If there is no token, it fails with UserNotLoggedFBError; otherwise it
 * calls a load function, runs the chain on the io scheduler, maps the result and keeps only the
 * first emission as a Single. List calls store the returned page token in tokenForPagination, so
 * getPageTokenForPagination reflects the most recently mapped list.
 */
package com.norvelio.remote.socialdata.FB

import com.facebook.AccessToken
import com.norvelio.core.common.UserNotLoggedFBError
import com.norvelio.remote.socialdata.remotemodel.FB.FacebookAlbum
import com.norvelio.remote.socialdata.remotemodel.FB.FacebookPicture
import com.norvelio.remote.socialdata.remotemodel.MediaRemoteModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SocialFBDataRemoteService : SocialFBDataRemoteServiceInterface {

    /**
     * Assigned only in init, and the load functions dereference it, so one of the get methods must
     * have run before a load function is called directly.
     */
    private lateinit var facebookDataManager: FacebookDataManager

    /**
     * Holds the continuation token from the last mapped list page. It stays null until a list call
     * emits, and each later album or picture list overwrites it.
     */
    private var tokenForPagination: String? = null

    private fun init() {
        facebookDataManager = FacebookDataManager
    }

    /**
     * Reads the SDK's current token on every call, so a logout between calls makes the next get
     * method fail with UserNotLoggedFBError.
     */
    override fun getAccessToken(): AccessToken? {
        return AccessToken.getCurrentAccessToken()
    }

    override fun getPageTokenForPagination(): String? {
        return tokenForPagination
    }

    /**
     * firstOrError keeps only the first picture emitted, and an upstream that completes without
     * emitting yields a NoSuchElementException error.
     */
    override fun getMedia(path: String): Single<MediaRemoteModel> {
        init()
        val accesToken: AccessToken? = getAccessToken()
        return if (accesToken == null) {
            Single.error(UserNotLoggedFBError)
        } else {
            // Both subscribeOn and observeOn use io, so the request and the mapping run off the
            // caller's thread; callers must switch threads themselves for UI work.
            loadImage(path, accesToken)
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .map { image ->
                        mapMediaRemoteModel(image)
                    }.firstOrError()
        }
    }

    override fun getMediaList(path: String): Single<Pair<List<MediaRemoteModel>, String?>> {
        init()
        val accesToken: AccessToken? = getAccessToken()
        return if (accesToken == null) {
            Single.error(UserNotLoggedFBError)
        } else {
            // An empty path lists the albums, otherwise the pictures of the given album
            if (path.isEmpty()) {
                // path is empty on this branch, so the album request receives an empty string
                // rather than null.
                loadAlbums(path, accesToken)
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .map { list ->
                            tokenForPagination = list.second
                            // Albums become folder entries with zero size, content "mediaFolders",
                            // the album count as itemCount and the album url as thumbnail, which
                            // sets them apart from "file" pictures.
                            Pair(list.first.map { album ->
                                MediaRemoteModel(
                                        id = album.id.toString(),
                                        description = album.name,
                                        height = 0.0,
                                        width = 0.0,
                                        provider = null,
                                        creationDate = null,
                                        image = null,
                                        name = album.name,
                                        itemCount = album.count,
                                        latitude = null,
                                        longitude = null,
                                        content = "mediaFolders",
                                        thumbnail = album.url,
                                        preview = null)
                            }, list.second)
                        }.firstOrError()
            } else {
                // Requests the album's pictures without a page token; the token that comes back is
                // both stored and returned as the pair's second element.
                loadImageList(path, accesToken)
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .map { list ->
                            tokenForPagination = list.second
                            Pair(list.first.map { image ->
                                (mapMediaRemoteModel(image))
                            }, list.second)
                        }.firstOrError()
            }
        }
    }

    /**
     * Works like getMediaList, but a non-empty path forwards pageToken to fetch that page of
     * pictures; an empty path still loads albums, and pageToken is not used there.
     */
    override fun getMediaListPaginated(path: String, pageToken: String?): Single<Pair<List<MediaRemoteModel>, String?>> {
        init()
        val accesToken: AccessToken? = getAccessToken()
        return if (accesToken == null) {
            Single.error(UserNotLoggedFBError)
        } else {
            if (path.isEmpty()) {
                loadAlbums(path, accesToken)
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .map { list ->
                            tokenForPagination = list.second
                            Pair(list.first.map { album ->
                                MediaRemoteModel(
                                        id = album.id.toString(),
                                        description = album.name,
                                        height = 0.0,
                                        width = 0.0,
                                        provider = null,
                                        creationDate = null,
                                        image = null,
                                        name = album.name,
                                        itemCount = album.count,
                                        latitude = null,
                                        longitude = null,
                                        content = "mediaFolders",
                                        thumbnail = album.url,
                                        preview = null)
                            }, list.second)
                        }.firstOrError()
            } else {
                loadImageListPaginated(path, accesToken, pageToken)
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .map { list ->
                            tokenForPagination = list.second
                            // Pictures keep the order in which the manager returned them.
                            Pair(list.first.map { image ->
                                (mapMediaRemoteModel(image))
                            }, list.second)
                        }.firstOrError()
            }
        }
    }

    /**
     * The id string fills id, description and name, and itemCount is always 1. The source url
     * serves as both image and preview, with previewUrl as thumbnail. For example, a height of 720
     * becomes 720.0.
     */
    private fun mapMediaRemoteModel(image: FacebookPicture): MediaRemoteModel =
            MediaRemoteModel(
                    id = image.id.toString(),
                    description = image.id.toString(),
                    height = image.height.toDouble(),
                    width = image.width.toDouble(),
                    provider = null,
                    creationDate = image.creationDate,
                    image = image.sourceUrl,
                    name = image.id.toString(),
                    itemCount = 1,
                    latitude = null,
                    longitude = null,
                    content = "file",
                    thumbnail = image.previewUrl,
                    preview = image.sourceUrl)


    /**
     * The map passes each pair through unchanged: the album list paired with the next-page token.
     */
    fun loadAlbums(path: String?, accessTokem: AccessToken): Observable<Pair<List<FacebookAlbum>, String?>> =
            facebookDataManager
                    .requestAlbums(path, accessTokem)
                    .map {
                        it
                    }

    fun loadImageList(path: String?, accessToken: AccessToken): Observable<Pair<List<FacebookPicture>, String?>> =
            facebookDataManager
                    .requestAllPictures(path, accessToken)
                    .map {
                        it
                    }

    fun loadImageListPaginated(path: String?, accessToken: AccessToken, pageToken: String?): Observable<Pair<List<FacebookPicture>, String?>> =
            facebookDataManager
                    .requestPicturesPaginated(path, accessToken, pageToken)
                    .map {
                        it
                    }

    fun loadImage(path: String?, accessToken: AccessToken): Observable<FacebookPicture> =
            facebookDataManager
                    .requestPicture(path, accessToken)
                    .map {
                        it
                    }
}
