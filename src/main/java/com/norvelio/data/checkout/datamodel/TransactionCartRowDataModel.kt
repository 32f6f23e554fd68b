/*
 * Immutable value grouping a list of cart rows under one transaction identifier.
 */
package com.norvelio.data.checkout.datamodel

data class TransactionCartRowDataModel(
    val transactionId: String,
    val cartRows: List<CartRowDataModel>
)
