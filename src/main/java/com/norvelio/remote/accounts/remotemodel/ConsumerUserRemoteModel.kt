/*
 * Describes a consumer account with no default values, so every property, even the nullable ones,
 * must be given at construction.
 */
package com.norvelio.remote.accounts.remotemodel

/**
 * The types list may be null, while social must always be a non-null list.
 */
data class ConsumerUserRemoteModel(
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
    val shippingAddress: ShippingAddressRemoteModel?,
    val shopCode: String?,
    val social: List<String>,
    val surname: String,
    val taxcode: String?,
    val types: List<String>?,
)
