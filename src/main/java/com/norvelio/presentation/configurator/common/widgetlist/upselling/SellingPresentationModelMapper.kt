/*
 * Maps any selling model to its presentation model, passing the texts through and formatting the
 * price according to the model's subtype. The amount is first formatted with two decimals, then
 * passed to priceFormat, which puts a euro sign at the end and turns dots into commas. A missing
 * media item becomes an image with an empty path.
 */
package com.norvelio.presentation.configurator.common.widgetlist.upselling

import com.norvelio.core.media.MediaGalleryItem
import com.norvelio.model.checkout.CrossSellingModel
import com.norvelio.model.checkout.SellMoreCopiesModel
import com.norvelio.model.checkout.SellingModel
import com.norvelio.model.checkout.UpsellingModel
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.Normalizer

internal object SellingPresentationModelMapper {
    operator fun invoke(sellingModel: SellingModel): SellingPresentationModel {
        return SellingPresentationModel(
            header = sellingModel.header,
            description = sellingModel.description,
            priceOrDifference = sellingModel.getPriceOrDifference(),
            imageUrl = sellingModel.mediaGalleryItem ?: MediaGalleryItem.Image(""),
            negativeButtonText = sellingModel.denyCtaText,
            positiveButtonText = sellingModel.confirmCtaText
        )
    }

    /**
     * Any other subtype gives an empty string, and the upselling and more-copies amounts get a
     * leading plus sign.
     */
    private fun SellingModel.getPriceOrDifference(): String {
        val decimalFormat = DecimalFormat("0.00")
        // HALF_EVEN rounds ties to the even digit, so 0.125 formats as 0.12, not 0.13.
        decimalFormat.roundingMode = RoundingMode.HALF_EVEN
        return when (this) {
            is UpsellingModel -> "+"+priceFormat(decimalFormat.format(this.priceDifference).toString())
            is CrossSellingModel -> priceFormat(decimalFormat.format(crosssellingPrice).toString())
            is SellMoreCopiesModel -> "+"+priceFormat(decimalFormat.format(difference).toString())
            else -> ""
        }
    }

    // Moves a leading euro sign to the end and uses a comma as decimal separator
    fun priceFormat(price: String?): String {
        // A null price yields an empty string.
        if(price != null) {
            val pricePlain = Normalizer.normalize(price, Normalizer.Form.NFD)
            val isEuroSymb = pricePlain[0] == '€'
            if(isEuroSymb)
                // For example, "€12.50" becomes "12,50 €" and "12.50" becomes "12,50 €".
                return (price.slice(1..price.length-1) + " €").replace('.', ',')
            else
                return "$price €".replace('.', ',')
        } else return ""
    }
}
