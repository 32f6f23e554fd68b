/*
 * Pairs a lookup code with the product lookup models it lists.
 */
package com.norvelio.model.configurator

data class ConfiguratorStepProductLookupModel(
    val lookupCode: String,
    val lookupModels: List<ProductLookupModel>
)
