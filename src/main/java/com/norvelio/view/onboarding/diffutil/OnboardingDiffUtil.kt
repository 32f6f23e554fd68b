package com.norvelio.view.onboarding.diffutil

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.norvelio.model.onboarding.OnboardingTemplate

/**
 * Onboarding pages have no id: a page is the same page when it has the same template and title,
 * and unchanged when all its (data class) fields are equal.
 */
class OnboardingDiffUtil : DiffUtil.ItemCallback<OnboardingTemplate>() {
    override fun areItemsTheSame(oldItem: OnboardingTemplate, newItem: OnboardingTemplate): Boolean =
        oldItem.templateId == newItem.templateId && oldItem.title() == newItem.title()

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: OnboardingTemplate, newItem: OnboardingTemplate): Boolean = oldItem == newItem

    private fun OnboardingTemplate.title() = when (this) {
        is OnboardingTemplate.SingleButton -> title
        is OnboardingTemplate.DoubleButton -> title
    }
}
