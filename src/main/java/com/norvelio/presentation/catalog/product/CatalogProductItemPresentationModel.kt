/*
 * Defines the immutable item models for a catalog product screen: description, info and detail
 * rows, reviews, carousel media, "ideal" texts and promotions. Box types group item lists under a
 * heading: ReviewBox holds ReviewItems, DetailBox holds DetailItems and IdealBox holds IdealItems.
 * Being sealed, the hierarchy lets a `when` cover every subtype exhaustively, with
 * ProductPromotion as a nested sealed branch of two cases.
 */
package com.norvelio.presentation.catalog.product

import com.norvelio.core.common.BaseItemModel
import com.norvelio.core.common.Identifiable
import com.norvelio.core.media.MediaGalleryItem
import com.norvelio.presentation.common.presentationmodel.ImageType
import java.util.UUID

sealed class CatalogProductItemPresentationModel {

    /**
     * Only title, fullPriceHtml and moreInfos must be passed. type defaults to null rather than
     * PromoType.NONE, so code reading it has to treat both as meaning no promotion.
     */
    data class Description(
        val title: String,
        val fullPriceHtml: String,
        val finalPriceHtml: String? = null,
        val discountAmount:String? = null,
        val moreInfos: List<MoreInfoItem>?,
        val promotionButtonTitle:String? = null,
        val promotionButtonIcon:ImageType? = null,
        val type: PromoType? = null
    ) : CatalogProductItemPresentationModel()

    data class MoreInfoItem(
        val text: String,
        val iconUri: String
    ): CatalogProductItemPresentationModel()

    /**
     * A plain nested enum, not a subtype of the sealed class.
     */
    enum class PromoType {
        PROMO,
        QUANTITY,
        NONE
    }

    /**
     * The default id is drawn anew for each construction, so two items with equal text and iconUri
     * compare unequal. copy() keeps the existing itemId, because its defaults are the current
     * values.
     */
    data class DetailItem(
        val text: String,
        val iconUri: String,
        override val itemId: String = UUID.randomUUID().toString()
    ): CatalogProductItemPresentationModel(), Identifiable

    data class ReviewItem(
        val title: String,
        val score: Double,
        val name: String,
        val review: String,
        val timePassedSinceReview: String
    ) : CatalogProductItemPresentationModel()

    data class CarouselItem(
        val mediaItem: MediaGalleryItem
    ) : CatalogProductItemPresentationModel()

    /**
     * Nothing ties numberOfReviews to reviewItems.size, so the two can differ.
     */
    data class ReviewBox(
        val heading: String,
        val globalScore: Double,
        val globalReview: String,
        val numberOfReviews: Int,
        val reviewItems: List<ReviewItem>
    ) : CatalogProductItemPresentationModel()

    data class DetailBox(
        val heading: String,
        val detailItems: List<DetailItem>
    ) : CatalogProductItemPresentationModel()

    // Each item gets a fresh random id; equality only looks at htmlText.
    data class IdealItem(
        val htmlText: String,
    ) : BaseItemModel(UUID.randomUUID().toString())

    data class IdealBox(
        val heading: String,
        val idealItems: List<IdealItem>
    ) : CatalogProductItemPresentationModel()

    sealed class ProductPromotion : CatalogProductItemPresentationModel() {
        data class ProductPriceDetails(
            val title: String,
            val imageUrl: String,
            val data: List<DiscountItem>
        ) : ProductPromotion() {
            /**
             * Holds values nested one level down, not subtypes: ProductPriceDetails.data holds one
             * DiscountItem per format, and each DiscountItem holds its list of PriceForRange.
             */
            data class PriceForRange(
                val text: String,
                val formattedPrice: String,
                val formattedDiscountPercent: String? = null
            )

            data class DiscountItem(
                val format: String,
                val ranges : List<PriceForRange>
            )
        }

        data class Discount(
            val imageUrl: String,
            val title: String,
            val description1: String,
            val description2: String,
            val ctaLabel: String,
            val deeplink: String
        ) : ProductPromotion()
    }
}
