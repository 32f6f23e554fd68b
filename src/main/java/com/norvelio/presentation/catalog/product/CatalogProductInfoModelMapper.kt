package com.norvelio.presentation.catalog.product

import com.norvelio.core.common.extensions.DateExtensions
import com.norvelio.model.catalog.CatalogProductInfoModel
import com.norvelio.model.catalog.CatalogProductInfoShippingDataModel

object CatalogProductInfoModelMapper {
    fun mapCatalogProductInfoModel(model: CatalogProductInfoModel): CatalogProductInfoPresentationModel {
        return CatalogProductInfoPresentationModel(
            galleryItems = model.galleryItems.map {
                CatalogProductItemPresentationModel.CarouselItem(imageUrl = it)
            },
            description = getDescription(model),
            ideal = getIdealFor(model),
            detail = getDetails(model),
            reviewsBox = null,
            promotions = buildList {
                // Discount entries keep the order of model.promotions. A null promotions list adds
                // none but still allows the price details entry below.
                model.promotions?.mapTo(this) { promotion ->
                    CatalogProductItemPresentationModel.ProductPromotion.Discount(
                        image = promotion.image.orEmpty(),
                        title = promotion.title.orEmpty(),
                        description = promotion.description.orEmpty(),
                        footer = promotion.footer.orEmpty(),
                        ctaLabel = promotion.ctaLabel.orEmpty(),
                        deeplink = promotion.deeplink.orEmpty(),
                    )
                }
                // The price details entry is appended last and only when discountInfo is non-null,
                // which also meets the require in getPriceDetails.
                model.discountInfo?.let { add(getPriceDetails(model)) }
            },
            galleryAutoslide = model.galleryAutoslide,
            galleryAutoslideTimer = model.galleryAutoslideTimer
        )
    }

    private fun getDescription(
        model: CatalogProductInfoModel
    ): CatalogProductItemPresentationModel.Description {
        // A discountPercent of 20 becomes "-20%". With no percent the value is null, not an empty
        // string.
        return CatalogProductItemPresentationModel.Description(
            largeDescription = model.title,
            oldPrice = model.fullPriceHtml.orEmpty(),
            newPrice = model.priceHtml,
            termsAndCondition = model.discountPercent?.let { "-$it%" },
            productInfos = getProductInfos(model),
        )
    }

    private fun getOldShippingDataFormat(
        model: CatalogProductInfoModel
    ): List<CatalogProductItemPresentationModel.MoreInfoItem> {
        // filterNotNull drops any shipping kind the model lacks, so rows keep the order mail
        // order, express, pickup, costs, with no gaps.
        return listOf(
            // Mail Order Shipping
            model.mailOrderShippingDateInfo?.let {
                CatalogProductItemPresentationModel.MoreInfoItem(
                    text = it.descriptionHtml,
                    iconUrl = it.iconUrl.orEmpty()
                )
            },
            // Express Shipping
            model.expressShippingDateInfo?.let {
                CatalogProductItemPresentationModel.MoreInfoItem(
                    text = it.descriptionHtml,
                    iconUrl = it.iconUrl.orEmpty()
                )
            },
            // Pickup Shipping
            model.pickupShippingDateInfo?.let {
                CatalogProductItemPresentationModel.MoreInfoItem(
                    text = it.descriptionHtml,
                    iconUrl = it.iconUrl.orEmpty()
                )
            },
            model.shippingCosts?.let {
                // Costs are joined into one row. For example, two items priced 5.00 and 9.00 give
                // "<b>5.00</b> - desc1<br/><b>9.00</b> - desc2". A null list gives an empty text
                // but keeps the icon.
                CatalogProductItemPresentationModel.MoreInfoItem(
                    text = it.shippingCosts?.joinToString(
                        separator = "<br/>",
                        transform = { shippingCostsItem ->
                            "<b>${shippingCostsItem.price}</b> - ${shippingCostsItem.descriptionHtml}"
                        }
                    ).orEmpty(),
                    iconUrl = it.iconUrl.orEmpty()
                )
            }
        ).filterNotNull()
    }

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
                iconUrl = shippingModel.icon.orEmpty(),
            )
        } ?: getOldShippingDataFormat(model)
    }

    private fun getProductInfos(model: CatalogProductInfoModel): List<CatalogProductItemPresentationModel.MoreInfoItem> {
        // Shipping rows always come before the otherInfo rows. The new format is used only when
        // shippingData is non-null; otherwise the old mail order, express, pickup and cost fields
        // are read.
        return (model.shippingData?.let { getNewShippingDataFormat(model, it) } ?: getOldShippingDataFormat(model)) +
                model.otherInfo?.map { otherInfoItem ->
                    CatalogProductItemPresentationModel.MoreInfoItem(
                        text = otherInfoItem.descriptionHtml,
                        iconUrl = otherInfoItem.iconUrl.orEmpty()
                    )
                }.orEmpty()
    }

    private fun getIdealFor(
        model: CatalogProductInfoModel
    ): CatalogProductItemPresentationModel.IdealBox {
        return CatalogProductItemPresentationModel.IdealBox(
            title = model.featuresTitle.orEmpty(),
            items = model.htmlFeatures?.map {
                CatalogProductItemPresentationModel.IdealItem(text = it)
            }.orEmpty()
        )
    }

    private fun getDetails(
        model: CatalogProductInfoModel
    ): CatalogProductItemPresentationModel.DetailBox {
        return CatalogProductItemPresentationModel.DetailBox(
            title = model.detailsTitle.orEmpty(),
            items = model.details?.map {
                CatalogProductItemPresentationModel.DetailItem(
                    text = it.htmlDescription,
                    iconUrl = it.iconUrl
                )
            }.orEmpty()
        )
    }

    fun getReviewBox(): CatalogProductItemPresentationModel.ReviewBox {
        return CatalogProductItemPresentationModel.ReviewBox(
            title = "prova",
            rating = 4.5,
            bottomTitle = "woooow",
            totalReviews = 213123,
            items = listOf(
                CatalogProductItemPresentationModel.ReviewItem(
                    iconUrl = "forte",
                    rating = 3.5,
                    title = "mario rossi",
                    text = "dfsaj fksdal fjskadf jsaf jsa;lk fjsdklf jsadf eriow uqriopwqur iqw[ erofdasifasdjfasdfhjaskdf hfjd salfjdaiordflsad",
                    ago = "2 giorni"
                ),
                CatalogProductItemPresentationModel.ReviewItem(
                    iconUrl = "dsfasf",
                    rating = 4.5,
                    title = "mario rossi",
                    text = "dfsaj fksdal fjskadf jsaf jsa;lk fjsdklf jsadf eriow uqriopwqur iqw[ erofdasifasdjfasdfhjaskdf hfjd salfjdaiordflsad",
                    ago = "2 giorni"
                )
            )
        )
    }

    private fun getPriceDetails(model: CatalogProductInfoModel): CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails {
        // Throws IllegalArgumentException when discountInfo is null. The caller checks this before
        // calling.
        require(model.discountInfo != null)
        return CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails(
            title = model.discountInfo!!.title.orEmpty(),
            headerImageUrl = model.discountInfo!!.imageUrl.orEmpty(),
            discountItems = model.discountInfo!!.prices?.map { discountScale ->
                CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails.DiscountItem(
                    product = discountScale.product,
                    priceForRangeList = discountScale.ranges.map { discountRange ->
                        CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails.PriceForRange(
                            text = discountRange.text,
                            price = discountRange.price,
                            discountPercent = discountRange.discountPercent?.let { "-$it%" }
                        )
                    }
                )
            }.orEmpty()
        )
    }
}
