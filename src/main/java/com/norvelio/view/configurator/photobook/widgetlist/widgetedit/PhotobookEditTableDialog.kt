/*
 * Full-screen bottom sheet that gives its base class the table-edit layout id and a
 * PhotobookTableEditView built on the inflated root view.
 */
package com.norvelio.view.configurator.photobook.widgetlist.widgetedit

import android.view.View
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.photobook.widgetlist.widgetedit.PhotobookEditTablePresentationModel
import com.norvelio.view.auth.FullScreenBaseBottomSheetDialog

internal class PhotobookEditTableDialog : FullScreenBaseBottomSheetDialog<WidgetListEventModel, PhotobookEditTablePresentationModel, PhotobookTableEditView>() {

    override fun getInnerViewLayout(): Int {
        return PhotobookTableEditView.layoutId
    }

    override fun createInnerView(rootView: View): PhotobookTableEditView {
        // The !! throws if the dialog has no fragment manager when the base class asks for the
        // inner view.
        return PhotobookTableEditView(rootView, fragmentManager!!)
    }
}
