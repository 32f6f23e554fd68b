/*
 * Holds a folder name set at runtime; reading it before assignment throws.
 */
package com.norvelio.core

object CoreStrings {
    lateinit var GOOGLE_MY_PHOTOS_FOLDER_NAME: String
}
