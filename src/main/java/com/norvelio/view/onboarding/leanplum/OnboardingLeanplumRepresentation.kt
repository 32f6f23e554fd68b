/*
 * Declares a Leanplum message template named "Onboarding Android" with the same argument names and
 * two-page defaults as OnboardinLeanplum_iOS; the two differ only in the name returned by getName.
 * Each per-page setting is a map from page name to value, unlike the single Pages map of
 * LeanplumOnboardingAndroid.
 */
package com.norvelio.view.onboarding.leanplum

import android.content.Context
import com.leanplum.ActionArgs
import com.leanplum.ActionContext
import com.leanplum.messagetemplates.MessageTemplate

class OnboardingLeanplumRepresentation : MessageTemplate {

    companion object {
        /**
         * These two keys are the only page names the defaults use, and each map below holds
         * exactly one entry per key.
         */
        private val Page1 = "Page 1"
        private val Page2 = "Page 2"
        val PageNumber = "Number of pages"
        val PageTypes = "Page types"
        val Titles = "Titles"
        val TitleColors = "Title colors"
        val Subtitles = "Subtitles"
        val SubtitleColors = "Subtitle colors"
        val SubtitleVisible = "Subtitle visible"
        val BackgroundImages = "Background images"
        val PrimaryButtonTitles = "Primary button titles"
        val PrimaryButtonTitleColors = "Primary button title colors"
        val SecondaryButtonTitles = "Secondary button titles"
        val SecondaryButtonTitleColors = "Secondary button title colors"
        val SecondaryButtonVisibility = "Secondary button visibility"
    }

    override fun getName(): String {
        return "Onboarding Android"
    }

    override fun createActionArgs(context: Context?): ActionArgs {
        // The count of 2 must agree with the number of keys in every map. For example, a third
        // page would need "Number of pages" set to 3 and a "Page 3" entry added to all twelve
        // maps.
        return ActionArgs().with(PageNumber, 2)
            .with(PageTypes, mapOf(Page1 to "Info", Page2 to "Info"))
            .with(Titles, mapOf(Page1 to "", Page2 to ""))
            .with(TitleColors, mapOf(Page1 to "#000000", Page2 to "#000000"))
            .with(Subtitles, mapOf(Page1 to "", Page2 to ""))
            .with(SubtitleColors, mapOf(Page1 to "#000000", Page2 to "#000000"))
            .with(SubtitleVisible, mapOf(Page1 to true, Page2 to true))
            .with(BackgroundImages, mapOf(Page1 to "", Page2 to ""))
            .with(PrimaryButtonTitles, mapOf(Page1 to "", Page2 to ""))
            .with(PrimaryButtonTitleColors, mapOf(Page1 to "#000000", Page2 to "#000000"))
            .with(SecondaryButtonTitles, mapOf(Page1 to "", Page2 to ""))
            .with(SecondaryButtonTitleColors, mapOf(Page1 to "#000000", Page2 to "#000000"))
            .with(SecondaryButtonVisibility, mapOf(Page1 to true, Page2 to true))
    }

    override fun handleAction(context: ActionContext) {

    }
}
