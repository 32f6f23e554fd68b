/*
 * Describes a product page as received from a remote source, as plain data with no behaviour. The
 * top-level class holds page texts, gallery items, options, discount scales and shipping details
 * for the mail-order, express and pickup methods. Per-country data sits in nested lists, and
 * prices and promotions add a further level per segment. The nested classes exist only to give
 * those lists their element shapes.
 */
package com.norvelio.remote.catalog.remotemodel

import com.norvelio.remote.catalog.CountryData
import com.norvelio.remote.catalog.SegmentData

/**
 * Every constructor parameter has a default, so an instance can be built from any subset of
 * fields. title is the only property that is never null, so every other field needs a null check
 * before use.
 */
data class ProductInfoRemoteModel(
    val configurationApiUrl: String? = null,
    val details: List<Detail>? = null,
    val detailsTitle: String? = null,
    val discountScale: List<DiscountScale>? = null,
    val discountScaleImage: String? = null,
    val discountScaleTitle: String? = null,
    val features: List<Feature>? = null,
    val featuresTitle: String? = null,
    val id: Int? = null,
    val mailorderShippingDateDefaultText: String? = null,
    val mailorderShippingDateText: String? = null,
    val mailorderShippingIcon: String? = null,
    val mailorderDeliveryDates: List<DeliveryDate>? = null,
    val expressShippingDateDefaultText: String? = null,
    val expressShippingDateText: String? = null,
    val expressShippingIcon: String? = null,
    val expressDeliveryDates: List<DeliveryDate>? = null,
    val options: List<Option>? = null,
    val pageCode: String? = null,
    val pickupShippingDateText: String? = null,
    val pickupShippingIcon: String? = null,
    val pickupDeliveryDates: List<DeliveryDate>? = null,
    val shippingCosts: List<LocalizedCost>? = null,
    val shippingCostsIcon: String? = null,
    val title: String = "",
    val trustpilotReviewCode: String? = null,
    val dynamicConfigurationsId: Int? = null,
    val promotionDetails: List<CountryPromotion>? = null,
    val prices: List<PriceCountryData>? = null,
    val galleryItems: List<GalleryItem>? = null,
    val galleryAutoslide: Boolean? = null,
    val galleryAutoslideTimer: Int? = null,
    val shippingsData: List<ProductInfoShippingDataRemoteModel>? = null
) {
    // Left and Right have the same fields but are separate types, so one cannot be passed where
    // the other is expected.
    data class Detail(
        val left: Left? = null,
        val right: Right? = null
    ) {
        data class Left(
            val descriptionHtml: String? = null,
            val icon: String? = null
        )

        data class Right(
            val descriptionHtml: String? = null,
            val icon: String? = null
        )
    }

    // Each entry ties a product label to its own ranges. In Range, price is a String and
    // discountPercent an Int, so nothing here keeps the two consistent.
    data class DiscountScale(
        val product: String? = null,
        val ranges: List<Range>? = null
    ) {
        data class Range(
            val discountPercent: Int? = null,
            val price: String? = null,
            val text: String? = null
        )
    }

    data class Feature(
        val blockHtml: String? = null
    )

    data class Option(
        val descriptionHtml: String? = null,
        val icon: String? = null
    )

    // shippingCosts is a list rather than a map, so nothing here stops two entries from naming the
    // same country.
    data class LocalizedCost(
        val country: String? = null,
        val costs: List<ShippingCost>? = null
    )

    data class ShippingCost(
        val description: String? = null,
        val price: String? = null
    )

    // Used by the mail-order, express and pickup date lists alike. Both dates are raw strings, and
    // no format is enforced.
    data class DeliveryDate(
        val country: String? = null,
        val deliveryDate: String? = null,
        val orderBeforeDate: String? = null
    )

    // type is a free-form string, and the autoplay and loop flags sit beside url whatever that
    // type is.
    data class GalleryItem(
        val type: String? = null,
        val value: Value? = null
    ) {
        data class Value(
            val autoplay: Boolean? = null,
            val loop: Boolean? = null,
            val url: String? = null
        )
    }

    // Promotions nest country, then segment, then PromotionDetail, like prices, but these types do
    // not extend CountryData or SegmentData.
    data class CountryPromotion(
        val country: String? = null,
        val segments: List<SegmentPromotion>? = null
    )

    data class SegmentPromotion(
        val segment: String? = null,
        val data: PromotionDetail? = null
    )

    data class PromotionDetail(
        val title: String? = null,
        val description: String? = null,
        val footer: String? = null,
        val image: String? = null,
        val ctaLabel: String? = null,
        val deeplink: String? = null
    )

    // country is overridden and also passed to the CountryData constructor, so code typed against
    // the base class sees the same value.
    data class PriceCountryData(
        override val country: String? = null,
        val prices: List<PriceSegmentData>? = null
    ) : CountryData(country)

    data class PriceSegmentData(
        override val segment: String? = null,
        val priceData: PriceData? = null
    ) : SegmentData(segment)

    // Both prices are HTML strings. Because hasPromo is nullable, it has three states: true, false
    // and absent.
    data class PriceData(
        val discountPercent: Int? = null,
        val fullPriceHtml: String? = null,
        val hasPromo: Boolean? = null,
        val priceHtml: String? = null
    )
}
