/*
 * Renders the GDPR consent screen: two switches, a description whose bracketed phrases become
 * links, and a next button. The init block binds a model with both flags false. updateView ignores
 * the model's fields and rebuilds the description from a string resource each time. A click on the
 * button reads the switches' current states into ProceedNextStep, and a tap on any link publishes
 * OpenPrivacyDetails.
 */
package com.norvelio.view.onboarding.gdpr

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.onboarding_old.gdpr.GdprEventModel
import com.norvelio.presentation.onboarding_old.gdpr.GdprPresentationModel
import com.norvelio.presentation.onboarding_old.gdpr.GdprViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

import java.util.regex.Pattern

class GdprView(rootView: View): BaseView<GdprPresentationModel, GdprEventModel>(rootView), GdprViewInterface {

    companion object {
        val layout: Int
            get() = R.layout.onboarding_view_gdpr
    }

    private val switchComunications : SwitchCompat = rootView.findViewById(R.id.switchComunications)
    private val switchProfiling: SwitchCompat = rootView.findViewById(R.id.switchProfiling)
    private val privacyLinkText: TextView = rootView.findViewById(R.id.txtDescription)
    private val btnAccept: MaterialButton = rootView.findViewById(R.id.btnNext)


    init{
        // Binds a model with both flags false at construction, and the switches are not set from
        // it here.
        bind(GdprPresentationModel(false,false))
    }

    override fun updateView(presentationModel: GdprPresentationModel){
        // A TextView needs LinkMovementMethod for taps on a ClickableSpan to reach its onClick.
        this.privacyLinkText.movementMethod = LinkMovementMethod.getInstance()
        val str = context.getString(R.string.onboarding_gdpr_description)
        // The lazy pattern matches the shortest text between square brackets, so "[a] and [b]"
        // gives two separate links rather than one link spanning both.
        this.privacyLinkText.setText(makeSpannable(str, "\\[.*?\\]"), TextView.BufferType.SPANNABLE)
    }

    override fun subscribeObservables() {
        super.subscribeObservables()
        val disposable = btnAccept.clicks()
                .subscribe({
                    // The switch states are read at click time, so the event carries what the user
                    // toggled, not the bound model.
                    publishEvent(GdprEventModel.ProceedNextStep(switchComunications.isChecked, switchProfiling.isChecked))
                },{
                    error(it)
                })
        addToDisposable(disposable)

    }


    // Strips the brackets from each match and turns its content into an orange link to the privacy details
    private fun makeSpannable(rawText: String, substitute: String): SpannableStringBuilder {
        val buffer = StringBuffer()

        val text = SpannableStringBuilder()

        val regex = Pattern.compile(substitute)
        val matcher = regex.matcher(rawText)
        while (matcher.find()) {
            // The buffer is cleared on each pass so that it holds only the text since the previous
            // match plus the replacement, which is then appended to the builder once.
            buffer.setLength(0)
            val tempStr: String = matcher.group()
            // Drops the two brackets, so "[policy]" becomes "policy". A match is at least two
            // characters long, so "[]" yields an empty string and the substring stays in range.
            val innerStr = tempStr.substring(1, tempStr.length - 1)
            matcher.appendReplacement(buffer, innerStr)
            text.append(buffer.toString())
            // The replacement sits at the end of the builder. With "See [policy]" the builder
            // holds "See policy", so the span runs from 10 - 6 = 4 to 10.
            val startIndex = text.length - innerStr.length
            text.setSpan(object: ClickableSpan() {
                override fun onClick(widget: View) {
                    // Every link publishes the same event, whichever bracketed phrase it came
                    // from.
                    publishEvent(GdprEventModel.OpenPrivacyDetails)
                }
            }, startIndex,text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Colours the same range as the clickable span.
            text.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.norvelioOrange)), startIndex, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // appendTail adds the text after the last match. With no matches, the whole string is
        // copied with no spans.
        buffer.setLength(0)
        matcher.appendTail(buffer)
        text.append(buffer.toString())
        return text
    }





}
