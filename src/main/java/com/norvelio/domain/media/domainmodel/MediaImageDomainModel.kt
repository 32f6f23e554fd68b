package com.norvelio.domain.media.domainmodel

import com.norvelio.core.media.MediaProvider

/** Object model for domain */

data class MediaImageDomainModel(
    override val id: String,
    override val mediaProvider: MediaProvider,
    override val content: String,
    override val path: String,
    val creationDate: String,
    val height: Double,
    val width: Double,
    val preview: String,
    val thumbnail: String?,
    val uri: String,
    val size: Int?,
    val latitude: Double?,
    val longitude: Double?,
    var place: String?
) : MediaDomainModelInterface
