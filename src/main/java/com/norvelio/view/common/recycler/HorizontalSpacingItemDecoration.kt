package com.norvelio.view.common.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pager pages: offset pixels on both sides of each page, so the neighbours show beside it.
 */
class HorizontalSpacingItemDecoration(private val offset: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = offset
        outRect.right = offset
    }
}
