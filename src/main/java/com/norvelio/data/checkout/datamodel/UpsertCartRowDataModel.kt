/*
 * Carries the fields for one cart row upsert; product code and quantity may be null, every other
 * field is required.
 */
package com.norvelio.data.checkout.datamodel

data class UpsertCartRowDataModel(val cartId: String,
                                  val productCode: String?,
                                  val productType: String,
                                  val quantity: Int?,
                                  val userConfigurationId: String,
                                  val transactionId: String)
