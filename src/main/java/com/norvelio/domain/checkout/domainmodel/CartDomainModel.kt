/*
 * Pairs a cart header with its transaction rows as one immutable data class.
 */
package com.norvelio.domain.checkout.domainmodel

import com.norvelio.model.checkout.CartHeader

data class CartDomainModel(
    val header: CartHeader,
    val transactionRows: List<TransactionCartRowDomainModel>
)
