/*
 * Converts a remote home page response into a HomePageModel, filling missing text with empty
 * strings and dropping sections, rows and targets whose type strings it does not recognise. Two
 * public entry points differ only in whether a project list is supplied. Data flows from the page
 * to its sections, then from department items to rows and from rows to cards, and from carousel
 * items to click actions. The object holds no state: country and segment are passed down every
 * call and are used only for price and delivery-date lookups.
 */
package com.norvelio.model.catalog

import com.norvelio.core.log.Logger
import com.norvelio.model.configurator.ProjectBasicInfoModel
import com.norvelio.remote.catalog.remotemodel.HomePageRemoteModel

object HomePageModelMapper {

    /**
     * The page id is required and `!!` throws if it is null. A missing page type, or one that
     * getByValue does not resolve, falls back to HOMEPAGE. Without a project list,
     * unfinished-project carousel sections go through the project-less mapper, which builds them
     * as departments.
     */
    fun mapHomePageRemoteModel(remoteModel: HomePageRemoteModel, country: String, segment: String): HomePageModel {
        return HomePageModel(
            pageId = remoteModel.id!!,
            pageCode = remoteModel.pageCode ?: "",
            pageTitle = remoteModel.title ?: "",
            pageType =
                remoteModel.pageType?.let { HomePageModel.PageType.getByValue(it) }
                    ?: HomePageModel.PageType.HOMEPAGE,
            sections =
                remoteModel
                    .sections?.let { mapRemoteSections(it, country, segment) }
                    ?: emptyList(),
        )
    }

    /**
     * Same mapping as the overload above, but the projects are handed to the section mapper so
     * that unfinished-project carousels get one card per project.
     */
    fun mapHomePageRemoteModel(
        remoteModel: HomePageRemoteModel,
        projects: List<ProjectBasicInfoModel>,
        country: String,
        segment: String,
    ): HomePageModel =
        HomePageModel(
            pageId = remoteModel.id!!,
            pageCode = remoteModel.pageCode ?: "",
            pageTitle = remoteModel.title ?: "",
            pageType =
                remoteModel.pageType?.let { HomePageModel.PageType.getByValue(it) }
                    ?: HomePageModel.PageType.HOMEPAGE,
            sections =
                remoteModel
                    .sections
                    ?.let { mapRemoteSections(it, projects, country, segment) } ?: emptyList(),
        )

    /**
     * Compared with target.collection in mapValueToCard; any other value leaves the card without a
     * navigation target.
     */
    object CollectionType {
        const val PRODUCT_VIEW = "productViews"
        const val SUBPAGE = "pages"
    }

    /**
     * Item type strings that decide a row's shape: BIG holds one card, SMALL holds exactly two,
     * HORIZONTAL holds any number. Items of any other type are filtered out before mapping.
     */
    object CardType {
        const val BIG = "big_card"
        const val SMALL = "small_cards"
        const val HORIZONTAL = "horizontal_cards"
    }

    /**
     * Only these three section types survive the filter in mapRemoteSections; other sections are
     * dropped silently and the rest keep their order.
     */
    object SectionType {
        const val DEPARTMENT = "department"
        const val CAROUSEL = "carousel"
        const val CAROUSELPROJECT = "unfinished_project_carousel"
    }

    /**
     * Carousel item types that pick a click action in mapCarouselItem; an unknown or null type
     * gives a card with no action.
     */
    object CarouselItemType {
        const val DEEPLINK = "deeplink"
        const val OVERLAY_IMAGE = "overlay_image"
        const val WEBVIEW = "web_view"
    }

