/*
 * Holds a product configuration: its product type, upselling flag and list of steps.
 */
package com.norvelio.core.configurator

data class DynamicConfigurationModel(
    val id: Int,
    val productType: ProductType,
    val enableUpsellingCrossselling: Boolean,
    val steps: List<ProductConfiguratorStep>,
)
