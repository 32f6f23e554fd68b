/*
 * Full-screen bottom sheet for swapping photobook items. It gives its base class the layout id and
 * a PhotobookSwapItemsView built on the inflated root, and it also implements
 * ProductSwapItemsDialogInterface.
 */
package com.norvelio.view.configurator.photobook.widgetlist.widgetedit

import android.view.View
import com.norvelio.presentation.configurator.common.widgetlist.ProductSwapItemsDialogInterface
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.photobook.widgetlist.widgetedit.PhotobookItemsSwapPresentationModel
import com.norvelio.view.auth.FullScreenBaseBottomSheetDialog

internal class PhotobookSwapItemsDialog : FullScreenBaseBottomSheetDialog<WidgetListEventModel, PhotobookItemsSwapPresentationModel, PhotobookSwapItemsView>(), ProductSwapItemsDialogInterface {
    override fun getInnerViewLayout(): Int {
        return PhotobookSwapItemsView.layoutId
    }

    override fun createInnerView(rootView: View): PhotobookSwapItemsView {
        // Unlike the table-edit view, this view gets only the root view and no fragment manager.
        return PhotobookSwapItemsView(rootView)
    }

}
