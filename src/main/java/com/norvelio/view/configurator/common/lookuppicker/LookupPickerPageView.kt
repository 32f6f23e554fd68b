/*
 * Shows one lookup item as a pager page. The three child views are found once at construction.
 * Each updateView call loads the preview image with Glide, fills in the name and formatted price,
 * and rebinds the page's click listener so it reports that item's id.
 */
package com.norvelio.view.configurator.common.lookuppicker

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.presentation.configurator.common.lookuppicker.LookupPickerEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

internal class LookupPickerPageView(
        rootView: View,
        private val onClick: (itemId: String) -> Unit
) : BaseView<ProductLookupModel, LookupPickerEventModel>(rootView) {

    private val imageView: ImageView = rootView.findViewById(R.id.lookupImageView)
    private val lookupName: TextView = rootView.findViewById(R.id.txvLookupName)
    private val lookupPrice: TextView = rootView.findViewById(R.id.txvLookupPrice)

    override fun updateView(presentationModel: ProductLookupModel) {
        super.updateView(presentationModel)
        Glide.with(context).load(presentationModel.previewUrl).into(imageView)
        lookupName.text = presentationModel.name
        lookupPrice.text = presentationModel.publicUnitFormattedPrice
        // Replaced on every bind, so a reused page reports the item it currently shows.
        rootView.setOnClickListener { this.onClick(presentationModel.itemId) }
    }

    companion object {

        fun getLayout(): Int = R.layout.configurator_page_lookup
    }
}
