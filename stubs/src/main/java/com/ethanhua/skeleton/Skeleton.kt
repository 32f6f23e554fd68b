// Stand-in for the Skeleton library (not served): placeholder layouts shown until the real content is bound.
package com.ethanhua.skeleton

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

object Skeleton {
    fun bind(view: View) = ViewSkeletonScreen.Builder(view)
    fun bind(recyclerView: RecyclerView) = RecyclerViewSkeletonScreen.Builder(recyclerView)
}

interface SkeletonScreen {
    fun hide()
}

/** Puts the placeholder in the view's place in its parent (or, for a detached group, over its children). */
class ViewSkeletonScreen private constructor(private val view: View, private val layoutId: Int) : SkeletonScreen {
    private var skeleton: View? = null
    private val hiddenChildren = mutableMapOf<View, Int>()

    /**
     * This builder takes only a layout, and its placeholder never shimmers. The library's view
     * builder also offers shimmer, color, angle and duration, and it shimmers by default.
     */
    class Builder(private val view: View) {
        private var layoutId = 0
        fun load(layoutId: Int) = apply { this.layoutId = layoutId }
        fun show() = ViewSkeletonScreen(view, layoutId).also { it.show() }
    }

    private fun show() {
        val parent = view.parent as? ViewGroup
        if (parent != null) {
            val index = parent.indexOfChild(view)
            skeleton = LayoutInflater.from(view.context).inflate(layoutId, parent, false)
            parent.removeViewAt(index)
            parent.addView(skeleton, index, view.layoutParams)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) view.getChildAt(i).let { hiddenChildren[it] = it.visibility; it.visibility = View.GONE }
            skeleton = LayoutInflater.from(view.context).inflate(layoutId, view, false)
            view.addView(skeleton, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun hide() {
        val shown = skeleton ?: return
        val parent = shown.parent as? ViewGroup
        if (parent != null && parent !== view) {
            val index = parent.indexOfChild(shown)
            parent.removeViewAt(index)
            parent.addView(view, index, view.layoutParams)
        } else {
            parent?.removeView(shown)
            hiddenChildren.forEach { (child, visibility) -> child.visibility = visibility }
            hiddenChildren.clear()
        }
        skeleton = null
    }
}

/** Swaps the recycler's adapter for [count] rows of the placeholder layout; hide() puts the real adapter back. */
class RecyclerViewSkeletonScreen private constructor(
    private val recyclerView: RecyclerView,
    private val actualAdapter: RecyclerView.Adapter<*>?,
    private val layoutId: Int,
    private val count: Int,
    private val shimmer: Shimmer?,
    private val frozen: Boolean
) : SkeletonScreen {
    private var shown = false

    class Builder(private val recyclerView: RecyclerView) {
        private var adapter: RecyclerView.Adapter<*>? = null
        private var shimmer = true
        private var angle = 20
        private var frozen = true
        private var duration = 1000
        private var count = 10
        private var layoutId = 0

        fun adapter(adapter: RecyclerView.Adapter<*>) = apply { this.adapter = adapter }
        fun shimmer(shimmer: Boolean) = apply { this.shimmer = shimmer }
        fun angle(angle: Int) = apply { this.angle = angle }
        fun frozen(frozen: Boolean) = apply { this.frozen = frozen }
        fun duration(duration: Int) = apply { this.duration = duration }
        fun count(count: Int) = apply { this.count = count }
        fun load(layoutId: Int) = apply { this.layoutId = layoutId }
        fun show() = RecyclerViewSkeletonScreen(
            recyclerView, adapter, layoutId, count, if (shimmer) Shimmer(angle, duration) else null, frozen
        ).also { it.show() }
    }

    private fun show() {
        shown = true
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = count
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {}
                    .also { holder -> shimmer?.applyTo(holder.itemView) }
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        }
        // frozen: the placeholder rows can't be scrolled once laid out
        if (frozen) recyclerView.post { if (shown) recyclerView.suppressLayout(true) }
    }

    override fun hide() {
        if (!shown) return
        shown = false
        shimmer?.stop()
        recyclerView.suppressLayout(false)
        recyclerView.adapter = actualAdapter
    }
}

/** A light band at [angle] degrees that sweeps across each placeholder every [duration] ms. */
internal class Shimmer(private val angle: Int, duration: Int) {
    private val animator = ValueAnimator.ofFloat(-1f, 2f).apply {
        this.duration = duration.toLong()
        repeatCount = ValueAnimator.INFINITE
    }

    /**
     * Each row gets the band as its foreground drawable, which replaces any foreground its layout
     * set. The library instead wraps each row in a ShimmerLayout, with a configurable color that
     * this stub lacks.
     */
    internal fun applyTo(view: View) {
        val band = Band()
        animator.addUpdateListener { band.invalidateSelf() }
        view.foreground = band
        if (!animator.isStarted) animator.start()
    }

    internal fun stop() {
        animator.removeAllUpdateListeners()
        animator.cancel()
    }

    private inner class Band : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val shaderMatrix = Matrix()

        override fun draw(canvas: Canvas) {
            val width = bounds.width().toFloat()
            if (width <= 0f) return
            val shader = paint.shader ?: LinearGradient(
                0f, 0f, width / 2, 0f, intArrayOf(0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF), null, Shader.TileMode.CLAMP
            ).also { paint.shader = it }
            shaderMatrix.setRotate(angle.toFloat(), width / 4, bounds.exactCenterY())
            shaderMatrix.postTranslate(width * (animator.animatedValue as Float) - width / 4, 0f)
            shader.setLocalMatrix(shaderMatrix)
            canvas.drawRect(bounds, paint)
        }

        override fun setAlpha(alpha: Int) { paint.alpha = alpha }
        override fun setColorFilter(colorFilter: android.graphics.ColorFilter?) { paint.colorFilter = colorFilter }
        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
