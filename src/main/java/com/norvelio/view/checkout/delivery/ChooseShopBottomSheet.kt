/*
 * Plugs ShopListViewNew into the full-screen bottom sheet base class by supplying its layout, a
 * factory that builds the view from the inflated root, and CloseBottomSheet as the close event.
 */
package com.norvelio.view.checkout.delivery

import android.view.View
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.presentation.checkout.delivery.ChooseShopPresentationModel
import com.norvelio.view.auth.FullScreenBaseBottomSheetDialog

class ChooseShopBottomSheet : FullScreenBaseBottomSheetDialog<CheckoutEventModel, ChooseShopPresentationModel, ShopListViewNew>() {

    override fun getInnerViewLayout() = ShopListViewNew.layout
    override fun getCloseEvent(): CheckoutEventModel = CheckoutEventModel.CloseBottomSheet
    override fun createInnerView(rootView: View) = ShopListViewNew(rootView)

}
