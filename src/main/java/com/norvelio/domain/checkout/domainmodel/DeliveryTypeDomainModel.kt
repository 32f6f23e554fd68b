/*
 * Holds one delivery option's display data; picture and icon may be absent.
 */
package com.norvelio.domain.checkout.domainmodel

data class DeliveryTypeDomainModel(
    val deliveryTime: String,
    val shippingType: String,
    val description: String,
    val formattedCost: String,
    val name: String,
    val picture: String? = null,
    val icon: String? = null
)
