/*
 * Holds what the lookup picker view is bound with: lookup name and segment, optional title and CTA
 * label, items and flow id.
 */
package com.norvelio.presentation.configurator.common.lookuppicker

import com.norvelio.model.configurator.ProductLookupModel

class LookupConfigurationPresentationModel(
        val lookupName: String,
        val lookupSegment: String,
        var ctaLabel: String? = null,
        var title: String? = null,
        var productLookupItemList: List<ProductLookupModel>,
        var flowId: String? = null
)
