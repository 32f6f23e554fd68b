/*
 * Shows a widget's lookup options as a three-column grid of image-and-caption cells and highlights
 * the selected ones. Tapping a cell publishes a WidgetLookupSelected event. BaseRecyclerView calls
 * the overrides below to get the layout manager, spacing, item layout and cell binding. Each bind
 * subscribes to clicks and passes the subscription to addToDisposable, so the subscriptions are
 * released with the view's disposables.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.lookup

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.lookup.WidgetLookupSelectionPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.common.recycler.GridRecylerItemDecoration

internal class WidgetListLookupSelectionView(view: View) : BaseRecyclerView<WidgetLookupSelectionPresentationModel,
        WidgetLookupSelectionPresentationModel.WidgetLookupSelectionItemPresentationModel, WidgetListEventModel>(view) {

    /**
     * The minimum height keeps the grid at a fixed size even when there are only one or two
     * options.
     */
    init {
        with(rootView.findViewById<RecyclerView>(R.id.recycler)) {
            minimumHeight = context.resources.getDimensionPixelSize(R.dimen.configurator_lookup_dialog_min_height)
        }

        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * Three columns per row, so seven options fill rows of 3, 3 and 1.
     */
    override fun layoutManagerInstance(): RecyclerView.LayoutManager = GridLayoutManager(context, 3)

    override fun getPresentationModelItems(): List<WidgetLookupSelectionPresentationModel.WidgetLookupSelectionItemPresentationModel> =
            presentationModel.items

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // The dimension is a float that toInt truncates, so 16.5px of spacing becomes 16.
        return GridRecylerItemDecoration(context.resources.getDimension(R.dimen.size_l).toInt())
    }

    /**
     * Every option uses the same cell layout, whatever its model holds.
     */
    override fun getRecyclerItemLayoutId(presentationModel: WidgetLookupSelectionPresentationModel.WidgetLookupSelectionItemPresentationModel) =
            R.layout.configurator_widgetlist_lookup_item

    override fun bindRecyclerItemView(pageRootView: View,
                                      recyclerItemPresentationModel: WidgetLookupSelectionPresentationModel.WidgetLookupSelectionItemPresentationModel) {

        pageRootView.findViewById<ImageView>(R.id.imvLookup).run {
            // Glide loads imageUrl asynchronously into the cell's ImageView, scoped to this view's
            // root rather than to the recycled cell.
            Glide.with(this@WidgetListLookupSelectionView.rootView).load(recyclerItemPresentationModel.imageUrl).into(this)
        }

        pageRootView.findViewById<TextView>(R.id.txtLookup).run {
            text = recyclerItemPresentationModel.description
            // Both branches set a colour because recycled cells keep the colour from their
            // previous binding.
            if (recyclerItemPresentationModel.selected) {
                setTextColor(ContextCompat.getColor(this@WidgetListLookupSelectionView.context, R.color.norvelioOrange))
            } else {
                setTextColor(ContextCompat.getColor(this@WidgetListLookupSelectionView.context, R.color.black))
            }
        }

        // The widgetId and lookupName come from the dialog-level model, and id comes from the
        // tapped item, so the event identifies both the lookup and the chosen option.
        pageRootView.clicks().subscribe({
            publishEvent(WidgetListEventModel.WidgetLookupSelected(presentationModel.widgetId, presentationModel.lookupName,
                    recyclerItemPresentationModel.id))
        }) {
            error(it)
        }.let { addToDisposable(it) }
    }
}
