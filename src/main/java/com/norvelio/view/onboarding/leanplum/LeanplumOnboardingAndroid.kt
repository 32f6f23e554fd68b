/*
 * Defines a Leanplum message template named "Onboarding Android New" whose only argument, Pages,
 * is a map of page entries. When the action fires, handleAction turns each numbered page entry
 * into an OnboardingTemplate in ascending page order. It then passes the list to launchActivity,
 * which starts OnboardingActivity in a new task with the pages as a parcelable extra.
 */
package com.norvelio.view.onboarding.leanplum

import android.content.Context
import android.content.Intent
import com.leanplum.ActionArgs
import com.leanplum.ActionContext
import com.leanplum.LeanplumActivityHelper
import com.leanplum.messagetemplates.MessageTemplate
import com.norvelio.model.onboarding.OnboardingTemplate
import com.norvelio.presentation.onboarding.OnboardingViewModel
import com.norvelio.view.onboarding.OnboardingActivity

class LeanplumOnboardingAndroid : MessageTemplate {

    companion object {
        val Pages = "Pages"
        val TemplateName = "Template name"
    }

    override fun getName(): String {
        return "Onboarding Android New"
    }

    override fun createActionArgs(context: Context?): ActionArgs {
        return ActionArgs().with(Pages, mapOf<String, String>())
    }

    override fun handleAction(context: ActionContext) {
        val currentActivity = LeanplumActivityHelper.getCurrentActivity()
        // Launching needs a live activity as context, so with no current activity, or one that is
        // finishing, the message is dropped and nothing starts.
        if (currentActivity == null || currentActivity.isFinishing) { return }

        val templates = mutableListOf<OnboardingTemplate>()
        val allPages = context.args.get(Pages) as Map<String, *>
        // Pages are keyed "Page 1", "Page 2", ... in order
        val pageNumbers = allPages.keys.mapNotNull { it.removePrefix("Page ").toIntOrNull() }.sorted()
        for (pageNumber in pageNumbers) {
            // Page numbers are read from the keys and visited in ascending order, so gaps such as
            // "Page 4" with no "Page 3" are skipped over.
            val actualArgs = allPages["Page $pageNumber"] as Map<String, *>
            // Each page map must hold a String under "Template name", or this cast throws.
            val templateName:String = actualArgs[TemplateName] as String
            val template = OnboardingTemplate.parse(actualArgs, templateName)
            templates.add(template)
        }
        launchActivity(currentActivity, templates)
    }

    private fun launchActivity(context: Context, pages: List<OnboardingTemplate>) {
        val intent = Intent(context, OnboardingActivity::class.java)
        intent.putParcelableArrayListExtra(OnboardingViewModel.onboardingData, ArrayList<OnboardingTemplate>(pages))
        // CLEAR_TASK together with NEW_TASK clears the target task, so onboarding starts as the
        // only activity in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
