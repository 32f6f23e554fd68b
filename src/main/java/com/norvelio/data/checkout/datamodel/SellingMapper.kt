/*
 * Turns a remote selling offer into one of three SellingModel variants: upselling, cross-selling
 * or sell-more-copies. It picks the first payload that is present, in that order. All variants
 * share the header, description, call-to-action texts, the first gallery item mapped through
 * CommonModelMapper, and the event code. Each variant then adds the price and product data of its
 * own kind.
 */
package com.norvelio.data.checkout.datamodel

import com.norvelio.data.configurator.common.CommonModelMapper
import com.norvelio.model.checkout.CrossSellingModel
import com.norvelio.model.checkout.SellMoreCopiesModel
import com.norvelio.model.checkout.SellingModel
import com.norvelio.model.checkout.UpsellingModel
import com.norvelio.remote.firebase.remotemodel.SellingRemoteModel

object SellingMapper {
    /**
     * Invoked as SellingMapper(remote). Upselling wins when several payloads are set. The else
     * branch needs sellMoreCopiesData to be non-null, because !! throws when all three payloads
     * are null.
     */
    operator fun invoke(sellingRemoteModel: SellingRemoteModel): SellingModel {
        return if (sellingRemoteModel.upsellingData != null) {
            sellingRemoteModel.upsellingData!!.run {
                // A missing eventCode becomes an empty string here and in the other branches. Only
                // the first gallery item is mapped, so galleryItems must hold at least one item.
                // prices.difference feeds priceDifference.
                UpsellingModel(
                        header = header,
                        description = description,
                        mediaGalleryItem = CommonModelMapper.mapMediaGalleryItem(galleryItems.first()),
                        confirmCtaText = confirmCta,
                        denyCtaText = denyCta,
                        eventCode = sellingRemoteModel.eventCode ?: "",
                        upsellingPublicUnitFullPrice = prices.upsellingPublicUnitFullPrice,
                        upsellingPublicUnitPrice = prices.upsellingPublicUnitPrice,
                        publicUnitPrice = prices.publicUnitPrice,
                        upsellingProductId = upsellingProductId,
                        priceDifference = prices.difference,
                        currency = prices.currency,
                        forcePriceToken = prices.forcePriceToken
                )
            }
        } else if (sellingRemoteModel.crosssellingData != null) {
            sellingRemoteModel.crosssellingData!!.run {
                // crosssellingPrice takes the cross-selling public unit price. Unlike the
                // upselling variant, no currency or price difference is carried.
                CrossSellingModel(
                        header = header,
                        description = description,
                        mediaGalleryItem = CommonModelMapper.mapMediaGalleryItem(galleryItems.first()),
                        confirmCtaText = confirmCta,
                        denyCtaText = denyCta,
                        eventCode = sellingRemoteModel.eventCode ?: "",
                        crosssellingProductId = crosssellingProductId,
                        crosssellingProductType = crosssellingProductType,
                        crosssellingPrice = prices.crosssellingPublicUnitPrice,
                        forcePriceToken = prices.forcePriceToken
                )
            }
        } else {
            sellingRemoteModel.sellMoreCopiesData!!.run {
                // quantity comes from sellMoreCopiesQuantity and difference from
                // prices.difference. This variant carries no product id or price token.
                SellMoreCopiesModel(
                    header = header,
                    description = description,
                    mediaGalleryItem = CommonModelMapper.mapMediaGalleryItem(galleryItems.first()),
                    confirmCtaText = confirmCta,
                    denyCtaText = denyCta,
                    eventCode = sellingRemoteModel.eventCode ?: "",
                    quantity = sellMoreCopiesQuantity,
                    difference = prices.difference
                )
            }
        }
    }
}
