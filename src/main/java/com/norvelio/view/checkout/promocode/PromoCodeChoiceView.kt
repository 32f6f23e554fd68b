/*
 * Renders the coupon choice sheet from a PromoCodePresentationModel and turns button clicks into
 * CheckoutCouponEventModel events. Each updateView fills the pending-coupon and default-coupon
 * texts, shows or hides the pending coupon's error, and subscribes to the apply, close and insert
 * buttons. The coupon codes come from the model passed to that call. Applying the pending coupon
 * also closes the sheet, but applying the default one does not, and the insert button asks the
 * flow to show manual code entry.
 */
package com.norvelio.view.checkout.promocode

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.checkout.CheckoutCouponEventModel
import com.norvelio.presentation.checkout.promocode.PromoCodePresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class PromoCodeChoiceView(rootView: View) :
    BaseView<PromoCodePresentationModel, CheckoutCouponEventModel>(rootView) {

    private val txvTitle = rootView.findViewById<TextView>(R.id.txvTitle)
    private val imvClose = rootView.findViewById<ImageView>(R.id.imvClose)

    private val txvTitlePendingCoupon =
        rootView.findViewById<TextView>(R.id.txvTitlePendingCoupon)
    private val btnApplyPendingCoupon =
        rootView.findViewById<MaterialButton>(R.id.btnApplyPendingCoupon)
    private val txvTitleDefaultCoupon =
        rootView.findViewById<TextView>(R.id.txvTitleDefaultCoupon)
    private val txvDescriptionDefaultCoupon =
        rootView.findViewById<TextView>(R.id.txvDescriptionDefaultCoupon)
    private val btnApplyDefaultCoupon =
        rootView.findViewById<MaterialButton>(R.id.btnApplyDefaultCoupon)
    private val btnInsertCoupon =
        rootView.findViewById<MaterialButton>(R.id.btnInsertCoupon)

    private val defaultCoupon =
        rootView.findViewById<CardView>(R.id.defaultCoupon)
    private val txvDescriptionErrorPendingCoupon =
        rootView.findViewById<TextView>(R.id.txvDescriptionErrorPendingCoupon)

    override fun updateView(presentationModel: PromoCodePresentationModel) {
        super.updateView(presentationModel)
        txvTitle.text = getString(R.string.checkout_bottomsheet_title_coupon_choice)

        // A null field leaves the text already on screen in place rather than clearing it.
        presentationModel.couponCode?.let {
            txvTitlePendingCoupon.text = it
        }
        // Hidden first so that an error from an earlier model does not stay visible when the new
        // model has none.
        txvDescriptionErrorPendingCoupon.visibility = View.GONE
        presentationModel.couponError?.let {
            txvDescriptionErrorPendingCoupon.text = it
            txvDescriptionErrorPendingCoupon.visibility = View.VISIBLE
        }
        presentationModel.defaultcouponCode?.let {
            txvTitleDefaultCoupon.text = it
        }
        presentationModel.defaultcouponDescription?.let {
            txvDescriptionDefaultCoupon.text = it
        }
        subscribeSuccess(
            rootView.findViewById<MaterialButton>(R.id.btnApplyPendingCoupon).clicks()
                .map {
                    presentationModel.couponCode
                }
                .filter {
                    it.isNotEmpty()
                }
        ) {
            // Publishes the apply event (with false as its second argument) before the close
            // event, so the flow receives the code before the sheet is dismissed.
            publishEvent(CheckoutCouponEventModel.ApplyCouponCode(it!!, false))
            publishEvent(CheckoutCouponEventModel.CloseBottomSheet)
        }
        subscribeSuccess(rootView.findViewById<ImageView>(R.id.imvClose).clicks()) {
            publishEvent(CheckoutCouponEventModel.CloseBottomSheet)
        }
        subscribeSuccess(
            rootView.findViewById<MaterialButton>(R.id.btnApplyDefaultCoupon).clicks()
                .map { presentationModel.defaultcouponCode }
                .filter { it.isNotEmpty() }
        ) {
            // Unlike the pending coupon, the default coupon is applied without closing the sheet.
            publishEvent(CheckoutCouponEventModel.ApplyCouponCode(it!!, false))
        }
        subscribeSuccess(
            rootView.findViewById<MaterialButton>(R.id.btnInsertCoupon).clicks()) {
            // No code is attached; the flow decides how manual entry is shown.
            publishEvent(CheckoutCouponEventModel.ShowInsertCouponCode)
        }
    }



    companion object {
        /**
         * PromoCodeChoiceBottomSheet uses this layout to inflate the view it wraps in this class.
         */
        fun getLayoutId(): Int {
            return R.layout.checkout_view_promo_choice_code
        }
    }


}
