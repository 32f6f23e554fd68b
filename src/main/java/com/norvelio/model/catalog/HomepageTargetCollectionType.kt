/*
 * Lists two targets for homepage collections: product view or subpage.
 */
package com.norvelio.model.catalog

enum class HomepageTargetCollectionType {
    PRODUCT_VIEW,
    SUBPAGE
}
