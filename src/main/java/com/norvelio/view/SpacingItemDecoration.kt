/*
 * Adds equal left and right padding to RecyclerView items and splits the vertical gap so that
 * neighbouring items share it.
 */
package com.norvelio.view

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.norvelio.view.common.dpAsPx

class SpacingItemDecoration(private val horizontal: Int = 16.dpAsPx,
                            private val vertical: Int = 16.dpAsPx) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        outRect.apply {
            right = horizontal
            left = horizontal
            // With vertical at 16 px, the first item gets 16 on top, the inner items get 8 above
            // and 8 below, adding up to 16 between items, and the last item gets 16 below. With no
            // adapter, every bottom is 8.
            top = if (itemPosition == 0) vertical else vertical / 2
            bottom = parent.adapter?.let {
                if (itemPosition == it.itemCount - 1) vertical else vertical / 2
            } ?: vertical / 2
        }
    }
}
