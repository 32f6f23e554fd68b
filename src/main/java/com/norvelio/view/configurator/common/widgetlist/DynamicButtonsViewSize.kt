/*
 * Gives each button row size an icon height, converted from dp to pixels by dpAsPx, and a text
 * size of 12 sp.
 */
package com.norvelio.view.configurator.common.widgetlist

import com.norvelio.view.common.dpAsPx

enum class DynamicButtonsViewSize {
    STANDARD,
    SMALL;

    val imageHeight: Int
        get() = when (this) {
            STANDARD -> 24.dpAsPx
            SMALL -> 20.dpAsPx
        }

    val fontSize: Float
        get() = when (this) {
            STANDARD, SMALL -> 12f
        }
}
