/*
 * Builds a drag shadow from a given bitmap instead of from the view's own drawing, sized to the
 * bitmap with the finger held at its center.
 */
package com.norvelio.view.configurator.common.widgetlist.draganddrop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.view.View

class ImageShadowBuilder(view: View, private val bitmap: Bitmap) : View.DragShadowBuilder(view) {

    override fun onProvideShadowMetrics(outShadowSize: Point?, outShadowTouchPoint: Point?) {
        val width = bitmap.width
        val height = bitmap.height

        outShadowSize?.set(width, height)
        // For example, a 120x80 bitmap gives a touch point of (60, 40).
        outShadowTouchPoint?.set(width / 2, height / 2)
    }

    override fun onDrawShadow(canvas: Canvas) {
       BitmapDrawable(bitmap).apply {
            // The canvas is sized from outShadowSize, so filling it draws the bitmap at its own
            // size.
            setBounds(0, 0, canvas.width, canvas.height)
            draw(canvas)
        }
    }
}
