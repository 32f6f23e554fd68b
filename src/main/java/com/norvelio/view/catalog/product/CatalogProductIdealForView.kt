/*
 * Shows a product's "ideal for" box: a heading above a horizontally scrolling row of HTML text
 * items. The recycler base class takes the layout manager, item decoration, items, row layout and
 * row binding from these overrides. updateView writes the heading after the base update has run.
 */
package com.norvelio.view.catalog.product

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.common.recycler.HorizontalRecylerItemDecoration

class CatalogProductIdealForView(rootView: View) : BaseRecyclerView<CatalogProductItemPresentationModel.IdealBox,
        CatalogProductItemPresentationModel.IdealItem, EmptyEventModel>(rootView) {

    private val txtHeading: TextView = this.rootView.findViewById(R.id.txtHeading)

    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: CatalogProductItemPresentationModel.IdealItem): Int {
        // One layout serves every item, whatever its content.
        return R.layout.catalog_item_product_ideal_for_item
    }

    override fun bindRecyclerItemView(pageRootView: View, recyclerItemPresentationModel: CatalogProductItemPresentationModel.IdealItem) {
        // The row layout must hold a txtContent view, and htmlText is converted from HTML before
        // it is shown.
        pageRootView.findViewById<TextView>(R.id.txtContent).text = Utility.Text.fromHtml(recyclerItemPresentationModel.htmlText)
    }

    override fun getPresentationModelItems(): List<CatalogProductItemPresentationModel.IdealItem> {
        return presentationModel.idealItems
    }

    override fun layoutManagerInstance(): RecyclerView.LayoutManager {
        // Horizontal and not reversed, so the first item sits at the start edge and the list
        // scrolls sideways.
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // getDimension returns a float pixel size, and toInt truncates it, so 24.75 becomes 24.
        return HorizontalRecylerItemDecoration(context.resources.getDimension(R.dimen.size_l).toInt())

    }

    override fun updateView(presentationModel: CatalogProductItemPresentationModel.IdealBox) {
        // The base update runs first, and the heading is set afterwards.
        super.updateView(presentationModel)
        txtHeading.text = presentationModel.heading
    }

    companion object {
        val layout: Int
            get() = R.layout.catalog_view_product_ideal_for
    }


}
