/*
 * Gallery entry identified by URL, either an image or a video with loop and autoplay flags.
 */
package com.norvelio.core.media

sealed class MediaGalleryItem(open val url:String){
    data class Image(override val url:String):MediaGalleryItem(url)
    data class Video(override val url:String, val loop: Boolean, val autoplay: Boolean):MediaGalleryItem(url)
}
