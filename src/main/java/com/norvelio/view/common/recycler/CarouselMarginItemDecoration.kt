/*
 * Spaces carousel items: each item gets vertical padding, edges between items get the full
 * horizontal margin on each side, and the two outer ends of the list get half.
 */
package com.norvelio.view.common.recycler

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.norvelio.view.common.dpAsPx

class CarouselMarginItemDecoration(
    private val horizontalMargin: Int,
    private val topMargin: Int = 6,
    private val bottomMargin: Int = 8,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Top and bottom pass through dpAsPx, while horizontal values are applied exactly as
        // given.
        outRect.top = topMargin.dpAsPx
        outRect.bottom = bottomMargin.dpAsPx
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // With horizontalMargin 16 and three items, the first gets left 8 and right 16, the middle
        // gets 16 and 16, and the last gets left 16 and right 8; a lone item gets 8 on both sides.
        if (childAdapterPosition == 0) {
            if ((parent.adapter?.itemCount ?: 0) > 1) {
                outRect.right = horizontalMargin
            } else {
                outRect.right = horizontalMargin / 2
            }
            outRect.left = horizontalMargin / 2
        } else if (childAdapterPosition == parent.adapter?.itemCount?.minus(1)) {
            if ((parent.adapter?.itemCount ?: 0) > 1) {
                outRect.left = horizontalMargin
            } else {
                outRect.left = horizontalMargin / 2
            }
            outRect.right = horizontalMargin / 2
        } else {
            outRect.right = horizontalMargin
            outRect.left = horizontalMargin
        }
    }

}
