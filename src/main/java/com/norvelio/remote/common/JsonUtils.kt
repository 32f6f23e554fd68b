/*
 * Turns JSON text into objects or lists with a fresh Moshi instance per call, and reads class-path
 * resources as UTF-8 text.
 */
package com.norvelio.remote.common

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.net.URL

object JsonUtils {

    /**
     * A JSON null makes !! throw NullPointerException.
     */
    fun <T> listFromJson(json: String, clazz: Class<T>): List<T> =
        Moshi.Builder().build().adapter<List<T>>(
            Types.newParameterizedType(List::class.java, clazz)
        ).fromJson(json)!!


    fun <T> fromJson(json: String, clazz: Class<T>): T =
        Moshi.Builder().build().adapter(clazz).fromJson(json)!!

    fun getJson(path: String): String {
        return ClassLoader.getSystemResource(path).readBytes().toString(Charsets.UTF_8)
    }
}
