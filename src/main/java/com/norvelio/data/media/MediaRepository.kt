/*
 * Loads and refreshes media models from the device, Facebook, Google Photos and a generic social
 * data service, and turns each service's local or remote model into a MediaModel through
 * MediaDataModelMapper. Each public method branches on the MediaProvider, moves the service call
 * onto the io scheduler and maps the result. Login failures are turned into
 * MissingMediaAuthThrowable, or into MissingMediaProviderAuth carrying a provider login endpoint.
 * Paged lists travel as a Pair of items and next page token. refreshMediaList re-fetches a saved
 * list through getBatchGPhotoMedia and getMedia and drops entries that come back as
 * NotValidMediaModel.
 */
package com.norvelio.data.media

import android.text.TextUtils
import com.norvelio.core.CoreStrings
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.common.UserNotLoggedError
import com.norvelio.core.common.UserNotLoggedFBError
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaPathTypes
import com.norvelio.core.media.MediaProvider
import com.norvelio.core.media.MissingMediaAuthThrowable
import com.norvelio.core.media.MissingMediaProviderAuth
import com.norvelio.data.media.datamodel.MediaDataModelMapper
import com.norvelio.local.media.MediaLocalServiceInterface
import com.norvelio.model.media.MediaModel
import com.norvelio.model.media.MediaProviderModel
import com.norvelio.model.media.NotValidMediaModel
import com.norvelio.remote.socialdata.FB.SocialFBDataRemoteServiceInterface
import com.norvelio.remote.socialdata.SocialDataRemoteServiceInterface
import com.norvelio.remote.socialdata.gphoto.GphotoDataRemoteServiceInterface
import com.norvelio.remote.socialdata.remotemodel.AlbumItemRemoteModel
import com.norvelio.remote.socialdata.remotemodel.FilterRemoteModel
import com.norvelio.remote.socialdata.remotemodel.FolderType
import com.norvelio.remote.socialdata.remotemodel.GphotoMediaItemRemoteModel
import com.norvelio.remote.socialdata.remotemodel.GphotoSearchAndFilterRemoteModel
import com.norvelio.remote.socialdata.remotemodel.MediaFilterTypeRemoteModel
import com.norvelio.remote.socialdata.remotemodel.MediaTypeItemRemoteModel
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.HttpException

/**
 * All services are injected through the constructor, and every service call below is subscribed on
 * schedulerProvider.io().
 */
