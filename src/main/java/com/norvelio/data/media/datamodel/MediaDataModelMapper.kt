/*
 * Converts media models from several sources into the shared MediaModel: generic remote models,
 * photo albums, photo items and local storage entries. It is a stateless object whose functions
 * only read their arguments. Album and item mappers fill the fields their source lacks with fixed
 * defaults and tag content as "mediaFolders" or "file". The item mapper builds its image URL from
 * a size suffix computed by the private helper. The local overload that takes a metadata map draws
 * its date from getDate and falls back to metadata coordinates.
 */
package com.norvelio.data.media.datamodel

import com.norvelio.core.common.extensions.DateExtensions
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaProvider
import com.norvelio.local.media.localmodel.MediaLocalModel
import com.norvelio.model.media.MediaModel
import com.norvelio.remote.socialdata.remotemodel.AlbumItemRemoteModel
import com.norvelio.remote.socialdata.remotemodel.GphotoMediaItemModel
import com.norvelio.remote.socialdata.remotemodel.MediaMetadataModel
import com.norvelio.remote.socialdata.remotemodel.MediaRemoteModel

import java.text.SimpleDateFormat
import java.util.Locale

object MediaDataModelMapper {

    /**
     * Copies the remote fields one to one, with the remote provider string becoming
     * authProviderKey. The mediaProvider and path come from the caller, and size and place are
     * always null.
     */
    fun mapMediaRemoteModel(
        provider: MediaProvider,
        path: String,
        remoteModel: MediaRemoteModel
    ) = MediaModel(
        id = remoteModel.id,
        mediaProvider = provider,
        path = path,
        authProviderKey = remoteModel.provider,
        creationDate = remoteModel.creationDate,
        description = remoteModel.description,
        image = remoteModel.image,
        height = remoteModel.height,
        width = remoteModel.width,
        name = remoteModel.name,
        itemCount = remoteModel.itemCount,
        latitude = remoteModel.latitude,
        longitude = remoteModel.longitude,
        content = remoteModel.content,
        thumbnail = remoteModel.thumbnail,
        preview = remoteModel.preview,
        size = null,
        place = null
    )

    //region gphoto
    fun mapGphotoAlbumRemoteModel(
        provider: MediaProvider,
        remoteModel: AlbumItemRemoteModel
    ) = MediaModel(
        id = remoteModel.id,
        mediaProvider = provider,
        path = "",
        authProviderKey = null,
        creationDate = null,
        description = null,
        image = "",
        height = 0.0,
        width = 0.0,
        name = remoteModel.title,
        itemCount = remoteModel.mediaItemsCount?.toInt() ?: 0,
        latitude = 0.0,
        longitude = 0.0,
        content = "mediaFolders",
        thumbnail = remoteModel.coverPhotoBaseUrl,
        preview = remoteModel.coverPhotoBaseUrl,
        size = 0,
        place = null
    )

    /**
     * path drops the first character of container, so "/abc" becomes "abc" and an empty container
     * stays empty. Height and width fall back to 0.0 when the metadata strings are not numeric.
     * image is baseUrl, then "=", then the size suffix, so blank dimensions leave it ending in a
     * bare "=".
     */
    fun mapGphotoMediaItemsRemoteModel(
        provider: MediaProvider,
        container: String,
        remoteModel: GphotoMediaItemModel
    ) = MediaModel(
        id = remoteModel.id,
        mediaProvider = provider,
        path = container.drop(1),
        authProviderKey = null,
        creationDate = remoteModel.mediaMetadata.creationTime,
        description = remoteModel.description,
        image = remoteModel.baseUrl + "=" + calculateGphotoImageDimensions(remoteModel.mediaMetadata),
        height = remoteModel.mediaMetadata.height.toDoubleOrNull() ?: 0.0,
        width = remoteModel.mediaMetadata.width.toDoubleOrNull() ?: 0.0,
        name = remoteModel.filename,
        itemCount = 1,
        latitude = 0.0,
        longitude = 0.0,
        content = "file",
        thumbnail = remoteModel.baseUrl,
        preview = remoteModel.productUrl,
        size = 0,
        place = null
    )

