// Stand-in for the groupie library (not served): items that know their layout, in one RecyclerView adapter.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    internal var item: Item<*>? = null
}

/** One or more adapter rows. */
interface Group {
    fun getItemCount(): Int
    fun getItem(position: Int): Item<*>
}

/** One row: its layout id is also its view type. */
abstract class Item<VH : GroupieViewHolder> : Group {
    abstract fun getLayout(): Int
    abstract fun bind(viewHolder: VH, position: Int)

    @Suppress("UNCHECKED_CAST")
    open fun createViewHolder(itemView: View): VH = GroupieViewHolder(itemView) as VH
    open fun unbind(viewHolder: VH) {}
    open fun getDragDirs(): Int = 0

    override fun getItemCount(): Int = 1
    /**
     * Any position returns the item itself in this stub, whereas groupie throws
     * IndexOutOfBoundsException for any position other than 0.
     */
    override fun getItem(position: Int): Item<*> = this
}

@Suppress("UNCHECKED_CAST")
open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {
    private val groups = mutableListOf<Group>()
    // the item whose view type was asked last creates the holder for that type
    private var lastItemForViewType: Item<*>? = null

    fun add(group: Group) = add(groups.size, group)

    /**
     * Groupie registers the adapter as the group's data observer, but this stub does not, so rows
     * a group gains or loses after it is added are never notified.
     */
    fun add(index: Int, group: Group) {
        val start = groups.take(index).sumOf { it.getItemCount() }
        groups.add(index, group)
        notifyItemRangeInserted(start, group.getItemCount())
    }

    fun clear() {
        val count = itemCount
        groups.clear()
        notifyItemRangeRemoved(0, count)
    }

    fun getItem(position: Int): Item<VH> {
        var rest = position
        for (group in groups) {
            if (rest < group.getItemCount()) return group.getItem(rest) as Item<VH>
            rest -= group.getItemCount()
        }
        throw IndexOutOfBoundsException("Requested position $position in group adapter but there are only $itemCount items")
    }

    override fun getItemCount(): Int = groups.sumOf { it.getItemCount() }

    override fun getItemViewType(position: Int): Int = getItem(position).also { lastItemForViewType = it }.getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val item = lastItemForViewType?.takeIf { it.getLayout() == viewType }
            ?: (0 until itemCount).map { getItem(it) }.first { it.getLayout() == viewType }
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return (item as Item<VH>).createViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        holder.item = item
        item.bind(holder, position)
    }

    override fun onViewRecycled(holder: VH) {
        (holder.item as Item<VH>?)?.unbind(holder)
        holder.item = null
    }
}
