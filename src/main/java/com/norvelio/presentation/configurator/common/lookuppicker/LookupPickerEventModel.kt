/*
 * Events the lookup picker view sends its presenter.
 */
package com.norvelio.presentation.configurator.common.lookuppicker

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class LookupPickerEventModel : BaseEventModel() {
    /**
     * Carries the chosen lookup plus step code and choice count, which the presenter passes
     * unchanged to the configurator store.
     */
    data class ItemSelected(val lookupName: String, val lookupId: String, val stepCode: String?, val numberOfChoice: Int) : LookupPickerEventModel()
    object ConfirmSelling : LookupPickerEventModel()
    object CancelSelling : LookupPickerEventModel()
}
