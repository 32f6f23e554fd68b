/*
 * Adds a multi-substring check and an empty-string factory to String.
 */
package com.norvelio.core.common.extensions

fun String.containsAny(chars: Array<String>, ignoreCase: Boolean = false) = chars.any {
    contains(it, ignoreCase)
}

fun String.Companion.empty(): String = ""
