/*
 * Holds one homepage department card's display data: id, page type, title, image URL and final
 * price, plus an optional discount, original price, promo flag, shipping text, other info and
 * navigation target.
 */
package com.norvelio.presentation.catalog.homepage

import com.norvelio.core.common.BaseItemModel
import com.norvelio.domain.catalog.HomePageDomainModel
import com.norvelio.model.catalog.HomePageModel

/**
 * The id is also passed to BaseItemModel as its itemId.
 */
data class HomepageDepartmentCardPresentationModel(
    val id: String,
    val pageType: HomePageDomainModel.PageType,
    val title: String,
    val imageUrl: String,
    val finalPriceHtml: String,
    val discountPercent: String? = null,
    val originalPriceHtml: String? = null,
    val hasPromo: Boolean = false,
    val shippingInfoHtml: String? = null,
    val otherInfo: String? = null,
    val target: HomePageModel.DepartmentCard.NavigationTarget? = null
) : BaseItemModel(itemId = id)
