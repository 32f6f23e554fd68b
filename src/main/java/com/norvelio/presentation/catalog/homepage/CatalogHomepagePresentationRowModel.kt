/*
 * Defines the row kinds of the catalog homepage list. Each row passes an item id to BaseItemModel,
 * taken from its title text or from a fresh random UUID.
 */
package com.norvelio.presentation.catalog.homepage

import com.norvelio.core.common.BaseItemModel
import java.util.UUID

sealed class CatalogHomepagePresentationRowModel(itemId: String): BaseItemModel(itemId) {
    /**
     * Header rows use the title as their id, so two headers with the same title share an id.
     */
    data class HomepageHeaderRow(val title: String): CatalogHomepagePresentationRowModel(title)
    data class HomepageHeaderShowAllRow(val title: String): CatalogHomepagePresentationRowModel(title)
    data class HomepageBigCardRow(val card: HomepageDepartmentCardPresentationModel): CatalogHomepagePresentationRowModel(card.title)
    data class HomepageSmallCard(val card: HomepageDepartmentCardPresentationModel): CatalogHomepagePresentationRowModel(UUID.randomUUID().toString())
    /**
     * The id joins all card titles in order; for example, cards titled "A" and "B" give "AB".
     */
    data class HomepageCardCarouselRow(val cards: List<HomepageDepartmentCardPresentationModel>) : CatalogHomepagePresentationRowModel(cards.fold("") { acc, model -> acc + model.title })

    /**
     * A new random id is made for each instance, so equal content never gives a repeatable id.
     */
    data class HomepageImageCarouselRow(val autoslide: Boolean?, val autoslideTimer: Int?, val elements: List<HomepageCarouselCardPresentationModel>) :
        CatalogHomepagePresentationRowModel(UUID.randomUUID().toString())

    data class HomepageProjectCarouselRow(val projects: List<HomepageCarouselCardProjectPresentationModel>) :
        CatalogHomepagePresentationRowModel(UUID.randomUUID().toString())
}
