/*
 * Full-screen bottom-sheet dialog hosting the address form. The base dialog inflates the layout
 * from AddressFormViewImpl and builds the inner view through createInnerView. It emits
 * AddressFormEventModel.Close as its close event.
 */
package com.norvelio.view.checkout.delivery.editaddress

import android.app.Activity
import android.view.View
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormEventModel
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel
import com.norvelio.view.auth.FullScreenBaseBottomSheetDialog

class AddressFormDialog : FullScreenBaseBottomSheetDialog<
        AddressFormEventModel,
        AddressFormPresentationModel,
        AddressFormViewImpl>() {

    override fun getInnerViewLayout(): Int {
        return AddressFormViewImpl.getLayout()
    }

    /**
     * The base dialog takes this as the event for closing the sheet.
     */
    override fun getCloseEvent(): AddressFormEventModel {
        return AddressFormEventModel.Close
    }

    /**
     * requireActivity is used, so this must only run while the dialog is attached to an activity;
     * otherwise it throws.
     */
    override fun createInnerView(rootView: View): AddressFormViewImpl {
        // The activity's fragment manager is passed, not this dialog's child fragment manager, so
        // anything the view shows with it belongs to the host activity.
        val supportFragmentManager = requireActivity().supportFragmentManager
        val activity: Activity = requireActivity()
        return AddressFormViewImpl(rootView, supportFragmentManager, activity)
    }
}
