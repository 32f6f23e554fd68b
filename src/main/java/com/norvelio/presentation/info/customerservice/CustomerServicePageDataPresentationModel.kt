/*
 * Plain holder for a customer-service page's id, title and collection string.
 */
package com.norvelio.presentation.info.customerservice

data class CustomerServicePageDataPresentationModel(
        val id: String,
        val title: String,
        val collection: String
)
