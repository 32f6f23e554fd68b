/*
 * Turns a homepage domain model into a presentation model: the page title plus one flat list of
 * rows. Each section expands into zero or more rows. A department gives an optional header, then
 * card rows. A carousel gives an optional header, then one image carousel. A project carousel
 * gives a show-all header and a project carousel only when it has projects. Department cards go
 * through mapDepartmentCardModel, which formats the price, discount and delivery texts. Section
 * and row kinds not matched here contribute no rows.
 */
package com.norvelio.presentation.catalog.homepage

import com.norvelio.core.common.extensions.DateExtensions
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.log.Logger
import com.norvelio.domain.catalog.HomePageDomainModel
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresentationRowModel.HomepageBigCardRow
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresentationRowModel.HomepageCardCarouselRow
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresentationRowModel.HomepageHeaderRow
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresentationRowModel.HomepageHeaderShowAllRow
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresentationRowModel.HomepageImageCarouselRow
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresentationRowModel.HomepageProjectCarouselRow
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresentationRowModel.HomepageSmallCard
import com.norvelio.presentation.configurator.ConfiguratorPresentationModelMapper
import java.text.DateFormat
import java.util.Locale

object HomepagePresentationModelMapper {

    private val productsWithDragEnabled = listOf(ProductType.HOME_DECORS, ProductType.CALENDARS)

    fun mapHomepageModel(model: HomePageDomainModel): HomePagePresentationModel {
        val pageTitle = model.pageTitle
        // flatMap joins the rows of all sections in section order, so the screen shows rows in the
        // same order as the domain sections.
        val rows = model.sections.flatMap { section ->
            when (section) {
                is HomePageDomainModel.Section.Department -> {
                    // A null title adds no header row. The card rows are appended after the header
                    // in their domain order.
                    mutableListOf<CatalogHomepagePresentationRowModel>().apply {
                        section.title?.let { title ->
                            add(HomepageHeaderRow(title))
                        }
                        // A SmallCardsRow becomes two separate HomepageSmallCard rows, left then
                        // right. For example, a titled department with one big card row and one
                        // small cards row yields four rows: header, big card, left card and right
                        // card.
                        section.rows.flatMap { row ->
                            when (row) {
                                is HomePageDomainModel.HomepageRow.BigCardRow ->
                                    listOf(HomepageBigCardRow(
                                        card = mapDepartmentCardModel(row.card, model.pageType)
                                    ))
                                is HomePageDomainModel.HomepageRow.SmallCardsRow ->
                                    listOf(
                                        HomepageSmallCard(
                                            card = mapDepartmentCardModel(row.leftCard, model.pageType)
                                        ),
                                        HomepageSmallCard(
                                            card = mapDepartmentCardModel(row.rightCard, model.pageType)
                                        ),
                                    )
                                is HomePageDomainModel.HomepageRow.HorizonalCardsRow ->
                                    listOf(HomepageCardCarouselRow(
                                        cards = row.cards.map { card ->
                                            mapDepartmentCardModel(card, model.pageType)
                                        }
                                    ))
                                else -> emptyList()
                            }
                        }.let { addAll(it) }
                    }
                }
                is HomePageDomainModel.Section.Carousel -> {
                    Logger.logDebugMessage("homepage project mapper presenter Carousel")
                    // The list is nullable so a skipped header can be added as null and then
                    // dropped by filterNotNull. An empty title gives no header, but the image
                    // carousel row is still added, even when there are no cards.
                    mutableListOf<CatalogHomepagePresentationRowModel?>().apply {
                        add(if (section.title.length > 0) HomepageHeaderRow(section.title) else null)
                        add(
                            HomepageImageCarouselRow(
                                autoslide = section.autoslide,
                                autoslideTimer = section.autoslideTimer,
                                elements = section.cards.map { card ->
                                    HomepageCarouselCardPresentationModel(
                                        imageUrl = card.imageUrl,
                                        onClickAction = card.onClickAction,
                                    )
                                },
                            )
                        )
                    }.filterNotNull()
                }
                is HomePageDomainModel.Section.CarouselProject -> {
                    Logger.logDebugMessage("homepage project mapper presenter CarouselProject")
                    // An empty project list drops the whole section, including its show-all
                    // header.
                    if (section.projects.isNotEmpty()) {
                        mutableListOf<CatalogHomepagePresentationRowModel?>().apply {
                            add(if (section.projects.isNotEmpty()) HomepageHeaderShowAllRow(section.title) else null)
                            add(
                                HomepageProjectCarouselRow(
                                    projects = section.projects.map { project ->
                                        HomepageCarouselCardProjectPresentationModel(
                                            id = project.id,
                                            name = project.name,
                                            description = project.description,
                                            productCategoryCode = project.productCategoryCode,
                                            startedAt = project.startedAt,
                                            product = project.widget?.product,
                                            widget = project.widget?.let {
                                                // A project without a widget gets null for both
                                                // widget and product.
                                                ConfiguratorPresentationModelMapper.mapWidgetPresentationModel(
                                                    it
                                                )
                                            },
                                            totalImageCount = project.totalImageCount,
                                        )
                                    }
                                )
                            )
                        }.filterNotNull()
                    } else emptyList()
                }
                else -> emptyList()
            }
        }

        return HomePagePresentationModel(
            title = pageTitle,
            rows = rows
        )
    }

    /**
     * Builds a card with an empty id and the page type of the whole homepage. A missing final
     * price becomes an empty string. The discount is truncated, not rounded: 25.7 becomes "- 25%".
     * A null discount leaves the discount text null.
     */
    private fun mapDepartmentCardModel(
        model: HomePageDomainModel.DepartmentCard,
        pageType: HomePageDomainModel.PageType
    ) = HomepageDepartmentCardPresentationModel(
        id = "",
        pageType = pageType,
        title = model.title,
        imageUrl = model.imageUrl,
        finalPriceHtml = model.finalPriceHtml.orEmpty(),
        discountPercent = model.discountPercent?.let { "- ${it.toInt()}%" },
        originalPriceHtml = model.originalPriceHtml,
        hasPromo = model.hasPromo,
        shippingInfoHtml = when {
            // Delivery text needs both the flag and a date. The {deliveryDate} placeholder is
            // replaced by the date in bold, in the device locale's short format, or by nothing when
            // the date cannot be parsed. A null deliveryDateText gives null.
            !model.showDeliveryDate || model.deliveryDate == null -> null
            else -> model.deliveryDateText?.replace(
                oldValue = "{deliveryDate}",
                newValue = model.deliveryDate?.let { DateExtensions.dateFromString(it) }?.let {
                    "<b>${DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(it)}</b>"
                }.orEmpty(),
            )
        },
        otherInfo = model.otherInfo,
        target = model.target,
    )
}
