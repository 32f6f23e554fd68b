package com.norvelio.remote.catalog.remotemodel

/**
 * Five nullable strings with no defaults; every argument must be passed at construction.
 */
data class DefaultHomePageRemoteModel(
    val it: String?,
    val es: String?,
    val de: String?,
    val fr: String?,
    val default: String?
)
