/*
 * Blocks emoji entry by checking each character of an inserted range before an EditText accepts
 * it.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.textcustomization

import android.text.InputFilter
import android.text.Spanned

/**
 * Rejects any input containing surrogate or "other symbol" characters, i.e. emoji.
 */
class EmojiInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (start < end) {
            var index = start
            do {
                val type = Character.getType(source[index])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    // An empty result drops the whole inserted range, so a paste mixing letters
                    // and one emoji inserts nothing.
                    return ""
                }
                index++
            } while (index < end)
        }
        // Null keeps source as typed.
        return null
    }
}
