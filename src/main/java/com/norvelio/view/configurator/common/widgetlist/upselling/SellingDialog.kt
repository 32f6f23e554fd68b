/*
 * Hosts a SellingView inside the upselling bottom-sheet base by supplying its layout id and
 * building the view from the inflated root. No close event is overridden here, unlike the tutorial
 * dialog.
 */
package com.norvelio.view.configurator.common.widgetlist.upselling

import android.view.View
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.upselling.SellingPresentationModel
import com.norvelio.view.configurator.common.widgetlist.optionselection.BaseUpsellingBottomSheetActionDialog

/**
 * Dialog for displaying a product selling promotion.
 */
class SellingDialog :
    BaseUpsellingBottomSheetActionDialog<WidgetListEventModel, SellingPresentationModel, SellingView>() {

    override fun getInnerViewLayout(): Int = SellingView.layoutId

    override fun createInnerView(rootView: View): SellingView {
        return SellingView(rootView)
    }
}
