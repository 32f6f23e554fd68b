package com.norvelio.view.auth.sociallogin

import android.webkit.WebViewClient

/**
 * WebViewClient of the login web views; each user overrides shouldOverrideUrlLoading to catch the
 * login redirect.
 */
open class CustomWebViewClient : WebViewClient()
