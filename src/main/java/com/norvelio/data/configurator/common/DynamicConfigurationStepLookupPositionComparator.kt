package com.norvelio.data.configurator.common

import com.norvelio.model.configurator.DynamicConfigurationLookupDataModel

/**
 * Implementation for DynamicConfigurationStep lookup items, sorting by position (ascending order).
 */
class DynamicConfigurationStepLookupPositionComparator<T> : Comparator<T> {
    /**
     * Both arguments are cast to DynamicConfigurationLookupDataModel, so any other element type
     * throws ClassCastException despite the generic T.
     */
    override fun compare(first: T, second: T): Int {
        return compareValues(
            (first as DynamicConfigurationLookupDataModel).position,
            (second as DynamicConfigurationLookupDataModel).position
        )
    }
}
