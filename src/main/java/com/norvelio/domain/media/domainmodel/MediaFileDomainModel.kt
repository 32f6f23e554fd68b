package com.norvelio.domain.media.domainmodel

import com.norvelio.core.media.MediaProvider

/**
 * Media file domain model
 *
 * @property itemCount number of elements contained
 * @property height height of the media
 * @property width width of the media
 * @property thumbnail URI of low quality image
 */
data class MediaFileDomainModel(
    override val id: String,
    override val mediaProvider: MediaProvider,
    override val content: String,
    override val path: String,
    val height: Double,
    val width: Double,
    val name: String?,
    val itemCount: Int,
    val thumbnail: String?,

    val creationDate: String?,
    val latitude: Double?,
    val longitude: Double?
): MediaDomainModelInterface
