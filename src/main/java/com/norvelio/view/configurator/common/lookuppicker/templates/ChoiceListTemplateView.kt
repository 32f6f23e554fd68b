/*
 * Shows the picker's lookup items as a vertical list of simple rows, each with an icon and a name,
 * filled from the presentation model's productLookupItemList. Tapping a row publishes an
 * ItemSelected event with the lookup name, the item id and name, and how many items the list
 * holds. A request to upsell opens an upselling dialog through the given fragment manager. The
 * dialog's confirm or cancel event is mapped to the lookup event of the same name, and the dialog
 * is then dismissed.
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

import io.reactivex.disposables.Disposable

class ChoiceListTemplateView(
    rootView: View,
    private val fragmentManager: FragmentManager
) : BaseRecyclerView<LookupConfigurationPresentationModel, ProductLookupModel, LookupPickerEventModel>(
    rootView
), LookupPickerViewInterface {
    companion object {
        /**
         * Same outer list layout as the card template; only the row layout differs.
         */
        fun getLayout() = R.layout.template_list_view
    }


    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: ProductLookupModel): Int =
        R.layout.template_list_item_view

    /**
     * Placeholder row layout id handed to the base class through getSkeletonRecyclerLayoutId.
     */
    override fun getSkeletonRecyclerLayoutId(): Int? = R.layout.skeleton_lookup_template_list_item

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // Both margins are resolved to whole pixels for the current density; the size_l value is
        // passed first to the decoration and the size_s value second.
        val marginVertical = context.resources.getDimensionPixelSize(R.dimen.size_s)
        val marginBottom = context.resources.getDimensionPixelSize(R.dimen.size_l)
        return VerticalRecylerItemDecoration(marginBottom, marginVertical)
    }

    override fun bindRecyclerItemView(
        pageRootView: View, recyclerItemPresentationModel: ProductLookupModel
    ) {
        val icon = pageRootView.findViewById<ImageView>(R.id.icon)
        val name = pageRootView.findViewById<TextView>(R.id.name)

        // Glide ties the request to the icon's context, and into(icon) replaces any earlier
        // request still pending on this reused view.
        Glide.with(icon.context).load(recyclerItemPresentationModel.previewUrl)
            .into(icon)

        name.text = recyclerItemPresentationModel.name

        // Unlike the upselling dialog's events, this subscription is made directly, and the
        // returned Disposable is passed to addToDisposable below.
        val disposable: Disposable = pageRootView.clicks().subscribe(
            {
                // The item count is read from presentationModel when the tap happens, not when the
                // row was bound.
                publishEvent(
                    LookupPickerEventModel.ItemSelected(
                        presentationModel.lookupName,
                        recyclerItemPresentationModel.id,
                        recyclerItemPresentationModel.name,
                        presentationModel.productLookupItemList.size
                    )
                )
            },
            { error(it) }
        )

        addToDisposable(disposable)
    }

    override fun getPresentationModelItems(): List<ProductLookupModel> =
        presentationModel.productLookupItemList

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
            // Any event the dialog emits closes it, whether or not it was forwarded.
            sellingDialog.dismiss()
        }
    }
}
