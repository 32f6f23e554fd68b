/*
 * Declares a Leanplum message template named "Onboarding iOS" whose arguments describe a fixed
 * two-page onboarding flow. Every per-page argument is a map keyed by page name ("Page 1", "Page
 * 2"), so settings are grouped by attribute rather than by page. This is the reverse of the Pages
 * map that LeanplumOnboardingAndroid reads.
 */
package com.norvelio.view.onboarding.leanplum

import android.content.Context
import com.leanplum.ActionArgs
import com.leanplum.ActionContext
import com.leanplum.messagetemplates.MessageTemplate

class OnboardinLeanplum_iOS : MessageTemplate {

    companion object {
        /**
         * Page keys stay private, while the argument names are exposed on the companion.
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
        return "Onboarding iOS"
    }

    override fun createActionArgs(context: Context?): ActionArgs {
        // The defaults are page type "Info", empty texts and image, black (#000000) colors, and a
        // visible subtitle and secondary button. The page count of 2 matches the two entries in
        // every map, so a new page means raising it and adding a key to each map.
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
