/*
 * Turns sideways finger drags into scroll callbacks and draws ticks that slide with the running
 * total. Start is reported on the first non-zero move, not on touch down, and end only if a start
 * was reported. onDraw reads mTotalScrollDistance to place the ticks.
 */
package com.norvelio.view.common.crop.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A wheel of ticks dragged sideways; it reports each drag step (delta, in px, positive when dragged
 * to the left) and the total distance to its ScrollingListener.
 */
class HorizontalProgressWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface ScrollingListener {
        fun onScrollStart()
        fun onScroll(delta: Float, totalDistance: Float)
        fun onScrollEnd()
    }

    private var mScrollingListener: ScrollingListener? = null
    private var mLastTouchedPosition = 0f
    private var mScrollStarted = false
    private var mTotalScrollDistance = 0f
    private val mDensity = resources.displayMetrics.density
    private val mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        strokeWidth = 2 * mDensity
    }
    private val mMiddleLinePaint = Paint(mLinePaint).apply { color = Color.WHITE }

    fun setScrollingListener(scrollingListener: ScrollingListener?) {
        mScrollingListener = scrollingListener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled wheel doesn't take the touch; otherwise every event is taken so the moves
        // keep arriving.
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> mLastTouchedPosition = event.x
            MotionEvent.ACTION_MOVE -> {
                val distance = event.x - mLastTouchedPosition
                if (distance != 0f) {
                    if (!mScrollStarted) {
                        mScrollStarted = true
                        mScrollingListener?.onScrollStart()
                    }
                    // The total grows as the finger moves left: moving from x 200 to 190 gives
                    // distance -10, total +10 and onScroll(10, total).
                    mTotalScrollDistance -= distance
                    mLastTouchedPosition = event.x
                    invalidate()
                    mScrollingListener?.onScroll(-distance, mTotalScrollDistance)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (mScrollStarted) {
                mScrollStarted = false
                mScrollingListener?.onScrollEnd()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val spacing = LINE_SPACING_DP * mDensity
        val lineHeight = LINE_HEIGHT_DP * mDensity
        val centerY = height / 2f
        // The remainder keeps the total's sign, so the first tick lies within one spacing on
        // either side of 0, and the x >= 0 check skips it when it is left of the view. With
        // spacing 16 px and total 20, ticks fall at 12, 28 and on; with total -20 the first is at
        // 4.
        var x = -(mTotalScrollDistance % spacing)
        while (x < width) {
            if (x >= 0f) canvas.drawLine(x, centerY - lineHeight / 4, x, centerY + lineHeight / 4, mLinePaint)
            x += spacing
        }
        // The middle line stays fixed at the centre and is twice the height of the ticks.
        canvas.drawLine(width / 2f, centerY - lineHeight / 2, width / 2f, centerY + lineHeight / 2, mMiddleLinePaint)
    }

    private companion object {
        const val LINE_SPACING_DP = 8
        const val LINE_HEIGHT_DP = 16
    }
}
