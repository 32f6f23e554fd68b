/*
 * Remote catalog configuration: every header field is nullable and defaults to null, while the
 * step list defaults to empty rather than null.
 */
package com.norvelio.remote.catalog.remotemodel

data class DynamicConfigurationRemoteModel (
    val id : Int? = null,
    val name: String? = null,
    val productType: String? = null,
    val enableUpsellingCrossselling: Boolean? = null,
    val data: List<DynamicConfigurationStepRemoteModel> = emptyList(),
)
