/*
 * Bottom-sheet dialog that hosts the color grid view, typed to emit
 * WidgetBackgroundColorSelectionEventModel and take a list of ColorPresentationModel. Its layout
 * comes from the view's companion, so the dialog inflates the same layout whose ids the view looks
 * up.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import android.view.View
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.colorselection.ColorPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.colorselection.WidgetBackgroundColorSelectionEventModel
import com.norvelio.view.R
import com.norvelio.view.configurator.common.widgetlist.optionselection.BaseBottomSheetActionDialog

class WidgetBackgroundColorSelectionDialog :
    BaseBottomSheetActionDialog<WidgetBackgroundColorSelectionEventModel, List<ColorPresentationModel>, WidgetBackgroundColorSelectionView>() {

    override fun getInnerViewLayout() = WidgetBackgroundColorSelectionView.layout

    /**
     * The title is set here, during inner-view creation, from a string resource read through the
     * root view's context.
     */
    override fun createInnerView(rootView: View): WidgetBackgroundColorSelectionView {
        val view = WidgetBackgroundColorSelectionView(rootView)
        val title = rootView.context.getString(R.string.configurator_select_color_title)
        setTitle(title)
        return view
    }
}
