/*
 * Groups text, validation, locale and click helpers in nested objects. Text builds Spanned values
 * from HTML or by setting strikethrough, color and bold spans. Validation tests each character of
 * a field or matches the platform email pattern. Click debounces taps by elapsed time.
 */
package com.norvelio.view

import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.View

class Utility {
    object Text {
        @Suppress("DEPRECATION")
        fun fromHtml(html: String): Spanned {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(html)
            }
        }

        fun getStrikedSpanned(text: String): Spanned {
            val spannableString = SpannableString(text)
            spannableString.setSpan(StrikethroughSpan(), 0, text.length, 0)
            return spannableString
        }

        fun getBoldify(text: String) = "<b>$text</b>"

        fun getDifferentColorAndBoldSpanned(baseText: String, stringsToColor: List<String>, color: Int): Spanned {
            val spannableString = SpannableString(baseText)
            for (i in stringsToColor) {
                // The search is case-sensitive and starts at 0, so only the first occurrence of
                // each string is styled; for example, "ab" in "xabab" spans 1 to 3.
                val start = baseText.indexOf(i, 0, false)
                // Skip strings that are not part of the base text
                if (start < 0) continue
                val end = start + i.length
                spannableString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannableString
        }
    }

    object Validation {
        /**
         * An empty field has no indices, so the mapped list is empty and the check returns true;
         * the same holds for the other per-character checks.
         */
        fun isAllLetters(field: CharSequence) = field.indices.map { Character.isLetter(field[it]) }.contains(false).not()

        fun isAllLettersOrSpaceOrApex(field: CharSequence) = field.indices.map { c ->
            val current = field[c]
            Character.isLetter(current) || Character.isWhitespace(current) || current == '\''
        }.contains(false).not()

        fun isAllDigits(field: CharSequence) = field.indices.map { Character.isDigit(field[it]) }.contains(false).not()

        /**
         * Unlike the character checks, empty input is rejected before the pattern is tried.
         */
        fun isValidEmail(field: CharSequence) = field.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(field).matches()
    }

    object Locale {
        /**
         * Any language outside the five listed, such as "de", falls back to "en".
         */
        val languageCode get() = java.util.Locale.getDefault().language.lowercase().let {
            when (it) {
                "it", "en", "fr", "es", "nl" -> it
                else -> "en"
            }
        }
    }

    object Click {
        /**
         * All debounceCheck callers share this timer, so an accepted call from one element blocks
         * calls from the others within the window.
         */
        private var checkTimer = 0L

        fun clickWithDebounce(view: View, debounceTime: Long = 500, action: () -> Unit) = view.apply {
            setOnClickListener(object : View.OnClickListener {
                // Each listener has its own timestamp, so each view debounces on its own; starting
                // at 0 lets the first click through. It is reset only after an accepted click, so
                // ignored clicks don't extend the wait.
                private var lastClickTime: Long = 0

                override fun onClick(v: View) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
                    else action()

                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
        }

        /**
         * Boolean return check for class that gets a lot of clicking from
         * two or more elements to run ones.
         */
        fun debounceCheck(time: Long): Boolean = if (SystemClock.elapsedRealtime() - checkTimer < time) false else {
            // With time 500, a call at 1000 ms returns true and stores 1000, a call at 1300
            // returns false, and a call at 1600 returns true again.
            checkTimer = SystemClock.elapsedRealtime()
            true
        }
    }
}
