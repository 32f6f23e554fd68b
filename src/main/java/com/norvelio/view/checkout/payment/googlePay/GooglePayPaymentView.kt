/*
 * Runs a Google Pay card payment that Stripe confirms. Each updateView call checks Google Pay
 * readiness to set whether the pay button is enabled, and binds the button to payWithGoogle. The
 * payment sheet's result comes back through onActivityResultTrigger under
 * LOAD_PAYMENT_DATA_REQUEST_CODE. A successful result becomes Stripe payment-method params, and
 * confirmPayment confirms them against the model's client secret. Stripe's result arrives through
 * the same method under any other request code, and each branch reports a succeeded or failed
 * event followed by CloseBottomSheet.
 */
package com.norvelio.view.checkout.payment.googlePay

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.log.Logger
import com.norvelio.model.payment.GooglePayPaymentModel
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.presentation.checkout.payment.GooglePayViewInterface
import com.norvelio.view.BuildConfig
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.stripe.android.ApiResultCallback
import com.stripe.android.GooglePayConfig
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.StripeIntent
import org.json.JSONArray
import org.json.JSONObject

class GooglePayPaymentView(rootView: View, private val activity: Activity) : BaseView<GooglePayPaymentModel, CheckoutEventModel>(rootView), GooglePayViewInterface
{
    companion object
    {
        // The bottom sheet returns this layout from getInnerViewLayout, so it must contain the
        // btnPay button that this view looks up.
        val layout: Int
            get() = R.layout.checkout_view_google_pay

        // Marks the Google Pay result in onActivityResultTrigger. Every other request code is
        // handed to Stripe, so this value must not match a code Stripe uses.
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 53
    }

    val paymentsClient: PaymentsClient
    // Built once in init and used twice: to confirm the payment and to parse Stripe's activity
    // result.
    private var stripe: Stripe

    init
    {

        // Test wallet only for dev and stage flavors, production otherwise
        val walletOptions: Wallet.WalletOptions
        if (BuildConfig.FLAVOR == "dev" || BuildConfig.FLAVOR == "stage") {
            walletOptions = Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build()
        } else if (BuildConfig.FLAVOR == "prod") {
            walletOptions = Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build()
        } else {
            walletOptions = Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build()
        }

        paymentsClient = Wallet.getPaymentsClient(activity, walletOptions)

        // Reads the publishable key from PaymentConfiguration, so that configuration must be set
        // up before this view is constructed.
        stripe = Stripe(context, PaymentConfiguration.getInstance(context).publishableKey, null, true)
    }

    override fun updateView(presentationModel: GooglePayPaymentModel)
    {
        isReadyToPay()

        subscribeSuccess(rootView.findViewById<MaterialButton>(R.id.btnPay).clicks()) {
            Logger.logDebugMessage("google pay payment clicked...")
            // The button is disabled before the sheet opens, so a second tap cannot start another
            // request while one is pending. Only a later readiness check from updateView enables
            // it again.
            rootView.findViewById<MaterialButton>(R.id.btnPay).isEnabled = false
            payWithGoogle(presentationModel)
        }
    }

    // The check is asynchronous. The button keeps its layout state until the task completes.
    private fun isReadyToPay()
    {
        paymentsClient.isReadyToPay(createIsReadyToPayRequest()).addOnCompleteListener { task ->
            try {
                // The button's enabled state follows whether the readiness task succeeded and reported ready.
                rootView.findViewById<MaterialButton>(R.id.btnPay).isEnabled = task.isSuccessful && task.result == true
            } catch (exception: ApiException) {
            }
        }
    }

