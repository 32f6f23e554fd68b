/*
 * Binds a ChangesWillBeLostPresentationModel to the warning layout: the title and description
 * texts, the button labels, and click handlers. Each handler logs an analytics event and then
 * publishes a WidgetListEventModel through publishEvent. Each updateView call sets all of these
 * again and replaces the earlier listeners.
 */
package com.norvelio.view.configurator.common.widgetlist

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.checkout.dialogs.ChangesWillBeLostPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class ChangesWillBeLostView(rootView: View) :
    BaseView<ChangesWillBeLostPresentationModel, WidgetListEventModel>(rootView) {

    companion object {

        /**
         * Read by ChangesWillBeLostDialog.getInnerViewLayout, so it must name the layout that
         * holds the ids looked up in updateView.
         */
        fun getLayoutId(): Int = R.layout.view_changes_will_be_lost
    }


    override fun updateView(presentationModel: ChangesWillBeLostPresentationModel) {
        super.updateView(presentationModel)

        rootView.apply {
            findViewById<TextView>(R.id.txvTitle).text = presentationModel.title
            findViewById<TextView>(R.id.txvDescription).text = presentationModel.description
            // Close publishes the same discard event as the cancel button but logs its own event,
            // so analytics can tell the two apart while the result is the same.
            findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
                EventLogger.logEvent(LogEvent.ChangesWillBeLostClosed)
                publishEvent(WidgetListEventModel.ChangesWillBeLostDiscard)
            }

            findViewById<MaterialButton>(R.id.btnCancel).apply {
                text = presentationModel.btnTextNotProceed
                setOnClickListener {
                    EventLogger.logEvent(LogEvent.ChangesWillBeLostDiscard)
                    publishEvent(WidgetListEventModel.ChangesWillBeLostDiscard)
                }
            }
            // Confirm is the only button that publishes ChangesWillBeLostConfirm.
            findViewById<MaterialButton>(R.id.btnConfirm).apply {
                text = presentationModel.btnTextProceed
                setOnClickListener {
                    EventLogger.logEvent(LogEvent.ChangesWillBeLostConfirm)
                    publishEvent(WidgetListEventModel.ChangesWillBeLostConfirm)
                }
            }
        }
    }
}
