/*
 * LinearLayoutManager whose smooth scroll runs a custom scroller. The scroller lines the target
 * item up with the list start and moves at a fixed time per inch of screen.
 */
package com.norvelio.view.configurator.photobook.widgetlist

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class SpeedyLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference(): Int {
                // This applies only to vertical scrolling, and horizontal lists keep the
                // scroller's default snap.
                return SNAP_TO_START
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Returns milliseconds per pixel. For example, at 420 dpi this is 75 / 420 ≈ 0.18
                // ms, so a 1000-pixel scroll takes about 180 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }
        }.run {
            // The target must be set before startSmoothScroll, which uses it to find the
            // destination.
            targetPosition = position
            startSmoothScroll(this)
        }
    }

    companion object {
        private const val MILLISECONDS_PER_INCH = 75F
    }
}
