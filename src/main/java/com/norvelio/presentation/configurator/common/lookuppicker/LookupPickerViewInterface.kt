/*
 * Extends the generic view contract with the lookup configuration model and picker events, and
 * adds a way to show the upselling dialog.
 */
package com.norvelio.presentation.configurator.common.lookuppicker

import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.configurator.common.widgetlist.upselling.SellingPresentationModel

interface LookupPickerViewInterface : ViewInterface<LookupConfigurationPresentationModel, LookupPickerEventModel> {
    fun showUpsellingDialog(sellingPresentationModel: SellingPresentationModel)
}
