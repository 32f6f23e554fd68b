/*
 * Bottom sheet dialog for entering a promo code during checkout. The base dialog inflates
 * PromoCodeView's layout and builds the inner view through createInnerView, which also sets the
 * coupon-code title. Closing the sheet is reported to the checkout flow as
 * CheckoutEventModel.CloseBottomSheet.
 */
package com.norvelio.view.checkout.promocode

import android.view.View
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.presentation.checkout.promocode.PromoCodePresentationModel
import com.norvelio.view.R
import com.norvelio.view.configurator.common.widgetlist.optionselection.BaseBottomSheetActionDialog

class PromoCodeBottomSheet : BaseBottomSheetActionDialog<CheckoutEventModel, PromoCodePresentationModel, PromoCodeView>() {

    override fun getCloseEvent(): CheckoutEventModel = CheckoutEventModel.CloseBottomSheet

    override fun getInnerViewLayout(): Int = PromoCodeView.layoutId

    override fun createInnerView(rootView: View): PromoCodeView {
        val view = PromoCodeView(rootView)
        setTitle(getString(R.string.checkout_coupon_code))
        return view
    }
}
