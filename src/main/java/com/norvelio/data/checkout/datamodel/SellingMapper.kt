package com.norvelio.data.checkout.datamodel

import com.norvelio.data.configurator.common.CommonModelMapper
import com.norvelio.model.checkout.CrossSellingModel
import com.norvelio.model.checkout.SellMoreCopiesModel
import com.norvelio.model.checkout.SellingModel
import com.norvelio.model.checkout.UpsellingModel
import com.norvelio.remote.firebase.remotemodel.SellingRemoteModel

/**
 * Picks one selling offer from the remote model, checked in a fixed priority: upselling, then
 * cross-selling, then sell-more-copies.
 */
object SellingMapper {
    operator fun invoke(sellingRemoteModel: SellingRemoteModel): SellingModel {
        // If several sources are set, only the first non-null one in this order is used and the
        // rest are ignored.
        return if (sellingRemoteModel.upsellingData != null) {
            sellingRemoteModel.upsellingData!!.run {
                // first() throws NoSuchElementException when galleryItems is empty. A missing
                // event code becomes an empty string.
                UpsellingModel(
                        header = header,
                        description = description,
                        image = CommonModelMapper.mapMediaGalleryItem(galleryItems.first()),
                        confirmCta = confirmCta,
                        denyCta = denyCta,
                        eventCode = sellingRemoteModel.eventCode ?: "",
                        upsellingFullPrice = prices.upsellingPublicUnitFullPrice,
                        upsellingPrice = prices.upsellingPublicUnitPrice,
                        currentPrice = prices.publicUnitPrice,
                        upsellingProductId = upsellingProductId,
                        difference = prices.difference,
                        currency = prices.currency,
                        forcePriceToken = prices.forcePriceToken
                )
            }
        } else if (sellingRemoteModel.crosssellingData != null) {
            sellingRemoteModel.crosssellingData!!.run {
                CrossSellingModel(
                        header = header,
                        description = description,
                        image = CommonModelMapper.mapMediaGalleryItem(galleryItems.first()),
                        confirmCta = confirmCta,
                        denyCta = denyCta,
                        eventCode = sellingRemoteModel.eventCode ?: "",
                        crossselingProductId = crosssellingProductId,
                        crossselingProductType = crosssellingProductType,
                        productPrice = prices.crosssellingPublicUnitPrice,
                        forcePriceToken = prices.forcePriceToken
                )
            }
        } else {
            // Reached only when the other two are null. If the sell-more-copies data is null too,
            // !! throws NullPointerException and no model is returned.
            sellingRemoteModel.sellMoreCopiesData!!.run {
                SellMoreCopiesModel(
                    header = header,
                    description = description,
                    image = CommonModelMapper.mapMediaGalleryItem(galleryItems.first()),
                    confirmCta = confirmCta,
                    denyCta = denyCta,
                    eventCode = sellingRemoteModel.eventCode ?: "",
                    copies = sellMoreCopiesQuantity,
                    difference = prices.difference
                )
            }
        }
    }
}
