/*
 * Turns raw touch events on a view into four directional swipe callbacks. onTouch passes every
 * event to a GestureDetector built in init around the inner GestureListener. On a fling, that
 * listener picks the axis with the larger movement and calls one of the open onSwipe methods,
 * which subclasses override.
 */
package com.norvelio.view.configurator.photobook.widgetlist.widgetedit

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

open class OnSwipeTouchListener(ctx: Context) : View.OnTouchListener {
    private val gestureDetector: GestureDetector

    open fun onSwipeRight() {}

    open fun onSwipeLeft() {}

    open fun onSwipeTop() {}

    open fun onSwipeBottom() {}

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true reports the down event as handled, so the view keeps getting the move and
         * up events the detector needs to see a fling.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            var result = false
            try {
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                // Example: a drag from (10,50) to (160,80) gives diffX 150 and diffY 30, so it is
                // horizontal, and it is a right swipe if the X speed is over 100. Equal distances
                // on both axes take the vertical branch.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                        result = true
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeBottom()
                    } else {
                        onSwipeTop()
                    }
                    result = true
                }
            } catch (exception: Exception) {
                // An exception from a subclass callback is printed and swallowed, and the fling is
                // reported as not handled.
                exception.printStackTrace()
            }
            return result
        }

    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    companion object {
        /**
         * Distance is in pixels and velocity in pixels per second. Both checks use a strict
         * greater-than, so exactly 100 does not count.
         */
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }



    init {
        gestureDetector = GestureDetector(ctx, GestureListener())
    }

}