class MediaRepository constructor(
    private val socialDataRemoteService: SocialDataRemoteServiceInterface,
    private val socialFBDataRemoteService: SocialFBDataRemoteServiceInterface,
    private val mediaLocalService: MediaLocalServiceInterface,
    private val gphotoDataService: GphotoDataRemoteServiceInterface,
    private val schedulerProvider: SchedulerProviderInterface
) : MediaRepositoryInterface {

    /**
     * Builds the path for the generic social service by putting the provider keyword directly
     * before the path, with no separator, and then adding "/id" when an id is given. For example,
     * path "/albums" and id "42" give the keyword followed by "/albums/42". A path that needs a
     * slash after the keyword must therefore start with one.
     */
    private fun formatSocialFullPath(mediaProvider: MediaProvider, path: String, id: String?): String =
        if (id != null){
            "${mediaProvider.keyword}$path/$id"
        } else {
            "${mediaProvider.keyword}$path"
        }

    /**
     * Works like formatSocialFullPath but without the keyword prefix. A null id returns the path
     * unchanged.
     */
    private fun formatSocialFBFullPath(path: String, id: String?): String =
        if (id != null) {
            "$path/$id"
        } else {
            "$path"
        }

    /**
     * Asks the generic service for the provider list using an empty path. Each entry's id is
     * matched against the known keywords, and any id that matches none of them is mapped as
     * FLICKR.
     */
    override fun getMediaProviderList(): Single<List<MediaModel>> =
        socialDataRemoteService.getMediaList("")
            .subscribeOn(schedulerProvider.io())
            .map { list -> list.map { MediaDataModelMapper.mapMediaRemoteModel(
                when(it.id) {
                    MediaProvider.MAGIC.keyword -> MediaProvider.MAGIC
                    MediaProvider.FACEBOOK.keyword -> MediaProvider.FACEBOOK
                    MediaProvider.INSTAGRAM.keyword -> MediaProvider.INSTAGRAM
                    MediaProvider.DROPBOX.keyword -> MediaProvider.DROPBOX
                    MediaProvider.GPHOTO.keyword -> MediaProvider.GPHOTO
                    else -> MediaProvider.FLICKR
                },"", it) } }

    /**
     * Builds a fixed list locally, with no network call. The order is local first, then Facebook,
     * then Google Photos.
     */
    override fun getMediaProviders(): Single<List<MediaProviderModel>> {

        val list = arrayListOf(getLocalProvider())

        val gphoto= MediaProviderModel(MediaProvider.GPHOTO.keyword, MediaProvider.GPHOTO, MediaPathTypes.ROOT.value, "", MediaProvider.GPHOTO.keyword, MediaProvider.GPHOTO.keyword, "")
        list.add(MediaProviderModel(MediaProvider.FACEBOOK.keyword, MediaProvider.FACEBOOK, MediaPathTypes.ROOT.value, "", MediaProvider.FACEBOOK.keyword, MediaProvider.FACEBOOK.keyword, ""))
        list.add(gphoto)

        // toList() exposes the ArrayList as a plain List, so callers get no mutable type.
        return Single.just(list).subscribeOn(schedulerProvider.io()).map { it.toList() }
    }

    /**
     * Returns a new model on every call. getMediaProviders puts it at the head of its list.
     */
    override fun getLocalProvider(): MediaProviderModel {
        return MediaProviderModel(MediaProvider.LOCAL.keyword, MediaProvider.LOCAL, MediaPathTypes.ROOT.value, "", MediaProvider.LOCAL.keyword, MediaProvider.LOCAL.keyword, "")
    }

    override fun getMedia(provider: MediaProvider, path: String, id: String): Single<MediaModel> =
        if (provider == MediaProvider.LOCAL){

            // Loads the local model first and then reads image metadata using that model's own id.
            // The mapper merges the two results with the requested path.
            mediaLocalService.getMedia(id).flatMap {
                mediaLocalService.getDeviceImageMetadata(it.id).subscribeOn(schedulerProvider.io())
                    .map { imageMetadata ->
                        return@map MediaDataModelMapper.mapMediaLocalModel(path, it, imageMetadata)
                    }
            }

        } else if (provider == MediaProvider.FACEBOOK){

            // retry(1) resubscribes once, so the fetch and the mapping get up to two attempts
            // before an error reaches onErrorResumeNext.
            socialFBDataRemoteService.getMedia(formatSocialFBFullPath(path, id)).subscribeOn(
                schedulerProvider.io()
            ).map { MediaDataModelMapper.mapMediaRemoteModel(provider, path, it) }.retry(1)
                .onErrorResumeNext {
                    Logger.logDebugMessage("FB getMediaList error ${it.message}")
                    // Errors are matched by equality. App-level not-logged becomes
                    // MissingMediaAuthThrowable, Facebook-not-linked becomes
                    // MissingMediaProviderAuth with the Facebook login endpoint, and any other
                    // error passes through unchanged.
                    when (it) {
                        UserNotLoggedError -> {
                            Logger.logDebugMessage("FB getMediaList error UserNotLoggedError ${it.message}")
                            Single.error(MissingMediaAuthThrowable())
                        }
                        UserNotLoggedFBError -> {
                            Logger.logDebugMessage("FB getMediaList error UserNotLoggedError ${it.message}")
                            Single.error(
                                MissingMediaProviderAuth(
                                    provider,
                                    authEndpointFromMediaProvider(provider)
                                )
                            )
                        }
                        else -> {
                            Single.error(it)
                        }
                    }
                }
        } else if (provider == MediaProvider.GPHOTO) {
            // Google Photos items are looked up by id alone; path is only passed to the mapper.
            // This branch has no retry and no auth error mapping.
            gphotoDataService.getGphotoMediaInfo(id)
                .subscribeOn(schedulerProvider.io())
                .map { MediaDataModelMapper.mapGphotoMediaItemsRemoteModel(provider, path, it) }
        } else {
            // Every remaining provider goes through the generic service with a keyword-prefixed
            // path and one retry. Errors are not remapped.
            socialDataRemoteService.getMedia(formatSocialFullPath(provider, path, id)).subscribeOn(schedulerProvider.io()).map { MediaDataModelMapper.mapMediaRemoteModel(provider, path, it) }.retry(1)
        }

    /**
     * Sends one request for all ids in the batch. For each result: a non-null status gives
     * NotValidMediaModel. Otherwise the item is matched by id to an input model and mapped with
     * that model's provider and path. A returned item with no matching input gives
     * NotValidMediaModel. A result with neither status nor mediaItem yields null, which mapNotNull
     * drops.
     */
    private fun getBatchGPhotoMedia(mediaItemList: List<MediaModel>): Single<List<MediaModel>> {
        // This is a working copy. Each matched input is removed from it, so when the same id
        // appears twice, each result pairs with a different input and the caller's list is left
        // untouched.
        val mutableMediaItemList : MutableList<MediaModel> = mediaItemList.toMutableList()
        val mediaIds: List<String> = mediaItemList.map { it.id }

        return gphotoDataService.getGphotoMediaListInfo(mediaIds).subscribeOn(schedulerProvider.io()).map {
            it.mediaItemResults.mapNotNull { gphotoMediaItemResult ->
                gphotoMediaItemResult.status?.let {
                    NotValidMediaModel()
                } ?: gphotoMediaItemResult.mediaItem?.let { gphotoMediaItem ->
                    val gphotoModel: MediaModel? = mutableMediaItemList.firstOrNull { it.id == gphotoMediaItem.id }
                    gphotoModel?.let {
                        mutableMediaItemList.remove(it)
                        MediaDataModelMapper.mapGphotoMediaItemsRemoteModel(it.mediaProvider, it.path, gphotoMediaItem)
                    } ?: NotValidMediaModel()
                }
            }
        }
    }

    override fun getMediaList(provider: MediaProvider, container: String, pageToken: String?, isInPaginationMode: Boolean): Single<Pair<List<MediaModel>, String?>>
        = if (provider == MediaProvider.LOCAL){
            Logger.logDebugMessage("media getMediaList")
            // Local folders are read whole, with no paging, so the token is always null.
            mediaLocalService.getMediaList(container).subscribeOn(schedulerProvider.io())
                .map {
                    Pair(it.map { mediaLocalModel ->
                        return@map MediaDataModelMapper.mapMediaLocalModel(container, mediaLocalModel)
                    }, null)
                }
        } else if (provider == MediaProvider.FACEBOOK) {
            // At the end of a paginated folder an empty page is returned instead of loading it again from the start
            var list = listOf<MediaModel>()
            // The request is made unless paging mode is on and the token is null. Paging off means
            // a request is made, with or without a token. Paging on with a token means the next
            // page is requested. Paging on with a null token means an empty page.
            if (!isInPaginationMode || pageToken != null) {
                socialFBDataRemoteService.getMediaListPaginated(formatSocialFBFullPath(container, null), pageToken)
                        .subscribeOn(schedulerProvider.io())
                        .map {
                            Pair(it.first.map { mediaRemoteModel ->
                                MediaDataModelMapper.mapMediaRemoteModel(provider, container, mediaRemoteModel)
                            }, it.second)
                        }.onErrorResumeNext {
                            // Checks run in order. The message text "HTTP 401" is checked first
                            // and gives MissingMediaAuthThrowable. "HTTP 450" comes next and gives
                            // MissingMediaProviderAuth. Only after these are the equality checks
                            // against the not-logged errors applied. Unlike getMedia, this branch
                            // does not retry.
                            Logger.logDebugMessage("FB getMediaList error ${it.message}")
                            when {
                                it.message?.contains("HTTP 401") == true -> {
                                    Single.error(MissingMediaAuthThrowable())
                                }
                                it.message?.contains("HTTP 450") == true -> {
                                    Single.error(
                                        MissingMediaProviderAuth(
                                            provider,
                                            authEndpointFromMediaProvider(provider)
                                        )
                                    )
                                }
                                it == UserNotLoggedError -> {
                                    Logger.logDebugMessage("FB getMediaList error UserNotLoggedError ${it.message}")
                                    Single.error(MissingMediaAuthThrowable())
                                }
                                it == UserNotLoggedFBError -> {
                                    Logger.logDebugMessage("FB getMediaList error UserNotLoggedError ${it.message}")
                                    Single.error(
                                        MissingMediaProviderAuth(
                                            provider,
                                            authEndpointFromMediaProvider(provider)
                                        )
                                    )
                                }
                                else -> {
                                    Single.error(it)
                                }
                            }
                        }
            }
            else Single.just(Pair(list, pageToken))
        } else if (provider == MediaProvider.GPHOTO) {
            // Errors from retrieveGphotoMedia are re-emitted unchanged.
            retrieveGphotoMedia(isInPaginationMode, pageToken, container, provider).onErrorResumeNext { Single.error(it) }
        } else {
            // Any provider other than LOCAL, FACEBOOK and GPHOTO fails at once when listing.
            Single.error(Throwable("No provider found..."))
        }

    private fun retrieveGphotoMedia(isInPaginationMode: Boolean,
                                    pageToken: String?,
                                    container: String,
                                    provider: MediaProvider): Single<Pair<List<MediaModel>, String?>> {
        // This filter asks for photos only. It is used for the root request and the fake folder,
        // but not for real albums.
        val filter = FilterRemoteModel(
            MediaFilterTypeRemoteModel(listOf(MediaTypeItemRemoteModel.PHOTO)))
        // An empty container means the root, where albums are listed as folders; any other
        // container lists the items inside it.
        if (TextUtils.isEmpty(container)) {

            // At the root, one page of 20 items is fetched only to decide whether the fake folder
            // appears, and then the album list is fetched. Both calls map HTTP 401 to
            // MissingMediaAuthThrowable.
            return gphotoDataService.getGphotoMediaItems(GphotoSearchAndFilterRemoteModel(null, 20, filter, pageToken))
                .subscribeOn(schedulerProvider.io())
                .handleUnauthorizedError()
                .flatMap { gphotoMediaItemList ->
                    gphotoDataService.getGphotoMediaAlbum()
                        .subscribeOn(schedulerProvider.io())
                        .map { gphotoMediaAlbum ->
                            val albumItemList: MutableList<AlbumItemRemoteModel> = mutableListOf()
                            // Fake "my photos" folder for the photos outside of the albums
                            gphotoMediaItemList.mediaItems?.let { gphotoMediaItemRemoteModelList ->
                                if (gphotoMediaItemRemoteModelList.isNotEmpty()) {
                                    // The fake folder is added only when that first page has at
                                    // least one item. Its id is FolderType.FAKE.name, which lets
                                    // the container check further down recognize it when it is
                                    // opened.
                                    albumItemList.add(
                                        AlbumItemRemoteModel(
                                            id = FolderType.FAKE.name,
                                            title = CoreStrings.GOOGLE_MY_PHOTOS_FOLDER_NAME,
                                            coverPhotoBaseUrl = "",
                                            mediaItemsCount = "0"
                                        )
                                    )
                                }
                            }

                            // When albums is null, the result holds only the fake folder, or
                            // nothing at all.
                            if (gphotoMediaAlbum.albums != null) {
                                albumItemList.addAll(gphotoMediaAlbum.albums)
                            }

                            // The root result carries a null token, so it is always a single page.
                            Pair(albumItemList.map { MediaDataModelMapper.mapGphotoAlbumRemoteModel(provider, it) }, null)
                        }.handleUnauthorizedError()
                }

        } else {
            val list = listOf<MediaModel>()

            // This follows the same end-of-paging rule as the Facebook branch: in paging mode a
            // null token returns an empty page.
            return if (isInPaginationMode && pageToken == null) {
                Single.just(Pair(list, pageToken))
            } else {
                // All slashes are removed before comparing, so "/FAKE" selects the fake folder and
                // gives a null albumPath. Any other container loses only its first character, so
                // "/abc" becomes album id "abc".
                val albumPath = if (container.replace("/","") != FolderType.FAKE.name) {
                    container.drop(1)
                } else {
                    null
                }

                // Pages hold 50 items. The photo filter is sent only when listing the fake folder;
                // album listings send a null filter.
                return gphotoDataService.getGphotoMediaItems(GphotoSearchAndFilterRemoteModel(albumPath, 50, if (albumPath != null) null else filter, pageToken))
                    .subscribeOn(schedulerProvider.io())
                    .map { gphotoMediaItemList ->
                        Pair(gphotoMediaItemList.mediaItems?.map {
                            // Items are mapped with the container as their path, which getMedia
                            // later receives again. A null mediaItems becomes an empty list, but
                            // the next token is still passed on.
                            MediaDataModelMapper.mapGphotoMediaItemsRemoteModel(
                                provider, container, it
                            )
                        } ?: list, gphotoMediaItemList.nextPageToken)
                    }.handleUnauthorizedError()
            }
        }
    }


    /**
     * Gives the login endpoint placed in MissingMediaProviderAuth. LOCAL and any provider not
     * listed get an empty string.
     */
    private fun authEndpointFromMediaProvider(mediaProvider: MediaProvider): String =  when (mediaProvider) {
        MediaProvider.LOCAL -> ""
        MediaProvider.INSTAGRAM -> "/login/instagramphotosi/"
        MediaProvider.GPHOTO -> "/login/googlephotosi/"
        MediaProvider.FACEBOOK -> "/login/facebookphotosi/"
        MediaProvider.FLICKR -> "/login/flickrphotosi/"
        else -> ""
    }


    /**
     * Delegates to the local service on the io scheduler.
     */
    override fun getDeviceImageMetadata(path: String): Single<Map<String, Any>> =
            mediaLocalService.getDeviceImageMetadata(path).subscribeOn(schedulerProvider.io())


    override fun refreshMediaList(mediaList: List<MediaModel>): Observable<List<MediaModel>> {

        // The input is split into three groups: local items, remote items other than Google
        // Photos, and Google Photos items, which are found by keyword.
        val localFiles = mediaList.filter {
            it.mediaProvider == MediaProvider.LOCAL
        }
        val remoteFiles = mediaList.filter {
            it.mediaProvider != MediaProvider.LOCAL && it.mediaProvider.keyword != MediaProvider.GPHOTO.keyword
        }
        val chunkedGphotos = mediaList.filter {
            it.mediaProvider != MediaProvider.LOCAL && it.mediaProvider.keyword == MediaProvider.GPHOTO.keyword
        }

        // Google Photos items are sent in batches of 50 ids, with at most 20 batch requests in
        // flight at once. A failed batch becomes one NotValidMediaModel per item, so the other
        // batches still complete. Results arrive in completion order, and toList waits for every
        // batch before flattening.
        return Observable.fromIterable(chunkedGphotos.chunked(50)).flatMap({ mediaList ->
            getBatchGPhotoMedia(mediaList).onErrorResumeNext { error ->  //Keep the process flow
                Logger.logError(error)
                Single.just(mediaList.map {
                    NotValidMediaModel()
                })
            }.toObservable()
        }, 20)
            .toList()
            .toObservable()
            .map { it.flatten() }
            .switchMap { updatedGphotoItems ->
                Observable.fromIterable(remoteFiles).flatMap({
                    // Facebook items are passed through as they are, without being fetched again.
                    if (it.mediaProvider.keyword == MediaProvider.FACEBOOK.keyword){
                        Logger.logDebugMessage("FB refreshMediaList mantein this media")
                        Observable.just(it)
                    } else {
                        // Other remote items are fetched again through getMedia, at most 20 at
                        // once. A failure becomes NotValidMediaModel.
                        return@flatMap getMedia(it.mediaProvider, it.path, it.id).onErrorResumeNext { error ->  //Keep the process flow
                            Logger.logError(error)
                            Single.just(NotValidMediaModel())
                        }.toObservable()
                    }
                }, 20)
                    .toList()
                    .toObservable()
                    .switchMap { updatedRemoteFiles ->
                        val updatedFiles = arrayListOf<MediaModel>()
                        // The output order is remote items, then Google Photos items, then local
                        // items. Invalid entries are dropped, so the result can be shorter than
                        // the input and in a different order.
                        updatedFiles.addAll(updatedRemoteFiles.filterNot { it is NotValidMediaModel })
                        updatedFiles.addAll(updatedGphotoItems.filterNot { it is NotValidMediaModel })

                        // concatMap fetches local items one at a time, in input order.
                        Observable.fromIterable(localFiles).concatMap {
                            getMedia(it.mediaProvider, it.path, it.id).onErrorResumeNext { error ->  //Keep the process flow

                                Logger.logError(error)
                                Single.just(NotValidMediaModel())
                            }.toObservable()
                        }
                            .toList()
                            .toObservable()
                            .map { updatedLocalFiles ->
                                updatedFiles.addAll(
                                    updatedLocalFiles.filterNot { it is NotValidMediaModel }
                                )
                                updatedFiles.toList()
                            }
                    }


            }

    }

    /**
     * Turns a Retrofit HTTP 401 into MissingMediaAuthThrowable and logs it. Any other error passes
     * through unchanged.
     */
    private fun <T> Single<T>.handleUnauthorizedError(): Single<T> = this.onErrorResumeNext {
        if (it is HttpException && it.code() == 401) {
            Logger.logError(it)
            Single.error(MissingMediaAuthThrowable())
        } else {
            Single.error(it)
        }
    }
}
