/*
 * Defines the closed set of configurator colors. Each one pairs a string resource for its label
 * with a hex string, which the dialog builders compare, ignoring case, to find the selected entry.
 * The companion groups these colors into fixed lists offered for text, vintage and photobook
 * backgrounds, and calendar palettes.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

sealed class ConfiguratorColor(val nameRes: Int, val value: String) {
    companion object {

        /**
         * Each list is a getter, so every access builds a new list. The order written here is the
         * display order, and one color object may appear in several lists.
         */
        val textColors: List<ConfiguratorColor> get() = listOf(
            White,
            Black,
            Green,
            Blue,
            GreenArmy
        )

        val vintageBackgroundColors: List<ConfiguratorColor> get() = listOf(
            White,
            Black,
            LightBlue,
            Blue,
            Mint,
            Yellow,
            Salmon,
            Red,
            Pink,
            Fuchsia
        )

        val photobookBackgroundColors: List<ConfiguratorColor> get() = listOf(
            Pink,
            Salmon,
            Skin,
            LightBlue,
            Sage,
            Lemon,
            White,
            Black
        )

        val calendarPaletteColors: List<ConfiguratorColor> get() = listOf(
            PaletteColor1,
            PaletteColor2,
            PaletteColor3,
            PaletteColor4,
            PaletteColor5,
            PaletteColor6,
            PaletteColor7,
            PaletteColor8,
            PaletteColor9,
            PaletteColor10
        )

        val calendarRainbowColors: List<ConfiguratorColor> get() = listOf(
            RainbowColor1,
            RainbowColor2,
            RainbowColor3,
            RainbowColor4,
            RainbowColor5,
            RainbowColor6,
            RainbowColor7,
            RainbowColor8,
            RainbowColor9,
            RainbowColor10,
            RainbowColor11,
            RainbowColor12
        )
    }
}
