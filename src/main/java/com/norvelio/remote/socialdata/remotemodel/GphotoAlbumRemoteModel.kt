/*
 * Response body of the album list call, holding the parsed album entries.
 */
package com.norvelio.remote.socialdata.remotemodel

class GphotoAlbumRemoteModel(
    val albums: List<AlbumItemRemoteModel>
)
