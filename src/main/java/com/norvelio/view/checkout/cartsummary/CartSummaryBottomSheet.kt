/*
 * Shows a cart in a bottom-sheet action dialog. It builds a CartView in REVIEW mode with editing
 * turned off and sets the dialog title to the cart summary string. The inner view uses the
 * checkout_view_cart_summary layout.
 */
package com.norvelio.view.checkout.cartsummary

import android.view.View
import com.norvelio.core.checkout.CartViewType
import com.norvelio.presentation.checkout.cart.CartEventModel
import com.norvelio.presentation.checkout.cart.CartPresentationModel
import com.norvelio.view.R
import com.norvelio.view.checkout.cart.CartView
import com.norvelio.view.configurator.common.widgetlist.optionselection.BaseBottomSheetActionDialog

class CartSummaryBottomSheet : BaseBottomSheetActionDialog<CartEventModel, CartPresentationModel, CartView>(){

    override fun createInnerView(rootView: View): CartView {
        return CartView(rootView, CartViewType.REVIEW,null).apply {
            // Edit mode is turned off before the view is returned, so the summary is read-only.
            initModeEdit(false)
        }.also {
            // Inside also, setTitle is the dialog's, because this is the outer dialog.
            setTitle(rootView.context.resources.getString(R.string.checkout_cart_summary_title))
        }
    }

    override fun getInnerViewLayout(): Int = R.layout.checkout_view_cart_summary
}
