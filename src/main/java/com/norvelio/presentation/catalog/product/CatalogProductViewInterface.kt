/*
 * Screen operations this presenter calls beyond binding: price details popup control, carousel
 * restore and a confirmation shown by code.
 */
package com.norvelio.presentation.catalog.product

import com.norvelio.presentation.common.ViewInterface

interface CatalogProductViewInterface : ViewInterface<CatalogProductInfoPresentationModel, CatalogProductEventModel> {
    fun closePriceDetailsPopup()
    fun priceDetailsPopupIsOpen(): Boolean
    fun restoreCarousel()
    fun showConfirmation(code: String)
}
