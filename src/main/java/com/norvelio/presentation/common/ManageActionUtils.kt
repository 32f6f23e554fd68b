/*
 * Applies routed actions to app state: manageAction turns an ActionData key into profile
 * preference changes, a pending coupon, or an Android share sheet, and manageSegment passes
 * segment info on to the catalog store. Keys are matched by exact, case-sensitive equality, so
 * each call takes at most one branch, and an unknown or null key does nothing. Preference branches
 * call ProfileStoreInterface.changePreferences with a PreferenceType name and a Boolean, and
 * compound keys make two such calls in a fixed order. The coupon and share branches read
 * actionParams and save any coupon code to the checkout store, and sharing then builds a chooser
 * Intent.
 */
package com.norvelio.presentation.common

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.log.Logger
import com.norvelio.core.routing.ActionData
import com.norvelio.domain.catalog.CatalogStoreInterface
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.model.profile.PreferenceType

object ManageActionUtils {

    /**
     * context is used only by the sharecoupon branch; every other key works with a null context.
     */
    fun manageAction(actionData: ActionData, profileStore: ProfileStoreInterface, checkoutStore: CheckoutStoreInterface, context: Context?){

        actionData.actionKey?.let {

            // Each flag compares the whole key against a single literal. The literals are all
            // different, so at most one flag is true and the ifs below act as exclusive branches
            // even though none uses else.
            val enablePersonalizedExperience = it == "enablepersonalizedexperience"
            val enablePersonalizedExperienceEnableBehaviour = it == "enablepersonalizedexperience_enableretargeting"
            val enablePersonalizedExperienceDisableBehaviour = it == "enablepersonalizedexperience_disableretargeting"

            val disablePersonalizedExperience = it == "disablepersonalizedexperience"
            val disablePersonalizedExperienceEnableBehaviour = it == "disablepersonalizedexperience_enableretargeting"
            val disablePersonalizedExperienceDisableBehaviour = it == "disablepersonalizedexperience_disableretargeting"

            val enablePromoCommunication = it == "enablemarketingcomunications"
            val enablePromoCommunicationEnableBehaviour = it == "enablemarketingcomunications_authorizebehaviorprofiling"

            val disablePromoCommunication = it == "disablemarketingcomunications"
            val disablePromoCommunicationDisableBehaviour = it == "disablemarketingcomunications_authorizebehaviorprofiling"

            val enableBehaviourProfiligin = it == "enablebehaviorprofiling"

            val disableBehaviourProfiligin = it == "disablebehaviorprofiling"

            val enableRetargeting = it == "enableretargeting"

            val disableRetargeting = it == "disableretargeting"

            val applyCoupon = it == "applycoupon"

            val shareDeppLink = it == "sharecoupon"


            //Personalized experience enable
            if(enablePersonalizedExperience)
                profileStore.changePreferences(PreferenceType.PERSONALIZED_EXPERIENCE.name, true)

            //Personalized experience disable
            if(disablePersonalizedExperience)
                profileStore.changePreferences(PreferenceType.PERSONALIZED_EXPERIENCE.name, false)


            //Promo Communications enable
            if(enablePromoCommunication)
                profileStore.changePreferences(PreferenceType.PROMO_COMMUNICATIONS.name, true)

            //Promo Communications disable
            if(disablePromoCommunication)
                profileStore.changePreferences(PreferenceType.PROMO_COMMUNICATIONS.name, false)


            //Personalized experience enable and retargeting enable
            if(enablePersonalizedExperienceEnableBehaviour) {
                profileStore.changePreferences(PreferenceType.PERSONALIZED_EXPERIENCE.name, true)
                profileStore.changePreferences(PreferenceType.RETARGETING.name, true)
            }

            //Personalized experience enable and retargeting disable
            if(enablePersonalizedExperienceDisableBehaviour) {
                profileStore.changePreferences(PreferenceType.PERSONALIZED_EXPERIENCE.name, true)
                profileStore.changePreferences(PreferenceType.RETARGETING.name, false)
            }

            //Personalized experience disable and retargeting enable
            if(disablePersonalizedExperienceEnableBehaviour) {
                profileStore.changePreferences(PreferenceType.PERSONALIZED_EXPERIENCE.name, false)
                profileStore.changePreferences(PreferenceType.RETARGETING.name, true)
            }

            //Personalized experience disable and retargeting disable
            if(disablePersonalizedExperienceDisableBehaviour) {
                profileStore.changePreferences(PreferenceType.PERSONALIZED_EXPERIENCE.name, false)
                profileStore.changePreferences(PreferenceType.RETARGETING.name, false)
            }


            //Promo Communications enable and behaviour profiling enable
            if(enablePromoCommunicationEnableBehaviour) {
                profileStore.changePreferences(PreferenceType.PROMO_COMMUNICATIONS.name, true)
                profileStore.changePreferences(PreferenceType.BEHAVIOUR_PROFILING.name, true)
            }

            //Promo Communications disable and behaviour profiling disable
            if(disablePromoCommunicationDisableBehaviour) {
                profileStore.changePreferences(PreferenceType.PROMO_COMMUNICATIONS.name, false)
                profileStore.changePreferences(PreferenceType.BEHAVIOUR_PROFILING.name, false)
            }

            //Behaviour profiling enable
            if(enableBehaviourProfiligin) {
                profileStore.changePreferences(PreferenceType.BEHAVIOUR_PROFILING.name, true)
            }

            //Behaviour profiling disable
            if(disableBehaviourProfiligin) {
                profileStore.changePreferences(PreferenceType.BEHAVIOUR_PROFILING.name, false)
            }

            //Retargeting enable
            if(enableRetargeting) {
                profileStore.changePreferences(PreferenceType.RETARGETING.name, true)
            }

            //Retargeting disable
            if(disableRetargeting) {
                profileStore.changePreferences(PreferenceType.RETARGETING.name, false)
            }



            // For applycoupon, actionParams is a precondition, because the !! throws
            // NullPointerException when it is null. Only the entry keyed couponcode changes state:
            // its value is converted with toString and stored as the pending coupon, and all other
            // entries are just logged.
            if(applyCoupon) {

                val params = actionData.actionParams

                params!!.forEach { entry ->
                    Logger.logDebugMessage("DLR ${entry.key} ${entry.value}")

                    if (entry.key == "couponcode") {
                        Logger.logDebugMessage("DLR couponcode ${entry.value}")
                        checkoutStore.savePendingCoupon(entry.value.toString())
                    } else {
                        Logger.logDebugMessage("DLR ${entry.value.toString()}")
                    }
                }
            }


            // sharecoupon needs a non-null actionParams in the same way as applycoupon, and copies
            // the recognised keys into the local strings below.
            if (shareDeppLink) {

                val params = actionData.actionParams

                // Fields absent from actionParams stay as empty strings. For example, with only
                // content "Save" and couponcode "X1", the shared text is "Save X1", then a blank
                // line, then nothing.
                var content: String = ""
                var subject: String = ""
                var mediaurl: String = ""
                var title: String = ""
                var couponcode: String = ""

                params!!.forEach { entry ->
                    Logger.logDebugMessage("DLR ${entry.key} ${entry.value}")

                   when(entry.key){

                       "content" -> {
                           Logger.logDebugMessage("DLR content ${entry.value}")
                           content = entry.value.toString()

                       }

                       "subject" -> {
                           subject = entry.value.toString()

                       }

                       "mediaurl" ->  {
                           Logger.logDebugMessage("DLR mediaurl ${entry.value}")
                           mediaurl = entry.value.toString()

                       }

                       "couponcode" ->  {
                           Logger.logDebugMessage("DLR couponcode ${entry.value}")
                           couponcode = entry.value.toString()
                           // The shared coupon is also saved as pending, so it reaches the
                           // checkout store whether or not a share sheet opens afterwards.
                           checkoutStore.savePendingCoupon(entry.value.toString())
                       }

                       "title" ->  {
                           title = entry.value.toString()

                       }

                       else -> Logger.logDebugMessage("DLR ${entry.value.toString()}")
                   }

                }

                // With a null context no share intent is sent, but the coupon saved above remains
                // pending.
                context?.let {
                    sendIntentToShare(it, title, subject, content, couponcode, mediaurl)
                }

            }

        }

    }

