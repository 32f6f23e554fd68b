/*
 * Immutable data for the delivery info view: an icon drawable, a title and a description.
 */
package com.norvelio.presentation.info.delivery

import android.graphics.drawable.Drawable

data class DeliveryInfoPresentationModel(
    val icon: Drawable,
    val title: String,
    val description: String
)
