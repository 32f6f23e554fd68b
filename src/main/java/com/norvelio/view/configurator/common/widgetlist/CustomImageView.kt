/*
 * An image view that turns touches into taps, long presses and horizontal swipes, and draws a
 * translucent blue rectangle over a chosen area. Every touch goes first to a GestureDetectorCompat
 * that uses this view as its listener. Its callbacks invoke the stored lambdas and pass the touch
 * point in view pixels for taps and long presses. Setting highlightCoords redraws the view. onDraw
 * paints the rectangle unless the coordinates equal INITIAL_COORDS, which means no highlight and
 * which resetHighlight restores.
 */
package com.norvelio.view.configurator.common.widgetlist

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GestureDetectorCompat

import kotlin.math.abs
import kotlin.properties.Delegates

class CustomImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr), GestureDetector.OnGestureListener {
    private var onClickListener: ((PointF) -> Unit)? = null
    private var onLongClickListener: ((PointF) -> Unit)? = null
    private var swipeLeftListener: (() -> Unit)? = null
    private var swipeRightListener: (() -> Unit)? = null

    /**
     * Both points at the origin mean no highlight. Because Pair and PointF compare by value, any
     * pair with both points at 0,0 also counts as no highlight.
     */
    private val INITIAL_COORDS =
        Pair(PointF(0f, 0f), PointF(0f, 0f))

    /**
     * The first point is the left-top corner and the second is the right-bottom corner passed to
     * drawRect.
     */
    var highlightCoords: Pair<PointF, PointF> by Delegates.observable(
            INITIAL_COORDS
    ) { _, _, _ -> invalidate() }

    private val gestureDetector = GestureDetectorCompat(context, this)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // the gesture detector gets the event first and may consume it
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }
        return super.onTouchEvent(event)
    }

    fun setOnLongClickListenerWithPoint(action: ((PointF) -> Unit)?) {
        this.onLongClickListener = action
    }

    fun setOnClickListenerWithPoint(action: ((PointF) -> Unit)?) {
        this.onClickListener = action
    }

    fun setOnSwipeLeftLister(l: () -> Unit) {
        this.swipeLeftListener = l
    }

    fun setOnSwipeRightLister(l: () -> Unit) {
        this.swipeRightListener = l
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // Adapts a standard listener to the point-taking slot and ignores the point. A null
        // listener still leaves a lambda, one that does nothing.
        this.onClickListener = { l?.onClick(this) }
    }

    override fun setOnLongClickListener(l: View.OnLongClickListener?) {
        this.onLongClickListener = { l?.onLongClick(this) }
    }

    private val paint = Paint().apply {
        strokeWidth = 0f
        color = Color.BLUE
        style = Paint.Style.FILL
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
        // 0.2 * 255 = 51, about 20% opacity. This is set after color because assigning color also
        // replaces the alpha.
        alpha = (0.2f * 255).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        // The rectangle is drawn after the image so it lies on top.
        super.onDraw(canvas)
        if (coordsValid())
            canvas.drawRect(
                    highlightCoords.first.x,
                    highlightCoords.first.y,
                    highlightCoords.second.x,
                    highlightCoords.second.y,
                    paint
            )
    }

    private fun coordsValid() = highlightCoords != INITIAL_COORDS

    fun resetHighlight() {
        highlightCoords = INITIAL_COORDS
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // Runs when the finger lifts at the end of a tap.
        onClickListener?.invoke(PointF(e.x, e.y))
        return true
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Thresholds are raw pixels and pixels per second. Example: a fling from x 500 to x 300
        // with a vertical drift of 40 and velocityX -800 passes 200 > 120 and 800 > 200, so the
        // left listener runs.
        val SWIPE_MIN_DISTANCE = 120
        val SWIPE_MAX_OFF_PATH = 250
        val SWIPE_THRESHOLD_VELOCITY = 200
        try {
            // Too much vertical travel rejects the fling before any horizontal check.
            if (abs(e1.y - e2.y) > SWIPE_MAX_OFF_PATH) return false
            // right to left swipe
            if (e1.x - e2.x > SWIPE_MIN_DISTANCE && abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                swipeLeftListener?.invoke()
            } else if (e2.x - e1.x > SWIPE_MIN_DISTANCE && abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                swipeRightListener?.invoke()
            }
        } catch (e: Exception) {
        }
        // A fling that matches neither direction still reports as handled.
        return true
    }

    /**
     * Returning true for the down event makes the detector report it as handled, so onTouchEvent
     * returns true and the view goes on receiving the gesture's later events.
     */
    override fun onDown(e: MotionEvent): Boolean = true
    override fun onShowPress(e: MotionEvent) {}
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        // Receives the point where the press began.
        onLongClickListener?.invoke(PointF(e.x, e.y))
    }
}
