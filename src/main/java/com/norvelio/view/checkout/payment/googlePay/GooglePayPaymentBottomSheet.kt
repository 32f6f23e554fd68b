/*
 * Hosts the Google Pay payment view inside a bottom-sheet action dialog. The base dialog inflates
 * the layout from getInnerViewLayout and passes its root view to createInnerView, which builds the
 * view with the activity and sets the sheet title. Closing the sheet emits CloseBottomSheet.
 */
package com.norvelio.view.checkout.payment.googlePay

import android.app.Activity
import android.view.View
import com.norvelio.model.payment.GooglePayPaymentModel
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.view.R
import com.norvelio.view.configurator.common.widgetlist.optionselection.BaseBottomSheetActionDialog

class GooglePayPaymentBottomSheet(
        private val activity: Activity
) : BaseBottomSheetActionDialog<CheckoutEventModel, GooglePayPaymentModel, GooglePayPaymentView>() {

    override fun getInnerViewLayout(): Int {
        return GooglePayPaymentView.layout
    }

    override fun createInnerView(rootView: View): GooglePayPaymentView {
        // The activity is passed on because the view needs it to create its payments client and to
        // start the Google Pay and Stripe screens.
        val googlePayPaymentView = GooglePayPaymentView(rootView, activity)
        setTitle(getString(R.string.payment_w_google_pay))
        return googlePayPaymentView
    }

    override fun getCloseEvent(): CheckoutEventModel {
        return CheckoutEventModel.CloseBottomSheet
    }
}
