/*
 * Carries a user's profile as an immutable value, with an optional shipping address from the
 * checkout domain, and holds no logic.
 */
package com.norvelio.domain.profile.domainmodel

import com.norvelio.domain.checkout.domainmodel.ShippingAddressDomainModel

/**
 * Equality and copy come from the data class; types may be null while social may not, so callers
 * must tell null from empty.
 */
data class UserDomainModel(
    val dateJoined: String,
    val email: String,
    val extraData: String?,
    val fullName: String,
    val id: Int,
    val iplabsRetailerId: Int?,
    val isActive: Boolean,
    val isStaff: Boolean,
    val isValidProfile: Boolean,
    val name: String,
    val phoneNumber: String?,
    val points: Double,
    val shippingAddress: ShippingAddressDomainModel?,
    val shopCode: String?,
    val social: List<String>,
    val surname: String,
    val taxcode: String?,
    val types: List<String>?
)
