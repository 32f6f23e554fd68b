/*
 * Inner content of the delete confirmation sheet. It finds the delete and cancel buttons in the
 * root view and turns each click into a WidgetDeleteEventModel event for listeners of this view.
 * The presentation model carries no data, so rendering only clears the loading flag.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.deletewidget

import android.view.View
import android.widget.Button

import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.deletewidget.WidgetDeleteEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class DeleteWidgetConfirmationView(
    view: View
) : BaseView<EmptyPresentationModel, WidgetDeleteEventModel>(view) {

    private val btnDelete = rootView.findViewById<Button>(R.id.btnDelete)
    private val btnCancel = rootView.findViewById<Button>(R.id.btnCancel)

    /**
     * Every tap publishes its event again, because these click streams are not debounced or
     * filtered here.
     */
    override fun subscribeObservables() {
        super.subscribeObservables()

        btnCancel.clicks().subscribeSuccess {
            publishEvent(WidgetDeleteEventModel.CancelDelete)
        }

        btnDelete.clicks().subscribeSuccess {
            publishEvent(WidgetDeleteEventModel.ConfirmDelete)
        }
    }

    override fun updateView(presentationModel: EmptyPresentationModel) {
        loading = false
    }

    companion object{
        val layout = R.layout.configurator_view_delete_widget_confirmation
    }
}