    /**
     * Project-aware variant, used when the caller supplies the list of unfinished projects.
     */
    private fun mapRemoteSections(
        sections: List<HomePageRemoteModel.Section>,
        projects: List<ProjectBasicInfoModel>,
        country: String,
        segment: String,
    ): List<HomePageModel.Section> =
        sections
            .filter {
                !it.type.isNullOrEmpty() &&
                    (it.type == SectionType.DEPARTMENT || it.type == SectionType.CAROUSEL || it.type == SectionType.CAROUSELPROJECT)
            }.map {
                // Because of the filter, only DEPARTMENT reaches the else branch, and it expects
                // departmentData to be present.
                when (it.type) {
                    SectionType.CAROUSEL ->
                        HomePageModel.Section.Carousel(
                            title = it.carouselData?.title ?: "",
                            autoslide = it.carouselData?.autoslide,
                            autoslideTimer = it.carouselData?.autoslideTimer,
                            cards = it.carouselData?.items?.map { mapCarouselItem(it) } ?: emptyList(),
                        )

                    // Cards come from the projects argument, not from the remote payload;
                    // carouselData only switches them on. For example, 3 projects with
                    // carouselData present give 3 cards, while carouselData null gives an empty
                    // list even with 3 projects.
                    SectionType.CAROUSELPROJECT -> {
                        Logger.logDebugMessage("homepage projects CAROUSELPROJECT")
                        HomePageModel.Section.CarouselProject(
                            title = it.carouselData?.title ?: "",
                            projects = if (it.carouselData != null) {
                                Logger.logDebugMessage("homepage project start projects map")
                                projects.map { model ->
                                    Logger.logDebugMessage("homepage projects CAROUSELPROJECT mapping")
                                    HomePageModel.CarouselCardProject(
                                        id = model.id,
                                        name = model.name,
                                        description = model.description,
                                        productCategoryCode = model.productCategoryCode,
                                        productType = null,
                                        startedAt = model.startedAt,
                                        widget = model.firstWidget,
                                        totalImageCount = model.totalImageCount
                                    )
                                }.also {
                                    Logger.logDebugMessage("homepage projects CAROUSELPROJECT return")
                                }
                            } else {
                                emptyList()
                            }
                        )
                    }

                    else ->
                        HomePageModel.Section.Department(
                            title = it.departmentData!!.title,
                            rows =
                                it.departmentData!!.items?.let {
                                    mapDepartmentDataRows(it, country, segment)
                                } ?: emptyList(),
                        )
                }
            }

    /**
     * Project-less variant: a CAROUSELPROJECT section passes the filter, reaches the else branch
     * and is built as a Department from its departmentData.
     */
    private fun mapRemoteSections(
        sections: List<HomePageRemoteModel.Section>,
        country: String,
        segment: String,
    ): List<HomePageModel.Section> =
        sections
            .filter {
                !it.type.isNullOrEmpty() &&
                    (it.type == SectionType.DEPARTMENT || it.type == SectionType.CAROUSEL || it.type == SectionType.CAROUSELPROJECT)
            }.map {
                when {
                    it.type == SectionType.CAROUSEL ->
                        HomePageModel.Section.Carousel(
                            title = it.carouselData?.title ?: "",
                            autoslide = it.carouselData?.autoslide,
                            autoslideTimer = it.carouselData?.autoslideTimer,
                            cards = it.carouselData?.items?.map { mapCarouselItem(it) } ?: emptyList(),
                        )
                    it.type == SectionType.DEPARTMENT ->
                        HomePageModel.Section.Department(
                            title = it.departmentData!!.title,
                            rows =
                                it.departmentData!!.items?.let {
                                    mapDepartmentDataRows(it, country, segment)
                                } ?: emptyList(),
                        )
                    else ->
                        HomePageModel.Section.Department(
                            title = it.departmentData!!.title,
                            rows =
                                it.departmentData!!.items?.let {
                                    mapDepartmentDataRows(it, country, segment)
                                } ?: emptyList(),
                        )
                }
            }

    /**
     * Items with a null or unknown type are dropped; each kept item's value list must be non-null,
     * or `!!` throws.
     */
    private fun mapDepartmentDataRows(
        items: List<HomePageRemoteModel.Section.DepartmentData.Item>,
        country: String,
        segment: String,
    ): List<HomePageModel.HomepageRow> =
        items
            .filter {
                it.type != null &&
                    (it.type == CardType.SMALL || it.type == CardType.BIG || it.type == CardType.HORIZONTAL)
            }.map { mapValuesToRow(it.value!!, it.type!!, country, segment) }

    /**
     * The else branch only runs if a caller skips the type filter above.
     */
    private fun mapValuesToRow(
        values: List<HomePageRemoteModel.Section.DepartmentData.Item.Value>,
        type: String,
        country: String,
        segment: String,
    ): HomePageModel.HomepageRow =
        when (type) {
            // first() throws on an empty value list.
            CardType.BIG -> HomePageModel.HomepageRow.BigCardRow(mapValueToCard(values.first(), country, segment))

            // Needs at least two values; index 1 throws on a single value, and values after the
            // second are ignored.
            CardType.SMALL ->
                HomePageModel.HomepageRow.SmallCardsRow(
                    leftCard = mapValueToCard(values[0], country, segment),
                    rightCard = mapValueToCard(values[1], country, segment),
                )

            CardType.HORIZONTAL -> HomePageModel.HomepageRow.HorizonalCardsRow(values.map { mapValueToCard(it, country, segment) })

            else -> throw Error("type not supported")
        }

