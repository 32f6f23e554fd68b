/*
 * Converts a catalog product domain model into the presentation model for the product detail
 * screen. mapCatalogProductInfoModel is the public entry point, and it fills each section by
 * calling private builders that only read the same model. Shipping lines come from the structured
 * shippingData when it is present. Otherwise they come from the separate per-method shipping
 * fields, and in both cases they are followed by any other info items. Many nullable source
 * strings and lists become empty strings or empty lists.
 */
package com.norvelio.presentation.catalog.product

import com.norvelio.core.common.extensions.DateExtensions
import com.norvelio.model.catalog.CatalogProductInfoModel
import com.norvelio.model.catalog.CatalogProductInfoShippingDataModel

/**
 * Holds no state, so its functions can be called in any order and from any thread.
 */
object CatalogProductInfoModelMapper {
    /**
     * Each section builder reads the model on its own, so the order of the constructor arguments
     * does not affect the result. The gallery autoslide flag and interval pass through unchanged.
     */
    fun mapCatalogProductInfoModel(model: CatalogProductInfoModel): CatalogProductInfoPresentationModel {
        return CatalogProductInfoPresentationModel(
            imageCarousel = model.galleryItems.map {
                // Each gallery item becomes one carousel item, and the gallery order is kept.
                CatalogProductItemPresentationModel.CarouselItem(mediaItem = it)
            },
            productDescription = getDescription(model),
            idealBox = getIdealFor(model),
            detailBox = getDetails(model),
            reviewBox = null,
            promotions = buildList {
                // mapTo(this) appends the discounts to the buildList receiver in source order. A
                // null promotions list adds nothing.
                model.promotions?.mapTo(this) { promotion ->
                    CatalogProductItemPresentationModel.ProductPromotion.Discount(
                        imageUrl = promotion.image.orEmpty(),
                        title = promotion.title.orEmpty(),
                        description1 = promotion.description.orEmpty(),
                        description2 = promotion.footer.orEmpty(),
                        ctaLabel = promotion.ctaLabel.orEmpty(),
                        deeplink = promotion.deeplink.orEmpty(),
                    )
                }
                // The price details entry is added last, and only when discountInfo is non-null,
                // which meets getPriceDetails' require. For example, two promotions plus
                // discountInfo give three entries, with the price details third.
                model.discountInfo?.let { add(getPriceDetails(model)) }
            },
            carouselAutoslide = model.galleryAutoslide,
            carouselAutoslideIntervalMs = model.galleryAutoslideTimer
        )
    }

    /**
     * A discountPercent of 20 becomes "-20%". A null percent stays null rather than becoming
     * empty. A null full price becomes empty, while priceHtml passes through as it is.
     */
    private fun getDescription(
        model: CatalogProductInfoModel
    ): CatalogProductItemPresentationModel.Description {
        return CatalogProductItemPresentationModel.Description(
            title = model.title,
            fullPriceHtml = model.fullPriceHtml.orEmpty(),
            finalPriceHtml = model.priceHtml,
            discountAmount = model.discountPercent?.let { "-$it%" },
            moreInfos = getProductInfos(model),
        )
    }

    /**
     * Builds up to four items in a fixed order: mail order, express, pickup, then shipping costs.
     * filterNotNull drops the absent ones, so the result can be empty.
     */
    private fun getOldShippingDataFormat(
        model: CatalogProductInfoModel
    ): List<CatalogProductItemPresentationModel.MoreInfoItem> {
        return listOf(
            // Mail Order Shipping
            model.mailOrderShippingDateInfo?.let {
                CatalogProductItemPresentationModel.MoreInfoItem(
                    text = it.descriptionHtml,
                    iconUri = it.iconUrl.orEmpty()
                )
            },
            // Express Shipping
            model.expressShippingDateInfo?.let {
                CatalogProductItemPresentationModel.MoreInfoItem(
                    text = it.descriptionHtml,
                    iconUri = it.iconUrl.orEmpty()
                )
            },
            // Pickup Shipping
            model.pickupShippingDateInfo?.let {
                CatalogProductItemPresentationModel.MoreInfoItem(
                    text = it.descriptionHtml,
                    iconUri = it.iconUrl.orEmpty()
                )
            },
            model.shippingCosts?.let {
                // Each cost is rendered as bold price, a dash, then its description, joined by
                // <br/>. For example, two costs give "<b>5</b> - Std<br/><b>9</b> - Fast". If the
                // inner list is null, the item is still added, with empty text.
                CatalogProductItemPresentationModel.MoreInfoItem(
                    text = it.shippingCosts?.joinToString(
                        separator = "<br/>",
                        transform = { shippingCostsItem ->
                            "<b>${shippingCostsItem.price}</b> - ${shippingCostsItem.descriptionHtml}"
                        }
                    ).orEmpty(),
                    iconUri = it.iconUrl.orEmpty()
                )
            }
        ).filterNotNull()
    }

