package com.norvelio.view.common.crop.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The crop editor: the image (cropImageView) under the overlay (overlayView) that sizes the crop
 * rect from the image view's target aspect ratio and hands the rect back to it.
 */
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val cropImageView = GestureCropImageView(context)
    val overlayView = OverlayView(context)

    init {
        addView(cropImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(overlayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        cropImageView.cropBoundsChangeListener = { ratio -> overlayView.setTargetAspectRatio(ratio) }
        overlayView.overlayViewChangeListener = { rect -> cropImageView.setCropRect(rect) }
    }
}
