/*
 * Links one reference media ID to one user image area ID.
 */
package com.norvelio.model.configurator

data class ProductSvgImageReferenceModel(
    val referenceMediaId: String,
    val xmlUserImageAreaId: String,
)
