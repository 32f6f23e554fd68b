/*
 * Shows a yes-or-no dialog built from a ProceedOrNotDialogPresentationModel: an optional image, a
 * title, an HTML description and up to two buttons. Each button appears only when the model gives
 * it a text, and a tap runs that button's action and then dismisses. Every dismissal, by button or
 * otherwise, then runs the model's dismiss action, if set. After a button tap both actions
 * therefore run, the button's first.
 */
package com.norvelio.view.configurator.common.widgetlist

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.button.MaterialButton
import com.norvelio.core.log.Logger
import com.norvelio.presentation.checkout.dialogs.ProceedOrNotDialogPresentationModel
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.hide
import com.norvelio.view.loadIntoImageView

class ProceedOrNotWidgetDialog(private val proceedDialogPresentationModel: ProceedOrNotDialogPresentationModel) : AppCompatDialogFragment() {
    /**
     * The system recreates a dialog shown at a rotation or a restart through this constructor. The
     * model and its actions can't be saved, so that copy closes at once.
     */
    constructor() : this(ProceedOrNotDialogPresentationModel(title = "", description = ""))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.configurator_view_disclaimer_faces_proceed, container)
        // With no image in the model, the image view is hidden instead.
        val image = proceedDialogPresentationModel.image
        if (image != null) {
            image.loadIntoImageView(view.findViewById<ImageView>(R.id.image))
        } else {
            view.findViewById<ImageView>(R.id.image).hide()
        }

        view.findViewById<TextView>(R.id.txvTitle).text = proceedDialogPresentationModel.title
        Logger.logDebugMessage("coupon notification ${proceedDialogPresentationModel.description}")
        // If the HTML conversion throws, the raw description is shown instead, markup included.
        try {
            view.findViewById<TextView>(R.id.txvDescription)
                    .text = Utility.Text.fromHtml(proceedDialogPresentationModel.description)
        } catch (exception: Exception) {
            view.findViewById<TextView>(R.id.txvDescription).text = proceedDialogPresentationModel.description
        }

        val btnTextNotProceed = proceedDialogPresentationModel.btnTextNotProceed
        // A null text hides the button, even if the model carries an action for it.
        if (btnTextNotProceed != null) {
            view.findViewById<MaterialButton>(R.id.btnCancel).text = btnTextNotProceed
            view.findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener {
                // A null action still closes the dialog.
                proceedDialogPresentationModel.btnActionNotProceed?.invoke()
                dismiss()
            }
        } else {
            view.findViewById<MaterialButton>(R.id.btnCancel).hide()
        }

        val btnTextProceed = proceedDialogPresentationModel.btnTextProceed
        if (btnTextProceed != null) {
            view.findViewById<MaterialButton>(R.id.btnProceed).text = btnTextProceed
            view.findViewById<MaterialButton>(R.id.btnProceed).setOnClickListener {
                proceedDialogPresentationModel.btnActionProceed?.invoke()
                dismiss()
            }
        } else {
            view.findViewById<MaterialButton>(R.id.btnProceed).hide()
        }

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Also runs after dismissals triggered by the button handlers above, so it follows their
        // actions.
        proceedDialogPresentationModel.actionDismiss?.invoke()
    }
}
