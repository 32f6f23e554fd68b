/*
 * Loads the model's URL into a web view with JavaScript on and zoom controls hidden. Each
 * updateView installs a new client that captures that model. The client clears the loading flag
 * when a page finishes. When the model forbids links, it cancels navigation to any URL other than
 * the model's own, and sends mailto URLs to an email app if loadMailto is set.
 */
package com.norvelio.view.info.webviewonly

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.info.webviewonly.PageUrlPresentationModel
import com.norvelio.presentation.info.webviewonly.WebPageOnlyViewInterface
import com.norvelio.view.LollipopFixWebView
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class WebPageOnlyView(rootView: View) :
    BaseView<PageUrlPresentationModel, EmptyEventModel>(rootView),
    WebPageOnlyViewInterface {

    private val webView: LollipopFixWebView = rootView.findViewById(R.id.webView)

    override fun updateView(presentationModel: PageUrlPresentationModel) {

        // The client is replaced before loadUrl, so callbacks for this load see the current model.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                loading = false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                // This is exact string equality, so a redirect or the same page with a different
                // fragment counts as a foreign URL.
                if (request.url.toString() != presentationModel.url && !presentationModel.loadLink) {
                    // The check looks for "mailto" anywhere in the URL, not only in the scheme.
                    if (presentationModel.loadMailto && request.url.toString().contains("mailto"))
                        sendEmail(request.url.toString())
                    // Navigation is cancelled whether or not an email app was opened.
                    return true
                } else
                    return super.shouldOverrideUrlLoading(view, request)
            }
        }

        webView.settings?.javaScriptEnabled = true
        webView.settings?.builtInZoomControls = false
        webView.settings?.displayZoomControls = false
        webView.loadUrl(presentationModel.url)
    }

    private fun sendEmail(emailAddress: String) {
        val context = view.context
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        // The whole mailto URL becomes the intent data, so any address and query fields in it
        // reach the mail app.
        emailIntent.data = Uri.parse(emailAddress)
        // startActivity throws when no activity handles ACTION_SENDTO; that case is swallowed
        // below.
        try {
            context.startActivity(emailIntent)
        } catch (exception: Exception) {
            // no app available to handle the mail intent
        }
    }

    companion object {
        /**
         * The activity's getInternalLayoutId returns this same layout, so the web view id must
         * exist in it.
         */
        val layout: Int = R.layout.common_webview
    }
}
