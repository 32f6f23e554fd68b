/*
 * Recycler list for the add-text dialog with one row per entry in presentationModel.widgetTexts.
 * Each row is labelled as the left or right page. A tap publishes a WidgetTextClicked event
 * carrying the widget id and that row's text model. Each row's click subscription is handed to the
 * base class, keyed by the item's id.
 */
package com.norvelio.view.configurator.photobook.widgetlist.addtext

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.common.recycler.VerticalRecylerItemDecoration

import java.util.Locale

class PersonalizeAddTextView(rootView: View) : BaseRecyclerView<WidgetPresentationModel, WidgetTextModel, WidgetListEventModel> (rootView){

    override fun getPresentationModelItems(): List<WidgetTextModel> =
        presentationModel.widgetTexts

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return VerticalRecylerItemDecoration(
            context.resources.getDimensionPixelSize(R.dimen.size_m),
            context.resources.getDimensionPixelSize(R.dimen.size_lxl)
        )
    }

    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: WidgetTextModel): Int {
        return R.layout.view_widget_add_text_item
    }

    override fun bindRecyclerItemView(
        pageRootView: View,
        recyclerItemPresentationModel: WidgetTextModel
    ) {
        val title: TextView = pageRootView.findViewById(R.id.txvTitle)
        val image: ImageView = pageRootView.findViewById(R.id.imagePage)

        // The check ignores case, so any textId containing "01" (for example "TEXT_01") shows as
        // the left page. Every other id (for example "TEXT_02") falls through to the right page.
        if (recyclerItemPresentationModel.textId.lowercase(Locale.ROOT).contains("01")){
            title.text = context.resources.getString(R.string.page_left)
            image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_page_left))
        } else {
            title.text = context.resources.getString(R.string.page_right)
            image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_page_right))
        }

        // Each bind creates a new subscription on the row's root view, so a tap anywhere on the
        // row fires the event. Errors go to the error handler.
        val addButtonDisposable = pageRootView.clicks()
            .subscribe(
                { publishEvent(WidgetListEventModel.WidgetTextClicked(presentationModel.widgetId, recyclerItemPresentationModel, false))},
            ::error,
        )
        // Registered under itemId so the subscription's lifetime is managed per item by the base
        // class.
        addToItemsDisposable(recyclerItemPresentationModel.itemId, addButtonDisposable)
    }
    companion object {
        /**
         * Kept in the companion so the dialog can return the inflation layout before any view
         * instance exists.
         */
        val layoutId: Int
            get() = R.layout.view_dialog_widget_add_text
    }

}
