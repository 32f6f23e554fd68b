/*
 * Shows one media file in a full-screen bottom sheet, inflating the zoom layout and wrapping it in
 * a ZoomImageView built from the media model passed to the constructor.
 */
package com.norvelio.view.configurator.common.imagepicker

import android.view.View
import android.widget.ImageView

import com.norvelio.presentation.configurator.common.imagepicker.ImagePickerEventModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaFilePresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaImageZoomPresentationModel
import com.norvelio.view.R
import com.norvelio.view.auth.FullScreenBaseBottomSheetDialog

class ZoomImageBottomSheet(private val mediaFilePresentationModel: MediaFilePresentationModel) :
    FullScreenBaseBottomSheetDialog<ImagePickerEventModel, MediaImageZoomPresentationModel, ZoomImageView>() {

    override fun getInnerViewLayout(): Int {
        return ZoomImageView.layout
    }

    override fun createInnerView(rootView: View): ZoomImageView {
        return ZoomImageView(rootView, mediaFilePresentationModel).apply {
            // The close icon dismisses the dialog directly instead of publishing an event.
            view.findViewById<ImageView>(R.id.imvClose).setOnClickListener { dismiss() }
        }
    }
}
