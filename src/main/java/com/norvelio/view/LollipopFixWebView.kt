/*
 * Declares a WebView that is built on getLollipopFixedWebViewContext() instead of the given
 * context, and that makes itself focusable, also in touch mode.
 */
package com.norvelio.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

@Deprecated("Don't use this anymore. Min Level API start from 23")
class LollipopFixWebView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    /**
     * Builds the WebView on a context fixed for Lollipop.
     */
    : WebView(context.getLollipopFixedWebViewContext(), attrs, defStyle) {

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

}
