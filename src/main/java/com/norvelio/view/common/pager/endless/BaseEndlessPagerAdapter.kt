package com.norvelio.view.common.pager.endless

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norvelio.presentation.common.eventmodel.BaseEventModel

open class BaseEndlessPagerAdapter<TPagePresentationModel : Any, TEventModel: BaseEventModel, TPageHolder : BasePageHolder<TPagePresentationModel, TEventModel>>(
    private val values: List<TPagePresentationModel>,
    private val createPageHolder: (ViewGroup) -> TPageHolder,
    private val onPageHolderDestroy: (TPageHolder) -> Unit
) : RecyclerView.Adapter<TPageHolder>() {

    /**
     * Holds each created holder from creation until the adapter is detached from its RecyclerView.
     */
    private val mutableHolders = mutableListOf<TPageHolder>()
    val holders: List<TPageHolder> get() = mutableHolders

    // Endless paging: a non-empty list is exposed as an (almost) infinite sequence of pages
    override fun getItemCount(): Int = if (values.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TPageHolder =
        createPageHolder(parent).addToHolders()

    /**
     * Maps the virtual position onto the real list, so with 3 values position 7 binds item 1.
     */
    override fun onBindViewHolder(holder: TPageHolder, position: Int) =
        holder.bind(values[position % values.size])

    /**
     * Holders stay in the list while pages scroll off screen, since they may be reattached or rebound.
     */
    override fun onViewDetachedFromWindow(holder: TPageHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Removal and onPageHolderDestroy happen together here, so a holder leaves the list only when
     * the callback runs.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        mutableHolders.forEach { onPageHolderDestroy(it) }
        mutableHolders.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    private fun TPageHolder.addToHolders(): TPageHolder = apply { mutableHolders.add(this) }
}
