/*
 * Wraps a nullable map from each attribute type to its string value.
 */
package com.norvelio.model.catalog.customerservice

data class CustomerServiceAttributesValues (
    val attributesValues: Map<CustomerServiceAttributeType, String>? = null
)
