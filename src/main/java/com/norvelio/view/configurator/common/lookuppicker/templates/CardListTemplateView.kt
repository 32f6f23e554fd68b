/*
 * Shows the picker's lookup items as a vertical list of cards. The items come from the bound
 * presentation model's productLookupItemList, and each one is bound into the same card layout with
 * an image, name, alternative name and formatted unit price. A tap on a card publishes an
 * ItemSelected event carrying the lookup name, the item id and name, and the size of the list.
 * When asked to upsell, the view opens an upselling dialog and re-publishes the dialog's confirm
 * or cancel answer as the lookup event of the same name.
 */
package com.norvelio.view.configurator.common.lookuppicker.templates

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.presentation.configurator.common.lookuppicker.LookupConfigurationPresentationModel
import com.norvelio.presentation.configurator.common.lookuppicker.LookupPickerEventModel
import com.norvelio.presentation.configurator.common.lookuppicker.LookupPickerViewInterface
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.upselling.SellingPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.common.recycler.VerticalRecylerItemDecoration
import com.norvelio.view.configurator.common.widgetlist.upselling.SellingDialog
import com.norvelio.view.loadImageUrl

/**
 * The fragment manager is used only to host the upselling dialog; the list behaviour comes from
 * BaseRecyclerView.
 */
class CardListTemplateView(
    rootView: View,
    private val fragmentManager: FragmentManager
) :
    BaseRecyclerView<LookupConfigurationPresentationModel, ProductLookupModel, LookupPickerEventModel>(
        rootView
    ), LookupPickerViewInterface {
    companion object {
        /**
         * Kept in the companion so the template's layout id can be read before any instance
         * exists.
         */
        fun getLayoutId(): Int = R.layout.template_list_view
    }

    override fun getSkeletonLayoutId(): Int? = R.layout.skeleton_lookup_template_card

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // getDimensionPixelSize turns each dimension resource into whole pixels for the current
        // screen density; the size_l value is passed first and the size_s value second.
        val marginVertical = context.resources.getDimensionPixelSize(R.dimen.size_s)
        val marginBottom = context.resources.getDimensionPixelSize(R.dimen.size_l)
        return VerticalRecylerItemDecoration(marginBottom, marginVertical)
    }

    override fun getPresentationModelItems(): List<ProductLookupModel> {
        return presentationModel.productLookupItemList
    }

    /**
     * Every item uses the same card layout, whatever its content.
     */
    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: ProductLookupModel): Int {
        return R.layout.template_lookup_card_item
    }

    override fun bindRecyclerItemView(
        pageRootView: View,
        recyclerItemPresentationModel: ProductLookupModel
    ) {
        // The preview is loaded only when a URL is present. With a null URL the image view is
        // cleared.
        val previewUrl = recyclerItemPresentationModel.previewUrl
        if (previewUrl != null) {
            pageRootView.findViewById<ImageView>(R.id.imvCard).loadImageUrl(previewUrl)
        } else {
            // Card views are reused for other items, so clearing here keeps a card with no URL
            // from still showing the previous item's picture.
            Glide.with(pageRootView).clear(pageRootView.findViewById<ImageView>(R.id.imvCard))
        }
        pageRootView.findViewById<TextView>(R.id.txvTitle).text = recyclerItemPresentationModel.name
        pageRootView.findViewById<TextView>(R.id.txvInfo).text = recyclerItemPresentationModel.alternativeName
        pageRootView.findViewById<TextView>(R.id.txvStartingPrice).text =
            recyclerItemPresentationModel.publicUnitFormattedPrice

        // A new click subscription is made each time this card is bound; the event reads
        // presentationModel when the tap happens, so the size reflects the list bound at that
        // moment.
        subscribeSuccess(pageRootView.clicks()) {
            publishEvent(
                LookupPickerEventModel.ItemSelected(
                    presentationModel.lookupName,
                    recyclerItemPresentationModel.id,
                    recyclerItemPresentationModel.name,
                    presentationModel.productLookupItemList.size
                )
            )
        }
    }

    override fun showUpsellingDialog(sellingPresentationModel: SellingPresentationModel) {
        val sellingDialog = SellingDialog()
        sellingDialog.bind(sellingPresentationModel)
        // The "upselling" tag names the dialog inside the fragment manager.
        sellingDialog.show(fragmentManager, "upselling")
        // Forward the dialog's choice as a lookup event, then close the dialog
        subscribeSuccess(sellingDialog.eventsObservable) { widgetEvent ->
            when (widgetEvent) {
                WidgetListEventModel.ConfirmSelling -> publishEvent(LookupPickerEventModel.ConfirmSelling)
                WidgetListEventModel.CancelSelling -> publishEvent(LookupPickerEventModel.CancelSelling)
                else -> {}
            }
            // The dialog is dismissed after any event it emits, including events the when above
            // ignores.
            sellingDialog.dismiss()
        }
    }
}
