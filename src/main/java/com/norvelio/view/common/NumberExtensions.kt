/*
 * Pixel conversion extensions for dp values, and a shortcut to the shared price formatter.
 */
package com.norvelio.view.common

import android.content.res.Resources
import com.norvelio.presentation.configurator.common.widgetlist.upselling.SellingPresentationModelMapper

/**
 * Adding 0.5 rounds to the nearest pixel: 10dp at density 2.625 gives 26.
 */
val Int.dpAsPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Float.dpAsPx: Float
    get() = this * Resources.getSystem().displayMetrics.density

fun priceFormat(price: String?): String = SellingPresentationModelMapper.priceFormat(price)
