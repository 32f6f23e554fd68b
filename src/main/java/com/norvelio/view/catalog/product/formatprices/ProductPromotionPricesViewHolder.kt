/*
 * Binds the price-details row: a heading, an optional image, and a ViewPager2 whose tabs are
 * labelled from details.data. Each bind builds a fresh pager adapter and then a new
 * TabLayoutMediator. The previous mediator is detached first, so the tabs follow only the current
 * pager.
 */
package com.norvelio.view.catalog.product.formatprices

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel
import com.norvelio.view.R
import com.norvelio.view.hide

class ProductPromotionPricesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val txtHeading: TextView = itemView.findViewById(R.id.txtHeading)
    private val tabLayout: TabLayout = itemView.findViewById(R.id.tabLayout)
    private val imvPrimary: ImageView = itemView.findViewById(R.id.imvPrimary)
    private val viewPager: ViewPager2 = itemView.findViewById(R.id.viewPager)

    private var adapter: ProductPromotionPricesPagerAdapter? = null

    /**
     * Kept across binds so the previous mediator can be detached before a new one is attached.
     */
    private var mediator: TabLayoutMediator? = null

    fun bind(details: CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails) {
        txtHeading.text = details.title


        if (details.imageUrl.isNotEmpty()) {
            // Visibility is restored because a recycled holder may have been hidden by an entry
            // without an image.
            imvPrimary.visibility = View.VISIBLE
            Glide.with(itemView.context).load(details.imageUrl).into(imvPrimary)
        } else imvPrimary.hide()

        adapter =
            ProductPromotionPricesPagerAdapter(
                details,
            ).also {
                viewPager.adapter = it
            }

        mediator?.detach()
        mediator = TabLayoutMediator(
            tabLayout,
            viewPager
        ) { tab, position ->
            val priorItem = details.data[position]
            tab.text =
                priorItem.format
        }.also { it.attach() }

    }
}
