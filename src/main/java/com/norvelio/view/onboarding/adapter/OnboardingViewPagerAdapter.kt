/*
 * Feeds the onboarding pager from a list of templates, choosing a single- or double-button holder
 * by each template's templateId. The activity sets one click callback, and each bound holder
 * forwards its button clicks to it. The list is replaced through submitList and compared with
 * OnboardingDiffUtil.
 */
package com.norvelio.view.onboarding.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norvelio.model.onboarding.OnboardingTemplate
import com.norvelio.view.databinding.OnboardingDoubleButtonBinding
import com.norvelio.view.databinding.OnboardingSingleButtonBinding
import com.norvelio.view.onboarding.diffutil.OnboardingDiffUtil

class OnboardingViewPagerAdapter : ListAdapter<OnboardingTemplate, RecyclerView.ViewHolder>(OnboardingDiffUtil()) {

    /**
     * Read at click time, so a listener set after binding still applies, and clicks before any
     * listener is set do nothing.
     */
    private var onClick: ((String, String?, String?) -> Unit)? = null
    private lateinit var inflater: LayoutInflater

    /**
     * Any templateId other than "double button" is shown as a single-button page (type 0).
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).templateId) {
            "single button" -> 0
            "double button" -> 1
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is taken from the first parent's context and reused for every later holder.
        if (!::inflater.isInitialized) {
            inflater = LayoutInflater.from(parent.context)
        }
        return when (viewType) {
            0 -> {
                OnboardingSingleButtonViewHolder(OnboardingSingleButtonBinding.inflate(inflater, parent, false))
            }
            1 -> {
                OnboardingDoubleButtonViewHolder(OnboardingDoubleButtonBinding.inflate(inflater, parent, false))
            }
            else -> {
                OnboardingSingleButtonViewHolder(OnboardingSingleButtonBinding.inflate(inflater, parent, false))
            }
        }
    }

    fun setOnClickListener(listener: (String, String?, String?) -> Unit) {
        onClick = listener
    }

    /**
     * The item is cast to the template class that matches the holder chosen from its view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OnboardingSingleButtonViewHolder) {
            holder.bind(getItem(position) as OnboardingTemplate.SingleButton) { type, deeplink, event ->
                onClick?.invoke(type, deeplink, event)
            }
        } else if (holder is OnboardingDoubleButtonViewHolder) {
            holder.bind(getItem(position) as OnboardingTemplate.DoubleButton) { type, deeplink, event ->
                onClick?.invoke(type, deeplink, event)
            }
        }
    }

}
