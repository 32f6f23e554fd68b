/*
 * Shifts each ViewPager2 page against its offset; for example, pageTranslationX 100 moves the page
 * at position 1 by -100.
 */
package com.norvelio.view.common.pager

import android.view.View

import androidx.viewpager2.widget.ViewPager2

class CarouselPageTransformer(private val pageTranslationX: Float) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.translationX = -pageTranslationX * position
    }
}
