package com.norvelio.domain.media.domainmodel

import com.norvelio.core.media.MediaProvider

/**
 * Media folder domain model
 *
 * A folder contains media and can be sub-folders
 *
 * @property name name of the folder
 * @property itemCount number of elements inside
 * @property thumbnail URI of a low quality thumbnail image
 */

data class MediaFolderDomainModel (
    override val id: String,
    override  val mediaProvider: MediaProvider,
    override  val content: String,
    override  val path: String,
    var name: String = "",
    val itemCount: Int,
    var thumbnail: String?
): MediaDomainModelInterface
