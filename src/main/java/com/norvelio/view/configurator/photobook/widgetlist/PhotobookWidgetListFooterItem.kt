/*
 * Groupie list item that inflates the photobook widget list footer and sends taps on its
 * add-picture button to the listener the caller supplies.
 */
package com.norvelio.view.configurator.photobook.widgetlist

import android.view.View

import com.google.android.material.button.MaterialButton
import com.norvelio.view.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class PhotobookWidgetListFooterItem(
    private val onButtonClickListener: View.OnClickListener
) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.configurator_photobook_widgetlist_footer

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // The listener is set again on every bind, so a recycled view always calls this item's
        // listener.
        viewHolder.itemView.findViewById<MaterialButton>(R.id.btnAddPicture)
            .setOnClickListener(onButtonClickListener)
    }
}
