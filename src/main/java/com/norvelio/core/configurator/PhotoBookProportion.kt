/*
 * Photobook ratio strings; getByValue throws NoSuchElementException when no value matches exactly.
 */
package com.norvelio.core.configurator

enum class PhotoBookProportion(val value: String) {
    SQUARE("1:1"),
    RECTANGULAR_4_3("4:3");

    companion object {

        fun getByValue(value: String): PhotoBookProportion =
            values().first { it.value == value }
    }
}
