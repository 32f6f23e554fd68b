/*
 * Builds the data for applying an upselling product from an upselling model. It keeps the model's
 * force price token only when the public unit price differs from the full price.
 */
package com.norvelio.data.configurator.common.datamodel

import com.norvelio.model.checkout.UpsellingModel

data class ApplyUpsellingData(
    val upsellingProductId: String,
    val forcePriceToken: String?
) {
    companion object {
        fun fromUpsellingModel(upsellingModel: UpsellingModel) =
            ApplyUpsellingData(
                upsellingProductId = upsellingModel.upsellingProductId,
                forcePriceToken = if(upsellingModel.upsellingPublicUnitPrice
                    != upsellingModel.upsellingPublicUnitFullPrice) {
                        upsellingModel.forcePriceToken
                    }
                    else {
                        // Equal prices drop the token to null.
                        null
                    })
    }
}
