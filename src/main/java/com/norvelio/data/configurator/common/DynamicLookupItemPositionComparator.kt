/*
 * Orders items by their position as DynamicLookupItem, lowest first.
 */
package com.norvelio.data.configurator.common

import com.norvelio.model.configurator.DynamicLookupItem

/**
 * Implementation for DynamicLookupItems, sorting by position (ascending order).
 */
class DynamicLookupItemPositionComparator<T> : Comparator<T> {
    /**
     * Each argument is cast, so an item that is not a DynamicLookupItem throws ClassCastException.
     */
    override fun compare(first: T, second: T): Int {
        return compareValues(
            (first as DynamicLookupItem).position,
            (second as DynamicLookupItem).position
        )
    }
}
