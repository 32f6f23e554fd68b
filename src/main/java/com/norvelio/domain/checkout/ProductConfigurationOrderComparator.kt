/*
 * Sorts ProductConfigurationFileDataModel items by ascending orderIndex; any other element type
 * fails the cast with ClassCastException.
 */
package com.norvelio.domain.checkout

import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataModel

class ProductConfigurationOrderComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as ProductConfigurationFileDataModel).orderIndex, (b as ProductConfigurationFileDataModel).orderIndex)
}
