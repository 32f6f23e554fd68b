/*
 * Holds one value per supported language and returns the one for the device's default locale.
 */
package com.norvelio.remote.catalog

import java.util.Locale

data class LocalizedRemoteModel<T> (
    val de: T,
    val en: T,
    val es: T,
    val fr: T,
    val it: T,
    val nl: T,
) {
    fun getModelForCurrentLanguage(): T {
        // Any other language, such as "pt", falls back to en.
        return when(Locale.getDefault().language) {
            "de" -> de
            "es" -> es
            "fr" -> fr
            "it" -> it
            "nl" -> nl
            else -> en
        }
    }
}
