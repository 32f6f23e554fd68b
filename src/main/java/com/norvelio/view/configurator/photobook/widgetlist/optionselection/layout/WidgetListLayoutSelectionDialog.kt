/*
 * Bottom-sheet dialog for choosing a layout, using WidgetListLayoutSelectionView over the shared
 * recycler layout as its inner view. It can tint its top bar and root with the photobook
 * personalization color.
 */
package com.norvelio.view.configurator.photobook.widgetlist.optionselection.layout

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.layout.WidgetLayoutSelectionPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.configurator.common.widgetlist.optionselection.BaseBottomSheetActionDialog

class WidgetListLayoutSelectionDialog :
    BaseBottomSheetActionDialog<
        WidgetListEventModel, WidgetLayoutSelectionPresentationModel, WidgetListLayoutSelectionView>() {

    override fun createInnerView(rootView: View): WidgetListLayoutSelectionView {
        return WidgetListLayoutSelectionView(rootView)
    }

    override fun getInnerViewLayout(): Int {
        return BaseRecyclerView.layout
    }

    /**
     * Only a true value applies the color, through executeViewAction, to the topbar and the root
     * view. Assigning false later stores the flag but leaves any color already set, and view?.let
     * skips the tint when the dialog has no view.
     */
    var enablePhotobookBackground: Boolean = false
        set(value) {
            field = value
            if (value) {
                executeViewAction {
                    view?.let { rootView ->
                        val bgColor = ContextCompat.getColor(rootView.context, R.color.photobook_personalize_bg)
                        rootView.findViewById<ConstraintLayout>(R.id.topbar).setBackgroundColor(bgColor)
                        rootView.setBackgroundColor(bgColor)
                    }
                }
            }
        }
}
