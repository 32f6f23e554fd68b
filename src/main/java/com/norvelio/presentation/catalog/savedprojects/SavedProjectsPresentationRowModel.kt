/*
 * Rows of the saved-projects list, each giving BaseItemModel an item id. A header takes a new
 * random UUID per instance, and a big card reuses its project's itemId.
 */
package com.norvelio.presentation.catalog.savedprojects

import com.norvelio.core.common.BaseItemModel
import com.norvelio.core.configurator.ProductType
import com.norvelio.model.configurator.ProjectBasicInfoModel
import java.util.UUID

sealed class SavedProjectsPresentationRowModel(itemId: String) : BaseItemModel(itemId) {

    data class SavedProjectHeaderRow(val productType: ProductType) : SavedProjectsPresentationRowModel(
        UUID.randomUUID().toString()
    )

    data class SavedProjectBigCardRow(val project: ProjectBasicInfoModel) : SavedProjectsPresentationRowModel(
        project.itemId
    )

    /**
     * Ids are joined with no separator, so projects with ids a and b give ab.
     */
    data class SavedProjectCardCarouselRow(val cards: List<ProjectBasicInfoModel>) : SavedProjectsPresentationRowModel(
        cards.fold("") { acc, projectBasicInfoModel -> acc + projectBasicInfoModel.itemId }
    )
}
