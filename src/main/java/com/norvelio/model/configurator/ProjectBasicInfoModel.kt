/*
 * Summarizes a project, and passes its id to BaseItemModel; the values are given directly or
 * derived from a ProjectModel by the secondary constructor.
 */
package com.norvelio.model.configurator

import com.norvelio.core.common.BaseItemModel
import java.util.Date

data class ProjectBasicInfoModel(
    val id: String,
    val name: String,
    val description: String?,
    val productCategoryCode: String?,
    val startedAt: Date,
    val firstWidget: WidgetModel,
    val totalImageCount: Int,
) : BaseItemModel(id) {
    /**
     * first() throws NoSuchElementException when widgetList is empty; the image total adds the
     * images of every widget, so widgets holding 2 and 3 images give 5.
     */
    constructor(project: ProjectModel) : this(
        id = project.id,
        name = project.name,
        description = project.description,
        productCategoryCode = project.productCategoryCode,
        startedAt = project.startedAt,
        firstWidget = project.widgetList.first(),
        totalImageCount = project.widgetList.sumOf { it.images.size }
    )
}
