/*
 * Carries one configurator project's state in read-only properties, such as its widgets, string
 * query filters and remaining configurator steps, and passes the id up to BaseItemModel.
 */
package com.norvelio.model.configurator

import com.norvelio.core.common.BaseItemModel
import com.norvelio.core.configurator.ProductConfiguratorStep
import java.util.Date

/**
 * Properties with a null default may be left out when constructing; data class equality compares
 * every constructor property.
 */
data class ProjectModel(
    val id: String,
    val name: String,
    val description: String?,
    val productCategoryCode: String?,
    val startedAt: Date,
    val widgetList: List<WidgetModel>,
    val queryFilterMap: Map<String, String>,
    val toCompleteSteps: List<ProductConfiguratorStep>,
    val photoBookAddableImagesNumber: Int? = null,
    val photoBookCurrentBookPagesNumber: Int? = null,
    val dynamicConfigurationId: Int,
    val imagesNumber: Int?,
    val nextLookupStepIdToSkip: Long? = null,
    val hasEstimatedPrice: Boolean?,
    val addDatePlaceTextSelected : Boolean? = null,
    val productViewID: String? = null
) : BaseItemModel(id)
