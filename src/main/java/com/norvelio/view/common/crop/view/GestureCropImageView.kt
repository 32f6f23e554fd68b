/*
 * Keeps the image covering the crop rect that the overlay hands in through setCropRect. On layout
 * it takes the image's own aspect ratio when none is set, reports it through
 * cropBoundsChangeListener and places the image with initialImageMatrix. Pinch, drag and
 * two-finger turn all change the one matrix of TransformImageView. When the last finger lifts,
 * setImageToWrapCropBounds grows and moves the image back over the rect, and a new touch cancels
 * that animation.
 */
package com.norvelio.view.common.crop.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min

/**
 * The image under the crop rect (mCropRect, from the overlay): it is laid out to cover the rect,
 * moved, pinched and (when enabled) turned with fingers, and fitted back over the rect when let go.
 */
class GestureCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TransformImageView(context, attrs, defStyleAttr) {

    /** tranlateX/Y: crop rect centre minus image centre, in view pixels. */
    class ImageState(
        val cropRect: RectF,
        val currentImageRect: RectF,
        val currentScale: Float,
        val currentAngle: Float,
        val tranlateX: Float,
        val tranlateY: Float
    )

    val mCropRect = RectF()
    private var mTargetAspectRatio = 0f
    /**
     * True while mTargetAspectRatio was taken from the drawable rather than set from outside, so a
     * later layout takes the new image's ratio again.
     */
    private var mImageAspectRatio = false
    private var mWrapAnimator: ValueAnimator? = null
    private var mRotateEnabled = true
    private var mScaleEnabled = true
    private var mMidPntX = 0f
    private var mMidPntY = 0f
    /**
     * Angle of the two-finger line on the previous event; null until a pair has been seen, so the
     * first event of a pair only sets the base.
     */
    private var mLastPointerAngle: Float? = null

    /** Told the target aspect ratio, so the overlay can size the crop rect. */
    internal var cropBoundsChangeListener: ((Float) -> Unit)? = null

