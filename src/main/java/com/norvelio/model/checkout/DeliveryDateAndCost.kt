/*
 * Pairs a DeliveryType with an optional Date and a cost already formatted as text.
 */
package com.norvelio.model.checkout

import com.norvelio.core.checkout.DeliveryType

import java.util.Date

data class DeliveryDateAndCost(
        val type: DeliveryType,
        val date: Date?,
        val formattedCost: String
)
