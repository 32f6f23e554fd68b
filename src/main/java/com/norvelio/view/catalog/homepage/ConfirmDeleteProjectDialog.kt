/*
 * Bottom-sheet dialog that asks the user to confirm deleting a project. It gives the base
 * upselling action dialog the layout of ConfirmDeleteProjectView and creates that view on the
 * inflated root, typed for homepage events.
 */
package com.norvelio.view.catalog.homepage

import android.view.View

import com.norvelio.presentation.catalog.homepage.HomepageEventModel
import com.norvelio.presentation.checkout.cart.ConfirmDeleteItemPresentationModel
import com.norvelio.view.configurator.common.widgetlist.optionselection.BaseUpsellingBottomSheetActionDialog

class ConfirmDeleteProjectDialog : BaseUpsellingBottomSheetActionDialog<HomepageEventModel,
        ConfirmDeleteItemPresentationModel, ConfirmDeleteProjectView>() {

    override fun getInnerViewLayout() = ConfirmDeleteProjectView.getLayoutId()
    override fun createInnerView(rootView: View) = ConfirmDeleteProjectView(rootView)
}
