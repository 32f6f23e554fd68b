/*
 * Enumerates image filters, each paired with an integer code used to look it up.
 */
package com.norvelio.core.media

enum class MediaFilterType (val value:Int) {
    NONE(0),
    BLACK_AND_WHITE(1),
    SEPIA(2),
    NOSTALGIA(3),
    VINTAGE(4),
    UPLIGHT(5),
    ARTISTICO(6),
    TURCHESE(7),
    BLURLIGHT(8),
    TEST8(9);

    companion object {
        /**
         * Maps a code back to its filter. Any code outside 0 to 9, for example -1 or 10, yields
         * NONE rather than throwing.
         */
        fun valueOf(value: Int): MediaFilterType = when (value) {
            0 -> NONE
            1 -> BLACK_AND_WHITE
            2 -> SEPIA
            3 -> NOSTALGIA
            4 -> VINTAGE
            5 -> UPLIGHT
            6 -> ARTISTICO
            7 -> TURCHESE
            8 -> BLURLIGHT
            9 -> TEST8
            else -> {NONE}
        }
    }
}
