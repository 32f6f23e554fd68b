package com.norvelio.view.common.crop.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.norvelio.view.R

/**
 * The crop editor (layout ucrop_view): the image (cropImageView) under the overlay (overlayView)
 * that sizes the crop rect from the image view's target aspect ratio and hands the rect back to it.
 */
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val cropImageView: GestureCropImageView
    val overlayView: OverlayView

    init {
        LayoutInflater.from(context).inflate(R.layout.ucrop_view, this, true)
        cropImageView = ViewCompat.requireViewById(this, R.id.image_view_crop)
        overlayView = ViewCompat.requireViewById(this, R.id.view_overlay)
        cropImageView.cropBoundsChangeListener = { ratio -> overlayView.setTargetAspectRatio(ratio) }
        overlayView.overlayViewChangeListener = { rect -> cropImageView.setCropRect(rect) }
    }
}
