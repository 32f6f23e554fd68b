/*
 * Declares what a widget list view offers beyond binding its model and emitting
 * WidgetListEventModel events. It opens dialogs for swapping items, colors, layouts, lookups,
 * text, dates and places, saved projects, upselling and disclaimers. It can also toggle the
 * proceed action, switch the display mode and replace its model.
 */
package com.norvelio.presentation.configurator.common.widgetlist

import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.model.configurator.WidgetListDisplayMode
import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.layout.WidgetLayoutSelectionPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.lookup.WidgetLookupSelectionPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.upselling.SellingPresentationModel

interface WidgetListViewInterface : ViewInterface<WidgetListPresentationModel, WidgetListEventModel> {

    fun showSwapItemsDialog(startingPosition: Int)

    fun showTutorial()

    fun scrollToItemWithoutTrasformations()

    /**
     * Proceed is switched on and off through two separate calls rather than one flag.
     */
    fun enableProceed()

    fun disableProceed()

    fun showColorSelectionDialog(widgetId: String, widgetColorOption: WidgetOptionModel)

    fun showLayoutSelectionDialog(presentationModel: WidgetLayoutSelectionPresentationModel)

    fun displayLookupsOnDialog(presentationModel: WidgetLookupSelectionPresentationModel, actionTitle: String)

    fun showSavedProjectDialog()

    fun showUpsellingDialog(sellingPresentationModel: SellingPresentationModel)

    fun showTextCustomizationDialog(widgetId: String, widgetTextModel: WidgetTextModel)

    fun showAddDatePlaceTextDialog(addDataPlaceText: WidgetListEventModel)

    fun showAddTextDialog(widgetModel: WidgetPresentationModel)

    fun updateModel(model: WidgetListPresentationModel)

    fun updateWidgetListDisplayMode(displayMode: WidgetListDisplayMode)

    fun goBackOnViewTree(): Boolean

    /**
     * Takes separate callbacks for proceed, cancel and dismiss, so the caller decides what each
     * outcome does.
     */
    fun showDisclaimerFacesDialog(
        actionProceed: () -> Unit,
        actionCancel: () -> Unit,
        actionDismiss: () -> Unit
    )

    /**
     * Also receives the edit mode and whether the product can be saved, so the warning can differ
     * between those cases.
     */
    fun showDisclaimerChangesWillBeLost(
        isEditMode: Boolean,
        productCanBeSaved: Boolean,
        actionProceed: () -> Unit,
        actionCancel: () -> Unit,
        actionDismiss: () -> Unit
    )
}
