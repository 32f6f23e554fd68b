/*
 * Declares a Leanplum message template named "Onboarding iOS New" whose only argument, Pages,
 * defaults to an empty map and uses the same key string as LeanplumOnboardingAndroid.
 */
package com.norvelio.view.onboarding.leanplum

import android.content.Context
import com.leanplum.ActionArgs
import com.leanplum.ActionContext
import com.leanplum.messagetemplates.MessageTemplate

class LeanplumOnboardingiOS : MessageTemplate {

    companion object {
        val Pages = "Pages"
    }

    override fun getName(): String {
        return "Onboarding iOS New"
    }

    override fun createActionArgs(context: Context?): ActionArgs {
        return ActionArgs().with(Pages, mapOf<String, String>())
    }

    override fun handleAction(context: ActionContext) {

    }
}