    // Lists the same auth methods and card networks as the card method in
    // createPaymentDataRequest. Keep both lists in step, or readiness could be reported for cards
    // the payment request would refuse.
    private fun createIsReadyToPayRequest(): IsReadyToPayRequest
    {
        return IsReadyToPayRequest.fromJson(
                JSONObject()
                        .put("allowedAuthMethods", JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                        .put("allowedCardNetworks",
                             JSONArray()
                                     .put("AMEX")
                                     .put("DISCOVER")
                                     .put("JCB")
                                     .put("MASTERCARD")
                                     .put("VISA"))
                        .toString()
        )
    }

    // Builds a Google Pay API 2.0 request for one CARD method. Its tokenization specification
    // comes from Stripe's GooglePayConfig, so the returned token is in a form that
    // PaymentMethodCreateParams.createFromGooglePay can read.
    private fun createPaymentDataRequest(presentationModel: GooglePayPaymentModel): PaymentDataRequest
    {
        val cardPaymentMethod = JSONObject()
                .put("type", "CARD")
                .put("parameters", JSONObject()
                    .put("allowedAuthMethods", JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                    .put("allowedCardNetworks",
                         JSONArray()
                                 .put("AMEX")
                                 .put("DISCOVER")
                                 .put("JCB")
                                 .put("MASTERCARD")
                                 .put("VISA"))
                    .put("billingAddressRequired", false))
                .put("tokenizationSpecification", GooglePayConfig(context).tokenizationSpecification)

        return PaymentDataRequest.fromJson(
                JSONObject()
                        .put("apiVersion", 2)
                        .put("apiVersionMinor", 0)
                        .put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
                        .put("transactionInfo", JSONObject()
                            .put("totalPrice", presentationModel.amount.replace(",", "."))
                            .put("totalPriceStatus", "FINAL")
                            .put("currencyCode", "EUR")
                            .put("countryCode", presentationModel.countryCode.toUpperCase()))
                        .put("merchantInfo", JSONObject()
                            .put("merchantName", "Sample Shop"))
                        .put("emailRequired", false)
                        .toString()
        )
    }

    // AutoResolveHelper shows the Google Pay sheet through the activity. The outcome arrives later
    // in onActivityResultTrigger with LOAD_PAYMENT_DATA_REQUEST_CODE.
    private fun payWithGoogle(presentationModel: GooglePayPaymentModel)
    {
        AutoResolveHelper.resolveTask(
                paymentsClient.loadPaymentData(createPaymentDataRequest(presentationModel)), activity, LOAD_PAYMENT_DATA_REQUEST_CODE
        )
    }

    private fun onGooglePayResult(data: Intent)
    {
        val paymentData = PaymentData.getFromIntent(data)
        // If the intent holds no payment data, the method returns without publishing any event,
        // and the pay button stays disabled.
        paymentData ?: return

        // Converts the Google Pay response JSON into Stripe payment-method params, which are then
        // paired with the payment intent's client secret.
        val paymentMethodCreateParams = PaymentMethodCreateParams.createFromGooglePay(JSONObject(paymentData.toJson()))

        val confirmPaymentIntentParams =
                ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams(paymentMethodCreateParams, presentationModel.clientSecret!!)

        // Stripe may open its own screen, for example for authentication. That result returns
        // through onActivityResultTrigger under a request code other than
        // LOAD_PAYMENT_DATA_REQUEST_CODE and is handled in the else branch.
        stripe.confirmPayment(activity, confirmPaymentIntentParams)
    }

    override fun onActivityResultTrigger(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // The base class sees every result first, before the Google Pay or Stripe handling below.
        super.onActivityResultTrigger(requestCode, resultCode, data)
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            when (resultCode) {
                // A successful result with a null intent is ignored, and no event is published.
                Activity.RESULT_OK -> data?.let { intent -> onGooglePayResult(intent) }
                Activity.RESULT_CANCELED -> {
                    // Cancelling the sheet is reported as a failure, and the sheet is then closed.
                    publishEvent(CheckoutEventModel.GooglePayPaymentFailed("onActivityResult: result cancelled"))
                    publishEvent(CheckoutEventModel.CloseBottomSheet)
                }
                AutoResolveHelper.RESULT_ERROR -> {
                    // The status is read from the error intent, and code and message are logged
                    // and published. Both appear as null if no status is present.
                    val status = AutoResolveHelper.getStatusFromIntent(data)
                    Logger.logError(Throwable("Google Pay Result Error statusCode:${status?.statusCode} statusMessage:${status?.statusMessage}"))
                    publishEvent(CheckoutEventModel.GooglePayPaymentFailed("Result Error statusCode:${status?.statusCode} statusMessage:${status?.statusMessage}"))
                    publishEvent(CheckoutEventModel.CloseBottomSheet)
                }
            }
        } else {
            // Every request code other than the Google Pay one is passed to Stripe, which reads
            // its own result from the intent.
            stripe.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
                override fun onSuccess(result: PaymentIntentResult) {
                    val paymentIntent = result.intent
                    val status = paymentIntent.status
                    // Succeeded publishes success. RequiresPaymentMethod publishes a failure
                    // carrying the last payment error message, or an empty string. Any other
                    // status publishes only CloseBottomSheet.
                    if (status == StripeIntent.Status.Succeeded) {
                        publishEvent(CheckoutEventModel.GooglePayPaymentSucceeded)
                    } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                        Logger.logErrorMessage("payment failed ${paymentIntent.lastPaymentError?.message}")
                        publishEvent(CheckoutEventModel.GooglePayPaymentFailed("${paymentIntent.lastPaymentError?.message ?: ""}"))
                    }
                    publishEvent(CheckoutEventModel.CloseBottomSheet)
                }

                override fun onError(e: Exception) {
                    Logger.logError(e)
                    error("Payment failed")
                    publishEvent(CheckoutEventModel.GooglePayPaymentFailed("${e.message ?: ""}"))
                    publishEvent(CheckoutEventModel.CloseBottomSheet)
                }
            })
        }


    }
}
