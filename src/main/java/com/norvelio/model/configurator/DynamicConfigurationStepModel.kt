/*
 * Configuration step holding its lookup choices; only id and templateCode are read-only, and
 * equality is by reference.
 */
package com.norvelio.model.configurator

class DynamicConfigurationStepModel(
    var showPrices: Boolean?,
    var title: String,
    var type: String,
    var code: String,
    var lookupUrl: String?,
    val id: Int,
    val templateCode: String,
    var lookupData: List<DynamicConfigurationLookupDataModel>
)
