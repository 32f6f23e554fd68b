/*
 * Adapter that ProductPromotionPricesViewHolder sets on its ViewPager2. The model is fixed at
 * construction, so new data needs a new instance, and that holder builds one on each bind.
 */
package com.norvelio.view.catalog.product.formatprices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel
import com.norvelio.view.R

/**
 * Shows one page per entry in items.data.
 */
class ProductPromotionPricesPagerAdapter(
    val items: CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails,
) : RecyclerView.Adapter<ProductPriceViewHolder>() {
    private var inflater: LayoutInflater? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductPriceViewHolder {
        // The inflater is cached from the first parent's context.
        val inflater = this.inflater ?: LayoutInflater.from(parent.context).also { this.inflater = it }
        val view = inflater.inflate(R.layout.price_recycler_view, parent, false)
        return ProductPriceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductPriceViewHolder, position: Int) {
        // position runs from 0 until data.size, which matches getItemCount.
        val details = items.data[position]
        holder.bind(details)
    }

    override fun getItemCount(): Int {
        return items.data.size
    }
}
