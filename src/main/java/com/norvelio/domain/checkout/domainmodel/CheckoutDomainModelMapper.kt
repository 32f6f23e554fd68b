/*
 * Translates checkout data between layers: cart rows are copied into domain models, header updates
 * are built as data models, and delivery dates are merged into delivery-date-and-cost entries. It
 * keeps no state; the transaction mapper reuses the row mapper for each row, and both delivery
 * functions share one date parser.
 */
package com.norvelio.domain.checkout.domainmodel

import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.checkout.PaymentPlatformType
import com.norvelio.core.common.extensions.DateExtensions
import com.norvelio.data.checkout.datamodel.CartRowDataModel
import com.norvelio.data.checkout.datamodel.DeliveryDateDataModel
import com.norvelio.data.checkout.datamodel.TransactionCartRowDataModel
import com.norvelio.data.checkout.datamodel.UpsertCartHeaderDataModel
import com.norvelio.model.checkout.DeliveryDateAndCost

object CheckoutDomainModelMapper {
    /**
     * Copies every field one-to-one with no conversion, so a field added to either model must be
     * added here by name.
     */
    fun mapCartRowDataModel(
        dataModel: CartRowDataModel
    ) = CartRowDomainModel(
        cartId = dataModel.cartId,
        transactionId = dataModel.transactionId,
        id = dataModel.id,
        currencyCode = dataModel.currencyCode,
        previewUrl = dataModel.previewUrl,
        productCategoryName = dataModel.productCategoryName,
        productCategoryCode = dataModel.productCategoryCode,
        productCode = dataModel.productCode,
        productDisplayName = dataModel.productDisplayName,
        productType = dataModel.productType,
        quantity = dataModel.quantity,
        userConfigurationId = dataModel.userConfigurationId,
        pointsSpent = dataModel.pointsSpent,
        formattedVatIncludedPointsValue = dataModel.formattedVatIncludedPointsValue,
        formattedVatIncludedTotalFullPrice = dataModel.formattedVatIncludedTotalFullPrice,
        formattedVatIncludedTotalPrice = dataModel.formattedVatIncludedTotalPrice,
        formattedVatIncludedUnitaryFullPrice = dataModel.formattedVatIncludedUnitaryFullPrice,
        formattedVatIncludedUnitaryPrice = dataModel.formattedVatIncludedUnitaryPrice,
        vatIncludedUnitaryPrice = dataModel.vatIncludedUnitaryPrice,
        vatIncludedUnitaryFullPrice = dataModel.vatIncludedUnitaryFullPrice,
        vatIncludedTotalPrice = dataModel.vatIncludedTotalPrice,
        vatIncludedTotalFullPrice = dataModel.vatIncludedTotalFullPrice,
        vatIncludedPointsValue = dataModel.vatIncludedPointsValue,
        unirepoProductCode = dataModel.unirepoProductCode,
        discountPercentage = dataModel.discountPercentage
    )

    fun mapTransactionCartRowDataModel(
        dataModel: TransactionCartRowDataModel
    ) = TransactionCartRowDomainModel(
        transactionId = dataModel.transactionId,
        cartRows = dataModel.cartRows.map { mapCartRowDataModel(it) }
    )

    /**
     * Arguments are positional and must follow the constructor's order: billing address first,
     * shipping address tenth, shipping type and shop code sixteenth and seventeenth, all others
     * null.
     */
    fun mapUpsertCartHeaderDomainMapper(
        model: UpsertCartHeaderDomainModel
    ) = UpsertCartHeaderDataModel(
        model.billingAddressId,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        model.shippingAddressId,
        null,
        null,
        null,
        null,
        null,
        model.shippingType,
        model.shopCode
    )

    /**
     * Only the payment platform type is set, as the eighteenth argument after seventeen nulls.
     */
    fun mapCartHeaderUpdateBodyWithPaymentPlatformType(
        paymentPlatformType: PaymentPlatformType
    ) = UpsertCartHeaderDataModel(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        paymentPlatformType
    )

    /**
     * Yields null when deliveryTime is null, without calling the parser.
     */
    private fun parseDeliveryDate(model: DeliveryDateDataModel) = model
        .deliveryTime
        ?.let { DateExtensions.parseHyphenatedDateTimeMicrosecondsMMSS(it) }

    /**
     * A null dates list yields an empty list, even when previous is non-null.
     */
    fun convertDatesToDeliveryDatesAndCosts(
        dates: List<DeliveryDateDataModel>?,
        previous: List<DeliveryDateAndCost>?
    ) = dates?.let {
        // Keeps the size and order of previous: for previous types A and B and dates holding only
        // B, the result is A unchanged and B with the new date.
        previous?.map { dateAndCost ->
            dates.firstOrNull { it.shippingType == dateAndCost.type.value }?.let {
                parseDeliveryDate(it)?.let { date -> dateAndCost.copy(date = date) }
            } ?: dateAndCost
        } ?: it.mapNotNull { dateModel ->
            DeliveryType
                .getByValue(dateModel.shippingType)
                ?.let { deliveryType ->
                    DeliveryDateAndCost(
                        type = deliveryType,
                        date = parseDeliveryDate(dateModel),
                        ""
                    )
                }
        }
    } ?: emptyList()
}
