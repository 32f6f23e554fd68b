/*
 * Converts remote catalog responses into the app's display models. Null strings become empty, and
 * missing lists become empty or stay null depending on the field. Product info depends on the
 * caller's country and segment: most per-country lists are matched case-insensitively, and only
 * prices and promotions fall back to DEFAULT entries. The mappers share no state, so they can be
 * called in any order. Gallery and tutorial media types are turned into image or video items.
 */
package com.norvelio.model.catalog

import com.norvelio.core.media.MediaGalleryItem
import com.norvelio.remote.catalog.CountryData
import com.norvelio.remote.catalog.SegmentData
import com.norvelio.remote.catalog.remotemodel.CouponInfoRemoteModel
import com.norvelio.remote.catalog.remotemodel.DynamicPersonalizationRemoteModel
import com.norvelio.remote.catalog.remotemodel.ProductInfoRemoteModel

object CatalogModelMapper {
    /**
     * Tutorial media types; GIFs become images, so only two media kinds reach the UI.
     */
    private const val GALLERY_ITEM_TYPE_IMAGE = "tutorial_image"
    private const val GALLERY_ITEM_TYPE_VIDEO = "tutorial_video_url"
    private const val GALLERY_ITEM_TYPE_GIF = "tutorial_gif"

    /**
     * Maps the personalization response to commands. Missing fields become "" or an empty list,
     * and the tutorial stays null when absent.
     */
    fun mapProductButtonsRemoteModel(model: DynamicPersonalizationRemoteModel): ProductDynamicCommandsModel {
        return ProductDynamicCommandsModel(
            id = model.id?.toString() ?: "",
            configurationFilesUrl = model.configurationFilesUrl ?: "",
            data = model.buttons?.let { mapButtonItemRemote(it) } ?: emptyList(),
            name = model.name ?: "",
            productConfigurationsUrl = model.productConfigurationsUrl ?: "",
            productType = model.productType ?: "",
            userConfigurationUrl = model.userConfigurationsUrl ?: "",
            tutorial = model.tutorial?.let(::mapTutorial)
        )
    }

    /**
     * Keeps button order. A missing showPrices counts as false, and missing text fields become "".
     */
    private fun mapButtonItemRemote(buttons: List<DynamicPersonalizationRemoteModel.Button>): List<ProductDynamicCommandItemModel> {
        return buttons.map {
            ProductDynamicCommandItemModel(
                id = it.id.toString(),
                code = it.code,
                icon = it.icon,
                lookupUrl = it.lookupUrl ?: "",
                title = it.title ?: "",
                type = it.type ?: "",
                showPrices = it.showPrices ?: false
            )
        }
    }

    /**
     * Builds the tutorial gallery from recognised items only. For example, items typed image,
     * audio and video yield two entries, because audio is dropped by the filter.
     */
    private fun mapTutorial(tutorial: DynamicPersonalizationRemoteModel.Tutorial): ProductDynamicCommandsModel.Tutorial {
        return ProductDynamicCommandsModel.Tutorial(
            header = tutorial.header ?: "",
            galleryItems = tutorial.items?.filter {
                // `&&` binds tighter than `||`, yet the result still keeps exactly the three known
                // types.
                it.type != null && it.type == GALLERY_ITEM_TYPE_IMAGE || it.type == GALLERY_ITEM_TYPE_VIDEO || it.type == GALLERY_ITEM_TYPE_GIF
            }?.map {
                ProductDynamicCommandsModel.Tutorial.Item(
                    title = it.value?.title ?: "",
                    description = it.value?.description ?: "",
                    mediaItem = when (it.type!!) {
                        GALLERY_ITEM_TYPE_IMAGE, GALLERY_ITEM_TYPE_GIF -> MediaGalleryItem.Image(
                            url = it.value?.url ?: ""
                        )
                        GALLERY_ITEM_TYPE_VIDEO -> MediaGalleryItem.Video(
                            url = it.value?.url ?: "",
                            loop = it.value?.loop ?: true,
                            autoplay = it.value?.autoplay ?: true
                        )
                        else -> throw Error("type not supported")
                    }
                )
            } ?: emptyList()
        )
    }

