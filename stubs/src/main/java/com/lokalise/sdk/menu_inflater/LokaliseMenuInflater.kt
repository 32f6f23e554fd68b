// Stand-in for the Lokalise SDK (not served): inflates menus with the context's own strings.
package com.lokalise.sdk.menu_inflater

import android.content.Context
import android.view.MenuInflater

class LokaliseMenuInflater(context: Context) : MenuInflater(context)
