/*
 * Converts a domain commands model into presentation models, copying each button's fields
 * one-to-one and keeping the list order.
 */
package com.norvelio.presentation.catalog

import com.norvelio.model.catalog.ProductDynamicCommandsModel

object CatalogPresentationModelMapper {
    /**
     * The model's id becomes dynamicPersonalizationId, and each entry of data becomes one button
     * model.
     */
    fun mapToolbarDomain(model: ProductDynamicCommandsModel) = ProductButtonsDynamicPresentationModel(
        dynamicPersonalizationId = model.id,
        data = model.data.map {
            ButtonItemPresentationModel(
                lookupId = it.id,
                code = it.code,
                icon = it.icon,
                lookupUrl = it.lookupUrl,
                title = it.title,
                showPrices = it.showPrices
            )
        }
    )
}
