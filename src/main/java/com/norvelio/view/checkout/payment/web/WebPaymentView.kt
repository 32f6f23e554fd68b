/*
 * Shows a payment page in a WebView and turns the URLs it reaches into success or failure events
 * for the presenter. updateView loads the URL it is given, and the client keeps later navigation
 * inside this WebView. checkUrl runs for URLs whose scheme matches the printup_scheme resource and
 * for every finished page. It matches fixed URL fragments and publishes a WebPaymentEventModel.
 * The loading flag is set when a load starts and cleared when a page finishes.
 */
package com.norvelio.view.checkout.payment.web

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.norvelio.core.log.Logger
import com.norvelio.presentation.checkout.payment.web.WebPaymentEventModel
import com.norvelio.presentation.checkout.payment.web.WebPaymentViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class WebPaymentView(rootView: View) : BaseView<String, WebPaymentEventModel>(rootView),
    WebPaymentViewInterface {

    /**
     * JavaScript and script-opened windows are enabled for the payment page, and the client is
     * attached here, before updateView loads any URL.
     */
    val webView: WebView = rootView.findViewById<WebView>(R.id.webView).apply {
        this.settings.javaScriptEnabled = true
        this.settings.javaScriptCanOpenWindowsAutomatically = true
        this.webViewClient = getClient()
    }

    override fun updateView(presentationModel: String) {
        webView.loadUrl(presentationModel)
        // Shows loading as soon as the load is requested, before onPageStarted fires.
        loading = true
    }

    private fun getClient() = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Logger.logDebugMessage("shouldOverrideUrlLoading request url: ${request?.url} ")
            // A null request falls through to return false, which leaves the WebView to handle it.
            request?.let {
                // URLs with the app scheme are not loaded. Returning checkUrl's result hands an
                // unrecognised one back to the WebView, because the result is false.
                if (request.url.scheme == context.getString(R.string.printup_scheme)) {
                    return checkUrl(request.url.toString())
                } else {
                    // Any other URL is loaded again in this same WebView, and returning true
                    // cancels the original navigation, so links stay in this view instead of going
                    // to another app.
                    webView.loadUrl(request.url.toString())
                    return true
                }
            }
            return false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Logger.logDebugMessage("onPageStarted: $url")
            loading = true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Logger.logDebugMessage("onPageFinished: $url")
            url?.let {
                // The result is ignored here, so a normal page that finishes on a result URL still
                // publishes its event.
                checkUrl(it)
            }
            loading = false
        }
    }

    /**
     * Returns true only when the URL carried a result and an event was published. Example:
     * ".../pay-result?status=ko&message=Declined" logs an error and publishes Failure(url,
     * "Declined"). Without the message parameter, or with it empty, the text is "web payment
     * failed".
     */
    private fun checkUrl(url: String): Boolean {
        return when {
            (url.contains(PAYMENT_SUCCESS) || url.contains(PAYPAL_PAYMENT_DONE)) -> {
                publishEvent(WebPaymentEventModel.Success(url))
                return true
            }
            url.contains(PAYMENT_FAILURE) -> {
                Logger.logError(Throwable("WebPayment failed $url"))
                val errMessage = Uri.parse(url)?.getQueryParameter("message")
                publishEvent(
                    WebPaymentEventModel.Failure(
                        url,
                        if (errMessage.isNullOrEmpty()) "web payment failed" else errMessage
                    )
                )
                return true
            }
            else -> false
        }
    }

    companion object {

        fun getLayout() = R.layout.checkout_payment_webview

        /**
         * These fragments are matched as plain substrings, so status must be the first query
         * parameter directly after pay-result for a URL to match.
         */
        private const val PAYMENT_SUCCESS = "pay-result?status=ok"
        private const val PAYMENT_FAILURE = "pay-result?status=ko"
        private const val PAYPAL_PAYMENT_DONE = "#/checkout/done"
    }
}
