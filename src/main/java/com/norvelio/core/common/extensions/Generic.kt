/*
 * Null checks over varargs, a pretty-printer that reflows any object's toString by bracket depth,
 * and a map builder that drops null pairs.
 */
package com.norvelio.core.common.extensions

fun allAreNotNull(vararg values: Any?): Boolean = values.toList().filterNotNull().size == values.size

fun someAreNull(vararg values: Any?): Boolean = values
    .toList()
    .filterNotNull().size < values.size

/**
 * Every space is dropped, even inside values; a newline indented two spaces per depth follows each
 * opening bracket or comma and precedes each closing one, so "A(x=1)" becomes "A(", "  x = 1",
 * ")".
 */
fun Any?.toIndentString(): String = toString().run {
    val formatted = StringBuilder(length)
    var indent = 0
    fun line() {
        formatted.append(System.lineSeparator())
        repeat(indent * 2) {
            formatted.append(" ")
        }
    }

    this.forEach {
        if (it == ' ') return@forEach
        when (it) {
            ']', ')' -> indent--.also { line() }
        }
        if (it == '=') formatted.append(" ")
        formatted.append(it)
        if (it == '=') formatted.append(" ")
        when (it) {
            '[', '(', ',' -> {
                if (it != ',') indent++
                line()
            }
        }
    }
    formatted.toString()
}

fun <K, V> mapOfNotNull(vararg pairs: Pair<K, V>?): Map<K, V> = pairs
    .filterNotNull()
    .toMap()
