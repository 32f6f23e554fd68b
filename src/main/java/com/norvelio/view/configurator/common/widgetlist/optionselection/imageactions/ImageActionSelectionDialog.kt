/*
 * Gives the base bottom-sheet dialog the image action layout and an ImageActionSelectionView built
 * on its root. It applies the title passed in by the caller when that view is created. Events from
 * the inner view are WidgetListEventModel values.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.imageactions

import android.view.View

import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.imageactions.ImageOptionSelectionPresentationModel
import com.norvelio.view.configurator.common.widgetlist.optionselection.BaseBottomSheetActionDialog

/**
 * Shows the list of actions that can be performed on the selected image
 */
class ImageActionSelectionDialog(
    private val title: String
) : BaseBottomSheetActionDialog<WidgetListEventModel, ImageOptionSelectionPresentationModel, ImageActionSelectionView>() {

    override fun getInnerViewLayout(): Int {
        return ImageActionSelectionView.layout
    }

    override fun createInnerView(rootView: View): ImageActionSelectionView {
        val view = ImageActionSelectionView(
            rootView
        )
        setTitle(title)

        return view
    }
}
