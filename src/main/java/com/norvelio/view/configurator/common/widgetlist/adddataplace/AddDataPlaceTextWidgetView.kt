/*
 * Confirmation view for adding a data-place text widget. Each click on Add or Cancel publishes one
 * event: ConfirmAdd or Cancel. It has no state to show, so updateView does nothing.
 */
package com.norvelio.view.configurator.common.widgetlist.adddataplace

import android.view.View
import android.widget.Button

import androidx.annotation.LayoutRes

import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.adddataplacetext.WidgetAddDataPlaceTextEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class AddDataPlaceTextWidgetView(view: View) :
    BaseView<EmptyPresentationModel, WidgetAddDataPlaceTextEventModel>(view) {

    /**
     * Looked up once when the view is built, so the layout must contain btnAdd and btnCancel.
     */
    private val btnAdd = rootView.findViewById<Button>(R.id.btnAdd)
    private val btnCancel = rootView.findViewById<Button>(R.id.btnCancel)

    companion object {
        val layout: Int
            @LayoutRes get() = R.layout.configurator_view_add_dataplacetext_widget_confirmation
    }

    override fun subscribeObservables() {
        // Calls the base class first so its own subscriptions are set up before the button clicks
        // are added.
        super.subscribeObservables()

        subscribeSuccess(btnCancel.clicks()) {
            publishEvent(WidgetAddDataPlaceTextEventModel.Cancel)
        }

        subscribeSuccess(btnAdd.clicks()) {
            publishEvent(WidgetAddDataPlaceTextEventModel.ConfirmAdd)
        }
    }

    override fun updateView(presentationModel: EmptyPresentationModel) {
    }
}
