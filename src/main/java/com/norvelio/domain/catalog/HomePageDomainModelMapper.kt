/*
 * Converts a remote HomePageModel into a HomePageDomainModel, replacing most missing strings and
 * lists with empty values. Sections are dispatched by their sealed subtype into carousel,
 * project-carousel or department domain sections. Department rows pass through extension functions
 * that map each row variant and its cards, and an unsupported row type throws.
 */
package com.norvelio.domain.catalog

import com.norvelio.core.log.Logger
import com.norvelio.domain.configurator.common.WidgetDomainModelMapper
import com.norvelio.model.catalog.HomePageModel

object HomePageDomainModelMapper {

    /**
     * The elvis covers the whole pageType chain, so a missing pageType or a null lookup result
     * both give HOMEPAGE; missing sections become an empty list.
     */
    fun mapHomePageModel(remoteModel: HomePageModel) = HomePageDomainModel(
        pageId = remoteModel.pageId,
        pageCode = remoteModel.pageCode ?: "",
        pageTitle = remoteModel.pageTitle ?: "",
        pageType = remoteModel.pageType?.let { HomePageDomainModel.PageType.getByValue(it.value) } ?: HomePageDomainModel.PageType.HOMEPAGE,
        sections = remoteModel.sections?.let { mapSections(it) } ?: emptyList(),
    )


    /**
     * These string keys share their names with the HomepageTargetCollectionType constants.
     */
    object CollectionType {
        const val PRODUCT_VIEW = "productViews"
        const val SUBPAGE = "pages"
    }

    object SectionType {
        const val CAROUSEL = "carousel"
        const val DEPARTMENT = "department"
        const val CAROUSELPROJECT = "unfinished_project_carousel"
    }

    object CardType {
        const val BIG = "big_card"
        const val SMALL = "small_cards"
        const val HORIZONTAL = "horizontal_cards"
    }

    private fun mapSections(sections: List<HomePageModel.Section>): List<HomePageDomainModel.Section> =
        sections.map {
            // Because this when is an expression, the compiler requires these three branches to
            // cover every Section subtype.
            when (it) {
                is HomePageModel.Section.Carousel -> {
                    HomePageDomainModel.Section.Carousel(
                        title = it.title,
                        autoslide = it.autoslide,
                        autoslideTimer = it.autoslideTimer,
                        cards = it.cards?.map { card ->
                            HomePageDomainModel.CarouselCard(
                                imageUrl = card.imageUrl ?: "",
                                onClickAction = card.onClickAction
                            )
                        } ?: emptyList()
                    )
                }
                is HomePageModel.Section.CarouselProject -> {
                    Logger.logDebugMessage("homepage projects CAROUSELPROJECT")
                    HomePageDomainModel.Section.CarouselProject(
                        projects = it.projects.map {
                            Logger.logDebugMessage("homepage projects CAROUSELPROJECT mapping")
                            // A null project entry throws NullPointerException here, which aborts
                            // mapping of the entire homepage.
                            val project = it!!
                            // The fifth argument is always null here, and the widget is mapped
                            // only when present. The title below reads the outer section, not the
                            // project.
                            HomePageDomainModel.CarouselCardProject(
                                project.id,
                                project.name,
                                project.description,
                                project.productCategoryCode,
                                null,
                                project.startedAt,
                                project.widget?.let { widget ->
                                    WidgetDomainModelMapper.mapWidgetDataModel(widget)
                                },
                                project.totalImageCount
                            )
                        },
                        title = it.title ?: ""
                    )
                }

                is HomePageModel.Section.Department -> {
                    HomePageDomainModel.Section.Department(
                        title = it.title,
                        rows = mapDepartmentDataRows(it.rows)
                    )
                }
            }
        }

    private fun mapDepartmentDataRows(rows: List<HomePageModel.HomepageRow>): List<HomePageDomainModel.HomepageRow> =
        rows.mapValuesToRow()

    private fun List<HomePageModel.HomepageRow>.mapValuesToRow(): List<HomePageDomainModel.HomepageRow> =
        map {
            // Any other row subtype throws kotlin.Error, which catch blocks written for Exception
            // do not intercept.
            when(it) {
                is HomePageModel.HomepageRow.BigCardRow -> {
                    HomePageDomainModel.HomepageRow.BigCardRow(
                        it.card.mapValueToCard()
                    )
                }
                is HomePageModel.HomepageRow.SmallCardsRow -> {
                    HomePageDomainModel.HomepageRow.SmallCardsRow(
                        it.leftCard.mapValueToCard(),
                        it.rightCard.mapValueToCard()
                    )
                }
                is HomePageModel.HomepageRow.HorizonalCardsRow -> {
                    // Maps every card in order, so an empty cards list yields an empty row.
                    HomePageDomainModel.HomepageRow.HorizonalCardsRow(
                        it.cards.map { card -> card.mapValueToCard() }
                    )
                }
                else -> throw Error("type not supported")
            }
        }

    /**
     * Only title and imageUrl are defaulted to "". All other fields are copied unchanged, so their
     * nulls reach the domain card.
     */
    private fun HomePageModel.DepartmentCard.mapValueToCard() = HomePageDomainModel.DepartmentCard(
        title = this.title ?: "",
        imageUrl = this.imageUrl ?: "",
        finalPriceHtml = this.finalPriceHtml,
        originalPriceHtml = this.originalPriceHtml,
        discountPercent = this.discountPercent,
        hasPromo = this.hasPromo,
        deliveryDate = this.deliveryDate,
        deliveryDateText = this.deliveryDateText,
        otherInfo = this.otherInfo,
        target = this.target,
        showDeliveryDate = this.showDeliveryDate
    )
}
