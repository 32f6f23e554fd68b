/*
 * Declares the review step's view, which binds the review presentation model, emits review events
 * and can show an upselling dialog.
 */
package com.norvelio.presentation.configurator.common.review

import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.configurator.common.widgetlist.upselling.SellingPresentationModel

interface ReviewProductConfiguratorViewInterface :
    ViewInterface<ReviewProductConfiguratorPresentationModel, ReviewProductConfiguratorEventModel> {

        fun showUpsellingDialog(sellingPresentationModel: SellingPresentationModel)

}
