/*
 * Full-screen bottom sheet for the calendar swap items: it emits WidgetListEventModel events and
 * is bound with MediaImageItemsSwapPresentationModel. It supplies FullScreenBaseBottomSheetDialog
 * with the CalendarSwapItemsView layout id and a factory for that view.
 */
package com.norvelio.view.configurator.calendar.widgetlist.widgetedit

import android.view.View

import com.norvelio.presentation.configurator.common.widgetlist.ProductSwapItemsDialogInterface
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.layout.MediaImageItemsSwapPresentationModel
import com.norvelio.view.R
import com.norvelio.view.auth.FullScreenBaseBottomSheetDialog

class CalendarSwapItemsDialog : FullScreenBaseBottomSheetDialog<WidgetListEventModel, MediaImageItemsSwapPresentationModel, CalendarSwapItemsView>(),ProductSwapItemsDialogInterface {

    override fun createInnerView(rootView: View): CalendarSwapItemsView {
        return CalendarSwapItemsView(rootView).apply {
            // The title comes from a string resource and is set once, when the inner view is
            // created.
            setTitle(rootView.context.getString(R.string.calendar_move_photos_title))
        }
    }

    override fun getInnerViewLayout(): Int {
        return CalendarSwapItemsView.layoutId
    }
}
