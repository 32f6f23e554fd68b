/*
 * Works like the action dialog base, but the user cannot close the sheet. The close icon is
 * invisible, the dialog is not cancelable, the sheet cannot be hidden, and any drag snaps it back
 * to expanded. The title and loader handling match the base class.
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

// This class must be extended from externally to be successfully used
abstract class BaseUpsellingBottomSheetActionDialog<TEventModel : BaseEventModel, TPresentationModel : Any,
    TBaseView : BaseView<TPresentationModel, TEventModel>> :
    BaseBottomSheetDialog<TEventModel, TPresentationModel, TBaseView>() {

    init {
        // DialogFragment reads its style when the dialog is created, so it is set in the
        // constructor.
        setStyle(STYLE_NORMAL, R.style.Norvelio_BaseBottomSheetActionDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.configurator_view_action_dialog,
            container
        )
        view.findViewById<ImageView>(R.id.imvClose).apply {
            // INVISIBLE keeps the icon's space in the header, unlike the GONE used in hideTitle.
            visibility = View.INVISIBLE
        }
        return view
    }
    fun setTitle(title: String) {
        executeViewAction {
            requireView().findViewById<TextView>(R.id.actionTitle)?.apply {
                text = title
            }
        }
    }

    /**
     * Uses GONE on both the title and the close icon, so the header row collapses completely.
     */
    fun hideTitle() {
        executeViewAction {
            requireView().findViewById<TextView>(R.id.actionTitle)?.apply {
                visibility = View.GONE
            }
            requireView().findViewById<ImageView>(R.id.imvClose)?.apply {
                visibility = View.GONE
            }
        }
    }

    override fun bind(presentationModel: TPresentationModel) {
        executeViewAction  {
            // The loader is hidden before the model reaches the parent's bind.
            requireView().findViewById<View>(R.id.loader).hide()
        }
        super.bind(presentationModel)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A non-cancelable DialogFragment is not dismissed by the back key or by a touch outside
        // the sheet.
        isCancelable = false

        // behavior is assigned inside apply before the callback below uses it, and the !! throws
        // if the sheet container is missing.
        dialog.setOnShowListener { dialogInteface ->
            lateinit var behavior: BottomSheetBehavior<FrameLayout>
            (dialogInteface as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!.apply {
                    behavior = BottomSheetBehavior.from(this as FrameLayout)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // With hideable off, swiping down cannot move the sheet into the hidden state.
                    behavior.isHideable = false
                }

            // Keep the sheet expanded whenever the user tries to drag it
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                // Left empty because BottomSheetCallback requires an override, and slide offsets
                // are not needed.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        // Setting expanded as soon as dragging starts stops the sheet from
                        // settling collapsed when the finger lifts.
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            })
        }
        return dialog
    }
}