    /**
     * Makes one item per data entry. Only a null data list falls back to the old format, so an
     * empty list yields no shipping items.
     */
    private fun getNewShippingDataFormat(model: CatalogProductInfoModel, shippingData: CatalogProductInfoShippingDataModel): List<CatalogProductItemPresentationModel.MoreInfoItem> {
        return shippingData.data?.map { shippingModel ->
            // Format and replace delivery date
            val formattedDateText = shippingModel.deliveryDate?.let {
                DateExtensions.dateFromString(it)?.let { date ->
                    "<b>${DateExtensions.formatDayMonthShort(date).orEmpty()}</b>"
                }
            }.orEmpty()

            // Format and replace shipping price
            val formattedPriceText = "<b>${shippingModel.shippingPrice.orEmpty()}</b>"

            CatalogProductItemPresentationModel.MoreInfoItem(
                text = shippingModel.text?.replace("{deliveryDate}", formattedDateText)?.replace("{shippingPrice}", formattedPriceText).orEmpty(),
                iconUri = shippingModel.icon.orEmpty(),
            )
        } ?: getOldShippingDataFormat(model)
    }

    /**
     * Shipping items come first, then the otherInfo items in source order. A null otherInfo
     * contributes nothing.
     */
    private fun getProductInfos(model: CatalogProductInfoModel): List<CatalogProductItemPresentationModel.MoreInfoItem> {
        return (model.shippingData?.let { getNewShippingDataFormat(model, it) } ?: getOldShippingDataFormat(model)) +
                model.otherInfo?.map { otherInfoItem ->
                    CatalogProductItemPresentationModel.MoreInfoItem(
                        text = otherInfoItem.descriptionHtml,
                        iconUri = otherInfoItem.iconUrl.orEmpty()
                    )
                }.orEmpty()
    }

    /**
     * A null title gives an empty heading, and each HTML feature string becomes one item.
     */
    private fun getIdealFor(
        model: CatalogProductInfoModel
    ): CatalogProductItemPresentationModel.IdealBox {
        return CatalogProductItemPresentationModel.IdealBox(
            heading = model.featuresTitle.orEmpty(),
            idealItems = model.htmlFeatures?.map {
                CatalogProductItemPresentationModel.IdealItem(htmlText = it)
            }.orEmpty()
        )
    }

    /**
     * Unlike the other builders, this one passes iconUrl through without defaulting it to empty.
     */
    private fun getDetails(
        model: CatalogProductInfoModel
    ): CatalogProductItemPresentationModel.DetailBox {
        return CatalogProductItemPresentationModel.DetailBox(
            heading = model.detailsTitle.orEmpty(),
            detailItems = model.details?.map {
                CatalogProductItemPresentationModel.DetailItem(
                    text = it.htmlDescription,
                    iconUri = it.iconUrl
                )
            }.orEmpty()
        )
    }

    fun getReviewBox(): CatalogProductItemPresentationModel.ReviewBox {
        return CatalogProductItemPresentationModel.ReviewBox(
            heading = "prova",
            globalScore = 4.5,
            globalReview = "woooow",
            numberOfReviews = 213123,
            reviewItems = listOf(
                CatalogProductItemPresentationModel.ReviewItem(
                    name = "forte",
                    score = 3.5,
                    title = "mario rossi",
                    review = "dfsaj fksdal fjskadf jsaf jsa;lk fjsdklf jsadf eriow uqriopwqur iqw[ erofdasifasdjfasdfhjaskdf hfjd salfjdaiordflsad",
                    timePassedSinceReview = "2 giorni"
                ),
                CatalogProductItemPresentationModel.ReviewItem(
                    name = "dsfasf",
                    score = 4.5,
                    title = "mario rossi",
                    review = "dfsaj fksdal fjskadf jsaf jsa;lk fjsdklf jsadf eriow uqriopwqur iqw[ erofdasifasdjfasdfhjaskdf hfjd salfjdaiordflsad",
                    timePassedSinceReview = "2 giorni"
                )
            )
        )
    }

    /**
     * require throws IllegalArgumentException when discountInfo is null, so callers must check it
     * first, as the promotions builder does. Null prices give an empty data list. Each range's
     * discount percent is formatted as "-$it%" or left null.
     */
    private fun getPriceDetails(model: CatalogProductInfoModel): CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails {
        require(model.discountInfo != null)
        return CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails(
            title = model.discountInfo!!.title.orEmpty(),
            imageUrl = model.discountInfo!!.imageUrl.orEmpty(),
            data = model.discountInfo!!.prices?.map { discountScale ->
                CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails.DiscountItem(
                    format = discountScale.product,
                    ranges = discountScale.ranges.map { discountRange ->
                        CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails.PriceForRange(
                            text = discountRange.text,
                            formattedPrice = discountRange.price,
                            formattedDiscountPercent = discountRange.discountPercent?.let { "-$it%" }
                        )
                    }
                )
            }.orEmpty()
        )
    }
}
