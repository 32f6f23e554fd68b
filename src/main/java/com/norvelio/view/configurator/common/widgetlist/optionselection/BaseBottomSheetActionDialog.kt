/*
 * Abstract base for bottom-sheet dialogs built on an action layout with a title, a close icon and
 * a loader. It sets a fixed style when constructed and inflates the layout with the close icon
 * wired to dismiss. It hides the loader once a presentation model is bound, and opens the sheet
 * fully expanded each time it is shown. Title changes go through executeViewAction and find their
 * views with requireView.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.bottomsheet.BaseBottomSheetDialog
import com.norvelio.view.hide

abstract class BaseBottomSheetActionDialog<TEventModel : BaseEventModel, TPresentationModel : Any,
    TBaseView : BaseView<TPresentationModel, TEventModel>> :
    BaseBottomSheetDialog<TEventModel, TPresentationModel, TBaseView>() {

    init {
        // DialogFragment reads its style when the dialog is created, so it is set here in the
        // constructor, ahead of onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.Norvelio_BaseBottomSheetActionDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.configurator_view_action_dialog, container)
        view.findViewById<ImageView>(R.id.imvClose).apply {
            setOnClickListener {
                dismiss()
            }
        }
        return view
    }

    fun setTitle(title: String) {
        // requireView throws if no view exists yet, while the safe call only covers the id being
        // missing from the layout.
        executeViewAction {
            requireView().findViewById<TextView>(R.id.actionTitle)?.apply {
                text = title
            }
        }
    }

    fun hideTitle() {
        executeViewAction {
            // The close icon is hidden as well, and GONE removes both views from layout so the
            // header takes no space.
            requireView().findViewById<TextView>(R.id.actionTitle)?.apply {
                visibility = View.GONE
            }
            requireView().findViewById<ImageView>(R.id.imvClose)?.apply {
                visibility = View.GONE
            }
        }
    }

    override fun bind(presentationModel: TPresentationModel) {
        executeViewAction {
            // The loader is hidden before the model is handed on to the parent's bind.
            requireView().findViewById<View>(R.id.loader).hide()
        }
        super.bind(presentationModel)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The sheet container only exists once the dialog is shown, so it is looked up in the show
        // listener.
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            // The cast throws if the Material container id is missing.
            val bottomSheet = bottomSheetDialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            ) as FrameLayout

            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Expanding here opens the sheet at full height instead of at its peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }
}
