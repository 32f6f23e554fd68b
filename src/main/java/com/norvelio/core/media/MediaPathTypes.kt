package com.norvelio.core.media

/**
 * Named path kinds, each carrying a string value. IMAGE's value is "uri", not "image".
 */
enum class MediaPathTypes(val value: String) {
    ROOT("root"),
    CONTAINERS("containers"),
    MEDIAFOLDERS("mediaFolders"),
    FILE("file"),
    IMAGE("uri"),
    ALBUMS("albums"),
    CONTACTS("contacts")
    ;
}
