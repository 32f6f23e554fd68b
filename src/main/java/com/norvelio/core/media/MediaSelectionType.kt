/*
 * Modes for media selection: default, replacing a picture, or adding one.
 */
package com.norvelio.core.media

enum class MediaSelectionType {
    DEFAULT,
    PICTURE_REPLACE,
    ADD_PICTURE;
}