    /**
     * Prices and promotions are those of the user's country and segment (DEFAULT entries when
     * neither matches); shipping costs, delivery texts and shipping data are those of the country.
     */
    fun mapCatalogProductInfoRemoteModel(model: ProductInfoRemoteModel, country: String, segmentName: String?): CatalogProductInfoModel {
        // First narrows prices to the country, then to the segment inside that country.
        val priceData = model.prices?.let { CountryData.getDataFromSelectedCountry(it, country) }?.prices
            ?.let { SegmentData.getDataFromSelectedCountry(it, segmentName) }?.priceData
        // A country match ignores case, while the DEFAULT fallback must match exactly. A segment
        // is looked up only inside the chosen country entry.
        val promotion = model.promotionDetails?.let { all -> all.firstOrNull { it.country.equals(country, true) } ?: all.firstOrNull { it.country == "DEFAULT" } }?.segments
            ?.let { segments -> segments.firstOrNull { it.segment.equals(segmentName, true) } ?: segments.firstOrNull { it.segment == "DEFAULT" } }?.data
        // A delivery text is shown when the country has a delivery date, else the default text.
        fun shippingDateInfo(icon: String?, dates: List<ProductInfoRemoteModel.DeliveryDate>?, text: String?, defaultText: String?) =
            (if (dates?.any { it.country.equals(country, true) && it.deliveryDate != null } == true) text else defaultText)
                ?.let { CatalogProductInfoModel.ProductInfo(icon, it) }
        // The per-country shipping costs and shipping data below take the first match and have no
        // DEFAULT fallback. Their fields stay null when nothing matches.
        return CatalogProductInfoModel(
            title = model.title,
            discountPercent = priceData?.discountPercent,
            priceHtml = priceData?.priceHtml,
            fullPriceHtml = priceData?.fullPriceHtml,
            detailsTitle = model.detailsTitle,
            details = model.details?.flatMap { listOfNotNull(it.left?.icon to it.left?.descriptionHtml, it.right?.icon to it.right?.descriptionHtml) }
                ?.mapNotNull { (icon, html) -> if (html == null) null else CatalogProductInfoModel.Detail(icon.orEmpty(), html) },
            featuresTitle = model.featuresTitle,
            htmlFeatures = model.features?.mapNotNull { it.blockHtml },
            shippingCosts = CatalogProductInfoModel.ShippingCosts(
                model.shippingCostsIcon,
                model.shippingCosts?.firstOrNull { it.country.equals(country, true) }?.costs
                    ?.map { CatalogProductInfoModel.ShippingCostInfo(it.price.orEmpty(), it.description.orEmpty()) }
            ),
            otherInfo = model.options?.map { CatalogProductInfoModel.ProductInfo(it.icon, it.descriptionHtml.orEmpty()) },
            discountInfo = model.discountScale?.let { scales ->
                CatalogProductInfoModel.DiscountInfo(model.discountScaleTitle, model.discountScaleImage, scales.map { scale ->
                    CatalogProductInfoModel.DiscountInfo.DiscountScale(scale.product.orEmpty(), scale.ranges.orEmpty().map {
                        // A missing price or text becomes "", while a missing percent stays null.
                        CatalogProductInfoModel.DiscountInfo.DiscountScale.Range(it.discountPercent, it.price.orEmpty(), it.text.orEmpty())
                    })
                })
            },
            mailOrderShippingDateInfo = shippingDateInfo(model.mailorderShippingIcon, model.mailorderDeliveryDates,
                model.mailorderShippingDateText, model.mailorderShippingDateDefaultText),
            pickupShippingDateInfo = shippingDateInfo(model.pickupShippingIcon, model.pickupDeliveryDates,
                model.pickupShippingDateText, null),
            expressShippingDateInfo = shippingDateInfo(model.expressShippingIcon, model.expressDeliveryDates,
                model.expressShippingDateText, model.expressShippingDateDefaultText),
            configurationApiUrl = model.configurationApiUrl.orEmpty(),
            defaultConfigurationSettings = emptyMap(),
            dynamicConfigurationsId = model.dynamicConfigurationsId,
            galleryItems = model.galleryItems.orEmpty().mapNotNull {
                // Uses lowercase literal types, which differ from the tutorial constants. Unknown
                // types are silently skipped, and loop and autoplay default to true.
                when (it.type) {
                    "image", "gif" -> MediaGalleryItem.Image(it.value?.url.orEmpty())
                    "video" -> MediaGalleryItem.Video(it.value?.url.orEmpty(), it.value?.loop ?: true, it.value?.autoplay ?: true)
                    else -> null
                }
            },
            galleryAutoslide = model.galleryAutoslide,
            galleryAutoslideTimer = model.galleryAutoslideTimer,
            promotions = promotion?.let {
                // At most one promotion, the one chosen above.
                listOf(CatalogProductInfoModel.Promotion(it.title, it.description, it.footer, it.image, it.ctaLabel, it.deeplink))
            },
            shippingData = model.shippingsData?.firstOrNull { it.country.equals(country, true) }?.let { shipping ->
                CatalogProductInfoShippingDataModel(shipping.country, shipping.data?.map {
                    // Keeps the remote detail order and fields unchanged.
                    CatalogProductInfoShippingDataDetailsModel(it.shippingPrice, it.icon, it.text, it.deliveryDate)
                })
            }
        )
    }

    /**
     * Copies coupon code and description one to one.
     */
    fun mapCouponInfoRemoteModel(model: CouponInfoRemoteModel): CouponInfoModel =
        CouponInfoModel(model.coupon, model.description)
}
