/*
 * Immutable record of one user's fields; Kotlin derives equals, hashCode, copy and component
 * functions from every constructor property, including both lists and the nested
 * ShippingAddressDataModel.
 */
package com.norvelio.data.accounts.datamodel

/**
 * Seven properties are nullable (extraData, iplabsRetailerId, phoneNumber, shippingAddress,
 * shopCode, taxcode, types), so readers must handle absence there, whereas social is a non-null
 * list that can at most be empty.
 */
data class UserDataModel(val dateJoined: String,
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
                         val shippingAddress: ShippingAddressDataModel?,
                         val shopCode: String?,
                         val social: List<String>,
                         val surname: String,
                         val taxcode: String?,
                         val types: List<String>?)
