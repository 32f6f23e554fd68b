/*
 * Fills the delete-confirmation sheet from a ConfirmDeleteItemPresentationModel and turns button
 * taps into InsertAddressEventModel events. The model supplies all title, description and button
 * texts, plus the itemId that the delete event carries.
 */
package com.norvelio.view.checkout.delivery.deleteaddress

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.norvelio.presentation.checkout.cart.ConfirmDeleteItemPresentationModel
import com.norvelio.presentation.checkout.delivery.InsertAddressEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class ConfirmDeleteAddressView(rootView: View): BaseView<
        ConfirmDeleteItemPresentationModel,
        InsertAddressEventModel>(rootView) {

    companion object {
        fun getLayoutId(): Int {
            return R.layout.view_confirm_delete_address
        }
    }

    /**
     * Each call replaces both click listeners, so a click always publishes with the itemId of the
     * most recently bound model, not an earlier one.
     */
    override fun updateView(presentationModel: ConfirmDeleteItemPresentationModel) {
        super.updateView(presentationModel)
        // The super call runs first, before any widget is filled from the model.
        rootView.findViewById<TextView>(R.id.txvTitle).setText(presentationModel.title)
        rootView.findViewById<TextView>(R.id.txvDescription).setText(presentationModel.description)

        rootView.findViewById<MaterialButton>(R.id.btnCancel).apply {
            this.setText(presentationModel.negativeButtonText)
            this.setOnClickListener {
                publishEvent(InsertAddressEventModel.DeleteShippingAddress(presentationModel.itemId))
            }
        }

        rootView.findViewById<MaterialButton>(R.id.btnConfirm).apply {
            this.setText(presentationModel.positiveButtonText)
            this.setOnClickListener {
                publishEvent(InsertAddressEventModel.DeleteShippingAddressCanceled)
            }
        }
    }
}
