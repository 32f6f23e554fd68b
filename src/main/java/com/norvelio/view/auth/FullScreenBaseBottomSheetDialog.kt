/*
 * Base for bottom sheet dialogs that open fully expanded and fill the window minus an
 * action-bar-height gap. The dialog style is set at construction, the sheet's state and height are
 * adjusted in a show listener, and every subclass inflates the same shared layout.
 */
package com.norvelio.view.auth

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.bottomsheet.BaseBottomSheetDialog

abstract class FullScreenBaseBottomSheetDialog<TEventModel : BaseEventModel, TPresentationModel : Any,
        TBaseView : BaseView<TPresentationModel, TEventModel>> : BaseBottomSheetDialog<TEventModel, TPresentationModel, TBaseView>() {

    init {
        setStyle(STYLE_NORMAL, R.style.Norvelio_AuthDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // This runs on show because the sheet view must already exist for findViewById. The !!
            // throws if it does not.
            setOnShowListener { di ->
                val dialog = di as BottomSheetDialog
                val bottomSheet =
                    dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                val layoutParams = bottomSheet.layoutParams

                // Full window height minus the action bar height
                layoutParams.height =
                    windowHeight - resources.getDimension(R.dimen.abc_action_bar_default_height_material).toInt()
                bottomSheet.layoutParams = layoutParams
            }
        }
    }

    private val windowHeight: Int
        get() {
            val displayMetrics = DisplayMetrics()
            (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a non-null container the layout is attached to it and the container is returned.
        // With null, the inflated root is returned.
        return inflater.inflate(
            R.layout.common_view_fullscreen_bottom_sheet_dialog,
            container
        )
    }
}
