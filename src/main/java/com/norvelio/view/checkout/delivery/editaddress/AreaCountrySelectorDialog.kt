/*
 * Full-screen bottom sheet for the area, country or prefix picker. It builds an
 * AreaCountrySelectorView on the inflated root and uses CloseSelector, the same event the view's
 * toolbar publishes, as its close event.
 */
package com.norvelio.view.checkout.delivery.editaddress

import android.view.View
import com.norvelio.presentation.checkout.delivery.AreaCountrySelectorPresentationModel
import com.norvelio.presentation.checkout.delivery.InsertAddressEventModel
import com.norvelio.view.auth.FullScreenBaseBottomSheetDialog

class AreaCountrySelectorDialog : FullScreenBaseBottomSheetDialog<
        InsertAddressEventModel,
        AreaCountrySelectorPresentationModel,
        AreaCountrySelectorView>() {

    override fun getInnerViewLayout(): Int {
        return AreaCountrySelectorView.getLayout()
    }

    override fun getCloseEvent(): InsertAddressEventModel {
        return InsertAddressEventModel.CloseSelector
    }

    override fun createInnerView(rootView: View): AreaCountrySelectorView {
        return AreaCountrySelectorView(rootView)
    }
}
