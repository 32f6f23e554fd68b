/*
 * Bottom-sheet dialog that asks the user to confirm deleting a widget. It gives the base dialog
 * the confirmation layout and a DeleteWidgetConfirmationView built on the root view. It sets a
 * localized title when that view is created, and it queues a view action that hides the loader
 * frame.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.deletewidget

import android.view.View
import android.widget.FrameLayout

import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.deletewidget.WidgetDeleteEventModel
import com.norvelio.view.R
import com.norvelio.view.configurator.common.widgetlist.optionselection.BaseBottomSheetActionDialog
import com.norvelio.view.hide

class DeleteWidgetConfirmationDialog(): BaseBottomSheetActionDialog<WidgetDeleteEventModel, EmptyPresentationModel, DeleteWidgetConfirmationView>() {
    override fun getInnerViewLayout(): Int = DeleteWidgetConfirmationView.layout

    override fun createInnerView(rootView: View): DeleteWidgetConfirmationView {
        val view = DeleteWidgetConfirmationView(
            rootView
        )
        // The title is read through the root view's context, so it follows that context's
        // resources and locale.
        val title = rootView.context.getString(R.string.configurator_widget_delete_title)
        setTitle(title)

        return view
    }

    init{
        executeViewAction {
            //hide the unnecessary loader view
            val loaderView = requireView().findViewById<FrameLayout>(R.id.loader)
            loaderView.hide()
        }
    }

}
