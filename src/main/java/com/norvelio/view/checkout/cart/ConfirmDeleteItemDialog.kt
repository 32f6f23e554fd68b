/*
 * A bottom-sheet dialog that asks the user to confirm deleting a cart item. It gives the base
 * dialog its inner view class and that view's layout id, and the two must match because the view
 * looks up ids in the inflated layout.
 */
package com.norvelio.view.checkout.cart

import android.view.View
import com.norvelio.presentation.checkout.cart.CartEventModel
import com.norvelio.presentation.checkout.cart.ConfirmDeleteItemPresentationModel
import com.norvelio.view.configurator.common.widgetlist.optionselection.BaseUpsellingBottomSheetActionDialog

class ConfirmDeleteItemDialog : BaseUpsellingBottomSheetActionDialog<CartEventModel, ConfirmDeleteItemPresentationModel, ConfirmDeleteItemView>() {
    override fun createInnerView(rootView: View): ConfirmDeleteItemView {
        return ConfirmDeleteItemView(rootView)
    }

    override fun getInnerViewLayout(): Int {
        return ConfirmDeleteItemView.layoutId
    }
}
