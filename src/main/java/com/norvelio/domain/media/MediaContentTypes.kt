/*
 * Pairs each media content kind with the fixed string held in value.
 */
package com.norvelio.domain.media

enum class MediaContentTypes(val value: String) {
    ROOT("root"),
    CONTAINERS("containers"),
    MEDIAFOLDERS("mediaFolders"),
    FILE("file"),
    IMAGE("uri"),
    ALBUMS("albums"),
    CONTACTS("contacts"),
}
