/*
 * Shows a four-column grid of color swatches, lets the user pick one, and sends the pick through
 * one of two apply buttons. The selection lives only in presentationModel: tapping a swatch
 * rebuilds that list so that every item with the tapped hex is marked selected, then refreshes the
 * grid. bindRecyclerItemView draws each item's label color, dot and border from that flag. Both
 * buttons read the same list and publish the selected hex in either ApplyColorToAllWidgets or
 * ApplyColorToCurrentWidget.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.colorselection.ColorPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.colorselection.WidgetBackgroundColorSelectionEventModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.common.recycler.GridRecylerItemDecoration
import com.norvelio.view.show
import de.hdodenhof.circleimageview.CircleImageView

class WidgetBackgroundColorSelectionView(rootView: View) :
    BaseRecyclerView<List<ColorPresentationModel>, ColorPresentationModel, WidgetBackgroundColorSelectionEventModel>(rootView) {

    companion object {
        val layout
            get() = R.layout.configurator_view_widget_background_color_selection
    }

    private val btnApplyAll = rootView.findViewById<Button>(R.id.btnApplyColorToAll)
    private val btnApplyCurrent = rootView.findViewById<Button>(R.id.btnApplyColorToWidget)

    override fun getRecyclerItemLayoutId(presentationModel: ColorPresentationModel) = R.layout.configurator_view_color_item

    override fun layoutManagerInstance(): RecyclerView.LayoutManager {
        // Four items per row, so ten colors fill rows of 4, 4 and 2.
        return GridLayoutManager(context, 4)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        // getDimension returns pixels as a float, and toInt drops the fraction before the spacing
        // goes to the decoration.
        val marginBetweenItems = context.resources.getDimension(R.dimen.size_l).toInt()
        return GridRecylerItemDecoration(marginBetweenItems)
    }

    override fun registerObservers() {
        super.registerObservers()

        // When nothing is selected, the click publishes no event; the current-widget button below
        // behaves the same way.
        subscribeSuccess(btnApplyAll.clicks()) {
            val selectedOption = presentationModel.firstOrNull { it.selected }
            if (selectedOption != null) {
                publishEvent(WidgetBackgroundColorSelectionEventModel.ApplyColorToAllWidgets(selectedOption.hexValue))
            }
        }

        subscribeSuccess(btnApplyCurrent.clicks()) {
            val selectedOption = presentationModel.firstOrNull { it.selected }
            if (selectedOption != null) {
                publishEvent(WidgetBackgroundColorSelectionEventModel.ApplyColorToCurrentWidget(selectedOption.hexValue))
            }
        }

        // Runs after the super call and both subscriptions, filling the grid from the current
        // presentationModel.
        updateRecyclerViewElements()
    }

    override fun bindRecyclerItemView(
        pageRootView: View,
        recyclerItemPresentationModel: ColorPresentationModel
        ) {
        val colorComponent = pageRootView.findViewById<CircleImageView>(R.id.imvColor)
        val textComponent = pageRootView.findViewById<TextView>(R.id.txvColor)
        val selectedDotComponent = pageRootView.findViewById<ImageView>(R.id.imvSelectedDot)

        textComponent.text = recyclerItemPresentationModel.name
        // Selected items get the orange label and a visible dot. Other items use INVISIBLE rather
        // than GONE, so the dot keeps its space.
        if(recyclerItemPresentationModel.selected) {
            textComponent.setTextColor(ContextCompat.getColor(context, R.color.norvelioOrange))
            selectedDotComponent.show()
        } else {
            textComponent.setTextColor(ContextCompat.getColor(context, R.color.black))
            selectedDotComponent.visibility = View.INVISIBLE
        }

        // If parseColor rejects the hex, the border lines are skipped and the exception message is
        // passed to error; an empty message becomes an empty string.
        try {
            colorComponent.setColorFilter(Color.parseColor(recyclerItemPresentationModel.hexValue))
            if (recyclerItemPresentationModel.selected) {
                colorComponent.borderColor = ContextCompat.getColor(context, R.color.norvelioOrange)
                colorComponent.borderWidth = context.resources.getDimension(R.dimen.size_xxs).toInt()
            } else {
                colorComponent.borderWidth = 0
            }
        } catch (e: IllegalArgumentException) {
            error(e.message ?: "")
        }

        colorComponent.setOnClickListener {
            // Tapping Red (#F46060) yields a copy in which only items whose hex equals "#F46060"
            // have selected = true, clearing any earlier pick. The list is reassigned before the
            // refresh, so updateRecyclerViewElements sees the new flags.
            presentationModel = presentationModel.map { colorPresentationModel ->
                colorPresentationModel.copy(
                    selected = colorPresentationModel.hexValue == recyclerItemPresentationModel.hexValue
                )
            }

            updateRecyclerViewElements()
        }
        // Each bind replaces the item view's previous click listener.
    }

}
