/*
 * Builds the configurator's option dialogs, creating a new instance on every call. For the text
 * and background color dialogs, it first turns domain models and ConfiguratorColor lists into
 * presentation models and binds them. Color entries take their label from Resources and are marked
 * selected when their hex string matches the widget's current value, ignoring case. A font is
 * marked selected when it equals the model's font. Dialogs that need a title get it right after
 * construction, and the rest are returned as built, so the object holds no state and its methods
 * can be called in any order.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection

import android.content.res.Resources

import com.norvelio.core.configurator.TextFont
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.colorselection.ColorPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.textcustomization.WidgetTextCustomizePresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.textcustomization.WidgetTextCustomizePresentationModel.TextColorOption
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.textcustomization.WidgetTextCustomizePresentationModel.TextFontOption
import com.norvelio.view.configurator.calendar.widgetlist.widgetedit.CalendarSwapItemsDialog
import com.norvelio.view.configurator.common.widgetlist.adddataplace.AddDataPlaceTextWidgetDialog
import com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection.ConfiguratorColor
import com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection.WidgetBackgroundColorSelectionDialog
import com.norvelio.view.configurator.common.widgetlist.optionselection.deletewidget.DeleteWidgetConfirmationDialog
import com.norvelio.view.configurator.common.widgetlist.optionselection.lookup.WidgetListLookupSelectionDialog
import com.norvelio.view.configurator.common.widgetlist.optionselection.textcustomization.WidgetTextCustomizeDialog
import com.norvelio.view.configurator.photobook.widgetlist.addtext.PersonalizeAddTextDialog
import com.norvelio.view.configurator.photobook.widgetlist.optionselection.layout.WidgetListLayoutSelectionDialog

object OptionDialogsBuilder {

    /**
     * The title is applied inside also, before the dialog is returned, so the caller receives an
     * instance that is already configured.
     */
    internal fun getLookupSelectionDialog(title: String): WidgetListLookupSelectionDialog =
        WidgetListLookupSelectionDialog()
            .also { it.setTitle(title) }

    /**
     * Returned without a title or binding; any setup is left to whoever shows it.
     */
    fun getCalendarSelectionDialog(): CalendarSwapItemsDialog =
        CalendarSwapItemsDialog()

    fun getLayoutSelectionDialog(title: String): WidgetListLayoutSelectionDialog =
        WidgetListLayoutSelectionDialog()
            .also { it.setTitle(title) }

    internal fun getTextCustomizationDialog(
        resources: Resources,
        widgetTextModel: WidgetTextModel,
        availableColors: List<ConfiguratorColor>,
        emojiiEnabled: Boolean,
        maxChar: Int
    ): WidgetTextCustomizeDialog {
        // This fixed list sets the order of textFonts in the bound model. Every flag starts false
        // and is recomputed per font below.
        val availableFonts: List<TextFontOption> = listOf(
            TextFontOption(TextFont.SERIF, selected = false),
            TextFontOption(TextFont.SCRIPT, selected = false),
            TextFontOption(TextFont.SANS_SERIF, selected = false),
            TextFontOption(TextFont.DISPLAY, selected = false)
        )

        return WidgetTextCustomizeDialog()
            .also {
                // Colors keep the order of availableColors. Each font is copied with selected true
                // only when it equals widgetTextModel.font. Because the four fonts differ, at most
                // one is selected, and none is selected when the model's font is outside this
                // list. emojiiEnabled and maxChar are passed by position, so they rely on the
                // constructor's parameter order.
                it.bind(
                    WidgetTextCustomizePresentationModel(
                        textId = widgetTextModel.textId,
                        text = widgetTextModel.content,
                        textColors = availableColors
                            .map { color -> color.toTextColorOption(resources, widgetTextModel) },
                        textFonts = availableFonts
                            .map { fontOption ->
                                fontOption.copy(
                                    selected = fontOption.font == widgetTextModel.font
                                )
                            },
                        emojiiEnabled,
                        maxChar
                    )
                )
            }
    }

    /**
     * Case is ignored, so a model color of "#3d64cd" selects Blue's "#3D64CD". Duplicate values in
     * availableColors would mark several entries selected, and a color absent from the list leaves
     * all unselected.
     */
    private fun ConfiguratorColor.toTextColorOption(
        resources: Resources,
        widgetTextModel: WidgetTextModel
    ): TextColorOption =
        TextColorOption(
            name = resources.getString(this.nameRes),
            hexValue = this.value,
            selected = this.value.equals(widgetTextModel.color, true)
        )

    /**
     * Binds one presentation model per available color, in the same order; an empty list binds an
     * empty list.
     */
    fun getColorSelectionDialog(
        resources: Resources,
        widgetColorOption: WidgetOptionModel,
        availableColors: List<ConfiguratorColor>
    ): WidgetBackgroundColorSelectionDialog =
        WidgetBackgroundColorSelectionDialog()
            .also {
                it.bind(
                    availableColors
                        .map { configuratorColor ->
                            configuratorColor
                                .toBackgroundColorPresentationModel(
                                    resources,
                                    widgetColorOption
                                )
                        }
                )
            }

    /**
     * The match is against the widget option's optionValue, ignoring case. For example, an
     * optionValue of "#ffc5c5" selects Pink, whose value is "#FFC5C5".
     */
    private fun ConfiguratorColor.toBackgroundColorPresentationModel(
        resources: Resources,
        widgetColorOption: WidgetOptionModel
    ): ColorPresentationModel =
        ColorPresentationModel(
            name = resources.getString(this.nameRes),
            hexValue = this.value,
            selected = this.value.equals(widgetColorOption.optionValue, true)
        )

    /**
     * The whole widget presentation model is bound unchanged, with no conversion step.
     */
    fun getAddTextDialog(widgetModel: WidgetPresentationModel): PersonalizeAddTextDialog =
        PersonalizeAddTextDialog()
            .also {
                it.bind(widgetModel)
            }

    /**
     * Like the data-place dialog below, this is built with no title or bound data.
     */
    fun getDeleteConfirmationDialog(): DeleteWidgetConfirmationDialog =
        DeleteWidgetConfirmationDialog()

    fun getAddDataPlaceDialog(): AddDataPlaceTextWidgetDialog =
        AddDataPlaceTextWidgetDialog()
}
