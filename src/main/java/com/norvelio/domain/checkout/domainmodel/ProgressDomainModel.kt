/*
 * Holds two integers, timeLeft and current, with no range checks.
 */
package com.norvelio.domain.checkout.domainmodel

data class ProgressDomainModel(
    val timeLeft: Int,
    val current: Int
)
