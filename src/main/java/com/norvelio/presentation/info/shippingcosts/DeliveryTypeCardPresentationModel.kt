/*
 * Pairs an icon resource and a title resource for one delivery type card.
 */
package com.norvelio.presentation.info.shippingcosts

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class DeliveryTypeCardPresentationModel(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int
)
