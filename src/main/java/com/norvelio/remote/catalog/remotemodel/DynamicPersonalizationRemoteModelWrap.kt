/*
 * Wraps a DynamicPersonalizationRemoteModel in one required, non-null data field.
 */
package com.norvelio.remote.catalog.remotemodel

data class DynamicPersonalizationRemoteModelWrap(
    val data: DynamicPersonalizationRemoteModel
)
