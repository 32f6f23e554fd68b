/*
 * Tests the crop editor on a 200x100 view holding a 200x100 bitmap whose left half is red and
 * right half is blue. cropView() builds the view and runs the load steps in order: register a
 * listener, set a square aspect ratio, flag the bitmap as decoded, set the bitmap, then call
 * onImageLaidOut. croppedRect maps the crop rect back through the inverse image matrix, so each
 * zoom, translate, rotate or drag can be checked as the bitmap region it leaves under the crop. A
 * separate test checks the scroll callbacks of HorizontalProgressWheelView.
 */
package com.norvelio.view.common.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.norvelio.view.common.crop.view.CropView
import com.norvelio.view.common.crop.view.TransformImageView
import com.norvelio.view.common.crop.view.widget.HorizontalProgressWheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The crop editor as EditImageView drives it: a 200x100 bitmap (left half red, right half blue)
 * in a 200x100 view with a square crop rect.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropViewTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Counts onLoadComplete calls from every view that cropView() builds. Each test builds one
     * view, so a successful load shows as 1.
     */
    private var loaded = 0

    private fun cropView(): CropView {
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until 200) for (y in 0 until 100) setPixel(x, y, if (x < 100) Color.RED else Color.BLUE)
        }
        return CropView(context).apply {
            measure(
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
            )
            layout(0, 0, 200, 100)
            cropImageView.setTransformImageListener(object : TransformImageView.TransformImageListener {
                override fun onLoadComplete() { loaded++ }
                override fun onLoadFailure(e: Exception) {}
                override fun onRotate(currentAngle: Float) {}
                override fun onScale(currentScale: Float) {}
            })
            // An aspect ratio of 1 inside a 200x100 view gives a crop square of side min(200, 100)
            // = 100, centred horizontally: left = (200 - 100) / 2 = 50.
            cropImageView.setTargetAspectRatio(1f)
            // The decoded flag is set before the bitmap and the lay-out call, mirroring what the
            // editor sets up when it loads an image.
            cropImageView.mBitmapDecoded = true
            cropImageView.setImageBitmap(bitmap)
            // onImageLaidOut is called directly because no real layout pass happens. The tests
            // expect it to fit the image to the crop rect and report onLoadComplete.
            cropImageView.onImageLaidOut()
        }
    }

    /** The part of the source bitmap that lies under the crop rect. */
    private fun croppedRect(view: CropView): RectF {
        // The inverse matrix takes view coordinates back into bitmap coordinates. With scale 1 and
        // no translation, the crop rect (50, 0, 150, 100) maps to itself.
        val inverse = Matrix().also { view.cropImageView.imageMatrix.invert(it) }
        return RectF(view.cropImageView.mCropRect).also { inverse.mapRect(it) }
    }

    private fun drawn(view: View) =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    fun laidOutImageCoversTheCropRectCentred() {
        val view = cropView()

        assertEquals(1, loaded)
        assertEquals(RectF(50f, 0f, 150f, 100f), view.overlayView.cropViewRect)
        val state = view.cropImageView.imageState
        assertEquals(RectF(50f, 0f, 150f, 100f), state.cropRect)
        // Scale 1 is enough here: the 200x100 image already covers the 100x100 crop rect in both
        // directions, so no translation is needed.
        assertEquals(RectF(0f, 0f, 200f, 100f), state.currentImageRect)
        assertEquals(1f, state.currentScale)
        assertEquals(0f, state.tranlateX)
        assertEquals(RectF(50f, 0f, 150f, 100f), croppedRect(view))
        assertTrue(view.cropImageView.isImageWrapCropBounds)
        // the image is drawn through the matrix, and the overlay dims outside the crop rect
        val pixels = drawn(view)
        // (60, 50) lies inside the crop rect on the red half of the bitmap, and (140, 50) lies
        // inside it on the blue half.
        assertEquals(Color.RED, pixels.getPixel(60, 50))
        assertEquals(Color.BLUE, pixels.getPixel(140, 50))
        // (20, 50) is outside the crop rect, so the overlay's dimming pulls the red channel below
        // full.
        assertTrue(Color.red(pixels.getPixel(20, 50)) < 200)
    }

    @Test
    fun zoomMoveAndRotateGiveTheExpectedCrop() {
        val view = cropView()
        val image = view.cropImageView

        image.zoomInImage(2f)
        assertEquals(2f, image.currentScale, 0.001f)
        // At scale 2 about the crop centre (100, 50), the 100x100 crop covers 50x50 bitmap pixels
        // centred on (100, 50), which is (75, 25, 125, 75).
        assertEquals(RectF(75f, 25f, 125f, 75f), croppedRect(view))

        // moved too far right: fitted back so the image's left edge meets the crop rect's
        image.postTranslate(200f, 0f)
        assertFalse(image.isImageWrapCropBounds)
        image.setImageToWrapCropBounds(false)
        assertTrue(image.isImageWrapCropBounds)
        assertEquals(RectF(0f, 25f, 50f, 75f), croppedRect(view))
        // After the fit, the 400-wide scaled image starts at the crop's left edge of 50, so its
        // centre is at 50 + 200 = 250. That gives tranlateX = 100 - 250 = -150.
        assertEquals(image.mCropRect.centerX() - image.mCurrentImageCenter[0], image.imageState.tranlateX)
        assertEquals(-150f, image.imageState.tranlateX, 0.001f)

        // The rotation is made about the current state. The follow-up wrap call refits the image,
        // so the crop maps back inside the bitmap; the 0.01 slack absorbs float error.
        image.postRotate(90f)
        assertEquals(90f, image.currentAngle, 0.001f)
        image.setImageToWrapCropBounds(false)
        assertTrue(image.isImageWrapCropBounds)
        val rect = croppedRect(view)
        assertTrue(rect.left >= -0.01f && rect.top >= -0.01f && rect.right <= 200.01f && rect.bottom <= 100.01f)
    }

    @Test
    fun draggingMovesTheImageAndLettingGoFitsItBack() {
        val view = cropView()
        val image = view.cropImageView
        // All events share one timestamp; only their action and x position matter to the drag.
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) = MotionEvent.obtain(time, time, action, x, 50f, 0).also {
            image.dispatchTouchEvent(it)
            it.recycle()
        }

        touch(MotionEvent.ACTION_DOWN, 100f)
        touch(MotionEvent.ACTION_MOVE, 130f)
        touch(MotionEvent.ACTION_MOVE, 160f)
        // A 60-pixel drag to the right at scale 1 shifts the crop 60 bitmap pixels left: 50 - 60 =
        // -10 and 150 - 60 = 90.
        assertEquals(RectF(-10f, 0f, 90f, 100f), croppedRect(view))
        touch(MotionEvent.ACTION_UP, 160f)
        // The fit after ACTION_UP runs on the main looper over time. Idling for a second lets it
        // reach its end before the final bounds are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(image.isImageWrapCropBounds)
        assertEquals(0f, croppedRect(view).left, 0.01f)
    }

    @Test
    fun wheelReportsStartStepsAndEnd() {
        val events = mutableListOf<String>()
        val wheel = HorizontalProgressWheelView(context)
        wheel.setScrollingListener(object : HorizontalProgressWheelView.ScrollingListener {
            override fun onScrollStart() { events += "start" }
            override fun onScroll(delta: Float, totalDistance: Float) { events += "$delta/$totalDistance" }
            override fun onScrollEnd() { events += "end" }
        })
        val time = SystemClock.uptimeMillis()
        // Each ACTION_MOVE goes 42 pixels left (100 to 58 to 16). The wheel reports that as a
        // positive delta of 42, with a running total of 42 and then 84.
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 58f, MotionEvent.ACTION_MOVE to 16f,
            MotionEvent.ACTION_UP to 16f).forEach { (action, x) ->
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 5f, 0))
        }

        // The deltas appear as Float strings, such as "42.0/84.0", because the listener formats
        // the values it receives.
        assertEquals(listOf("start", "42.0/42.0", "42.0/84.0", "end"), events)
    }
}
