/*
 * Holds what the developer options view binds: the parsed product type, local SVG presence flags,
 * segment info and home page id.
 */
package com.norvelio.presentation.developerOptions

import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.configurator.ProductType

class DeveloperOptionsPresentationModel(
    val productType: ProductType? = null,
    val svgPreviewLocalExist: Boolean? = false,
    val svgProductionLocalExist: Boolean? = false,
    val segmentInfo: SegmentInfo?,
    val homePageId: Int?
)
