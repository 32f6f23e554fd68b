package com.norvelio.core.log

/**
 * Sealed, so a when expression over LogEvent must cover every subtype; adding one forces each such
 * when to change.
 */
sealed class LogEvent {
    sealed class SellingEvent(
        open val viewEvent: ViewEvent,
        open val data: Data
    ) : LogEvent() {

        sealed class Data {
            data class AddCopiesData(
                val currentProductId: String,
                val title: String,
                val proposedQuantity: Int,
                val eventCode: String
            ) : Data()

            data class CrossSellingData(
                val currentProductId: String,
                val newProductId: String,
                val title: String,
                val eventCode: String
            ) : Data()

            data class UpsellingData(
                val currentProductId: String,
                val newProductId: String,
                val proposedPrice: Float,
                val title: String,
                val eventCode: String
            ) : Data()
        }

        /**
         * Each event narrows data to its own Data subtype, so it can only carry the matching
         * payload while still being readable through SellingEvent.data.
         */
        data class AddCopiesEvent(
            override val viewEvent: ViewEvent,
            override val data: Data.AddCopiesData
        ) : SellingEvent(viewEvent, data)

        data class CrossSellingEvent(
            override val viewEvent: ViewEvent,
            override val data: Data.CrossSellingData
        ) : SellingEvent(viewEvent, data)

        data class UpSellingEvent(
            override val viewEvent: ViewEvent,
            override val data: Data.UpsellingData
        ) : SellingEvent(viewEvent, data)

        enum class ViewEvent {
            OPEN,
            ACCEPTED,
            DECLINED
        }
    }

    sealed class PageAfterRegistration : LogEvent() {
        object Cart : PageAfterRegistration()

        object Profile : PageAfterRegistration()

        object MyOrders : PageAfterRegistration()
    }

    /**
     * Payload-free events are objects: one shared instance each.
     */
    object AddressListView : LogEvent()

    object AddressListEditClick : LogEvent()

    object AddressAddClick : LogEvent()

    object AddressFormView : LogEvent()

    object AddressFormSearch : LogEvent()

    object AddressFormSave : LogEvent()
}
