/*
 * Actions from the GDPR screen: open the privacy details, or continue with both consent choices.
 */
package com.norvelio.presentation.onboarding_old.gdpr

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class GdprEventModel: BaseEventModel() {
    object OpenPrivacyDetails : GdprEventModel()
    data class ProceedNextStep(val comunicationsChecked: Boolean, val profilingChecked: Boolean) : GdprEventModel()
}
