/*
 * Fills a one-button onboarding page from a SingleButton template and sends the button's action,
 * deep link and event to the given callback on click.
 */
package com.norvelio.view.onboarding.adapter

import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import com.norvelio.model.onboarding.OnboardingTemplate
import com.norvelio.view.databinding.OnboardingSingleButtonBinding
import com.norvelio.view.loadImageUrl

class OnboardingSingleButtonViewHolder(private val binding: OnboardingSingleButtonBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: OnboardingTemplate.SingleButton, onClick: (String, String?, String?) -> Unit) {
        binding.run {
            background.loadImageUrl(data.backgroundImage)
            title.text = data.title
            // Size is applied in sp only when the template gives one; otherwise the view keeps its
            // current size.
            data.titleFontSize?.let { title.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
            title.setTextColor(data.titleColor)
            button.text = data.buttonTitle
            button.setTextColor(data.buttonTextColor)
        }

        binding.button.setOnClickListener { onClick(data.buttonAction, data.buttonDeepLink, data.primaryButtonEvent) }
    }
}
