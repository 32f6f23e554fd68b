/*
 * Shows a round badge made of a background drawable, an icon and an optional counter, filled from
 * a RoundBadgePresentationModel. It can wrap an existing badge view, or inflate its own layout
 * into a parent through the secondary constructor.
 */
package com.norvelio.view.order.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.myorders.orderdetail.RoundBadgePresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class RoundBadgeView(rootView: View) : BaseView<RoundBadgePresentationModel, EmptyEventModel>(rootView) {
    private val txtCounter = rootView.findViewById<TextView>(R.id.txtCounter)
    private val bg = rootView.findViewById<ImageView>(R.id.bg)
    private val icon = rootView.findViewById<ImageView>(R.id.icon)


    override fun updateView(presentationModel: RoundBadgePresentationModel) {
        // The counter is hidden first so that a count of zero or less clears a number left from an
        // earlier bind, while INVISIBLE keeps its layout space. A count of 3 shows "3", and a
        // count of 0 stays hidden.
        txtCounter.visibility = View.INVISIBLE
        if (presentationModel.count > 0) {
            txtCounter.text = presentationModel.count.toString()
            txtCounter.visibility = View.VISIBLE
        }

        bg.background = presentationModel.background
        icon.setImageDrawable(presentationModel.icon)
    }

    companion object {
        val layoutId: Int
            get() = R.layout.order_view_producttypebadge
    }

    /**
     * With attachToRoot true, inflate returns the parent rather than the inflated layout, so the
     * child views are looked up from the parent.
     */
    constructor(
        parent: ViewGroup,
        attachToRoot: Boolean = true
    ) : this(
        LayoutInflater
            .from(parent.context)
            .inflate(layoutId, parent, attachToRoot)
    )
}
