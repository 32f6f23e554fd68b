/*
 * Contract for storing and reading raw string data keyed by URL; reads may yield null.
 */
package com.norvelio.data.configurator.common

interface CacheLocalRepositoryInterface {
    fun addCachedRawData(url: String, rawData: String)
    fun getCachedRawData(url: String): String?
}
