/*
 * Shows lookup items in an endless pager whose page layout and holder creation come from this
 * class. Taps on any page and scroll positions are forwarded to the two constructor callbacks, so
 * the owner hears about clicks and scrolling without touching the pages.
 */
package com.norvelio.view.configurator.common.lookuppicker

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.presentation.configurator.common.lookuppicker.LookupConfigurationPresentationModel
import com.norvelio.presentation.configurator.common.lookuppicker.LookupPickerEventModel
import com.norvelio.view.R
import com.norvelio.view.common.pager.endless.BaseEndlessPagerView

internal class LookupEndlessPagerView(
        rootView: View,
        private val onItemClick: (itemId: String) -> Unit,
        private val onPageScrolledCallback: (position: Int) -> Unit
) : BaseEndlessPagerView<LookupConfigurationPresentationModel, ProductLookupModel, LookupPickerEventModel, LookupPickerPageHolder>(rootView, LookupPickerPageView.getLayout()) {

    override fun createHolder(itemView: View): LookupPickerPageHolder {
        // Every page shares onItemClick and passes on the id of the tapped item.
        val pageView = LookupPickerPageView(itemView) { onItemClick(it) }
        return LookupPickerPageHolder(pageView)
    }

    override fun onPageScrolled(position: Int) {
        super.onPageScrolled(position)
        onPageScrolledCallback(position)
    }

    override val viewPager2: ViewPager2 get() {
        // Looked up from rootView on each access rather than stored.
        return rootView.findViewById<ViewPager2>(R.id.viewPager2)
    }
}
