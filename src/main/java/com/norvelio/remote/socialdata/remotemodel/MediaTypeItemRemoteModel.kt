/*
 * Enumerates the two media kinds used by MediaFilterTypeRemoteModel's list.
 */
package com.norvelio.remote.socialdata.remotemodel

enum class MediaTypeItemRemoteModel {
    PHOTO, VIDEO
}
