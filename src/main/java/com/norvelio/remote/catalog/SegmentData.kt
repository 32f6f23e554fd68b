/*
 * Base class for data tagged with a segment, with a lookup that picks the entry for a segment or
 * falls back to DEFAULT.
 */
package com.norvelio.remote.catalog

open class SegmentData(open val segment: String?) {
    companion object {
        fun <T: SegmentData> getDataFromSelectedCountry(list: List<T>, segment: String?): T? {
            val segmentSpecificList = list.filter {
                it.segment != null
            }
            return segmentSpecificList.firstOrNull {
                // A null segment never matches a kept non-null entry, so the lookup falls through
                // to the DEFAULT entry.
                it.segment.equals(segment, true)
            } ?: segmentSpecificList.firstOrNull {
                it.segment.equals("DEFAULT", true)
            }
        }
    }
}
