/*
 * Carries the label text and left icon drawable for a tracking button.
 */
package com.norvelio.presentation.myorders.orderdetail

import android.graphics.drawable.Drawable

data class TrackingButtonPresentationModel(val text: String, val leftIcon: Drawable)
