/*
 * Content of the cart's delete confirmation sheet. Each updateView copies the title and
 * description from the model, sets fixed button labels and rebinds both buttons. The buttons
 * publish CancelDelete or Delete as CartEventModel events.
 */
package com.norvelio.view.checkout.cart

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.norvelio.presentation.checkout.cart.CartEventModel
import com.norvelio.presentation.checkout.cart.ConfirmDeleteItemPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class ConfirmDeleteItemView(rootView: View) : BaseView<ConfirmDeleteItemPresentationModel, CartEventModel>(rootView) {
    companion object {
        /**
         * Read by ConfirmDeleteItemDialog to inflate the layout that this view then searches.
         */
        val layoutId = R.layout.checkout_cart_confirm_delete_item_view
    }

    override fun updateView(presentationModel: ConfirmDeleteItemPresentationModel) {
        super.updateView(presentationModel)
        val view = rootView

        view.findViewById<TextView>(R.id.txvTitle).apply {
            text = presentationModel.title
        }

        view.findViewById<TextView>(R.id.txvDescription).apply {
            text = presentationModel.description
        }

        view.findViewById<MaterialButton>(R.id.btnCancel).apply {
            text = getString(R.string.confirm_cta_keep)
            setOnClickListener {
                publishEvent(CartEventModel.CancelDelete)
            }
        }

        view.findViewById<MaterialButton>(R.id.btnConfirm).apply {
            text = getString(R.string.confirm_cta_delete)
            setOnClickListener {
                // The Delete event carries the itemId and canBeEdited of the model passed to this
                // updateView; listeners are replaced on every update, so the latest model is the
                // one used.
                publishEvent(CartEventModel.Delete(presentationModel.itemId, presentationModel.canBeEdited))
            }
        }
    }
}
