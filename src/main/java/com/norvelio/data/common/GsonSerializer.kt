/*
 * Converts objects to and from JSON with a new Gson per call; parsing returns null on malformed
 * JSON instead of throwing.
 */
package com.norvelio.data.common

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object GsonSerializer {

    fun toJson(model: Any): String {
        return Gson().toJson(model)
    }

    fun <T> fromJson(jsonString: String, type: Class<T>): T? {
        return try {
            val gson = Gson()
            gson.fromJson(jsonString, type)
        } catch (e: JsonSyntaxException) {
            null
        }

    }
}
