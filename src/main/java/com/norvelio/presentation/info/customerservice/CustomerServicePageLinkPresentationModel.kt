/*
 * A titled link whose target is kept as a plain string.
 */
package com.norvelio.presentation.info.customerservice

data class CustomerServicePageLinkPresentationModel(
        val title: String,
        val target: String
)
