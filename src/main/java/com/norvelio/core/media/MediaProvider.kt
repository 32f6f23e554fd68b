package com.norvelio.core.media

/**
 * Media sources, each with a lowercase lookup keyword and a display label.
 */
enum class MediaProvider(val keyword: String, val label: String) {

    LOCAL("local", "local"),
    FLICKR("flickr", "Flickr"),
    FACEBOOK("facebook", "Facebook"),
    INSTAGRAM("instagram", "Instagram"),
    DROPBOX("dropbox", "Dropbox"),
    MAGIC("magic", "Magic"),
    GPHOTO("gphoto", "Google Photos"),
    GOOGLE("google", "Google");

    companion object {
        /**
         * Matches the keyword exactly and case-sensitively. An unknown keyword, such as "Flickr"
         * with a capital F, makes first throw NoSuchElementException.
         */
        fun getByKeyword(keyword: String): MediaProvider {
            return values().first { it.keyword == keyword }
        }
    }
}
