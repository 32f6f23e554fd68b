/*
 * Lists the two choices the free-prints screen sends to its presenter.
 */
package com.norvelio.presentation.onboarding_old.promo

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class FreePrintsEventModel : BaseEventModel() {
    object Accept : FreePrintsEventModel()
    object Decline : FreePrintsEventModel()
}
