/*
 * Holds developer-option values. When omitted, productType defaults to null and both svg flags to
 * false; segmentInfo and homePageId must always be passed.
 */
package com.norvelio.domain.info.domainmodel

import com.norvelio.core.common.SegmentInfo

class DeveloperOptionDomainModel(
    val productType: String? = null,
    val svgPreviewLocalExist: Boolean? = false,
    val svgProductionLocalExist: Boolean? = false,
    val segmentInfo: SegmentInfo?,
    val homePageId: Int?
){
    companion object{
        /**
         * Passes only the two required fields, so every field ends up null or false.
         */
        fun empty(): DeveloperOptionDomainModel {
            return DeveloperOptionDomainModel(
                segmentInfo = null,
                homePageId = null
            )
        }
    }
}
