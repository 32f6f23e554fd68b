/*
 * Binds the shop chooser view to ChooseShopPresentationModel state, but its events are
 * CheckoutEventModel rather than ChooseShopEventModel.
 */
package com.norvelio.presentation.checkout.delivery

import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.presentation.common.ViewInterface

interface ChooseShopViewInterfaceNew: ViewInterface<ChooseShopPresentationModel, CheckoutEventModel>
