/*
 * Declares an InvalidRefreshedMediaThrowable subtype that carries the affected transaction's id.
 */
package com.norvelio.domain.checkout

import com.norvelio.core.media.InvalidRefreshedMediaThrowable

class InvalidTransactionCartRowRefreshedMediaThrowable(val transactionId: String) : InvalidRefreshedMediaThrowable()
