/*
 * Lists the developer options view events: set the local SVG file for preview or production, set
 * its product type, or reset all of these.
 */
package com.norvelio.presentation.developerOptions

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class DeveloperOptionsEventModel : BaseEventModel() {
    data class SetSvgLocalFileForPreview(val fileString: String) :
        DeveloperOptionsEventModel()

    data class SetSvgLocalFileForProduction(val fileString: String) :
        DeveloperOptionsEventModel()

    data class SetProductTypeForSvgFile(val productType: String) :
        DeveloperOptionsEventModel()

    object ResetSvgAndProductTypeFileLocal :
        DeveloperOptionsEventModel()
}
