/*
 * Bottom-sheet dialog that shows lookup options for a widget list. It pairs the list event and
 * presentation models with a WidgetListLookupSelectionView, which it builds over the dialog's root
 * view.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.lookup

import android.view.View

import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.lookup.WidgetLookupSelectionPresentationModel
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.configurator.common.widgetlist.optionselection.BaseBottomSheetActionDialog

internal class WidgetListLookupSelectionDialog : BaseBottomSheetActionDialog<WidgetListEventModel, WidgetLookupSelectionPresentationModel, WidgetListLookupSelectionView>() {

    override fun createInnerView(rootView: View): WidgetListLookupSelectionView = WidgetListLookupSelectionView(rootView)

    /**
     * The inner view looks up a RecyclerView with id recycler in its root, so this shared recycler
     * layout must provide that id.
     */
    override fun getInnerViewLayout() = BaseRecyclerView.layout

}
