package com.norvelio.presentation.common.eventmodel

/**
 * Event model for common Norvelio list.
 */
sealed class CommonListEventModel : BaseEventModel() {
    /**
     * An item of the list has been selected.
     */
    data class ItemSelected(val presentationModel: Any) : CommonListEventModel()
}
