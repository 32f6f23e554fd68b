/*
 * Pairs a delivery type with its formatted cost and optional date, passing the type's value to the
 * BaseItemModel constructor.
 */
package com.norvelio.presentation.checkout.deliverytypebox

import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.common.BaseItemModel
import java.util.Date

data class DeliveryTypePresentationModel(
    val deliveryType: DeliveryType,
    val formattedCost: String,
    val deliveryDate: Date?
) : BaseItemModel(deliveryType.value)
