/*
 * Renders one delivery option as a card from a DeliveryDateAndCost: setup fills the title, cost
 * and date text and toggles the badge icon and the selection check. isFullWidthBox switches
 * between a wide card with a badge and a date sentence and a compact card with the bare date.
 * showSelection turns the selected border and check images on or off.
 */
package com.norvelio.view.checkout.deliverytypebox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.common.extensions.DateExtensions
import com.norvelio.core.common.extensions.empty
import com.norvelio.model.checkout.DeliveryDateAndCost
import com.norvelio.presentation.myorders.orderdetail.RoundBadgePresentationModel
import com.norvelio.view.R
import com.norvelio.view.hide
import com.norvelio.view.show
import com.norvelio.view.order.detail.RoundBadgeView

class DeliveryTypeBoxView constructor(context: Context, attrs: AttributeSet?) :
    CardView(context, attrs) {

    init {
        // Inflating with attachToRoot true makes the layout's children part of this card, which is
        // what lets setup find them by id.
        LayoutInflater.from(context).inflate(R.layout.view_delivery_type_box, this, true)
    }

    /**
     * Views are looked up on every call rather than cached, and each flag branch sets both the
     * shown and the hidden state. A later call with different flags therefore fully overrides an
     * earlier one.
     */
    fun setup(model: DeliveryDateAndCost, isFullWidthBox: Boolean, showSelection: Boolean) {
        val dataContainer: ConstraintLayout = findViewById(R.id.deliveryTypeDataContainer)
        val iconContainer: FrameLayout = findViewById(R.id.checkoutCardIcon)
        val deliveryText: TextView = findViewById(R.id.txtDeliveryType)
        val price: TextView = findViewById(R.id.txtPrice)
        val delivers: TextView = findViewById(R.id.txtDeliveryDate)
        val checkBackground: ImageView = findViewById(R.id.imgCheckBackground)
        val checkIcon: ImageView = findViewById(R.id.imgCheck)

        // Only the full-width card carries the shipping-type badge; compact cards hide the icon
        // container.
        if (isFullWidthBox) {
            val presentationModel =
                RoundBadgePresentationModel.createType(context, "SHIPPINGTYPE")
            RoundBadgeView(iconContainer).bind(presentationModel)
            iconContainer.show()
        } else {
            iconContainer.hide()
        }

        // Any type not matched here gets an empty title instead of failing.
        val title = when (model.type) {
            DeliveryType.EXPRESS -> context.resources.getString(R.string.checkout_deliverytype_express_default_title)
            DeliveryType.HOME -> context.resources.getString(R.string.checkout_deliverytype_home_default_title)
            DeliveryType.SHOP -> context.resources.getString(R.string.checkout_deliverytype_shop_default_title)
            else -> String.empty()
        }

        deliveryText.text = title
        price.text = model.formattedCost
        // A null date leaves the text empty. With a date, the full-width card puts it into a
        // sentence resource via format: receive-by for express and home, pickup-from for shop.
        // Compact cards show the formatted date alone.
        delivers.text = model.date?.let { date ->
            if (isFullWidthBox) {
                when (model.type) {
                    DeliveryType.EXPRESS, DeliveryType.HOME -> context.resources.getString(R.string.checkout_deliverytype_receive_by)
                    DeliveryType.SHOP -> context.resources.getString(R.string.checkout_deliverytype_pickup_from)
                }.format(DateExtensions.formatBarredDateVintage(date))
            } else {
                DateExtensions.formatBarredDateVintage(date)
            }
        } ?: ""

        if (showSelection) {
            dataContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_border_selected_item)
            checkBackground.show()
            checkIcon.show()
        } else {
            // Resource id 0 clears the selected-border background that the other branch sets.
            dataContainer.setBackgroundResource(0)
            checkBackground.hide()
            checkIcon.hide()
        }
    }
}
