/*
 * Enumerates two homepage target kinds, named like the mapper's CollectionType keys.
 */
package com.norvelio.domain.catalog

enum class HomepageTargetCollectionType {
    PRODUCT_VIEW,
    SUBPAGE
}
