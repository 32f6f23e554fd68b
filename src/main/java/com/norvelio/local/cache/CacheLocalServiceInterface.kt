/*
 * Declares a cache of raw strings keyed by URL, an enable flag, and a stored homepage id.
 */
package com.norvelio.local.cache

interface CacheLocalServiceInterface {
    var cacheEnabled: Boolean
    fun addRawData(url: String, rawData: String)
    fun getRawData(url: String): String?

    fun addDefaultHomepageId(id:Int)
    fun getDefaultHomepageId():Int?
}
