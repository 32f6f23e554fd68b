package com.norvelio.domain.media.domainmodel

import com.norvelio.core.media.MediaProvider

/** Object model for domain that represents an entry in the provider */

data class MediaProviderDomainModel  (
        override val id: String,
        override val mediaProvider: MediaProvider,
        override val content: String,
        override val path: String,
        val name: String,
        val authProvider: String,
        val thumbnail: String?
): MediaDomainModelInterface
