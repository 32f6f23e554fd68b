/*
 * Keeps one process-wide in-memory cache: raw strings keyed by URL sit in a map that every access
 * locks on, and a homepage id stays null until addDefaultHomepageId sets it.
 */
package com.norvelio.local.cache

internal object InMemoryCacheLocalService : CacheLocalServiceInterface {
    /**
     * Read and written without the map's lock; each addDefaultHomepageId call overwrites the
     * previous id.
     */
    private var defaultHomepageId:Int? = null
    /**
     * No method here reads this flag; it starts true and is left for callers to check.
     */
    override var cacheEnabled: Boolean = true

    private val cachedRawData = mutableMapOf<String, String>()

    // Only the first value stored for a given url is kept
    override fun addRawData(url: String, rawData: String) {
        synchronized(cachedRawData) {
            if (cachedRawData.isEmpty() || cachedRawData.none { it.key == url }) {
                cachedRawData[url] = rawData
            }
        }
    }

    override fun getRawData(url: String) = synchronized(cachedRawData) { cachedRawData[url] }
    override fun addDefaultHomepageId(id: Int) {
        this.defaultHomepageId = id
    }

    override fun getDefaultHomepageId(): Int? = defaultHomepageId
}
