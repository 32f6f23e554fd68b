package com.norvelio.view.common.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.norvelio.presentation.checkout.dialogs.NotificationDialogPresentationModel
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.hide
import com.norvelio.view.loadIntoImageView

/**
 * Full-screen overlay. A tap on the dim background, the close icon or the action button dismisses
 * it.
 */
class ImageOverlayDeeplinkDialog(private val notificationDialogPresentationModel: NotificationDialogPresentationModel) : AppCompatFullScreenDialogFragment() {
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
        val view = inflater.inflate(R.layout.view_dialog_overlay_deeplink_image, container)

        /**override animation for fade in and fade out*/
        dialog?.window?.attributes?.windowAnimations = R.style.Norvelio_FadeDialogAnimation

        /**set dismiss on root layout click*/
        view.findViewById<ConstraintLayout>(R.id.dim).setOnClickListener { dismiss() }

        /**read image from notificationDialogPresentationModel and set it into imageView*/
        notificationDialogPresentationModel.image?.let {
            // With a null image the view is hidden rather than left empty, so the layout does not
            // keep a blank image area.
            it.loadIntoImageView(view.findViewById<ImageView>(R.id.image))
        } ?: kotlin.run {
            view.findViewById<ImageView>(R.id.image).hide()
        }

        /**read textView title from notificationDialogPresentationModel and set it into view.findViewById<TextView>(R.id.txvTitle).text*/
        view.findViewById<TextView>(R.id.txvTitle).text = notificationDialogPresentationModel.title

        /**read textView description from notificationDialogPresentationModel and set it into view.findViewById<TextView>(R.id.txvDescription).text*/
        try {
            // If HTML parsing throws, the raw description is shown instead, markup included, so a
            // bad string never crashes the dialog.
            view.findViewById<TextView>(R.id.txvDescription).text = Utility.Text.fromHtml(notificationDialogPresentationModel.description)
        } catch (e: Exception) {
            view.findViewById<TextView>(R.id.txvDescription).text = notificationDialogPresentationModel.description
        }

        /**read button text from notificationDialogPresentationModel and set it into view.findViewById<MaterialButton>(R.id.btnAction).text*/
        notificationDialogPresentationModel.btnText?.let { btnText ->
            view.findViewById<MaterialButton>(R.id.btnAction).text = btnText
            // The action runs before dismiss. A null btnAction still lets the button close the
            // dialog.
            view.findViewById<MaterialButton>(R.id.btnAction).setOnClickListener {
                notificationDialogPresentationModel.btnAction?.let { btnAction -> btnAction() }
                dismiss()
            }
        } ?: kotlin.run {
            // Without btnText the button is hidden, so btnAction is never invoked even when set.
            view.findViewById<MaterialButton>(R.id.btnAction).hide()
        }

        view.findViewById<View>(R.id.iconClose).setOnClickListener {
            dismiss()
        }
        return view
    }
}
