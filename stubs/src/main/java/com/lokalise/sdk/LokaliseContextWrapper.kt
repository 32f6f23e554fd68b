// Stand-in for the Lokalise SDK (not served): no over-the-air strings, the context's own resources are used.
package com.lokalise.sdk

import android.content.Context

object LokaliseContextWrapper {
    @JvmStatic
    fun wrap(context: Context): Context = context
}
