/*
 * Pairs each text style category with the font family name it uses.
 */
package com.norvelio.core.configurator

enum class TextFont(val fontName: String) {
    SANS_SERIF("Inconsolata"),
    SERIF("Playfair Display"),
    DISPLAY("Caveat"),
    SCRIPT("Amatic SC")
}
