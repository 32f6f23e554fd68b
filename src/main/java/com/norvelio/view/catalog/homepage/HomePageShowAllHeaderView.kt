/*
 * Shows a section header title and a "view all" link, and publishes OpenSavedProjectSection when
 * the link is tapped.
 */
package com.norvelio.view.catalog.homepage

import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.catalog.homepage.HomepageEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import java.util.concurrent.TimeUnit

class HomePageShowAllHeaderView(rootView: View) :
    BaseView<String, HomepageEventModel>(rootView) {

    companion object {
        fun getLayoutId() = R.layout.homepage_show_all_view_header
    }

    override fun updateView(title: String) {
        val txtTitle = rootView.findViewById<TextView>(R.id.txvHeader)
        val txtShowAll = rootView.findViewById<TextView>(R.id.txvShowAll)
        txtTitle.text = title
        txtShowAll.text = rootView.context.resources.getString(R.string.homepage_saved_projects_view_all_cta)
        //debounce to avoid multiple clicks before navigating to different page
        subscribeSuccess(txtShowAll.clicks().debounce(500, TimeUnit.MILLISECONDS)) {
            // Debounce waits for 500 ms without a further tap, so a burst of taps publishes this
            // once, 500 ms after the last tap rather than on the first.
            publishEvent(HomepageEventModel.OpenSavedProjectSection)
        }
    }
}