    /**
     * Logs the segment name, then passes the whole SegmentInfo to the catalog store unchanged.
     */
    fun manageSegment(segmentInfo: SegmentInfo, catalogStore: CatalogStoreInterface){
        Logger.logDebugMessage("DLR segment ${segmentInfo.name}")
        catalogStore.manageSegment(segmentInfo)
    }


    /**
     * Builds a plain-text ACTION_SEND intent and launches it through a system chooser.
     * manageAction always passes a String for titleRes, which is empty when no title parameter was
     * given.
     */
    private fun sendIntentToShare(context: Context, titleRes: String?, subject: String, content: String, couponcode: String, mediaurl: String){
        val sendIntent = Intent(Intent.ACTION_SEND);
        // The text is content, a space, the coupon code, a blank line, then the media URL.
        // Separators stay in place even when parts are empty.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "$content $couponcode\n\n$mediaurl");
        sendIntent.type = "text/plain";
        // A numeric title is treated as a string resource id; otherwise the content is used
        val title = titleRes?.let {
            // Example: title "42" parses as an Int, so getString(42) is tried, and if no such
            // resource exists the NotFoundException falls back to content. Title "" or "Offer"
            // does not parse and goes straight to content.
            if (it.toIntOrNull() != null)
                try { context.getString(it.toInt()) } catch (e: Resources.NotFoundException) { content }
            else
                content
        } ?: content

        sendIntent.putExtra (Intent.EXTRA_SUBJECT, subject)

        // The chooser title only labels the picker; the subject reaches the chosen app through
        // EXTRA_SUBJECT.
        val shareIntent = Intent.createChooser(sendIntent, title);
        context.startActivity(shareIntent);
    }

}
