/*
 * Works out the crop rect from the ratio the image view reports and from the padded size of this
 * view. It hands the rect to overlayViewChangeListener and redraws. onDraw dims outside either the
 * rect or mCustomPath and always frames the rect.
 */
package com.norvelio.view.common.crop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Dims everything outside the crop rect (or outside mCustomPath, a mask in this view's coordinates,
 * when one is set) and frames the rect. The rect is the largest of the target ratio centred inside
 * the padding.
 */
class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val cropViewRect = RectF()

    var mCustomPath: Path = Path()
        set(value) {
            field = value
            invalidate()
        }

    /** Told the new crop rect whenever it changes. */
    internal var overlayViewChangeListener: ((RectF) -> Unit)? = null

    private var mTargetAspectRatio = 0f
    private val mDimmedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = DIMMED_COLOR }
    private val mFramePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = resources.displayMetrics.density
    }

    fun setTargetAspectRatio(targetAspectRatio: Float) {
        mTargetAspectRatio = targetAspectRatio
        setupCropBounds()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setupCropBounds()
    }

    private fun setupCropBounds() {
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        // Before the first size there is nothing to fit; onSizeChanged runs this again.
        if (w <= 0f || h <= 0f) return
        val ratio = if (mTargetAspectRatio > 0f) mTargetAspectRatio else w / h
        // An area wider than the ratio is limited by its height: in a padded 1000 x 800 area with
        // ratio 1, the rect is 800 x 800 with 100 on each side. Ratio 0 takes w / h and fills the
        // area.
        val cropWidth = if (w / h > ratio) h * ratio else w
        val cropHeight = if (w / h > ratio) h else w / ratio
        val left = paddingLeft + (w - cropWidth) / 2
        val top = paddingTop + (h - cropHeight) / 2
        cropViewRect.set(left, top, left + cropWidth, top + cropHeight)
        // The listener gets this same RectF, which later calls change in place.
        overlayViewChangeListener?.invoke(cropViewRect)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The mask is copied so that setting the fill type below leaves mCustomPath as it is;
        // INVERSE_WINDING fills everything outside the path.
        val outside = if (mCustomPath.isEmpty) Path().apply { addRect(cropViewRect, Path.Direction.CW) } else Path(mCustomPath)
        outside.fillType = Path.FillType.INVERSE_WINDING
        canvas.drawPath(outside, mDimmedPaint)
        canvas.drawRect(cropViewRect, mFramePaint)
    }

    private companion object {
        const val DIMMED_COLOR = 0x8C000000.toInt()
    }
}
