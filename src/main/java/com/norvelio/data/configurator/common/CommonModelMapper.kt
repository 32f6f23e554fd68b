/*
 * Converts a remote gallery item into a media gallery model, choosing image or video from the
 * item's type string.
 */
package com.norvelio.data.configurator.common

import com.norvelio.core.media.MediaGalleryItem
import com.norvelio.remote.catalog.remotemodel.ProductInfoRemoteModel.GalleryItem

object CommonModelMapper {
    private const val GALLERY_ITEM_TYPE_IMAGE = "image"
    private const val GALLERY_ITEM_TYPE_GIF = "gif"
    private const val GALLERY_ITEM_TYPE_VIDEO = "video"

    fun mapMediaGalleryItem(remoteItem: GalleryItem): MediaGalleryItem {
        // type!! throws a NullPointerException when the type is null; image and gif both become
        // Image, so a gif keeps only its URL.
        return when (remoteItem.type!!) {
            GALLERY_ITEM_TYPE_IMAGE, GALLERY_ITEM_TYPE_GIF -> {
                // A missing value or URL gives an empty URL instead of failing.
                MediaGalleryItem.Image(url = remoteItem.value?.url ?: "")
            }

            GALLERY_ITEM_TYPE_VIDEO -> {
                // For video, a missing loop or autoplay defaults to true and a missing URL to
                // empty.
                MediaGalleryItem.Video(
                    url = remoteItem.value?.url ?: "",
                    loop = remoteItem.value?.loop ?: true,
                    autoplay = remoteItem.value?.autoplay ?: true
                )
            }

            else -> {
                // Any other type string throws Error, which is not an Exception, so catch
                // (Exception) blocks will not catch it.
                throw Error("type not supported")
            }
        }
    }
}
