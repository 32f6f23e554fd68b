package com.norvelio.view.common.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvelio.view.R

/**
 * Only the dim background and the close icon respond, and both just dismiss.
 */
class CouponConfirmDialog(private val couponCode: String) : AppCompatFullScreenDialogFragment() {
    /**
     * The system recreates a dialog shown at a rotation or a restart through this constructor. The
     * coupon code isn't saved, so that copy closes at once.
     */
    constructor() : this("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.coupon_confirm_dialog, container)

        /**override animation for fade in and fade out*/
        dialog?.window?.attributes?.windowAnimations = R.style.Norvelio_FadeDialogAnimation

        /**set dismiss on root layout click*/
        view.findViewById<ConstraintLayout>(R.id.dim).setOnClickListener { dismiss() }
        // couponCode fills the format argument of coupon_confirm_description.
        val descriptionTxt = getString(R.string.coupon_confirm_description, couponCode)
        view.findViewById<TextView>(R.id.txvDescription).text = descriptionTxt
        view.findViewById<View>(R.id.iconClose).setOnClickListener { dismiss() }
        return view
    }
}
