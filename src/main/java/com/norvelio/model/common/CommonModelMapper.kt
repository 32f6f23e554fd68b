/*
 * Parses a URL string and turns its raw query into a key-value map, splitting on ampersands and
 * then on the equals sign.
 */
package com.norvelio.model.common

import java.net.MalformedURLException
import java.net.URL

object CommonModelMapper {
    fun queryMap(query: String): Map<String, String> {
        val result = HashMap<String, String>()
        for (param in query.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
            val currentParam = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Only exact key=value pairs count: "a=1&b&c=2=3&d=" yields just a=1, and a repeated
            // key keeps its last value.
            if (currentParam.size == 2) {
                val key = currentParam[0]
                val value = currentParam[1]
                result[key] = value
            }
        }
        return result
    }

    /**
     * Extract default filter query in configurationApiUrl
     */
    @Throws(MalformedURLException::class)
    fun mapDefaultQueryFilterMapFromConfigurationApiUrl(configurationApiUrl: String): Map<String, String> {
        val url = URL(configurationApiUrl)
        // A URL without a query yields an empty map.
        if (url.query == null) {
            return emptyMap()
        }
        val query = url.query
        return queryMap(query)
    }
}
