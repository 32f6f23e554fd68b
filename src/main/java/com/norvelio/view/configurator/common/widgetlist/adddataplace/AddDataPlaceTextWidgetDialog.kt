/*
 * Dialog that places AddDataPlaceTextWidgetView inside BaseDialog. It supplies the view's layout
 * and builds the view on the inflated root, and it has no presentation state because it uses
 * EmptyPresentationModel.
 */
package com.norvelio.view.configurator.common.widgetlist.adddataplace

import android.view.View

import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.adddataplacetext.WidgetAddDataPlaceTextEventModel
import com.norvelio.view.common.dialog.BaseDialog

class AddDataPlaceTextWidgetDialog :
    BaseDialog<WidgetAddDataPlaceTextEventModel, EmptyPresentationModel, AddDataPlaceTextWidgetView>() {

    override fun createInnerView(rootView: View): AddDataPlaceTextWidgetView {
        return AddDataPlaceTextWidgetView(rootView)
    }

    override fun getInnerViewLayout(): Int {
        return AddDataPlaceTextWidgetView.layout
    }
}
