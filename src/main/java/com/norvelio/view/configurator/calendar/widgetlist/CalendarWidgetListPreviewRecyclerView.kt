/*
 * Calendar version of the widget preview list: every page uses the full-screen preview layout, and
 * the image frame's aspect ratio depends on whether the device is long. The "movePhotoCalendar"
 * toolbar button publishes a ShowSwapItemsDialog event. showSwapItemsDialog then builds the
 * calendar swap dialog and keeps it in swapDialog, and each later updateView rebinds that dialog
 * with the current widgets. Both binding paths pass the widgets through removeCover first. Dialog
 * events other than CloseSwapping are forwarded through publishEvent.
 */
package com.norvelio.view.configurator.calendar.widgetlist

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import com.norvelio.presentation.catalog.ButtonItemPresentationModel
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.ProductSwapItemsDialogInterface
import com.norvelio.presentation.configurator.common.widgetlist.WidgetAspectRatio
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.layout.MediaImageItemsSwapPresentationModel
import com.norvelio.view.R
import com.norvelio.view.configurator.calendar.widgetlist.widgetedit.CalendarSwapItemsDialog
import com.norvelio.view.configurator.common.widgetlist.DynamicButtonsView
import com.norvelio.view.configurator.common.widgetlist.WidgetListPreviewRecyclerView
import com.norvelio.view.configurator.common.widgetlist.optionselection.OptionDialogsBuilder

import io.reactivex.Observable

class CalendarWidgetListPreviewRecyclerView(rootView: View, fragmentManager: FragmentManager, toolbar: Toolbar, onMenuCreated: Observable<Boolean>) :
    WidgetListPreviewRecyclerView(rootView, fragmentManager, toolbar, onMenuCreated) {

    /**
     * Every widget gets the same layout, whatever its model holds.
     */
    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: WidgetPresentationModel): Int {
        return R.layout.fullscreen_widget_preview
    }

    override fun updateView(presentationModel: WidgetListPresentationModel) {
        super.updateView(presentationModel)

        (swapDialog as? CalendarSwapItemsDialog)?.let{
                // This runs only while a calendar swap dialog is held in swapDialog. It keeps the
                // open dialog in step with the refreshed widget list.
                val watermarkedCoverLessWidgets = removeCover(presentationModel.widgets)
                it.bind(MediaImageItemsSwapPresentationModel(startingPosition = 0, widgets = watermarkedCoverLessWidgets))
        }
    }

    /**
     * A long device gets WidgetAspectRatio.VERY_BIG, and any other device gets BIG.
     */
    override fun setWidgetDimensionRatio(pageRootView: View, imageFrame: View) {
        (imageFrame.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
            if(isLongDevice(pageRootView.context)) WidgetAspectRatio.VERY_BIG.value
            else WidgetAspectRatio.BIG.value
    }


    override fun dynamicToolbarItemClicked(view: DynamicButtonsView, widgetModel: WidgetPresentationModel, buttonModel: ButtonItemPresentationModel) {
        // orEmpty turns a null code into an empty string, which falls into the else branch and
        // goes to the base handling.
        when(buttonModel.code.orEmpty()) {
            "movePhotoCalendar" ->
                this.publishEvent(WidgetListEventModel.ShowSwapItemsDialog(0))
            else -> super.dynamicToolbarItemClicked(view, widgetModel, buttonModel)
        }
    }

    override fun showSwapItemsDialog(startingPosition: Int) {
        val watermarkedCoverLessWidgets = removeCover(presentationModel.widgets)

        val swapItemsDialog = OptionDialogsBuilder.getCalendarSelectionDialog()
        // The dialog is shown first and then bound with the cover-less widgets, starting at
        // position 0.
        swapItemsDialog.show(fragmentManager, "calendar-edit-selection")
        swapItemsDialog.bind(MediaImageItemsSwapPresentationModel(startingPosition = 0, widgets = watermarkedCoverLessWidgets))
        subscribeSuccess(swapItemsDialog.eventsObservable) { event ->
            if (event is WidgetListEventModel.CloseSwapping) {
                swapItemsDialog.dismiss()
                // Clearing swapDialog stops updateView from rebinding a dialog that has been
                // dismissed.
                swapDialog = null
            } else {
                publishEvent(event)
            }
        }
        // The dialog is stored only after its event subscription is in place, so updateView can
        // rebind it from then on.
        swapDialog = swapItemsDialog
    }

    // Drops the first widget (the cover) as soon as any widget has no images
    private fun removeCover(widgets: List<WidgetPresentationModel>): List<WidgetPresentationModel> {
        // Example: [cover, A with no images, B] becomes [A, B], while a list where every widget
        // has images comes back unchanged. An empty list has no widget without images, so
        // subList(1, 0) is never reached.
        if(widgets.any { it.widgetImages.isEmpty()}) {
            return widgets.subList(1, widgets.size)
        }
        return widgets
    }
}
