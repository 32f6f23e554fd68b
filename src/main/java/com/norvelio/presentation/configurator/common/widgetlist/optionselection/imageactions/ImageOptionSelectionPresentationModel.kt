/*
 * Pairs the selected widget image's info with its action items; data-class equality compares both
 * fields, and the list may be empty.
 */
package com.norvelio.presentation.configurator.common.widgetlist.optionselection.imageactions

import com.norvelio.presentation.configurator.common.widgetlist.SelectedWidgetImageInfoModel

data class ImageOptionSelectionPresentationModel(
    val selectedImageInfo: SelectedWidgetImageInfoModel,
    val items: List<ImageOptionSelectionItemPresentationModel>
)