    /**
     * Builds one card; country and segment only affect the price and the delivery date.
     */
    private fun mapValueToCard(
        value: HomePageRemoteModel.Section.DepartmentData.Item.Value,
        country: String,
        segment: String,
    ): HomePageModel.DepartmentCard {
        // Country-specific price first, then the DEFAULT entry
        val price =
            if (value.showPrice) {
                // Example: prices for "DE" and "DEFAULT", country "fr": no match on "fr", so the
                // DEFAULT entry is used. Its segment list is then searched for the segment,
                // ignoring case. If no segment matches, or showPrice is false, the price is null:
                // both price HTML fields and discountPercent become null and hasPromo becomes
                // false.
                value.prices
                    ?.let { prices ->
                        prices.find { it.country.equals(country, ignoreCase = true) }
                            ?: prices.find { it.country.equals("DEFAULT", ignoreCase = true) }
                    }?.segments
                    ?.let { priceSegments ->
                        priceSegments.find { it.segment.equals(segment, ignoreCase = true) }
                    }?.prices
            } else {
                null
            }

        // Unlike prices, the delivery date has no DEFAULT fallback; an unmatched country leaves it
        // null.
        return HomePageModel.DepartmentCard(
            title = value.title ?: "",
            imageUrl = value.image ?: "",
            finalPriceHtml = price?.priceHtml,
            deliveryDateText = value.deliveryDateText,
            deliveryDate = value.deliveryDates?.find { it.country.equals(country, ignoreCase = true) }?.deliveryDate,
            hasPromo = price?.hasPromo ?: false,
            originalPriceHtml = price?.fullPriceHtml,
            discountPercent = price?.discountPercent,
            otherInfo = value.subtitle,
            target =
                value.target?.let {
                    // When a target exists, its collection must be non-null, and for both known
                    // collections its id too, or `!!` throws; an unknown collection gives a null
                    // target.
                    when (it.collection!!) {
                        CollectionType.SUBPAGE ->
                            HomePageModel.DepartmentCard.NavigationTarget(
                                collectionType = HomepageTargetCollectionType.SUBPAGE,
                                collectionId = it.id!!,
                            )

                        CollectionType.PRODUCT_VIEW ->
                            HomePageModel.DepartmentCard.NavigationTarget(
                                collectionType = HomepageTargetCollectionType.PRODUCT_VIEW,
                                collectionId = it.id!!,
                            )
                        else -> null
                    }
                },
            showDeliveryDate = value.showDeliveryDate,
        )
    }

    /**
     * A missing value object gives empty strings for every text field. A null type is treated as
     * an empty string, which matches no case and leaves onClickAction null.
     */
    private fun mapCarouselItem(
        item: HomePageRemoteModel.Section.CarouselData.Item,
    ): HomePageModel.CarouselCard =
        HomePageModel.CarouselCard(
            imageUrl = item.value?.imageUrl ?: "",
            onClickAction =
                when (item.type ?: "") {
                    CarouselItemType.OVERLAY_IMAGE ->
                        HomePageModel.CarouselClickAction.OpenImageDialog(imageUrl = item.value?.overlayImageUrl ?: "")

                    CarouselItemType.DEEPLINK -> {
                        // Debug output only; the deeplink is interpolated as-is, so it prints
                        // "null" when absent.
                        Logger.logDebugMessage("homepage banner card deeplink ${item.value?.deeplink} ")
                        HomePageModel.CarouselClickAction.OpenImageBannerDeepLinkDialog(
                            overlayImageUrl = item.value?.overlayImageUrl ?: "",
                            title = item.value?.title ?: "",
                            subTitle = item.value?.subtitle ?: "",
                            ctaLabel = item.value?.ctaLabel ?: "",
                            deeplLink = item.value?.deeplink ?: "",
                        )
                    }

                    // The URL defaults to an empty string, so a WEBVIEW item always gets an
                    // OpenWebView action, even without a URL.
                    CarouselItemType.WEBVIEW -> HomePageModel.CarouselClickAction.OpenWebView(item.value?.url ?: "")

                    else -> null
                },
        )
}
