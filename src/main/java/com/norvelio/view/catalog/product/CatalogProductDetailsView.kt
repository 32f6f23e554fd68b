/*
 * Shows a product's detail box: a heading above a two-column grid of items, each with an icon and
 * HTML-formatted text. The recycler base class asks this class for its layout manager, spacing
 * decoration, item list, row layout id and row binding, and the box model is read through the
 * base's presentationModel. Grid rows are filled directly by bindRecyclerItemView, while the
 * nested item view class provides the row layout id.
 */
package com.norvelio.view.catalog.product

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.common.recycler.GridRecylerItemDecoration

class CatalogProductDetailsView(rootView: View) : BaseRecyclerView<CatalogProductItemPresentationModel.DetailBox,
        CatalogProductItemPresentationModel.DetailItem, EmptyEventModel>(rootView) {

    private val txtHeading: TextView = this.rootView.findViewById(R.id.txtHeading)

    override fun layoutManagerInstance(): RecyclerView.LayoutManager {
        // Two spans per row, so five detail items lay out as three rows, with the last row holding
        // one item.
        return GridLayoutManager(context, 2)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // getDimensionPixelSize rounds size_s to whole pixels, unlike the getDimension().toInt()
        // truncation used in the sibling views.
        return GridRecylerItemDecoration(context.resources.getDimensionPixelSize(R.dimen.size_s))
    }

    override fun getPresentationModelItems(): List<CatalogProductItemPresentationModel.DetailItem> {
        // Read from the stored box model rather than a parameter, so a box must already have been
        // set.
        return presentationModel.detailItems
    }


    override fun updateView(presentationModel: CatalogProductItemPresentationModel.DetailBox) {
        // The base update runs before the heading is written.
        super.updateView(presentationModel)
        txtHeading.text = presentationModel.heading
    }

    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: CatalogProductItemPresentationModel.DetailItem): Int {
        // Every detail item uses the same row layout, so the argument is not consulted.
        return CatalogProductDetailsItemView.layout
    }

    override fun bindRecyclerItemView(pageRootView: View, recyclerItemPresentationModel: CatalogProductItemPresentationModel.DetailItem) {
        // The row layout must contain imvIcon and txtContent; the text is converted from HTML and
        // the icon is loaded from iconUri by Glide.
        val view = pageRootView.findViewById<ImageView>(R.id.imvIcon)
        pageRootView.findViewById<TextView>(R.id.txtContent).text = Utility.Text.fromHtml(recyclerItemPresentationModel.text)
        Glide.with(context).load(recyclerItemPresentationModel.iconUri).into(view)
    }

    /**
     * Binds a single detail item using the same view ids and the same HTML and Glide steps as
     * bindRecyclerItemView; its companion layout is the row layout the grid inflates.
     */
    class CatalogProductDetailsItemView(rootView: View) : BaseView<CatalogProductItemPresentationModel.DetailItem, EmptyEventModel>(rootView) {
        private val icon: ImageView = this.rootView.findViewById(R.id.imvIcon)
        private val txtContent: TextView = this.rootView.findViewById(R.id.txtContent)

        override fun updateView(presentationModel: CatalogProductItemPresentationModel.DetailItem) {
            txtContent.text = Utility.Text.fromHtml(presentationModel.text)
            Glide.with(context).load(presentationModel.iconUri).into(icon)
        }

        companion object {
            val layout: Int
                get() = R.layout.catalog_item_product_item_detail
        }
    }


    /**
     * Layout of the whole box, as opposed to the per-item layout in the nested class.
     */
    companion object {
        val layout: Int
            get() = R.layout.catalog_item_product_detail
    }
}
