/*
 * Fetches Facebook albums and photos from the Graph API as RxJava Observables and turns the JSON
 * replies into FacebookAlbum and FacebookPicture objects. Each fetch builds a GraphRequest with
 * createGraphRequest or createGraphRequestPaginated, runs it through request, and parses the
 * response inside flatMap with a convertJsonObject method. Photos can be loaded in two ways.
 * requestPicturesPaginated returns one page plus its "after" cursor, which the caller passes back
 * to get the next page. requestAllPictures keeps following next-page requests until none remain.
 * Because request blocks while the call runs, the subscriber's scheduler decides which thread does
 * the network work.
 */
package com.norvelio.remote.socialdata.FB

import android.os.Bundle

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.norvelio.core.log.Logger
import com.norvelio.remote.socialdata.remotemodel.FB.FacebookAlbum
import com.norvelio.remote.socialdata.remotemodel.FB.FacebookPicture

import io.reactivex.Observable

import org.json.JSONObject

object FacebookDataManager {
    fun requestPicturesPaginated(albumId: String?, accessToken: AccessToken, pageToken: String?): Observable<Pair<List<FacebookPicture>, String?>> {
        val path = String.format("/%s/photos", albumId)
        return request(createGraphRequestPaginated(
                accessToken,
                path,
                pageToken,
                "picture",
                "id",
                "height",
                "width",
                "created_time",
                "link",
                "place",
                "images"
        ))
                .flatMap { response ->
                    var after: String? = null
                    // The "after" cursor is only read when there are further pages
                    if (response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT) != null) {
                        // If the paging block is malformed, the error is only logged and the page
                        // is still emitted with a null cursor, so the caller treats it as the last
                        // page.
                        try {
                            val json = response.jsonObject
                            if (!json.isNull("paging")) {
                                // getJSONObject throws when "cursors" is missing, and that
                                // exception is caught below rather than failing the stream.
                                val cursor = json.getJSONObject("paging").getJSONObject("cursors")
                                if (!cursor.isNull("after")) {
                                    after = cursor.getString("after")
                                }
                            }
                        } catch (e: Exception) {
                            Logger.logDebugMessage("FB getMediaListPaginated repo response error " + e.message)
                        }

                    }
                    // The pictures are parsed whether or not the cursor could be read.
                    Observable.just(Pair(convertJsonObjectToFacebookPictureList(response.jsonObject), after))
                }
    }

    fun requestAllPictures(albumId: String?, accessToken: AccessToken): Observable<Pair<List<FacebookPicture>, String?>> {
        val path = String.format("/%s/photos", albumId)
        // Passing null starts the recursion with an empty accumulator.
        return requestPaginated(createGraphRequest(
                accessToken,
                path,
                "picture",
                "id",
                "height",
                "width",
                "created_time",
                "link",
                "place",
                "images"
        ), null)
    }

    // Follows the next pages recursively, accumulating all pictures
    fun requestPaginated(graphRequest: GraphRequest, list: List<FacebookPicture>?): Observable<Pair<List<FacebookPicture>, String?>> {
        // Each call copies the earlier results into a new list, so every recursion level owns its
        // own list. For pages of 25, 25 and 10 photos, the lists grow to 25, 50 and 60, and only
        // the final list of 60 is emitted, with a null cursor.
        val listTotal = mutableListOf<FacebookPicture>()
        if (list != null) {
            listTotal.addAll(list)
        }
        return request(graphRequest)
                .flatMap { response ->
                    val nextRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT)
                    val picturesList = convertJsonObjectToFacebookPictureList(response.jsonObject)
                    Logger.logDebugMessage("FB requestPictures ${picturesList.size}")
                    listTotal.addAll(picturesList)

                    // The recursion stops only when the SDK reports no next page, and each further
                    // page adds one nested request and flatMap.
                    if (nextRequest != null)
                        requestPaginated(nextRequest, listTotal)
                    else
                        Observable.just(Pair<List<FacebookPicture>, String?>(listTotal, null))
                }
    }

    fun requestPicture(path: String?, accessToken: AccessToken): Observable<FacebookPicture> {
        // Only the last path segment is used as the Graph node id, so "a/b/456" requests node
        // "456".
        val list = path!!.split("/")
        var url: String? = null
        if (list.isNotEmpty()) {
            url = list[list.size - 1]
        }
        return request(createGraphRequest(
                accessToken,
                url!!,
                "picture",
                "id",
                "height",
                "width",
                "created_time",
                "link",
                "place",
                "images"
        ))
                .flatMap { response ->
                    Observable.just(convertJsonObjectToFacebookPicture(response.jsonObject))
                }
    }

    fun requestAlbums(path: String?, accessToken: AccessToken): Observable<Pair<List<FacebookAlbum>, String?>> {
        // A null or empty path falls back to the current user's album list.
        val albumPath = if (path == null || path.isEmpty()) "me/albums" else path
        Logger.logDebugMessage("FB requestAlbums pathAlbum $albumPath")
        val graphRequest = createGraphRequest(accessToken, albumPath, "id", "name", "count", "cover_photo")
        Logger.logDebugMessage("FB requestAlbums graphRequest ")
        return request(graphRequest)
                .flatMap { response ->
                    response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT)
                    val albumsList = convertJsonObjectToFacebookAlbumList(response.jsonObject)
                    // The cover URL uses the SDK's current access token, not the accessToken
                    // argument. Albums without a cover get an empty URL. Only the first page of
                    // albums is returned, because the cursor is always null.
                    val albumsWithCover = albumsList.map {
                        it.copy(
                                url = if (it.coverPhotoId != null) {
                                    String.format(
                                            "https://graph.facebook.com/%d/picture?access_token=%s",
                                            it.coverPhotoId,
                                            AccessToken.getCurrentAccessToken().token
                                    )
                                } else ""
                        )
                    }
                    Observable.just(Pair<List<FacebookAlbum>, String?>(albumsWithCover, null))
                }
    }

    fun convertJsonObjectToFacebookAlbumList(dataJSON: JSONObject): List<FacebookAlbum> {
        val list = mutableListOf<FacebookAlbum>()
        // A reply without a "data" array gives an empty list instead of an error.
        val dataArray = dataJSON.optJSONArray("data")
        dataArray?.let {
            for (i in 0 until it.length()) {
                val album = it.getJSONObject(i)
                // Only cover_photo is optional. A missing id, name or count makes getLong,
                // getString or getInt throw, and the exception reaches subscribers as onError.
                if (album.has("cover_photo")) {
                    val coverPhoto = album.getJSONObject("cover_photo")
                    list.add(FacebookAlbum(
                            album.getLong("id"),
                            album.getString("name"),
                            album.getInt("count"),
                            coverPhoto.getLong("id"),
                            null
                    ))
                } else {
                    list.add(FacebookAlbum(
                            album.getLong("id"),
                            album.getString("name"),
                            album.getInt("count"),
                            null,
                            null
                    ))
                }

            }
        }
        return list
    }

    // The first image is the full one, the middle one is used as preview
    fun convertJsonObjectToFacebookPictureList(dataJSON: JSONObject): List<FacebookPicture> {
        val list = mutableListOf<FacebookPicture>()
        val dataArray = dataJSON.optJSONArray("data")
        dataArray?.let {
            for (i in 0 until it.length()) {
                val picture = it.getJSONObject(i)
                val images = picture.getJSONArray("images")
                val firstImage = images.getJSONObject(0)
                // The integer midpoint picks the preview image: 5 images gives index 2, and 1
                // image gives index 0, the same image as the full one. An empty images array
                // throws at getJSONObject(0).
                val middleImage = images.getJSONObject(images.length() / 2)
                // The middle image source is passed first as the preview, then the first image
                // source as the full picture.
                list.add(FacebookPicture(
                        middleImage.getString("source"),
                        firstImage.getString("source"),
                        picture.getLong("id"),
                        picture.getLong("height"),
                        picture.getLong("width"),
                        picture.getString("created_time")
                ))
            }
        }
        return list
    }

    /**
     * Uses the same image choice as the list parser, but reads a single photo object directly
     * instead of items under "data".
     */
    fun convertJsonObjectToFacebookPicture(dataJSON: JSONObject): FacebookPicture {
        val images = dataJSON.getJSONArray("images")
        val firstImage = images.getJSONObject(0)
        val middleImage = images.getJSONObject(images.length() / 2)
        return FacebookPicture(
                middleImage.getString("source"),
                firstImage.getString("source"),
                dataJSON.getLong("id"),
                dataJSON.getLong("height"),
                dataJSON.getLong("width"),
                dataJSON.getString("created_time")
        )
    }

    fun request(request: GraphRequest): Observable<GraphResponse> {
        // The callback emits exactly one response and then completes. Graph errors arrive as an
        // ordinary GraphResponse, not through onError.
        return Observable.create { emitter ->
            request.callback = GraphRequest.Callback { response: GraphResponse ->
                emitter.onNext(response)
                emitter.onComplete()
            }
            // executeAndWait blocks the subscribing thread until the callback has run.
            request.executeAndWait()
        }
    }

    fun createGraphRequest(accessToken: AccessToken, path: String, vararg fields: String): GraphRequest {
        val params = Bundle()
        // The fields become a single comma-separated parameter, for example
        // "id,name,count,cover_photo".
        params.putString("fields", fields.joinToString(","))
        return GraphRequest(
                accessToken,
                path,
                if (fields.isNotEmpty()) params else null,
                HttpMethod.GET
        )
    }

    fun createGraphRequestPaginated(accessToken: AccessToken, path: String, pageToken: String?, vararg fields: String): GraphRequest {
        val params = Bundle()
        if (pageToken != null) {
            // The page token is sent as the "after" query parameter, but only when at least one
            // field is given, since the whole bundle is dropped otherwise.
            params.putString("after", pageToken)
        }
        params.putString("fields", fields.joinToString(","))
        return GraphRequest(
                accessToken,
                path,
                if (fields.isNotEmpty()) params else null,
                HttpMethod.GET
        )
    }
}
