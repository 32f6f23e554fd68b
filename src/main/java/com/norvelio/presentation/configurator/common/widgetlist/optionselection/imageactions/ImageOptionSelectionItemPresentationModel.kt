/*
 * One image action item, holding only its action: EDIT, REPLACE or DELETE.
 */
package com.norvelio.presentation.configurator.common.widgetlist.optionselection.imageactions

data class ImageOptionSelectionItemPresentationModel(
    val action: ActionType
) {
    enum class ActionType {
        EDIT, REPLACE, DELETE
    }
}
