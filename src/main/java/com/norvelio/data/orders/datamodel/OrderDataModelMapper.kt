/*
 * Converts remote order and payment models into the app's domain models, and converts an address
 * update back into its remote form. The mapper object holds no state, and each function builds a
 * new model from one input. Most fields are copied unchanged, and only a few are reshaped:
 * tracking entries become URLs, payment codes become enum values, and formatted costs are dropped
 * when their numeric cost is not positive. The extension function at the end works in the opposite
 * direction, producing the model sent when an address changes.
 */
package com.norvelio.data.orders.datamodel

import com.norvelio.core.checkout.PaymentIntegrationType
import com.norvelio.core.checkout.PaymentMethod
import com.norvelio.core.checkout.PaymentPlatformType
import com.norvelio.model.checkout.OrderHeader
import com.norvelio.model.orders.OrderRow
import com.norvelio.model.payment.PaymentMethodModel
import com.norvelio.model.payment.PaymentSdkConfigurationModel
import com.norvelio.remote.orders.remotemodel.OrderHeaderRemoteModel
import com.norvelio.remote.orders.remotemodel.OrderRowRemoteModel
import com.norvelio.remote.orders.remotemodel.PaymentMethodRemoteModel
import com.norvelio.remote.orders.remotemodel.PaymentSdkConfigurationRemoteModel
import com.norvelio.remote.orders.remotemodel.UpdateOrderAddressRemoteModel

object OrderDataModelMapper {

    /**
     * Besides tracking and payment type, only the fixed and shipping costs are transformed. A
     * formatted cost is kept only when its numeric cost is above zero. For example, a shippingCost
     * of 5 keeps formattedShippingCost, while a shippingCost of 0 or null sets it to null whatever
     * the remote string holds.
     */
    fun mapOrderHeaderRemoteModel(remoteModel: OrderHeaderRemoteModel): OrderHeader {
        // A null shippingTrackings list stays null. Otherwise each tracking entry is reduced to
        // its url, keeping list order.
        return OrderHeader(
            creationDate = remoteModel.creationDate,
            expectedDeliveryDate = remoteModel.expectedDeliveryDate,
            formattedPaymentCost = remoteModel.formattedPaymentCost,
            formattedPrice = remoteModel.formattedPrice,
            guid = remoteModel.guid,
            id = remoteModel.id,
            isDelayed = remoteModel.isDelayed,
            number = remoteModel.number,
            orderState = remoteModel.orderState,
            paymentCost = remoteModel.paymentCost,
            norvelioTrackingUrl = remoteModel.norvelioTrackingUrl,
            price = remoteModel.price,
            shippingAddressEditable = remoteModel.shippingAddressEditable,
            shippingTrackings = remoteModel.shippingTrackings?.map { it.url },
            shippingType = remoteModel.shippingType,
            shopCode = remoteModel.shopCode,
            userId = remoteModel.userId,
            shippingAddressFirstName = remoteModel.shippingAddressFirstName,
            shippingAddressLastName = remoteModel.shippingAddressLastName,
            shippingAddressCompanyName = remoteModel.shippingAddressCompanyName,
            shippingAddressStreet = remoteModel.shippingAddressStreet,
            shippingAddressNumber = remoteModel.shippingAddressNumber,
            shippingAddressCity = remoteModel.shippingAddressCity,
            shippingAddressArea = remoteModel.shippingAddressArea,
            shippingAddressZipCode = remoteModel.shippingAddressZipCode,
            shippingAddressCountry = remoteModel.shippingAddressCountry,
            shippingAddressPhone = remoteModel.shippingAddressPhone,
            shippingAddressEmail = remoteModel.shippingAddressEmail,
            paymentPlatformType = remoteModel.paymentType?.let {
                // A missing paymentType becomes UNKNOWN. A present value is resolved by
                // PaymentPlatformType.getByValue, and the elvis also turns a null result from that
                // call into UNKNOWN.
                PaymentPlatformType.getByValue(it)
            } ?: PaymentPlatformType.UNKNOWN,
            deliveryDate = remoteModel.deliveryDate,
            formattedFixedCost = remoteModel.fixedCost?.let { if (it > 0) remoteModel.formattedFixedCost else null },
            formattedShippingCost = remoteModel.shippingCost?.let { if (it > 0) remoteModel.formattedShippingCost else null },
            voucherCode = remoteModel.voucherCode
        )
    }

