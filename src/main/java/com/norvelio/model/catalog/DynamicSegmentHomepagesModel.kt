/*
 * Holds a segment's homepages with an expiry flag, all mutable.
 */
package com.norvelio.model.catalog

/**
 * A plain class, not a data class, so equality is by identity.
 */
class DynamicSegmentHomepagesModel(
    var segment: String,
    var homepages: List<DynamicHomepageModel>,
    var expired: Boolean
)
