package com.norvelio.view.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout that draws its children only inside mCustomPath (in this view's coordinates). An
 * empty path clips nothing.
 */
class MaskableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var mCustomPath: Path = Path()

    override fun dispatchDraw(canvas: Canvas) {
        if (mCustomPath.isEmpty) {
            super.dispatchDraw(canvas)
            return
        }
        val saveCount = canvas.save()
        canvas.clipPath(mCustomPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
