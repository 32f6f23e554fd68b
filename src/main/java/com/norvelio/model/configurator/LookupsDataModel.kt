/*
 * Holds the list of lookup items inside a lookups response.
 */
package com.norvelio.model.configurator

data class LookupsDataModel(
    var lookups: List<DynamicLookupItem>
)
