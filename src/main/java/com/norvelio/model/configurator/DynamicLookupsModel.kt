/*
 * Top-level container whose data field holds the lookup list.
 */
package com.norvelio.model.configurator

class DynamicLookupsModel(
    var data: LookupsDataModel
)
