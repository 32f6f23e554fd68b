/*
 * Bottom-sheet dialog for customizing a widget's text. It creates a WidgetTextCustomizeView over
 * the dialog root, inflated from the layout that the view class supplies.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.textcustomization

import android.view.View

import com.norvelio.presentation.configurator.common.widgetlist.optionselection.textcustomization.WidgetTextCustomizeEventModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.textcustomization.WidgetTextCustomizePresentationModel
import com.norvelio.view.R
import com.norvelio.view.configurator.common.widgetlist.optionselection.BaseBottomSheetActionDialog

internal class WidgetTextCustomizeDialog : BaseBottomSheetActionDialog<WidgetTextCustomizeEventModel, WidgetTextCustomizePresentationModel, WidgetTextCustomizeView>() {

    /**
     * The title is read from a string resource and set each time the inner view is created, after
     * the view has been constructed.
     */
    override fun createInnerView(rootView: View) = WidgetTextCustomizeView(rootView).also {
        setTitle(rootView.context.getString(R.string.configurator_text_customize_title))
    }

    override fun getInnerViewLayout() = WidgetTextCustomizeView.getLayout()
}
