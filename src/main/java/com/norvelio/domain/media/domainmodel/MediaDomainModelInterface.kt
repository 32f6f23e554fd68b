/*
 * Defines the read-only id, provider, content and path that media domain models expose.
 */
package com.norvelio.domain.media.domainmodel

import com.norvelio.core.media.MediaProvider

/**
 * Media domain model interface
 *
 */
interface MediaDomainModelInterface {
    val id: String

    val mediaProvider: MediaProvider

    val content: String

    val path: String
}
