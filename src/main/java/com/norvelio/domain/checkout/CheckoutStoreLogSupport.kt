/*
 * Turns a selling offer shown at checkout into one logged event. The two public functions only
 * pick the ViewEvent (opened, accepted or declined). They pass it, with the offer and the id of
 * the product being bought, to one private dispatcher. The dispatcher builds the event and payload
 * type that matches the model's concrete class and hands it to EventLogger.
 */
package com.norvelio.domain.checkout

import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent.SellingEvent.AddCopiesEvent
import com.norvelio.core.log.LogEvent.SellingEvent.CrossSellingEvent
import com.norvelio.core.log.LogEvent.SellingEvent.Data.AddCopiesData
import com.norvelio.core.log.LogEvent.SellingEvent.Data.CrossSellingData
import com.norvelio.core.log.LogEvent.SellingEvent.Data.UpsellingData
import com.norvelio.core.log.LogEvent.SellingEvent.UpSellingEvent
import com.norvelio.core.log.LogEvent.SellingEvent.ViewEvent
import com.norvelio.model.checkout.CrossSellingModel
import com.norvelio.model.checkout.SellMoreCopiesModel
import com.norvelio.model.checkout.SellingModel
import com.norvelio.model.checkout.UpsellingModel

object CheckoutStoreLogSupport {

    fun logStartSelling(sellingModel: SellingModel, currentProductId: String) {
        logSellingEvent(ViewEvent.OPEN, sellingModel, currentProductId)
    }

    fun logSellingInteraction(accepted: Boolean, sellingModel: SellingModel, currentProductId: String) {
        // A true flag maps to ACCEPTED and a false one to DECLINED; both share the payload
        // building used for OPEN.
        logSellingEvent(if (accepted) ViewEvent.ACCEPTED else ViewEvent.DECLINED, sellingModel, currentProductId)
    }

    /**
     * The smart casts are tried in order: upselling, cross-selling, then more copies. Any other
     * SellingModel subtype falls through every branch and logs nothing.
     */
    private fun logSellingEvent(viewEvent: ViewEvent, sellingModel: SellingModel, currentProductId: String) {
        if (sellingModel is UpsellingModel) {
            // Only the upselling payload carries a unit price alongside the offered product id.
            EventLogger.logEvent(
                UpSellingEvent(
                    viewEvent,
                    UpsellingData(
                        currentProductId,
                        sellingModel.upsellingProductId,
                        sellingModel.upsellingPublicUnitPrice,
                        sellingModel.header,
                        sellingModel.eventCode
                    )
                )
            )
        } else if (sellingModel is CrossSellingModel) {
            EventLogger.logEvent(
                CrossSellingEvent(
                    viewEvent,
                    CrossSellingData(
                        currentProductId,
                        sellingModel.crosssellingProductId,
                        sellingModel.header,
                        sellingModel.eventCode
                    )
                )
            )
        } else if (sellingModel is SellMoreCopiesModel) {
            // The copies payload has no second product id; it sends the offered quantity instead.
            EventLogger.logEvent(
                AddCopiesEvent(
                    viewEvent,
                    AddCopiesData(
                        currentProductId,
                        sellingModel.header,
                        sellingModel.quantity,
                        sellingModel.eventCode
                    )
                )
            )
        }
    }
}
