/*
 * Binds a RecyclerView row that shows a DiscountItem's price ranges as a nested vertical list.
 */
package com.norvelio.view.catalog.product.formatprices

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails
import com.norvelio.view.R
import com.norvelio.view.SpacingItemDecoration

class ProductPriceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val recycler = itemView.findViewById<RecyclerView>(R.id.priceList)
    /**
     * Holds only the adapter from the latest bind.
     */
    private var adapter: PromotionPriceListAdapter? = null

    fun bind(details: ProductPriceDetails.DiscountItem) {
        // A new adapter and layout manager are created on every bind, so a recycled holder
        // replaces the previous item's list rather than updating it.
        adapter = PromotionPriceListAdapter(details.ranges)
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(itemView.context)
        // The spacing decoration is added only once, on the first bind of this holder.
        if (recycler.itemDecorationCount == 0) {
            val itemDecoration = SpacingItemDecoration()
            recycler.addItemDecoration(itemDecoration)
        }
    }


}
