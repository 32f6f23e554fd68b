/*
 * Immutable value types describing a catalog product's displayable information: prices, details,
 * features, shipping costs and dates, discount tiers, media gallery and promotions. The top-level
 * model holds nested data classes as nullable objects or lists, so any of these sections may be
 * absent. Data classes supply structural equality and copy.
 */
package com.norvelio.model.catalog

import com.norvelio.core.media.MediaGalleryItem

/**
 * Only title, configurationApiUrl, defaultConfigurationSettings, galleryItems and galleryAutoslide
 * lack both nullability and defaults; dynamicConfigurationsId and shippingData default to null
 * when omitted.
 */
data class CatalogProductInfoModel(
    val title: String,
    val discountPercent: Int?,
    val priceHtml: String?,
    val fullPriceHtml: String?,
    val detailsTitle: String?,
    val details: List<Detail>?,
    val featuresTitle: String?,
    val htmlFeatures: List<String>?,
    val shippingCosts: ShippingCosts?,
    val otherInfo: List<ProductInfo>?,
    val discountInfo: DiscountInfo?,
    val mailOrderShippingDateInfo: ProductInfo?,
    val pickupShippingDateInfo: ProductInfo?,
    val expressShippingDateInfo: ProductInfo?,
    val configurationApiUrl: String,
    val defaultConfigurationSettings: Map<String, String>,
    val dynamicConfigurationsId: Int? = null,
    val galleryItems: List<MediaGalleryItem>,
    val galleryAutoslide: Boolean?,
    val galleryAutoslideTimer: Int?,
    val promotions: List<Promotion>?,
    val shippingData: CatalogProductInfoShippingDataModel? = null
) {

    data class Detail(
        val iconUrl: String,
        val htmlDescription: String
    )

    data class ShippingCosts(
        val iconUrl: String?,
        val shippingCosts: List<ShippingCostInfo>?
    )

    data class ShippingCostInfo(
        val price: String,
        val descriptionHtml: String
    )

    /**
     * One shape shared by otherInfo and the mail-order, pickup and express shipping-date fields.
     */
    data class ProductInfo(
        val iconUrl: String?,
        val descriptionHtml: String
    )

    data class DiscountInfo(
        val title: String?,
        val imageUrl: String?,
        val prices: List<DiscountScale>?
    ) {

        /**
         * Groups ranges per product; within each Range only discountPercent may be null.
         */
        data class DiscountScale(
            val product: String,
            val ranges: List<Range>
        ) {

            data class Range(
                val discountPercent: Int?,
                val price: String,
                val text: String
            )
        }
    }

    /**
     * Every field defaults to null, so Promotion() with no arguments is valid.
     */
    data class Promotion(
        val title: String? = null,
        val description: String? = null,
        val footer: String? = null,
        val image: String? = null,
        val ctaLabel: String? = null,
        val deeplink: String? = null
    )
}
