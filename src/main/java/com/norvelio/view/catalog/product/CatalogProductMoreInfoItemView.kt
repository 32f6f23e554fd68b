/*
 * Binds one "more info" row, loading an icon from the item's URI with Glide and showing the item's
 * HTML text in converted form. The companion supplies the row layout, which must contain the
 * imvIcon and txtInfo views.
 */
package com.norvelio.view.catalog.product

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.common.BaseView

class CatalogProductMoreInfoItemView(rootView: View)
    : BaseView<CatalogProductItemPresentationModel.MoreInfoItem, EmptyEventModel>(rootView) {

    private val imvIcon: ImageView = this.rootView.findViewById(R.id.imvIcon)
    private val txtInfo: TextView = this.rootView.findViewById(R.id.txtInfo)

    override fun updateView(presentationModel: CatalogProductItemPresentationModel.MoreInfoItem) {
        // trim('\n') removes only newline characters at either end, so "\nText\n\n" shows as
        // "Text" while surrounding spaces stay.
        txtInfo.text = Utility.Text.fromHtml(presentationModel.text).trim('\n')
        // The Glide request is started from the row view rather than from a context.
        Glide.with(rootView).load(presentationModel.iconUri).into(imvIcon)
    }

    companion object {
        fun getLayout(): Int {
            return R.layout.catalog_item_product_moreinfo
        }
    }
}