    private val mScaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // A step past MAX_SCALE is dropped, not clamped: at currentScale 8 a factor of 1.3
            // (10.4) leaves the scale at 8. Returning true makes the detector measure the next
            // factor from this event.
            if (currentScale * detector.scaleFactor <= MAX_SCALE) postScale(detector.scaleFactor, mMidPntX, mMidPntY)
            return true
        }
    })

    private val mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // distanceX/Y are the previous position minus the new one, so they are negated to move
            // the image with the finger.
            postTranslate(-distanceX, -distanceY)
            return true
        }
    })

    fun setRotateEnabled(rotateEnabled: Boolean) {
        mRotateEnabled = rotateEnabled
    }

    fun setScaleEnabled(scaleEnabled: Boolean) {
        mScaleEnabled = scaleEnabled
    }

    /** width / height of the crop rect; 0 takes the image's own ratio once it is laid out. */
    fun setTargetAspectRatio(targetAspectRatio: Float) {
        mTargetAspectRatio = targetAspectRatio
        mImageAspectRatio = false
        if (targetAspectRatio > 0f) cropBoundsChangeListener?.invoke(targetAspectRatio)
    }

    fun setCropRect(cropRect: RectF) {
        mCropRect.set(cropRect)
        // Before the first layout only the rect is kept; initialImageMatrix reads it then.
        if (mBitmapLaidOut) setImageToWrapCropBounds(false)
    }

    override fun onImageLaidOut() {
        cancelAllAnimations()
        val drawable = drawable
        // This runs before super.onImageLaidOut so that the overlay, once it has a size, has
        // already handed the new crop rect back through setCropRect when initialImageMatrix reads
        // mCropRect.
        if ((mTargetAspectRatio == 0f || mImageAspectRatio) && drawable != null && drawable.intrinsicHeight > 0) {
            setTargetAspectRatio(drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight)
            mImageAspectRatio = true
        }
        super.onImageLaidOut()
    }

    /** The image covers the crop rect (the whole view while there is none), centred on it. */
    override fun initialImageMatrix(imageWidth: Float, imageHeight: Float): Matrix {
        val crop = if (mCropRect.isEmpty) RectF(0f, 0f, width.toFloat(), height.toFloat()) else mCropRect
        // max makes the image cover both axes: a 2000 x 1000 image in a 1000 x 1000 rect gets
        // max(0.5, 1) = 1 and is moved left by 500 to centre it.
        val scale = max(crop.width() / imageWidth, crop.height() / imageHeight)
        mBaseScale = scale
        return Matrix().apply {
            setScale(scale, scale)
            postTranslate(crop.centerX() - imageWidth * scale / 2, crop.centerY() - imageHeight * scale / 2)
        }
    }

    /** Zooms to scale (relative to the laid-out image) around the crop rect's centre. */
    fun zoomInImage(scale: Float) {
        // scale is absolute, so it is turned into a step: at currentScale 2, zoomInImage(3) posts
        // 1.5.
        if (scale <= MAX_SCALE) postScale(scale / currentScale, mCropRect.centerX(), mCropRect.centerY())
    }

    /** Turns the image around the crop rect's centre. */
    fun postRotate(deltaAngle: Float) {
        postRotate(deltaAngle, mCropRect.centerX(), mCropRect.centerY())
    }

    val isImageWrapCropBounds: Boolean
        get() {
            val image = unrotatedBounds(mCurrentImageCorners)
            // Both sets of corners are turned back by the image's angle, so the image is an
            // axis-aligned rect and the crop is its bounding box in that frame. EPSILON, in px,
            // lets float error count as covering.
            val crop = unrotatedBounds(cropCorners())
            return image.left <= crop.left + EPSILON && image.top <= crop.top + EPSILON &&
                    image.right >= crop.right - EPSILON && image.bottom >= crop.bottom - EPSILON
        }

    val imageState: ImageState
        get() = ImageState(
            RectF(mCropRect),
            boundsOf(mCurrentImageCorners),
            currentScale,
            currentAngle,
            mCropRect.centerX() - mCurrentImageCenter[0],
            mCropRect.centerY() - mCurrentImageCenter[1]
        )

    /**
     * Scales up (about the image centre) and moves the image the least needed for it to cover the
     * crop rect again; animated unless animate is false.
     */
    @JvmOverloads
    fun setImageToWrapCropBounds(animate: Boolean = true) {
        if (!mBitmapLaidOut || mCropRect.isEmpty || isImageWrapCropBounds) return
        cancelAllAnimations()
        val angle = currentAngle
        val image = unrotatedBounds(mCurrentImageCorners)
        val crop = unrotatedBounds(cropCorners())
        // Never below 1, so the image only grows: an image 800 x 600 against a crop 900 x 500
        // gives max(1, 1.125, 0.83) = 1.125.
        val scale = max(1f, max(crop.width() / image.width(), crop.height() / image.height()))
        val halfWidth = image.width() * scale / 2
        val halfHeight = image.height() * scale / 2
        // The shift is worked out in the unrotated frame on the size after scaling about the image
        // centre, which stays in place; mapVectors then turns it into view coordinates.
        val shift = floatArrayOf(
            shiftToCover(image.centerX() - halfWidth, image.centerX() + halfWidth, crop.left, crop.right),
            shiftToCover(image.centerY() - halfHeight, image.centerY() + halfHeight, crop.top, crop.bottom)
        )
        Matrix().apply { setRotate(angle) }.mapVectors(shift)
        if (!animate) {
            postScale(scale, mCurrentImageCenter[0], mCurrentImageCenter[1])
            postTranslate(shift[0], shift[1])
            return
        }
        // Each frame applies only what changed since the last one, stepScale / doneScale and the
        // fraction delta, so the totals end at scale and shift; at fraction 0.5 with scale 1.2,
        // stepScale is 1.1.
        var doneFraction = 0f
        var doneScale = 1f
        mWrapAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(WRAP_DURATION_MS).apply {
            addUpdateListener {
                val fraction = it.animatedValue as Float
                val stepScale = 1f + (scale - 1f) * fraction
                postScale(stepScale / doneScale, mCurrentImageCenter[0], mCurrentImageCenter[1])
                postTranslate(shift[0] * (fraction - doneFraction), shift[1] * (fraction - doneFraction))
                doneFraction = fraction
                doneScale = stepScale
            }
            start()
        }
    }

    fun cancelAllAnimations() {
        mWrapAnimator?.cancel()
        mWrapAnimator = null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!mBitmapLaidOut) return false
        // A new touch stops a running wrap, and the fingers take over from where it stopped.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) cancelAllAnimations()
        if (event.pointerCount > 1) {
            mMidPntX = (event.getX(0) + event.getX(1)) / 2
            mMidPntY = (event.getY(0) + event.getY(1)) / 2
        }
        if (mScaleEnabled) mScaleDetector.onTouchEvent(event)
        mGestureDetector.onTouchEvent(event)
        if (mRotateEnabled) rotateWithFingers(event)
        // ACTION_UP comes only with the last finger, so the image is fitted back once the gesture
        // ends.
        if (event.actionMasked == MotionEvent.ACTION_UP) setImageToWrapCropBounds()
        return true
    }

    private fun rotateWithFingers(event: MotionEvent) {
        // Resetting when a finger lifts keeps the next pair's first angle from being read as a
        // jump.
        if (event.pointerCount < 2 || event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
            mLastPointerAngle = null
            return
        }
        val angle = Math.toDegrees(
            atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())
        ).toFloat()
        // Brings the change into -180..180 so crossing ±180 doesn't spin the image: from 170 to
        // -170 the step is (-340 + 540) % 360 - 180 = 20.
        mLastPointerAngle?.let { last ->
            postRotate(((angle - last + 540f) % 360f) - 180f, mMidPntX, mMidPntY)
        }
        mLastPointerAngle = angle
    }

    private fun cropCorners() = floatArrayOf(
        mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.top,
        mCropRect.right, mCropRect.bottom, mCropRect.left, mCropRect.bottom
    )

    /** Bounds of the points in a frame turned back by the image's angle. */
    private fun unrotatedBounds(points: FloatArray): RectF {
        val mapped = points.copyOf()
        Matrix().apply { setRotate(-currentAngle) }.mapPoints(mapped)
        return boundsOf(mapped)
    }

    private fun boundsOf(points: FloatArray): RectF {
        val rect = RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE)
        for (i in points.indices step 2) {
            rect.left = min(rect.left, points[i])
            rect.right = max(rect.right, points[i])
            rect.top = min(rect.top, points[i + 1])
            rect.bottom = max(rect.bottom, points[i + 1])
        }
        return rect
    }

    /** How far to move [start, end] so that it covers [coverStart, coverEnd]. */
    private fun shiftToCover(start: Float, end: Float, coverStart: Float, coverEnd: Float): Float = when {
        // The start edge is checked first: [100, 900] against [50, 850] moves by -50. The scale
        // applied before this call makes the range at least as long as the one it must cover.
        start > coverStart -> coverStart - start
        end < coverEnd -> coverEnd - end
        else -> 0f
    }

    companion object {
        private const val MAX_SCALE = 10f
        private const val EPSILON = 0.05f
        private const val WRAP_DURATION_MS = 300L
    }
}
