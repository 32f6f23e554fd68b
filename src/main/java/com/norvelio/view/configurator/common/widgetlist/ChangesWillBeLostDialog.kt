/*
 * Shows a bottom sheet warning that changes will be lost, with ChangesWillBeLostView drawing its
 * content from the given model. Once the dialog is shown, the sheet is forced to the expanded
 * state. It snaps back to that state whenever a drag starts. Any dismissal runs the model's
 * actionDismiss, if it is set.
 */
package com.norvelio.view.configurator.common.widgetlist

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.checkout.dialogs.ChangesWillBeLostPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.view.common.bottomsheet.BaseBottomSheetDialog

class ChangesWillBeLostDialog(private val model: ChangesWillBeLostPresentationModel) :
        BaseBottomSheetDialog<WidgetListEventModel, ChangesWillBeLostPresentationModel, ChangesWillBeLostView>() {

    /**
     * The system recreates a sheet shown at a rotation or a restart through this constructor. The
     * model and its actions can't be saved, and the base class closes that copy at once.
     */
    constructor() : this(ChangesWillBeLostPresentationModel(title = "", description = ""))

    override fun createInnerView(rootView: View): ChangesWillBeLostView = ChangesWillBeLostView(rootView)

    /**
     * Takes the layout id from the view class, so the layout and the code that binds its ids stay
     * in one place.
     */
    override fun getInnerViewLayout(): Int = ChangesWillBeLostView.getLayoutId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so each created instance, including one the system recreates,
        // records one shown event.
        EventLogger.logEvent(LogEvent.ChangesWillBeLostShown)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Stops the sheet from being closed by a back press or a touch outside it.
        isCancelable = false
        // The sheet container is looked up only after the dialog is shown, so the lookup runs
        // against the dialog's built content.
        dialog.setOnShowListener { di -> expandBottomSheet(di) }
        return dialog
    }

    // Keeps the sheet fully expanded and prevents the user from dragging it away
    private fun expandBottomSheet(di: DialogInterface) {
        // Assumes the base dialog is a BottomSheetDialog; the cast or the non-null assertion
        // throws if it isn't, or if the sheet container is missing.
        val view = (di as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(view)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Without this, a downward swipe could still hide the sheet.
        behavior.isHideable = false
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if(newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Setting the state back as soon as a drag starts cancels the drag before the
                    // sheet can move far.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismiss handling; a null action is skipped.
        model.actionDismiss?.invoke()
    }
}
