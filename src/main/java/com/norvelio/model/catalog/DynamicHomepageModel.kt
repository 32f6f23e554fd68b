/*
 * Plain value that pairs a homepage id with its variant string.
 */
package com.norvelio.model.catalog

data class DynamicHomepageModel(
    val id: Int,
    val variant: String
)
