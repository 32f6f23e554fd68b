/*
 * Holds a numeric code together with a date string that may be null.
 */
package com.norvelio.presentation.myorders.common

data class CodeDatePresentationModel(
    val code: Long,
    val date: String?
)
