/*
 * Groupie list item for the photobook widget list header that fills its description text from a
 * localized format string.
 */
package com.norvelio.view.configurator.photobook.widgetlist

import android.widget.TextView

import com.norvelio.view.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class PhotobookWidgetListHeaderItem(
    private val formatName: String,
    private val layoutName: String,
    private val numberOfPhotos: Int
) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.configurator_photobook_widgetlist_header

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val description = viewHolder.itemView.findViewById<TextView>(R.id.txvDescription)
        val formatDescription =
            viewHolder.itemView.context.getString(R.string.configurator_photobook_list_header_description)
        // Arguments go in the order formatName, then numberOfPhotos, so the resource's
        // placeholders must expect a string and then an integer, or String.format throws. The
        // default locale is used.
        description.text = String.format(formatDescription, formatName, numberOfPhotos)
    }
}
