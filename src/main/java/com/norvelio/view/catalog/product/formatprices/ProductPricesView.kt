/*
 * Shows a product's price details as a heading, an optional image and a tabbed pager with one page
 * per DiscountItem. updateView sets the header and installs a fresh ProductPricesPagerAdapter. The
 * base pager code then asks this class for the page list, the page layout and the binding of each
 * page, and the adapter titles each tab with its item's format.
 */
package com.norvelio.view.catalog.product.formatprices

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.norvelio.presentation.catalog.product.CatalogProductEventModel
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails
import com.norvelio.view.R
import com.norvelio.view.common.pager.BasePagerView
import com.norvelio.view.common.pager.CommonPagerAdapter
import com.norvelio.view.hide

class ProductPricesView(rootView: View
) : BasePagerView<ProductPriceDetails, ProductPriceDetails.DiscountItem, CatalogProductEventModel>(rootView) {
    private val txtHeading = rootView.findViewById<TextView>(R.id.txtHeading)
    private val tabLayout = rootView.findViewById<TabLayout>(R.id.tabLayout)
    /**
     * Linking the tabs here at construction lets each later adapter supply the tab titles through
     * getPageTitle.
     */
    override val viewPager: ViewPager = rootView.findViewById<ViewPager>(R.id.viewPager).apply {
        tabLayout.setupWithViewPager(this)
    }
    private val imvPrimary = rootView.findViewById<ImageView>(R.id.imvPrimary)

    override fun itemsPresentationModelListMap(pagerViewPresentationModel: ProductPriceDetails): List<ProductPriceDetails.DiscountItem> {
        return pagerViewPresentationModel.data
    }

    /**
     * Every page uses the same scrollable list layout, whatever the item.
     */
    override fun getPageLayoutId(presentationModel: ProductPriceDetails.DiscountItem): Int {
        return ProductPriceRangesListView.layout
    }

    /**
     * Each page wraps its inflated root in a ProductPriceRangesListView, which lays out that
     * item's ranges.
     */
    override fun bindPageView(pageRootView: View, pagePresentationModel: ProductPriceDetails.DiscountItem) {
        val view = ProductPriceRangesListView(pageRootView)
        view.bind(pagePresentationModel.ranges)
    }

    override fun updateView(presentationModel: ProductPriceDetails) {
        txtHeading.text = presentationModel.title
        var url = presentationModel.imageUrl
        // An empty URL hides the image instead of loading it.
        if (url.isNotEmpty()) {
            imvPrimary.visibility = View.VISIBLE
            Glide.with(context).load(url).into(imvPrimary)
        } else {
            imvPrimary.hide()
        }

        viewPager.adapter = ProductPricesPagerAdapter(presentationModel, this)
        viewPager.adapter?.notifyDataSetChanged()
    }

    companion object {
        val layout get() = R.layout.catalog_view_product_prices
    }

    class ProductPricesPagerAdapter(
        presentationModel: ProductPriceDetails,
        pagerView: BasePagerView<ProductPriceDetails, ProductPriceDetails.DiscountItem, CatalogProductEventModel>
    ) : CommonPagerAdapter<ProductPriceDetails, ProductPriceDetails.DiscountItem>(
        presentationModel, pagerView
    ) {
        override fun getPageTitle(position: Int): CharSequence? {
            // Looks the item up through the same mapping that builds the pages, so tab n is titled
            // with the format of page n.
            return pagerView.itemsPresentationModelListMap(presentationModel)[position].format
        }
    }
}
