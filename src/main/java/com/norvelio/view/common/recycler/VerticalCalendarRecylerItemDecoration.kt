package com.norvelio.view.common.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Calendar months grid: horizontalSpacing pixels split on both sides of each month,
 * verticalSpacing pixels below each.
 */
class VerticalCalendarRecylerItemDecoration(private val horizontalSpacing: Int, private val verticalSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontalSpacing / 2
        outRect.right = horizontalSpacing / 2
        outRect.bottom = verticalSpacing
    }
}
