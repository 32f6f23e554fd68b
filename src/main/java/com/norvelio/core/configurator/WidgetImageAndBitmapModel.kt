/*
 * Keeps a widget image and its loaded Bitmap together as one value.
 */
package com.norvelio.core.configurator

import android.graphics.Bitmap

data class WidgetImageAndBitmapModel(
    val widgetImage: WidgetImageModel,
    val bitmap: Bitmap,
)
