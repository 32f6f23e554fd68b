/*
 * Holds the id, display name and preformatted text for one shipping address.
 */
package com.norvelio.presentation.checkout.delivery

data class ShippingAddressSummaryPresentationModel(
  val id: String,
  val name: String,
  val formattedAddress: String
)
