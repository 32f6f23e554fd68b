/*
 * Groups the mapped buttons under the personalization id they came from.
 */
package com.norvelio.presentation.catalog

data class ProductButtonsDynamicPresentationModel (
    var dynamicPersonalizationId: String? = null,
    var data: List<ButtonItemPresentationModel>
)
