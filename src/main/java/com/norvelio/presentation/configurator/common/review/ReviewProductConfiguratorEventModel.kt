/*
 * Events from the configurator review screen: confirming, setting one widget's quantity by its id,
 * and confirming or cancelling selling.
 */
package com.norvelio.presentation.configurator.common.review

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class ReviewProductConfiguratorEventModel : BaseEventModel() {
    object Confirm : ReviewProductConfiguratorEventModel()
    data class UpdateQuantity(val widgetId: String, val quantity: Int) : ReviewProductConfiguratorEventModel()
    object ConfirmSelling : ReviewProductConfiguratorEventModel()
    object CancelSelling : ReviewProductConfiguratorEventModel()
}
