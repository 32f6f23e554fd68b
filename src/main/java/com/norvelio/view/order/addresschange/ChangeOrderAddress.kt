/*
 * Full-screen bottom sheet that hosts the order address form: the base dialog inflates
 * ChangeOrderAddressImpl's layout, builds that inner view, and uses AddressFormEventModel.Close as
 * its close event.
 */
package com.norvelio.view.order.addresschange

import android.view.View

import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormEventModel
import com.norvelio.presentation.checkout.delivery.editaddress.OrderAddressFormPresentationModel
import com.norvelio.view.auth.FullScreenBaseBottomSheetDialog

class ChangeOrderAddress() : FullScreenBaseBottomSheetDialog<AddressFormEventModel,
                OrderAddressFormPresentationModel, ChangeOrderAddressImpl>() {

                override fun createInnerView(rootView: View): ChangeOrderAddressImpl {
                        // Both require calls throw if the dialog is not attached to an activity
                        // when the inner view is built.
                        return ChangeOrderAddressImpl(rootView, requireFragmentManager(), requireActivity())
                }
                override fun getInnerViewLayout() = ChangeOrderAddressImpl.getLayout()
                override fun getCloseEvent(): AddressFormEventModel = AddressFormEventModel.Close
        }
