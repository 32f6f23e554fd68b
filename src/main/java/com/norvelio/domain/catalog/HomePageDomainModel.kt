/*
 * Holds one catalog page as an id, code, title, page type and ordered list of sections. Each
 * section is one of three sealed variants: a department grid built from rows of cards, an image
 * carousel, or a project carousel. Cards and carousel entries reuse navigation and click-action
 * types from HomePageModel.
 */
package com.norvelio.domain.catalog

import com.norvelio.domain.configurator.common.domainmodel.WidgetDomainModel
import com.norvelio.model.catalog.HomePageModel
import java.util.Date

data class HomePageDomainModel(
    val pageId: Int,
    val pageCode: String,
    val pageTitle: String,
    val pageType: PageType,
    val sections: List<Section>
) {

    enum class PageType(val value: String) {
        HOMEPAGE("homepage"),
        SUBPAGE("subpage");

        companion object {
            // Returns null when no page type has the given value
            fun getByValue(value: String): PageType? {
                // Matching is exact and case-sensitive, so "homepage" gives HOMEPAGE but
                // "Homepage" gives null.
                return values().firstOrNull { it.value == value }
            }
        }
    }

    /**
     * Being sealed, a when over Section can be exhaustive across its three subclasses without an
     * else branch.
     */
    sealed class Section {
        data class Department(val title: String?, val rows: List<HomepageRow>) : Section()
        data class Carousel(val title: String, val autoslide: Boolean?, val autoslideTimer: Int?, val cards: List<CarouselCard>) : Section()
        data class CarouselProject(val title: String, val projects: List<CarouselCardProject>) : Section()
    }

    sealed class HomepageRow {
        data class BigCardRow(val card: DepartmentCard) : HomepageRow()
        /**
         * This row always holds exactly two cards, while HorizonalCardsRow accepts a list of any
         * length, including empty.
         */
        data class SmallCardsRow(val leftCard: DepartmentCard, val rightCard: DepartmentCard) : HomepageRow()
        data class HorizonalCardsRow(val cards: List<DepartmentCard>) : HomepageRow()
    }

    /**
     * Only title and imageUrl must be given; every other field defaults to null or false.
     */
    data class DepartmentCard(
        val title: String,
        val imageUrl: String,
        val finalPriceHtml: String? = null,
        val deliveryDateText: String? = null,
        val deliveryDate: String? = null,
        val hasPromo: Boolean = false,
        val originalPriceHtml: String? = null,
        val discountPercent: Int? = null,
        val otherInfo: String? = null,
        val target: HomePageModel.DepartmentCard.NavigationTarget? = null,
        val showDeliveryDate: Boolean = false
    )

    data class CarouselCard(
        val imageUrl: String,
        val onClickAction: HomePageModel.CarouselClickAction?
    )

    data class CarouselCardProject(
        val id: String,
        val name: String?,
        val description: String?,
        val productCategoryCode: String?,
        val productType: String?,
        val startedAt: Date?,
        val widget: WidgetDomainModel?,
        val totalImageCount: Int
    )

}
