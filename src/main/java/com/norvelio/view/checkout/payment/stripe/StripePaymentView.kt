/*
 * Runs a card payment form. The pay button is enabled only while the card widget yields creation
 * params and the terms box is checked, and pressing it confirms a payment intent through Stripe
 * using the model's client secret. Results come back through onActivityResultTrigger. Request code
 * 110 marks a card.io scan, whose values fill the card fields. Any other code goes to Stripe,
 * whose callback publishes a success or failure event and then CloseBottomSheet.
 */
package com.norvelio.view.checkout.payment.stripe

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.norvelio.core.log.Logger
import com.norvelio.model.payment.PaymentSdkConfigurationModel
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.presentation.checkout.payment.StripeViewInterface
import com.norvelio.presentation.myorders.orderdetail.RoundBadgePresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.order.detail.RoundBadgeView
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.exception.APIException
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.StripeIntent
import com.stripe.android.view.CardInputWidget

import io.card.payment.CardIOActivity
import io.card.payment.CreditCard


class StripePaymentView(rootView: View, private val activity: Activity): BaseView<PaymentSdkConfigurationModel, CheckoutEventModel>(rootView),
    StripeViewInterface {

    /**
     * Holds the terms state here because the control is a RadioButton, which a click can check but
     * never uncheck; the click listener flips this flag and writes it back.
     */
    private var toggleConditions:Boolean = false
    /**
     * Takes the publishable key from the process-wide PaymentConfiguration, so that configuration
     * must be initialised before this view is built.
     */
    private var stripe = Stripe(
            context,
                PaymentConfiguration.getInstance(context).publishableKey,
                null,true
            )

    /**
     * Lets onActivityResultTrigger tell card.io scan results apart from Stripe results, since
     * every other request code is passed to Stripe.
     */
    private val MY_SCAN_REQUEST_CODE = 110

    companion object{
        fun getLayout(): Int = R.layout.payment_stripe_view
    }

    /**
     * Runs on every card field edit, on each checkbox click and once in updateView. The widget
     * returns null params while the number, expiry or CVC is invalid, which keeps the button off.
     */
    private fun checkAndEnablePayButton() {
        if(rootView.cardInputWidget.paymentMethodCreateParams != null &&
            rootView.checkBoxTermsConditions.isChecked){
           setEnableButtonPay(true)
        }else{
            setEnableButtonPay(false)
        }
    }


    /**
     * Sets the colour and the enabled flag together so the button's look always matches whether it
     * can be pressed.
     */
    private fun setEnableButtonPay(enable:Boolean){
        if(enable){
            rootView.btnPay.setBackgroundColor(ContextCompat.getColor(rootView.context, R.color.secondaryColor))
            Logger.logDebugMessage("stripe fields valid, enable button pay")
        }else{
            rootView.btnPay.setBackgroundColor(ContextCompat.getColor(rootView.context, R.color.disabled_button_gray))
            Logger.logDebugMessage("stripe fields e/o terms not valid, disable button pay")
        }
        rootView.btnPay.isEnabled = enable
    }

    /**
     * Registers every listener each time it is called. The pay handler reads
     * presentationModel.clientSecret when it is clicked, not when it is bound.
     */
    override fun updateView(stripePresentationModel: PaymentSdkConfigurationModel) {
        // With the postal code hidden, validity depends only on number, expiry and CVC.
        rootView.cardInputWidget.postalCodeEnabled = false
        RoundBadgeView(rootView.paymentScanIcon).bind(RoundBadgePresentationModel.createType(rootView.context,"SCAN"))

        // Sets the button state to match the current fields before any edit happens.
        checkAndEnablePayButton()
        rootView.scanner_card.setOnClickListener {
            onScanPress(view)
        }

        // One watcher serves all three fields. Only afterTextChanged acts, and it re-checks the
        // button after each edit.
        val textWatcher = object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Logger.logDebugMessage("stripe field text changed")
            }

            override fun afterTextChanged(s: Editable?) {
                checkAndEnablePayButton()
                Logger.logDebugMessage("stripe field text after changed")
            }

        }

        rootView.cardInputWidget.setCardNumberTextWatcher(textWatcher)
        rootView.cardInputWidget.setCvcNumberTextWatcher(textWatcher)
        rootView.cardInputWidget.setExpiryDateTextWatcher(textWatcher)
        rootView.btnPay.setOnClickListener { _ ->
            Logger.logDebugMessage("stripe payment clicked...")
            // Disables the button at once so a second tap cannot start a second confirmation. Only
            // a later field edit or checkbox click turns it back on.
            setEnableButtonPay(false)
            // The assertion relies on the button being enabled only while the widget returns
            // non-null params.
            val params: PaymentMethodCreateParams = rootView.cardInputWidget.paymentMethodCreateParams!!

            val confirmParams = ConfirmPaymentIntentParams
                .createWithPaymentMethodCreateParams(params, presentationModel.clientSecret!!)
            // Any authentication step and the final outcome return through the else branch of
            // onActivityResultTrigger.
            stripe.confirmPayment(activity, confirmParams)
        }

        rootView.checkBoxTermsConditions.setOnClickListener {
            Logger.logDebugMessage("stripe checkBoxTermsConditions")
            // For example, a click while unchecked sets true, and the next click sets false and
            // disables the button again.
            toggleConditions = !toggleConditions
            rootView.checkBoxTermsConditions.isChecked = toggleConditions
            checkAndEnablePayButton()
            Logger.logDebugMessage("stripe checkBoxTermsConditions ${rootView.checkBoxTermsConditions.isChecked}")
        }
        rootView.terms_and_conditions_link.setOnClickListener {
            Logger.logDebugMessage("stripe terms_and_conditions_link")
            // Showing the terms is left to whoever consumes the published event.
            publishEvent(CheckoutEventModel.ShowTermsAndConditions)
        }
    }

    override fun onActivityResultTrigger(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultTrigger(requestCode, resultCode, data)
        if(requestCode == MY_SCAN_REQUEST_CODE){
            val result: CreditCard?
            if(data!=null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)){
               // Expiry is copied only when card.io marks it valid. CVV is copied only if present,
               // which may not be the case because the scan does not require it.
               result = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT)
                if(result!=null){
                    var resultStr = "Card Number: " + result.redactedCardNumber + "\n"
                    val cardNumber = result.cardNumber
                    rootView.cardInputWidget.setCardNumber(cardNumber)
                    if (result.isExpiryValid) {
                        rootView.cardInputWidget.setExpiryDate(result.expiryMonth,result.expiryYear)
                        resultStr += ("Expiration Date: " + result.expiryMonth + "/" + result.expiryYear + "\n")
                    }
                    if (result.cvv != null) {
                        rootView.cardInputWidget.setCvcCode(result.cvv)
                        resultStr += ("CVV has " + result.cvv.length + " digits.\n")
                    }
                    if (result.postalCode != null) {
                        resultStr += ("Postal Code: " + result.postalCode + "\n")
                    }
                }else{
                    Logger.logDebugMessage("Error during payment. CreditCard objet is null")
                }
            }else{
                Logger.logDebugMessage("Error during payment. data has NO Extra"); }
        }else{
            // Handle the result of stripe.confirmPayment
            stripe.onPaymentResult(requestCode, data, object :
                    ApiResultCallback<PaymentIntentResult> {
                // Publishes success only for Succeeded. RequiresPaymentMethod publishes a failure
                // carrying the last error message, or an empty string. Any other status publishes
                // neither, but the sheet is closed on every path.
                override fun onSuccess(result: PaymentIntentResult) {
                    val paymentIntent = result.intent
                    val status = paymentIntent.status
                    if (status == StripeIntent.Status.Succeeded) {
                        publishEvent(CheckoutEventModel.StripePaymentSucceeded)
                    } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                        Logger.logErrorMessage("payment failed ${paymentIntent.lastPaymentError?.message}")
                        publishEvent(CheckoutEventModel.StripePaymentFailed(paymentIntent.lastPaymentError?.message?:""))
                    }
                    publishEvent(CheckoutEventModel.CloseBottomSheet)
                }

                // Only APIException is logged as an error, but every error publishes a failure
                // with its message (or an empty string) and then closes the sheet.
                override fun onError(e: Exception) {
                    if(e is APIException){
                        Logger.logError(Throwable(e.message))
                    }
                    publishEvent(CheckoutEventModel.StripePaymentFailed(e.message?:""))
                    publishEvent(CheckoutEventModel.CloseBottomSheet)
                }
            })
    }
    }

    /**
     * Asks card.io for the expiry but not the CVV or postal code. The result returns to the
     * activity under MY_SCAN_REQUEST_CODE.
     */
    fun onScanPress(v: View?) {
        val scanIntent = Intent(context, CardIOActivity::class.java)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)

        ActivityCompat.startActivityForResult(activity, scanIntent, MY_SCAN_REQUEST_CODE, null)
    }
}

// Views of payment_stripe_view
private val View.btnPay: View get() = findViewById(R.id.btnPay)
/**
 * Each of these properties calls findViewById on the root view every time it is read; nothing is
 * cached.
 */
private val View.cardInputWidget: CardInputWidget get() = findViewById(R.id.cardInputWidget)
/**
 * Typed as a RadioButton, which is why toggleConditions has to track the checked state by hand.
 */
private val View.checkBoxTermsConditions: RadioButton get() = findViewById(R.id.checkBoxTermsConditions)
private val View.paymentScanIcon: FrameLayout get() = findViewById(R.id.paymentScanIcon)
private val View.scanner_card: View get() = findViewById(R.id.scanner_card)
private val View.terms_and_conditions_link: View get() = findViewById(R.id.terms_and_conditions_link)