    /**
     * Copies every row field across with no conversion or defaulting, so nullability and
     * formatting come straight from the remote model.
     */
    fun mapOrderRowRemoteModel(remoteModel: OrderRowRemoteModel): OrderRow {
        return OrderRow(
            id = remoteModel.id,
            cartId = remoteModel.cartId,
            currencyCode = remoteModel.currencyCode,
            pointsSpent = remoteModel.pointsSpent,
            productCategoryCode = remoteModel.productCategoryCode,
            productCategoryName = remoteModel.productCategoryName,
            productCode = remoteModel.productCode,
            productDisplayName = remoteModel.productDisplayName,
            productType = remoteModel.productType,
            quantity = remoteModel.quantity,
            vatIncludedFormattedPointsValue = remoteModel.vatIncludedFormattedPointsValue,
            vatIncludedFormattedTotalFullPrice = remoteModel.vatIncludedFormattedTotalFullPrice,
            vatIncludedFormattedTotalPrice = remoteModel.vatIncludedFormattedTotalPrice,
            vatIncludedFormattedUnitaryFullPrice = remoteModel.vatIncludedFormattedUnitaryFullPrice,
            vatIncludedFormattedUnitaryPrice = remoteModel.vatIncludedFormattedUnitaryPrice,
            displayQtUpd = remoteModel.displayQtUpd,
            guid = remoteModel.guid,
            numberOfCopies = remoteModel.numberOfCopies,
            numberOfPages = remoteModel.numberOfPages,
            optionValueCodes = remoteModel.optionValueCodes,
            orderGuid = remoteModel.orderGuid,
            orderId = remoteModel.orderId,
            pointsValue = remoteModel.pointsValue,
            previewUrl = remoteModel.previewUrl,
            totalFormattedPrice = remoteModel.totalFormattedPrice,
            totalFullFormattedPrice = remoteModel.totalFullFormattedPrice,
            totalFullPrice = remoteModel.totalFullPrice,
            totalPrice = remoteModel.totalPrice,
            unitaryFormattedPrice = remoteModel.unitaryFormattedPrice,
            unitaryFullFormattedPrice = remoteModel.unitaryFullFormattedPrice,
            unitaryFullPrice = remoteModel.unitaryFullPrice,
            unitaryPrice = remoteModel.unitaryPrice,
            userConfigurationId = remoteModel.userConfigurationId
        )
    }

    /**
     * Maps entries one to one, keeping their order, and an empty list gives an empty list. The
     * code is copied as is, while the integration type and method strings are resolved through
     * their enums' getByValue.
     */
    fun mapPaymentMethodRemoteModel(model: List<PaymentMethodRemoteModel>): List<PaymentMethodModel> {
        return model.map {
            PaymentMethodModel(
                code = it.code,
                integrationType = PaymentIntegrationType.getByValue(it.integrationType),
                method = PaymentMethod.getByValue(it.method),
            )
        }
    }

    /**
     * The non-null assertion on data means a response without data throws a NullPointerException
     * instead of returning a model. Only sdk and the client secret are carried over.
     */
    fun mapPaymentStripeRemoteModel(model: PaymentSdkConfigurationRemoteModel): PaymentSdkConfigurationModel {
        return PaymentSdkConfigurationModel(
            sdk = model.sdk,
            clientSecret = model.data!!.clientSecret
        )
    }
}

/**
 * Builds the remote address update from exactly ten shipping-address fields, copied unchanged.
 * Anything else on the data model is not sent.
 */
fun UpdateOrderAddressDataModel.toRemote(): UpdateOrderAddressRemoteModel {
    return UpdateOrderAddressRemoteModel(
        shippingAddressAdditionalInfo = shippingAddressAdditionalInfo,
        shippingAddressArea = shippingAddressArea,
        shippingAddressCity = shippingAddressCity,
        shippingAddressCountry = shippingAddressCountry,
        shippingAddressFirstName = shippingAddressFirstName,
        shippingAddressLastName= shippingAddressLastName,
        shippingAddressNumber = shippingAddressNumber,
        shippingAddressPhone = shippingAddressPhone,
        shippingAddressStreet= shippingAddressStreet,
        shippingAddressZipCode = shippingAddressZipCode,
    )
}
