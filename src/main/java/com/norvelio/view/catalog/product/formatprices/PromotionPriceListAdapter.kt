/*
 * Lists the price-for-range entries of a promotion, one row per entry, each bound by
 * PromotionPriceViewHolder. The list is set when the adapter is built, and the adapter has no
 * method to replace it.
 */
package com.norvelio.view.catalog.product.formatprices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel
import com.norvelio.view.R

class PromotionPriceListAdapter(private val prices: List<CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails.PriceForRange>) :
    RecyclerView.Adapter<PromotionPriceViewHolder>() {
    private var inflater: LayoutInflater? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionPriceViewHolder {
        // The inflater is cached from the first parent's context and reused for every later row.
        val inflater = this.inflater ?: LayoutInflater.from(parent.context).also { this.inflater = it }
        val view = inflater.inflate(R.layout.catalog_view_item_product_price_for_range, parent, false)
        return PromotionPriceViewHolder(view)
    }

    override fun onBindViewHolder(holder: PromotionPriceViewHolder, position: Int) {
        holder.bind(prices[position])
    }

    override fun getItemCount(): Int {
        return prices.size
    }
}
