/*
 * Renders the checkout promo-code entry. Each updateView restores the model's coupon code into the
 * field and wires its listeners. Text changes enable the apply button and show the clear icon only
 * while the field has text. Tapping apply publishes ApplyCouponCode with the current non-empty
 * text. Tapping the clear icon empties the field, which disables the button through the
 * text-change subscription.
 */
package com.norvelio.view.checkout.promocode

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.presentation.checkout.promocode.PromoCodePresentationModel
import com.norvelio.presentation.myorders.orderdetail.RoundBadgePresentationModel
import com.norvelio.view.R
import com.norvelio.view.allowOnlyAlphaNumericCharacters
import com.norvelio.view.stringText
import com.norvelio.view.hide
import com.norvelio.view.show
import com.norvelio.view.common.BaseView
import com.norvelio.view.order.detail.RoundBadgeView

class PromoCodeView(rootView: View) : BaseView<PromoCodePresentationModel, CheckoutEventModel>(rootView) {

    companion object {
        val layoutId get() = R.layout.checkout_view_promo_code

    }

    private val clearIcon = rootView.findViewById<ImageView>(R.id.iconClear)
    private val editText = rootView.findViewById<EditText>(R.id.editCoupon)
    private val button = rootView.findViewById<MaterialButton>(R.id.btnApplyCoupon)
    private val checkoutCardIcon = rootView.findViewById<FrameLayout>(R.id.checkoutCardIcon)

    fun setPrimaryIcon(iconPresentationModel: RoundBadgePresentationModel) {
        RoundBadgeView(checkoutCardIcon).bind(iconPresentationModel)
    }

    override fun updateView(presentationModel: PromoCodePresentationModel) {
        super.updateView(presentationModel)

        // Only a missing code hides the icon here; a present code is handled by the text-change
        // handler below, which shows the icon once the field holds text.
        if (presentationModel.couponCode.isNullOrEmpty()) {
            clearIcon.hide()
        }
        setPrimaryIcon(
            RoundBadgePresentationModel.createType(
                rootView.context,
                "WARNINGCOUPON"
            )
        )
        subscribeSuccess(editText.textChanges()) {
            if (it.isNotEmpty()) {
                button.isEnabled = true
                clearIcon.show()
            } else {
                button.isEnabled = false
                clearIcon.hide()
            }
        }
editText.allowOnlyAlphaNumericCharacters()
        presentationModel.couponCode?.let {
            editText.setText(it)
        }

        // Clicks are mapped to the field's text at click time and blank text is filtered out, so
        // an empty field never publishes ApplyCouponCode.
        subscribeSuccess(
                rootView.findViewById<MaterialButton>(R.id.btnApplyCoupon).clicks()
                        .map {
                            editText.stringText
                        }.filter {
                            it.isNotEmpty()
                        }

        ) {
            publishEvent(CheckoutEventModel.ApplyCouponCode(it, false))
        }

        clearIcon.setOnClickListener {
            // Clearing goes through setText so the text-change subscription also disables the
            // button and hides this icon.
            editText.setText("")
        }
    }
}
