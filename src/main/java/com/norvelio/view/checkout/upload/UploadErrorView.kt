/*
 * Shows the checkout upload-error content and turns its taps into checkout events. updateView sets
 * a fixed title and description from string resources without reading the model's fields, and logs
 * that the dialog is showing. subscribeObservables maps the close icon to CloseBottomSheet and,
 * when present, the retry button to RestartUploadMethods, adding each subscription to the
 * disposable set.
 */
package com.norvelio.view.checkout.upload

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.log.Logger
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.presentation.checkout.upload.UploadErrorPresentationModel
import com.norvelio.presentation.checkout.upload.UploadErrorViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class UploadErrorView(rootView: View) :
    BaseView<UploadErrorPresentationModel, CheckoutEventModel>(rootView), UploadErrorViewInterface {

    companion object {
        val layout get() = R.layout.checkout_view_upload_error

    }

    private val imvClose = rootView.findViewById<ImageView>(R.id.imvClose)
    /**
     * Looked up as nullable, so a layout without btnRetry is accepted and only the close
     * subscription is made.
     */
    private val btnRetry = rootView.findViewById<MaterialButton?>(R.id.btnRetry)
    private val txtErrorTitle = rootView.findViewById<TextView>(R.id.txtErrorTitle)
    private val txtErrorDescription = rootView.findViewById<TextView>(R.id.txtErrorDescription)

    override fun updateView(presentationModel: UploadErrorPresentationModel) {
        super.updateView(presentationModel)

        Logger.logDebugMessage("Checkout Upload error dialog")

        txtErrorTitle.text = context.getString(R.string.checkout_uploaderror_dialog_title)

        txtErrorDescription.text = context.getString(R.string.checkout_uploaderror_dialog_description)
    }


    override fun subscribeObservables() {
        super.subscribeObservables()

        addToDisposable(imvClose.clicks().subscribe({ publishEvent(CheckoutEventModel.CloseBottomSheet) }, { error(it) }))

        // Retry is wired only if the layout had the button; without it the user can only close.
        btnRetry?.let {
            addToDisposable(
                it.clicks().subscribe(
                    { publishEvent(CheckoutEventModel.RestartUploadMethods) },
                    { error(it) }
                )
            )
        }
    }

}
