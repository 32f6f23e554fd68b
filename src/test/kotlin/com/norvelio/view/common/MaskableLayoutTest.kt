/*
 * Checks that MaskableLayout clips its children to mCustomPath, using Robolectric's native
 * graphics. A 100x100 layout with one red child is drawn into a bitmap twice: once with no path,
 * and once with a triangular path set. Without the path the whole child shows. With it, only
 * pixels inside the triangle keep their colour and the rest stay transparent.
 */
package com.norvelio.view.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.norvelio.view.common.svg.SVG
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MaskableLayoutTest {

    @Test
    fun childrenAreDrawnOnlyInsideTheMaskPath() {
        val context = RuntimeEnvironment.getApplication()
        // The layout is measured and laid out by hand because it is never attached to a window,
        // and draw() needs real bounds for the child to cover all 100x100 pixels.
        val layout = MaskableLayout(context).apply {
            addView(View(context).apply { setBackgroundColor(Color.RED) })
            measure(
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
            )
            layout(0, 0, 100, 100)
        }
        // Each call draws into a fresh transparent bitmap, so the masked result is never painted
        // over the earlier unmasked one.
        fun draw() = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).also { layout.draw(Canvas(it)) }

        // With no path set the corner is red, which shows that the later transparency at the same
        // pixel comes from the mask.
        assertEquals(Color.RED, draw().getPixel(90, 90))

        // a triangle over the top-left half, as the image mask of a template
        layout.mCustomPath = SVG.parsePath("M0 0 L100 0 L0 100 Z")
        val masked = draw()

        assertEquals(Color.RED, masked.getPixel(20, 20))
        // The triangle's hypotenuse is the line x + y = 100. Pixel (20, 20) sums to 40 and lies
        // inside; (90, 90) sums to 180 and (60, 60) sums to 120, so both lie outside.
        assertEquals(Color.TRANSPARENT, masked.getPixel(90, 90))
        assertEquals(Color.TRANSPARENT, masked.getPixel(60, 60))
    }
}
