package com.norvelio.view.common.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical list: itemDivider pixels between items, padding pixels above the first and below the
 * last item.
 */
class VerticalRecylerItemDecoration(private val itemDivider: Int, private val padding: Int = 0) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position == 0) padding else 0
        outRect.bottom = if (position == state.itemCount - 1) padding else itemDivider
    }
}
