package com.norvelio.view.common.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvelio.view.R
import com.norvelio.view.databinding.OrderAddressChangeConfirmDialogBinding

/**
 * Confirms that an order's shipping address was changed; the button or a tap on the dim
 * background dismisses it.
 */
class OrderAddressChangeConfirmDialog : AppCompatFullScreenDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = OrderAddressChangeConfirmDialogBinding.inflate(inflater, container, false)
        dialog?.window?.attributes?.windowAnimations = R.style.Norvelio_FadeDialogAnimation
        binding.dim.setOnClickListener { dismiss() }
        binding.buttonClose.setOnClickListener { dismiss() }
        return binding.root
    }
}
