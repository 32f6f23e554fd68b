package com.norvelio.view.common.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.norvelio.view.databinding.ViewDialogFullImageBinding

/**
 * Shows the image at url over the whole screen; the close icon dismisses it.
 */
class FullImageDialog(private val url: String) : AppCompatFullScreenDialogFragment() {
    /**
     * The system recreates a dialog shown at a rotation or a restart through this constructor. The
     * url isn't saved, so that copy closes at once.
     */
    constructor() : this("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ViewDialogFullImageBinding.inflate(inflater, container, false)
        Glide.with(this).load(url).into(binding.image)
        binding.iconClose.setOnClickListener { dismiss() }
        return binding.root
    }
}
