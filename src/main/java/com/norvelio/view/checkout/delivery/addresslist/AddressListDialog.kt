/*
 * Shows the known addresses of one address type in a full-screen bottom sheet. It builds an
 * AddressListView for that type, inflates the list's layout, and emits CloseSelector as its close
 * event.
 */
package com.norvelio.view.checkout.delivery.addresslist

import android.view.View
import com.norvelio.core.checkout.AddressType
import com.norvelio.presentation.checkout.delivery.InsertAddressEventModel
import com.norvelio.presentation.checkout.delivery.KnownAddressPresentationModel
import com.norvelio.view.auth.FullScreenBaseBottomSheetDialog

class AddressListDialog(private val addressType: AddressType) : FullScreenBaseBottomSheetDialog<InsertAddressEventModel, List<KnownAddressPresentationModel>, AddressListView>() {

    override fun createInnerView(rootView: View): AddressListView {
        return AddressListView(rootView, addressType)
    }

    override fun getInnerViewLayout() = AddressListView.layoutId

    override fun getCloseEvent(): InsertAddressEventModel = InsertAddressEventModel.CloseSelector

    /**
     * The addressType parameter shadows the constructor property, so the event carries the
     * caller's type rather than the dialog's own.
     */
    fun selectAddressEvent(addressType: AddressType, addressId: String): InsertAddressEventModel =
        InsertAddressEventModel.AddressSelected(addressType, addressId)
}
