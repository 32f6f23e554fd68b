/*
 * Plain RecyclerView holder that only carries a ViewPager2 page's root view.
 */
package com.norvelio.view.common.pager

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CommonPager2Holder(view: View) : RecyclerView.ViewHolder(view) {
}
