package com.norvelio.view.common

import android.view.View
import com.norvelio.view.Utility

/**
 * A click listener that drops clicks coming within 500 ms of the last handled one.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    Utility.Click.clickWithDebounce(this) { onSafeClick(this) }
}
