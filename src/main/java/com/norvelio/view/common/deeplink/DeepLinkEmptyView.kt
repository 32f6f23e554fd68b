/*
 * Defines a view with no presentation or event data that fulfils the deeplink view interface, and
 * publishes in its companion the layout resource for that view.
 */
package com.norvelio.view.common.deeplink

import android.view.View
import androidx.annotation.LayoutRes
import com.norvelio.presentation.common.deeplink.DeeplinkViewInterface
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class DeepLinkEmptyView(rootView: View) : BaseView<EmptyPresentationModel, EmptyEventModel>(rootView), DeeplinkViewInterface {
    companion object {
        /**
         * Read without an instance, so the layout is known before any root view exists.
         */
        @LayoutRes
        val layout = R.layout.deeplink_empty_view
    }

}
