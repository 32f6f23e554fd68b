/*
 * A configurator step identified by id, lookup name and segment, whose remaining display fields
 * default to null.
 */
package com.norvelio.core.configurator

data class LookupProductConfiguratorStepModel(
    val id: Long,
    val lookupName: String,
    val lookupSegment: String,
    val ctaLabel: String? = null,
    val lookupUrl: String? = null,
    val templateCode: String? = null,
    val title: String? = null,
    val showPrices: Boolean? = null,
) : ProductConfiguratorStep()
