/*
 * Adds refresh, coupon-saved and invalid-saved-project calls to the generic homepage view
 * contract.
 */
package com.norvelio.presentation.catalog.homepage

import com.norvelio.presentation.common.ViewInterface

interface CatalogHomepageViewInterface : ViewInterface<HomePagePresentationModel, HomepageEventModel> {

    fun refresh()

    fun couponSaved(couponCode: String)
    fun showInvalidSavedProjectDialog()
}
