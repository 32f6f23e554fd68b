/*
 * Describes the shape of a remote selling offer: a type string, an optional event code and three
 * nullable payloads for upselling, cross-selling and selling more copies. Each payload pairs
 * header and description text, gallery items and confirm and deny labels with its own price block.
 * The classes hold no logic and accept any mix of null payloads whatever the type.
 */
package com.norvelio.remote.firebase.remotemodel

import com.norvelio.remote.catalog.remotemodel.ProductInfoRemoteModel.GalleryItem

data class SellingRemoteModel(
    val type: String,
    val upsellingData: UpsellingData?,
    val eventCode: String?,
    val crosssellingData: CrosssellingData?,
    val sellMoreCopiesData: SellMoreCopiesData?
) {
    data class UpsellingData(
        val header: String,
        val description: String,
        val galleryItems: List<GalleryItem>,
        val upsellingProductId: String,
        val confirmCta: String,
        val denyCta: String,
        val prices: UpsellingPrices
    )

    /**
     * Prices are Floats; difference and discountPercentage may be absent.
     */
    data class UpsellingPrices(
        val currency: String,
        val difference: Float?,
        val discountPercentage: Int?,
        val publicUnitPrice: Float,
        val upsellingPublicUnitFullPrice: Float,
        val upsellingPublicUnitPrice: Float,
        val forcePriceToken: String?
    )

    /**
     * Carries both an upsellingProductId and a crosssellingProductId with its product type.
     */
    data class CrosssellingData(
        val header: String,
        val description: String,
        val galleryItems: List<GalleryItem>,
        val upsellingProductId: String,
        val confirmCta: String,
        val denyCta: String,
        val prices: CrosssellingPrices,
        val crosssellingProductId: String,
        val crosssellingProductType: String
    )

    data class CrosssellingPrices(
        val currency: String,
        val publicUnitPrice: Float,
        val discountPercentage: Int?,
        val difference: Float?,
        val crosssellingPublicUnitFullPrice: Float,
        val crosssellingPublicUnitPrice: Float,
        val forcePriceToken: String?
    )

    /**
     * Product id and type may be null, but the quantity is always required.
     */
    data class SellMoreCopiesData(
        val header: String,
        val description: String,
        val galleryItems: List<GalleryItem>,
        val confirmCta: String,
        val denyCta: String,
        val prices: SellMoreCopiesPrices,
        val sellMoreCopiesProductId: String?,
        val sellMoreCopiesProductType: String?,
        val sellMoreCopiesQuantity: Int
    )

    /**
     * Gives totals rather than unit prices, a nullable discountValue instead of a percentage, and
     * a difference that is never null.
     */
    data class SellMoreCopiesPrices(
        val currency: String,
        val discountValue: Float?,
        val sellMoreCopiesTotalFullPrice: Float,
        val sellMoreCopiesTotalPrice: Float,
        val difference: Float
    )
}
