/*
 * Fills a confirm-delete dialog from a presentation model and turns its two buttons into homepage
 * events: keep publishes CancelDelete, and delete publishes ProjectDeleted with the model's
 * itemId. The layout and model type are shared with the cart's confirm-delete dialog.
 */
package com.norvelio.view.catalog.homepage

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.norvelio.presentation.catalog.homepage.HomepageEventModel
import com.norvelio.presentation.checkout.cart.ConfirmDeleteItemPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class ConfirmDeleteProjectView(rootView: View) :
    BaseView<ConfirmDeleteItemPresentationModel, HomepageEventModel>(rootView) {
    companion object {
        fun getLayoutId() = R.layout.checkout_cart_confirm_delete_item_view
    }

    override fun updateView(presentationModel: ConfirmDeleteItemPresentationModel) {
        super.updateView(presentationModel)
        rootView.findViewById<TextView>(R.id.txvTitle).text = presentationModel.title
        rootView.findViewById<TextView>(R.id.txvDescription).text = presentationModel.description
        rootView.findViewById<MaterialButton>(R.id.btnCancel).let {
            it.text = getString(R.string.confirm_cta_keep)
            it.setOnClickListener {
                publishEvent(HomepageEventModel.CancelDelete)
            }
        }
        rootView.findViewById<MaterialButton>(R.id.btnConfirm).let {
            it.text = getString(R.string.confirm_cta_delete)
            it.setOnClickListener {
                // The lambda captures the model passed to this updateView call, and
                // setOnClickListener replaces any earlier listener, so the id sent always belongs
                // to the latest bind.
                publishEvent(HomepageEventModel.ProjectDeleted(presentationModel.itemId))
            }
        }
    }
}
