/*
 * Full-screen bottom sheet that lets the user choose which coupon to apply. The base dialog
 * inflates the layout from PromoCodeChoiceView.getLayoutId and wraps it in a PromoCodeChoiceView.
 * Closing is reported as CheckoutCouponEventModel.CloseBottomSheet.
 */
package com.norvelio.view.checkout.promocode

import android.view.View
import com.norvelio.presentation.checkout.CheckoutCouponEventModel
import com.norvelio.presentation.checkout.promocode.PromoCodePresentationModel
import com.norvelio.view.auth.FullScreenBaseBottomSheetDialog

class PromoCodeChoiceBottomSheet : FullScreenBaseBottomSheetDialog<CheckoutCouponEventModel, PromoCodePresentationModel, PromoCodeChoiceView>() {
    override fun getCloseEvent(): CheckoutCouponEventModel = CheckoutCouponEventModel.CloseBottomSheet

    override fun getInnerViewLayout(): Int = PromoCodeChoiceView.getLayoutId()

    override fun createInnerView(rootView: View): PromoCodeChoiceView = PromoCodeChoiceView(rootView)
}
