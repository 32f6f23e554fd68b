/*
 * Declares the events a catalog product screen can emit. Events without data are singleton
 * objects. The others are data classes that carry a dialog code, an action, or an action with its
 * route, segment info and a Context for handling.
 */
package com.norvelio.presentation.catalog.product

import android.content.Context
import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.routing.ActionData
import com.norvelio.core.routing.RouteData
import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class CatalogProductEventModel : BaseEventModel() {
    object CreateProductConfigurationRequested : CatalogProductEventModel()
    object Close : CatalogProductEventModel()
    object ShowPricesDetails : CatalogProductEventModel()
    /**
     * Both fields default to null, so the details can be hidden without a follow-up action or
     * discount.
     */
    data class HidePricesDetails(
        val action: ActionData? = null,
        val presentationModel: CatalogProductItemPresentationModel.ProductPromotion.Discount? = null
    ) : CatalogProductEventModel()
    object HideConfirmationDialog : CatalogProductEventModel()
    data class ShowConfirmationDialog(val code: String) : CatalogProductEventModel()
    data class ManageAction(val actionData: ActionData, val context: Context): CatalogProductEventModel()
    /**
     * Carries the route and segment info along with the action, unlike ManageAction.
     */
    data class ManageActionWitSegment(
        val actionData: ActionData,
        val routeData: RouteData,
        val segmentInfo: SegmentInfo,
        val context: Context
    ) : CatalogProductEventModel()
}
