/*
 * Bottom-sheet dialog asking the user to confirm deleting a shipping address. The base dialog
 * inflates the layout id from ConfirmDeleteAddressView's companion and wraps the inflated root in
 * a new ConfirmDeleteAddressView.
 */
package com.norvelio.view.checkout.delivery.deleteaddress

import android.view.View
import com.norvelio.presentation.checkout.cart.ConfirmDeleteItemPresentationModel
import com.norvelio.presentation.checkout.delivery.InsertAddressEventModel
import com.norvelio.view.common.bottomsheet.BaseBottomSheetDialog

class ConfirmDeleteAddressDialog: BaseBottomSheetDialog<
        InsertAddressEventModel,
        ConfirmDeleteItemPresentationModel,
        ConfirmDeleteAddressView>() {

    override fun getInnerViewLayout(): Int {
        return ConfirmDeleteAddressView.getLayoutId()
    }

    override fun createInnerView(rootView: View): ConfirmDeleteAddressView {
        return ConfirmDeleteAddressView(rootView)
    }
}
