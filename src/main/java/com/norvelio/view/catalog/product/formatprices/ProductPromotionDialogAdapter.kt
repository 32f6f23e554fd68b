/*
 * Feeds a RecyclerView with a mixed list of promotion entries and picks one of two row layouts for
 * each entry. getItemViewType maps price-details entries to type 0 and all other entries to type
 * 1. onCreateViewHolder turns that type into the matching holder, and onBindViewHolder casts the
 * entry back to the subtype that holder expects. Only discount rows receive onEvent, so their
 * button actions reach the caller, and setItems replaces the whole list before redrawing.
 */
package com.norvelio.view.catalog.product.formatprices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norvelio.presentation.catalog.product.CatalogProductEventModel
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel
import com.norvelio.view.R

class ProductPromotionDialogAdapter(
    val onEvent: (event: CatalogProductEventModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter; setItems adds the caller's entries into it, so later changes to the
     * caller's list object are not seen here.
     */
    private val items = mutableListOf<CatalogProductItemPresentationModel.ProductPromotion>()
    private var inflater: LayoutInflater? = null

    /**
     * Every entry that is not ProductPriceDetails becomes type 1, and that row is bound as a
     * Discount, so the list is expected to hold only these two subtypes.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails -> 0
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is created from the first parent's context and reused for every later row.
        val inflater: LayoutInflater = this.inflater ?: LayoutInflater.from(parent.context).also { this.inflater = it }
        return if (viewType == 0) {
            val view = inflater.inflate(R.layout.catalog_view_product_prices, parent, false)
            ProductPromotionPricesViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.catalog_view_product_promo_discount, parent, false)
            ProductPromotionDiscountViewHolder(view, onEvent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductPromotionPricesViewHolder) {
            val product = items[position] as CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails
            holder.bind(product)
        } else if (holder is ProductPromotionDiscountViewHolder) {
            val discount = items[position] as CatalogProductItemPresentationModel.ProductPromotion.Discount
            holder.bind(discount)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(presentationModel: List<CatalogProductItemPresentationModel.ProductPromotion>) {
        items.clear()
        items.addAll(presentationModel)
        notifyDataSetChanged()
    }
}
