/*
 * Holds one shop's display data: nullable email and distance, and required coordinates.
 */
package com.norvelio.presentation.checkout.delivery

import com.norvelio.core.common.BaseItemModel

/**
 * shopCode is also passed to BaseItemModel; paymentTypes is the only var and starts as null.
 */
data class ShopPresentationModel(
  val shopCode: String,
  val title: String,
  val address: String,
  val email: String?,
  val distance: Double?,
  val official: Boolean,
  val latitude: Double,
  val longitude: Double,
  var paymentTypes: List<String>? = null
) : BaseItemModel(shopCode)
