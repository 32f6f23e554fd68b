/*
 * Converts checkout data in both directions: upsert data models become remote POST bodies, and
 * fetched cart headers, rows, delivery dates and shipping costs become domain or data models. Each
 * function reads only its arguments and copies fields one to one, so the functions can be called
 * in any order. The list mappers apply the single-item mappers to each element in input order. The
 * only steps beyond copying are the payment-type conversion, the transaction id fallback on rows
 * and empty-string defaults for shipping cost texts.
 */
package com.norvelio.data.checkout.datamodel

import com.norvelio.core.checkout.PaymentPlatformType
import com.norvelio.model.checkout.CartHeader
import com.norvelio.remote.carts.remotemodel.CartHeaderRemoteModel
import com.norvelio.remote.carts.remotemodel.CartRowRemoteModel
import com.norvelio.remote.carts.remotemodel.DeliveryDateRemoteModel
import com.norvelio.remote.carts.remotemodel.ShippingCostRemoteModel
import com.norvelio.remote.carts.remotemodel.UpsertCartHeaderRemoteModel
import com.norvelio.remote.carts.remotemodel.UpsertCartRowRemoteModel

/**
 * Keeps no state; every result depends only on the arguments passed in.
 */
object CheckoutDataModelMapper {

    // ---------
    // -- POST Body
    // ---------

    fun mapCartHeaderDataModelPostBody(dataModel: UpsertCartHeaderDataModel): UpsertCartHeaderRemoteModel {
        // Arguments are positional, so their order must match the UpsertCartHeaderRemoteModel
        // constructor's parameters. The payment platform is sent as its value, and a null platform
        // stays null in the body.
        return UpsertCartHeaderRemoteModel(
            dataModel.billingAddressId,
            dataModel.currencyCode,
            dataModel.note,
            dataModel.shippingAddressArea,
            dataModel.shippingAddressCity,
            dataModel.shippingAddressCompanyName,
            dataModel.shippingAddressCountry,
            dataModel.shippingAddressEmail,
            dataModel.shippingAddressFirstName,
            dataModel.shippingAddressId,
            dataModel.shippingAddressLastName,
            dataModel.shippingAddressNumber,
            dataModel.shippingAddressPhone,
            dataModel.shippingAddressStreet,
            dataModel.shippingAddressZipCode,
            dataModel.shippingType,
            dataModel.shopCode,
            dataModel.paymentPlatformType?.value,
            dataModel.countryCode
        )
    }

    fun mapCartHeaderRemoteModel(remoteModel: CartHeaderRemoteModel): CartHeader {
        // The copy into CartHeader is positional, and swapping two String fields such as the many
        // address parts would still compile. paymentType is converted through
        // PaymentPlatformType.getByValue only when present; a null paymentType gives a null
        // payment platform without calling it.
        return CartHeader(
            remoteModel.billingAddressArea,
            remoteModel.billingAddressCity,
            remoteModel.billingAddressCompanyName,
            remoteModel.billingAddressCountry,
            remoteModel.billingAddressEmail,
            remoteModel.billingAddressFirstName,
            remoteModel.billingAddressId,
            remoteModel.billingAddressLastName,
            remoteModel.billingAddressNumber,
            remoteModel.billingAddressPhone,
            remoteModel.billingAddressStreet,
            remoteModel.billingAddressZipCode,
            remoteModel.confirmationDate,
            remoteModel.confirmed,
            remoteModel.couponCode,
            remoteModel.creationDate,
            remoteModel.currencyCode,
            remoteModel.formattedVatIncludedCouponValue,
            remoteModel.formattedVatIncludedPointsValue,
            remoteModel.formattedVatIncludedShippingCost,
            remoteModel.formattedVatIncludedSubTotal,
            remoteModel.formattedVatIncludedFullTotal,
            remoteModel.formattedVatIncludedTotal,
            remoteModel.id,
            remoteModel.note,
            remoteModel.paid,
            remoteModel.paymentType?.let { PaymentPlatformType.getByValue(it) },
            remoteModel.pointsSpent,
            remoteModel.shippingAddressArea,
            remoteModel.shippingAddressCity,
            remoteModel.shippingAddressCompanyName,
            remoteModel.shippingAddressCountry,
            remoteModel.shippingAddressEmail,
            remoteModel.shippingAddressFirstName,
            remoteModel.shippingAddressId,
            remoteModel.shippingAddressLastName,
            remoteModel.shippingAddressNumber,
            remoteModel.shippingAddressPhone,
            remoteModel.shippingAddressStreet,
            remoteModel.shippingAddressZipCode,
            remoteModel.shippingType,
            remoteModel.shopCode,
            remoteModel.vatIncludedCouponValue,
            remoteModel.vatIncludedPointsValue,
            remoteModel.vatIncludedShippingCost,
            remoteModel.vatIncludedSubTotal,
            remoteModel.vatIncludedFullTotal,
            remoteModel.vatIncludedTotal,
            remoteModel.removedCouponCode
        )
    }

