/*
 * Implements GestureDetector's double-tap listener interface, which receives the confirmed single
 * tap, the double tap, and each event inside a double-tap gesture.
 */
package com.norvelio.view.configurator.common.imagepicker

import android.view.GestureDetector
import android.view.MotionEvent

class GestureListener : GestureDetector.OnDoubleTapListener {
    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        TODO("Not yet implemented")
    }

    override fun onDoubleTap(e: MotionEvent?): Boolean {
        TODO("Not yet implemented")
    }

    override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
        TODO("Not yet implemented")
    }
}
