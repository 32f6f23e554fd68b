/*
 * Bottom-sheet dialog that wraps ChoosePaymentView: it supplies that view's layout, builds the
 * view and sets the localized sheet title.
 */
package com.norvelio.view.checkout.flow

import android.view.View

import com.norvelio.model.payment.PaymentMethodModel
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.view.R
import com.norvelio.view.configurator.common.widgetlist.optionselection.BaseBottomSheetActionDialog

class PaymentMethodsBottomSheet : BaseBottomSheetActionDialog<CheckoutEventModel, List<PaymentMethodModel>, ChoosePaymentView>() {

    override fun createInnerView(rootView: View): ChoosePaymentView {
        val choosePaymentView = ChoosePaymentView(rootView)
        val titleRes =  rootView.context.resources.getString(R.string.checkout_payment_methods_title)
        setTitle(titleRes)
        return choosePaymentView
    }

    override fun getInnerViewLayout(): Int {
        return ChoosePaymentView.getLayout()
    }

    /**
     * This is the same event ChoosePaymentView publishes before each selection, so dismissing the
     * sheet and picking a method close it through one event.
     */
    override fun getCloseEvent(): CheckoutEventModel {
        return CheckoutEventModel.CloseBottomSheetPayment
    }
}
