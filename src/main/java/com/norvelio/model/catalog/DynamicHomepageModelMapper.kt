/*
 * Turns remote homepage entries into app models, keeping only id and variant.
 */
package com.norvelio.model.catalog

import com.norvelio.remote.configurator.common.remotemodel.DynamicHomepageRemoteModel

object DynamicHomepageModelMapper {

    /**
     * Keeps input order, and returns an empty list for empty input.
     */
    fun mapDynamicHomepageItem(list: List<DynamicHomepageRemoteModel>): List<DynamicHomepageModel> {
        return list.map {
            DynamicHomepageModel(
                id = it.id,
                variant = it.variant
            )
        }.toMutableList()
    }
}
