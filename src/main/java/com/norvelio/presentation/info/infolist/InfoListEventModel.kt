/*
 * Sealed set of events the info list view sends to InfoListPresenter.
 */
package com.norvelio.presentation.info.infolist

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class InfoListEventModel: BaseEventModel() {
    /**
     * Carries the type of the tapped list entry.
     */
    data class SelectInfoListEventModel(val to: InfoType): InfoListEventModel()
    object CheckContectsModeCustomerService: InfoListEventModel()

}
