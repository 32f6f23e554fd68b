/*
 * Keeps only widgets whose id equals ProductConfiguratorSharedState.widgetIdToAddImages, read anew
 * at each call.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.configurator.common.domainmodel.WidgetDomainModel

object AddImagesWidgetFilter : (WidgetDomainModel) -> Boolean {
    override fun invoke(it: WidgetDomainModel): Boolean = it.id == ProductConfiguratorSharedState.widgetIdToAddImages
}
