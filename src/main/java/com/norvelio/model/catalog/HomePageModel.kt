/*
 * Immutable description of a catalog page, built as an ordered list of sections. Each section is a
 * department grid of card rows, an image carousel, or a project carousel. Sealed hierarchies for
 * sections, rows and click actions let consumers branch over every kind with exhaustive when
 * expressions.
 */
package com.norvelio.model.catalog

import com.norvelio.model.configurator.WidgetModel
import java.util.Date

data class HomePageModel(
    val pageId: Int,
    val pageCode: String,
    val pageTitle: String,
    val pageType: PageType,
    val sections: List<Section>
) {
    enum class PageType(val value: String) {
        HOMEPAGE("homepage"), SUBPAGE("subpage");

        companion object {
            /**
             * Compares the raw string exactly, case included, and returns null instead of throwing
             * when nothing matches: "homepage" gives HOMEPAGE, "Homepage" gives null.
             */
            fun getByValue(value: String): PageType? {
                return values().firstOrNull { it.value == value }
            }
        }
    }

    sealed class Section {
        data class Department(val title: String?, val rows: List<HomepageRow>) : Section()
        /**
         * The autoslide fields default to null, so they are absent unless the builder supplies
         * them.
         */
        data class Carousel(
            val title: String,
            val autoslide: Boolean? = null,
            val autoslideTimer: Int? = null,
            val cards: List<CarouselCard>
        ) : Section()

        data class CarouselProject(
            val title: String,
            val projects: List<CarouselCardProject>
        ) : Section()
    }

    /**
     * A row holds one big card, a left and right pair, or a horizontal list of any length,
     * including empty.
     */
    sealed class HomepageRow {
        data class BigCardRow(val card: DepartmentCard) : HomepageRow()
        data class SmallCardsRow(val leftCard: DepartmentCard, val rightCard: DepartmentCard) :
            HomepageRow()

        data class HorizonalCardsRow(val cards: List<DepartmentCard>) : HomepageRow()
    }

    /**
     * Prices are kept as HTML strings. The showDeliveryDate flag defaults to false regardless of
     * whether a delivery date is present.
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
        val target: NavigationTarget? = null,
        val showDeliveryDate: Boolean = false
    ) {
        /**
         * Pairs a collection kind with its numeric id. A card whose target is null carries no
         * destination.
         */
        data class NavigationTarget(
            val collectionType: HomepageTargetCollectionType,
            val collectionId: Int
        )
    }

    data class CarouselCard(
        val imageUrl: String,
        val onClickAction: CarouselClickAction?
    )

    data class CarouselCardProject(
        val id: String,
        val name: String?,
        val description: String?,
        val productCategoryCode: String?,
        val productType: String?,
        val startedAt: Date?,
        val widget: WidgetModel?,
        val totalImageCount: Int
    )

    /**
     * Each variant carries exactly the data its action needs, from a single URL up to a full
     * overlay banner.
     */
    sealed class CarouselClickAction {
        data class OpenWebView(val url: String) : CarouselClickAction()
        data class OpenImageDialog(val imageUrl: String) : CarouselClickAction()
        data class OpenImageBannerDeepLinkDialog(
            val overlayImageUrl: String,
            val title: String?,
            val subTitle: String,
            val ctaLabel: String,
            val deeplLink: String
        ) : CarouselClickAction()
    }
}
