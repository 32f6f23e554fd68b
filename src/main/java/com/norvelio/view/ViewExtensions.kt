/*
 * Extension helpers for views: visibility toggles, setting text together with visibility, Glide
 * image loading, running work once a view has a size, limiting EditText input and auto-scrolling a
 * RecyclerView while an item is dragged near its edges. The resized image loader relies on
 * executeOnMeasureAvailable so Glide gets a real target size.
 */
package com.norvelio.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.os.Build
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.norvelio.presentation.common.presentationmodel.ImageType

/**
 * On API 21 and 22 this returns a new context built from an empty Configuration. On every other
 * level it returns the receiver unchanged.
 */
fun Context.getLollipopFixedWebViewContext(): Context {
    if (Build.VERSION.SDK_INT in 21..22) {
        return createConfigurationContext(Configuration())
    }
    return this
}

fun View.visible(): Boolean {
    return visibility == View.VISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.show(show: Boolean) {
    this.visibility = if (show) View.VISIBLE else View.GONE
}

fun Button.setTextAndShow(text: CharSequence) {
    setText(text)
    show()
}

fun TextView.setTextAndShow(text: CharSequence) {
    setText(text)
    show()
}

/**
 * Null or empty text sets the view to GONE and leaves its old text in place. Otherwise the text is
 * set and the view is made VISIBLE.
 */
fun TextView.setTextHandlingVisibility(text: CharSequence?) {
    val gone = text.isNullOrEmpty()

    if (!gone) {
        setText(text)
        show()
    } else {
        hide()
    }
}

fun ImageType.loadIntoImageView(imv: ImageView) {
    when (this) {
        is ImageType.Locale -> imv.setImageResource(this.id)
        is ImageType.Remote -> Glide.with(imv.context).load(this.url).into(imv)
        else -> {
            // NOOP
        }
    }
}

public fun ImageView.loadImageUrl(imageUrl: String) {
    Glide.with(context)
        .load(imageUrl)
        .into(this)
}

public fun ImageView.loadImageUrlResized(imageUrl: String) {
    // The load waits until the view is measured so override gets non-zero dimensions. The image is
    // then center-cropped to exactly that size.
    executeOnMeasureAvailable {
        Glide.with(context)
            .load(imageUrl)
            .override(measuredWidth, measuredHeight)
            .centerCrop()
            .into(this)
    }
}

fun View.executeOnMeasureAvailable(action: () -> Unit) {
    if (measuredWidth == 0 || measuredHeight == 0) {
        // Not measured yet: run the action once after the first layout pass that gives it a size
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Layout passes that still give zero width or height are ignored, so the listener
                // stays registered until a real size arrives.
                if (right == left || bottom == top) return
                // The listener is removed before the action runs, so the action fires once even if
                // later layouts change the size.
                removeOnLayoutChangeListener(this)
                action()
            }
        })
    } else
        action()
}

val EditText.stringText: String get() = text.toString()

fun EditText.allowOnlyAlphaNumericCharacters() {
    // This adds to the existing filters. Each inserted chunk is kept or dropped as a whole: typing
    // "ab" passes, but pasting "ab-c" inserts nothing.
    filters = filters + InputFilter { charSequence, _, _, _, _, _ ->
        if (charSequence.toString().matches("[a-zA-Z 0-9]+".toRegex())) {
            charSequence
        } else {
            ""
        }
    }
}

fun RecyclerView.handleScrollOnDragOnItem(draggedPoint: PointF, itemView: View) {
    val itemLocation = IntArray(2)
    itemView.getLocationOnScreen(itemLocation)
    val realActiveTop = itemLocation[1]

    val recyclerViewLocation = IntArray(2)
    this.getLocationOnScreen(recyclerViewLocation)
    val recyclerViewTop = recyclerViewLocation[1]

    // This is the fraction of the list height where the touch sits. For example, an item 300 px
    // below the list top, touch y 650 and height 1000 give 0.95, which is past 0.9, so the list
    // scrolls down 200 px (20% of its height).
    val activeHeightP = (realActiveTop - recyclerViewTop + draggedPoint.y) / this.height
    val scrollDelta = (this.height * 0.2).toInt()

    if (activeHeightP < SCROLL_UP_ACTIVATION_PERCENT) {
        this.smoothScrollBy(0, -scrollDelta)
    } else if (activeHeightP > SCROLL_DOWN_ACTIVATION_PERCENT) {
        this.smoothScrollBy(0, scrollDelta)
    }
}

private const val SCROLL_UP_ACTIVATION_PERCENT = 0.1
private const val SCROLL_DOWN_ACTIVATION_PERCENT = 0.9