    fun mapCartRowDataModelPostBody(dataModel: UpsertCartRowDataModel): UpsertCartRowRemoteModel {
        // Builds the row POST body positionally, keeping cart id, product code and type, quantity,
        // configuration id and transaction id unchanged.
        return UpsertCartRowRemoteModel(
                dataModel.cartId,
                dataModel.productCode,
                dataModel.productType,
                dataModel.quantity,
                dataModel.userConfigurationId,
                dataModel.transactionId
        )
    }

    fun mapCartRowRemoteModel(remoteModel: CartRowRemoteModel): CartRowDataModel {
        // The second argument is the row's transactionId, with the row id as the fallback when
        // none was sent. With transactionId null and id "r1" it becomes "r1", while id is still
        // passed unchanged as the third argument.
        return CartRowDataModel(
                remoteModel.cartId,
                remoteModel.transactionId ?: remoteModel.id,
                remoteModel.id,
                remoteModel.currencyCode,
                remoteModel.previewUrl,
                remoteModel.productCategoryName,
                remoteModel.productCategoryCode,
                remoteModel.productCode,
                remoteModel.productDisplayName,
                remoteModel.productType,
                remoteModel.quantity,
                remoteModel.userConfigurationId,
                remoteModel.pointsSpent,
                remoteModel.formattedVatIncludedPointsValue,
                remoteModel.formattedVatIncludedTotalFullPrice,
                remoteModel.formattedVatIncludedTotalPrice,
                remoteModel.formattedVatIncludedUnitaryFullPrice,
                remoteModel.formattedVatIncludedUnitaryPrice,
                remoteModel.vatIncludedPointsValue,
                remoteModel.vatIncludedTotalFullPrice,
                remoteModel.vatIncludedTotalPrice,
                remoteModel.vatIncludedUnitaryFullPrice,
                remoteModel.vatIncludedUnitaryPrice,
                remoteModel.unirepoProductCode,
                remoteModel.discountPercentage
        )
    }

    /**
     * Every mapped row is tagged with the transactionId argument, not read from the rows
     * themselves. An empty cartRows list gives a model with an empty row list.
     */
    fun mapCartRowRemoteModelList(transactionId: String, cartRows: List<CartRowRemoteModel>) = TransactionCartRowDataModel(
            transactionId,
            cartRows.map { mapCartRowRemoteModel(it) }
    )

    // --------------------------
    // -- Get Delivery Dates
    // --------------------------

    fun mapDeliveryDatesRemoteModel(remoteModels: List<DeliveryDateRemoteModel>): List<DeliveryDateDataModel> =
        remoteModels.map { mapDeliveryDateRemoteModel(it) }

    /**
     * Copies the two fields by name. mapDeliveryDatesRemoteModel calls this for each entry, keeps
     * their order and maps an empty list to an empty list.
     */
    private fun mapDeliveryDateRemoteModel(remoteModel: DeliveryDateRemoteModel): DeliveryDateDataModel =
        DeliveryDateDataModel(
            deliveryTime = remoteModel.deliveryTime,
            shippingType = remoteModel.shippingType
        )

    // --------------------------
    // -- Get Shipping Costs
    // --------------------------

    fun mapShippingCostsRemoteModel(remoteModels: List<ShippingCostRemoteModel>): List<ShippingCostDataModel> =
        remoteModels.map { mapShippingCost(it) }

    /**
     * description and name become an empty string when null, so they are never null in the result.
     * code, cost, currency and formatted cost are copied as they are.
     */
    private fun mapShippingCost(remoteModel: ShippingCostRemoteModel): ShippingCostDataModel =
        ShippingCostDataModel(
            remoteModel.code,
            remoteModel.cost,
            remoteModel.currencyCode,
            remoteModel.description.orEmpty(),
            remoteModel.formattedCost,
            remoteModel.name.orEmpty()
        )
}
