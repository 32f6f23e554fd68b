/*
 * A card view for checkout rows that inflates its own layout into itself and exposes setters that
 * change the child views' text, visibility, icons and background. Callers choose which text rows
 * show through setCardMode and fill them through setData; the two are independent, so either order
 * works. Both the primary and the secondary icon can be set or replaced at any time. When the card
 * is disabled, an overlay view is shown over the content.
 */
package com.norvelio.view.checkout

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.norvelio.core.log.Logger
import com.norvelio.presentation.myorders.orderdetail.RoundBadgePresentationModel
import com.norvelio.view.R
import com.norvelio.view.hide
import com.norvelio.view.show
import com.norvelio.view.order.detail.RoundBadgeView

class CheckoutCardView
@JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    CardView(context, attrs) {
    init {
        // attachToRoot is true, so the inflated children become children of this card, and every
        // findViewById below depends on that.
        LayoutInflater.from(context).inflate(R.layout.checkout_card_view_improved, this, true)
    }

    enum class CardMode {
        CHOOSE_HINT,
        TITLE_ONLY,
        FULL_DESCRIPTION,
        COMPACT_DESCRIPTION,
    }

    // Only the text rows and arrow listed in each branch change. CHOOSE_HINT does not touch
    // imgArrowAction, so the arrow keeps whatever visibility the layout or an earlier mode gave
    // it.
    fun setCardMode(cardMode: CardMode) {
        when (cardMode) {
            CardMode.CHOOSE_HINT -> {
                findViewById<TextView>(R.id.txvName).hide()
                findViewById<TextView>(R.id.txvDescription).hide()
                findViewById<TextView>(R.id.txvTitle).show()
                findViewById<TextView>(R.id.txvChooseOption).show()
            }
            CardMode.COMPACT_DESCRIPTION -> {
                findViewById<TextView>(R.id.txvName).show()
                findViewById<TextView>(R.id.txvDescription).hide()
                findViewById<TextView>(R.id.txvTitle).show()
                findViewById<TextView>(R.id.txvChooseOption).hide()
                findViewById<ImageView>(R.id.imgArrowAction).hide()
            }
            CardMode.FULL_DESCRIPTION -> {
                findViewById<TextView>(R.id.txvName).show()
                findViewById<TextView>(R.id.txvDescription).show()
                findViewById<TextView>(R.id.txvTitle).show()
                findViewById<TextView>(R.id.txvChooseOption).show()
                findViewById<ImageView>(R.id.imgArrowAction).show()
            }
            CardMode.TITLE_ONLY -> {
                findViewById<TextView>(R.id.txvName).hide()
                findViewById<TextView>(R.id.txvDescription).hide()
                findViewById<TextView>(R.id.txvTitle).show()
                findViewById<TextView>(R.id.txvChooseOption).hide()
                findViewById<ImageView>(R.id.imgArrowAction).hide()
            }
        }
    }


    // A null argument leaves that row's current text unchanged. For example, setData(title = "X")
    // updates only txvTitle, so clearing a row takes an empty string, not null.
    fun setData(title: String? = null, name: String? = null, description: String? = null, chooseOption: String? = null) {
        title?.let { findViewById<TextView>(R.id.txvTitle).text = it }
        name?.let { findViewById<TextView>(R.id.txvName).text = it }
        description?.let {
            findViewById<TextView>(R.id.txvDescription).text = it
        }
        chooseOption?.let { findViewById<TextView>(R.id.txvChooseOption).text = it }
    }

    fun setPrimaryIcon(iconPresentationModel: RoundBadgePresentationModel) {
        // A new RoundBadgeView wrapper is built over the icon frame on every call and binds the
        // given badge model into it.
        RoundBadgeView(findViewById<FrameLayout>(R.id.checkoutCardIcon)).bind(iconPresentationModel)
    }

    fun hideAlternativeAccessoryIcon() {
        findViewById<ImageView>(R.id.checkoutDoAction).hide()
    }

    // The icon view is made visible before its drawable is set, which reverses an earlier
    // hideAlternativeAccessoryIcon.
    fun setAlternativeAccessoryIcon(icon: Drawable) {
        findViewById<ImageView>(R.id.checkoutDoAction).show()
        findViewById<ImageView>(R.id.checkoutDoAction).setImageDrawable(icon)
    }

    // Takes a color resource id, not a color value; it is resolved against this view's context
    // before being applied to the inner container.
    fun setAlternativeBackground(@ColorRes color: Int) {
        Logger.logDebugMessage("coupon setAlternativeBackground $color")
        findViewById<ConstraintLayout>(R.id.container).setBackgroundColor(ContextCompat.getColor(context, color))
    }

    // setOnClickListener replaces any earlier listener on the accessory icon, so only the latest
    // callback runs.
    fun setOnAlternativeAccessoryIconClickListener(onClick: () -> Unit) {
        findViewById<ImageView>(R.id.checkoutDoAction).setOnClickListener { onClick() }
    }

    // super.setEnabled changes only this card's own enabled state and not its children's; the
    // overlay view gives the disabled look.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            findViewById<ImageView>(R.id.layer).hide()
        } else {
            findViewById<ImageView>(R.id.layer).show()
        }
    }
}
