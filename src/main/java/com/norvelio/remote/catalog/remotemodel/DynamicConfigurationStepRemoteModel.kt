/*
 * One remote configuration step, with mutable nullable properties that default to null; being a
 * plain class rather than a data class, it compares by reference.
 */
package com.norvelio.remote.catalog.remotemodel

class DynamicConfigurationStepRemoteModel(
     var id : Long? = null,
     var code: String? = null,
     var ctaLabel: String? = null,
     var lookupUrl: String? = null,
     var templateCode: String? = null,
     var title: String? = null,
     var type: String? = null,
     var showPrices: Boolean? = null
)
