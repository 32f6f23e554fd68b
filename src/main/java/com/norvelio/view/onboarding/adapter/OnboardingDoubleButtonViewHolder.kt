/*
 * Fills a two-button onboarding page from a DoubleButton template and hands each button's click to
 * the adapter's callback with that button's action, deep link and event.
 */
package com.norvelio.view.onboarding.adapter

import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import com.norvelio.model.onboarding.OnboardingTemplate
import com.norvelio.view.databinding.OnboardingDoubleButtonBinding
import com.norvelio.view.loadImageUrl

class OnboardingDoubleButtonViewHolder(private val binding: OnboardingDoubleButtonBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: OnboardingTemplate.DoubleButton, onClick: (String, String?, String?) -> Unit) {
        binding.run {
            background.loadImageUrl(data.backgroundImage)
            title.text = data.title
            // Sizes are applied in sp only when given; otherwise the text keeps whatever size the
            // view already has.
            data.titleFontSize?.let { title.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
            title.setTextColor(data.titleColor)
            subtitle.text = data.subtitle
            subtitle.setTextColor(data.subtitleColor)
            data.subtitleFontSize?.let { subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
            mainButton.text = data.primaryButtonTitle
            mainButton.setTextColor(data.primaryButtonTextColor)
            secondButton.text = data.secondaryButtonTitle
            secondButton.setTextColor(data.secondaryButtonTextColor)
        }

        // Each button sends its own action, deep link and event; the activity acts only on the
        // action "next".
        binding.mainButton.setOnClickListener { onClick(data.primaryButtonAction, data.primaryButtonDeepLink, data.primaryButtonEvent) }
        binding.secondButton.setOnClickListener { onClick(data.secondaryButtonAction, data.secondaryButtonDeepLink, data.secondaryButtonEvent) }
    }

}