    // Builds the "wW-hH" size suffix for the image url, capping the longer side at 2500
    private fun calculateGphotoImageDimensions(mediaMetadataModel: MediaMetadataModel): String {
        // Limit in pixels for the longer side. The other side is scaled by the same ratio with
        // integer division, which truncates.
        val maxSize = 2500
        // Stays empty unless both dimensions are non-blank, so the URL then gets no size after
        // "=".
        var gphotoTransform = ""

        if (mediaMetadataModel.width.isNotBlank() && mediaMetadataModel.width.isNotEmpty() &&
            mediaMetadataModel.height.isNotBlank() && mediaMetadataModel.height.isNotEmpty()
        ) {
            when {
                // Landscape case, e.g. width 4000 and height 3000 gives "w2500-h" plus
                // 3000*2500/4000 = 1875, that is "w2500-h1875".
                mediaMetadataModel.width.toInt() > mediaMetadataModel.height.toInt() -> {
                    gphotoTransform = "w"
                    gphotoTransform += if (mediaMetadataModel.width.toInt() > maxSize) {
                        "${maxSize}-h" + (mediaMetadataModel.height.toInt() * maxSize) / mediaMetadataModel.width.toInt()
                    } else {
                        // Under the limit, the original strings are kept unchanged, e.g. "1200"
                        // and "800" give "w1200-h800".
                        mediaMetadataModel.width + "-h" + mediaMetadataModel.height
                    }
                }
                // Portrait case, e.g. width 1000 and height 5000 gives "w" plus 1000*2500/5000 =
                // 500, then "-h2500", that is "w500-h2500".
                mediaMetadataModel.width.toInt() < mediaMetadataModel.height.toInt() -> {
                    gphotoTransform = if (mediaMetadataModel.height.toInt() > maxSize) {
                        "w" + (mediaMetadataModel.width.toInt() * maxSize) / mediaMetadataModel.height.toInt() + "-h${maxSize}"
                    } else {
                        "w" + mediaMetadataModel.width + "-h" + mediaMetadataModel.height
                    }
                }
                // Reached when neither integer is larger; this branch compares the raw strings, so
                // "3000" by "3000" is clamped to "w2500-h2500".
                mediaMetadataModel.width == mediaMetadataModel.height -> {
                    gphotoTransform = if (mediaMetadataModel.width.toInt() > maxSize || mediaMetadataModel.height.toInt() > maxSize) {
                        "w${maxSize}-h${maxSize}"
                    } else {
                        "w" + mediaMetadataModel.width + "-h" + mediaMetadataModel.height
                    }
                }
            }
        }
        return gphotoTransform
    }
    //endregion

    //region local
    fun mapMediaLocalModel(
        path: String,
        localModel: MediaLocalModel
    ) = MediaModel(
        id = localModel.id,
        mediaProvider = MediaProvider.LOCAL,
        path = path,
        authProviderKey = null,
        creationDate = localModel.creationDate,
        description = null,
        image = localModel.uri,
        height = localModel.height,
        width = localModel.width,
        name = localModel.name,
        itemCount = localModel.itemCount,
        latitude = localModel.latitude,
        longitude = localModel.longitude,
        content = localModel.content,
        thumbnail = localModel.thumbnail,
        preview = null,
        size = localModel.size,
        place = null
    )

    /**
     * Same as the plain local mapping, except for the date and coordinates. creationDate is
     * reformatted by getDate, and a latitude or longitude of exactly 0.0 is replaced from the
     * metadata map. That replacement is null when the key is missing or does not hold a Double.
     */
    fun mapMediaLocalModel(
        path: String,
        localModel: MediaLocalModel,
        metadataMap: Map<String, Any>
    ) = MediaModel(
        id = localModel.id,
        mediaProvider = MediaProvider.LOCAL,
        path = path,
        authProviderKey = null,
        creationDate = getDate(localModel, metadataMap),
        description = null,
        image = localModel.uri,
        height = localModel.height,
        width = localModel.width,
        name = localModel.name,
        itemCount = localModel.itemCount,
        latitude = if (localModel.latitude == 0.0) metadataMap["latitude"] as? Double else localModel.latitude,
        longitude = if (localModel.longitude == 0.0) metadataMap["longitude"] as? Double else localModel.longitude,
        content = localModel.content,
        thumbnail = localModel.thumbnail,
        preview = null,
        size = localModel.size,
        place = null
    )

    /**
     * The source date is "datetimeOriginal" from the metadata, else the model's creation date,
     * else an empty string. A parse result is written as dd/MM/yy, the form that the captions read
     * back (DateExtensions.dateFromString) whatever the device's locale. A null parse gives null.
     */
    fun getDate(localModel: MediaLocalModel, metadataMap: Map<String, Any>): String? {
        // The safe cast means a non-String value under "datetimeOriginal" is ignored and the
        // model's own date is used instead.
        val created = (metadataMap["datetimeOriginal"] as? String)
            ?: localModel.creationDate ?: ""

        return try {
            // A null from dateFromString, such as for the empty fallback string, makes the whole
            // result null rather than an empty string.
            val originalDate = DateExtensions.dateFromString(created)
            // The pattern holds only digits and slashes, so the output is two-digit day, month and
            // year, e.g. "05/03/21".
            originalDate?.let { SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(it) }
        } catch (e: Exception) {
            // Any exception from parsing or formatting is only logged at debug level and does not
            // reach the caller.
            Logger.logDebugMessage("media place mapMediaLocalModel error ${e.message} ${e.stackTrace}")
            // On parse failure the unformatted date string is kept
            created
        }
    }
    //endregion
}
