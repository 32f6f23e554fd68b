package com.norvelio.view.common.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.button.MaterialButton
import com.norvelio.core.log.Logger
import com.norvelio.presentation.checkout.dialogs.NotificationDialogPresentationModel
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.hide
import com.norvelio.view.loadIntoImageView

/**
 * Unlike the overlay variant, this dialog has no dim-background dismiss. It closes only through
 * the close icon or the action button.
 */
class NotificationDialog(private val notificationDialogPresentationModel: NotificationDialogPresentationModel) : AppCompatDialogFragment() {
    /**
     * The system recreates a dialog shown at a rotation or a restart through this constructor. The
     * model and its action can't be saved, so that copy closes at once.
     */
    constructor() : this(NotificationDialogPresentationModel(title = "", description = ""))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.view_dialog_notification, container)

        /**read image from notificationDialogPresentationModel and set it into imageView*/
        notificationDialogPresentationModel.image?.let {
            it.loadIntoImageView(view.findViewById<ImageView>(R.id.image))
        } ?: kotlin.run {
            view.findViewById<ImageView>(R.id.image).hide()
        }

        /**read textView title from notificationDialogPresentationModel and set it into view.findViewById<TextView>(R.id.txvTitle).text*/
        view.findViewById<TextView>(R.id.txvTitle).text = notificationDialogPresentationModel.title

        /**read textView description from notificationDialogPresentationModel and set it into view.findViewById<TextView>(R.id.txvDescription).text*/
        Logger.logDebugMessage("coupon notification " + notificationDialogPresentationModel.description)
        // On a parse exception the unparsed description is displayed as plain text, tags and all.
        try {
            view.findViewById<TextView>(R.id.txvDescription).text = Utility.Text.fromHtml(notificationDialogPresentationModel.description)
        } catch (e: Exception) {
            view.findViewById<TextView>(R.id.txvDescription).text = notificationDialogPresentationModel.description
        }

        /**read button text from notificationDialogPresentationModel and set it into view.findViewById<MaterialButton>(R.id.btnAction).text*/
        notificationDialogPresentationModel.btnText?.let { btnText ->
            view.findViewById<MaterialButton>(R.id.btnAction).text = btnText
            view.findViewById<MaterialButton>(R.id.btnAction).setOnClickListener {
                // btnAction is optional. The click always ends by dismissing, whether or not an
                // action ran.
                notificationDialogPresentationModel.btnAction?.let { btnAction -> btnAction() }
                dismiss()
            }
        } ?: kotlin.run {
            // A null btnText hides the button, so btnAction has no way to run.
            view.findViewById<MaterialButton>(R.id.btnAction).hide()
        }

        view.findViewById<ImageView>(R.id.iconClose).setOnClickListener {
            dismiss()
        }
        return view
    }
}
