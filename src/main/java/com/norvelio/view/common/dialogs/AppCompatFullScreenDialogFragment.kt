package com.norvelio.view.common.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * A dialog fragment whose window fills the screen with a transparent background, so its layout
 * draws its own dim area; subclasses inflate that layout in onCreateView.
 */
open class AppCompatFullScreenDialogFragment : AppCompatDialogFragment() {
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
