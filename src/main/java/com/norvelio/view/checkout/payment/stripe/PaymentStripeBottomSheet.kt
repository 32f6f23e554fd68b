/*
 * Puts the Stripe card form inside a bottom sheet dialog. getInnerViewLayout names the form's
 * layout, and createInnerView builds a StripePaymentView on the given root view and activity and
 * sets the sheet title. Closing the sheet maps to the CloseBottomSheet event.
 */
package com.norvelio.view.checkout.payment.stripe

import android.app.Activity
import android.view.View

import com.norvelio.model.payment.PaymentSdkConfigurationModel
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.view.R
import com.norvelio.view.configurator.common.widgetlist.optionselection.BaseBottomSheetActionDialog

class PaymentStripeBottomSheet(private val activity: Activity): BaseBottomSheetActionDialog<CheckoutEventModel, PaymentSdkConfigurationModel, StripePaymentView>() {

    override fun getCloseEvent(): CheckoutEventModel = CheckoutEventModel.CloseBottomSheet

    override fun createInnerView(rootView: View): StripePaymentView {
        val stripePaymentView = StripePaymentView(rootView, activity)
        setTitle(activity.resources.getString(R.string.payment_stripe_title))
        return  stripePaymentView
    }

    override fun getInnerViewLayout() = StripePaymentView.getLayout()

    /**
     * Left empty: the terms toggle and the card fields live in StripePaymentView, so this sheet
     * has nothing of its own to reset.
     */
    override fun clearStateOnStop() {
    }
}
