/*
 * Converts address models between the remote-service shapes and the app's data shapes, field by
 * field, with no state, so its functions can be called in any order. The repository uses it in
 * both directions: before a post or put it builds the outgoing request body from the user's edit
 * model, and it converts each address the service returns into the data model it hands to callers.
 * A third function does the same one-way copy for shop addresses. Nothing is validated or
 * defaulted here; values, including nulls, pass through unchanged.
 */
package com.norvelio.data.consumeraddresses.datamodel

import com.norvelio.data.shops.datamodel.ShopAddressDataModel
import com.norvelio.remote.consumeraddresses.remotemodel.ConsumerAddressRemoteModel
import com.norvelio.remote.consumeraddresses.remotemodel.ShopAddressRemoteModel
import com.norvelio.remote.consumeraddresses.remotemodel.UpsertConsumerAddressRemoteModel

/**
 * Helper class to map the models from the remote service to the models that the repository returns.
 */
object ConsumerAddressesDataModelMapper {

    /**
     * Converts the given [dataModel] to an [UpsertConsumerAddressRemoteModel].
     */
    fun createConsumerAddressRemoteUpsert(
        dataModel: UpsertConsumerAddressDataModel
    ): UpsertConsumerAddressRemoteModel {
        // Only the editable fields are sent, with no id or default flag, so an update names its
        // target separately; the repository passes the id alongside this body to the put call.
        return UpsertConsumerAddressRemoteModel(
            additionalInfo = dataModel.additionalInfo,
            area = dataModel.area,
            city = dataModel.city,
            company = dataModel.company,
            country = dataModel.country,
            firstName = dataModel.firstName,
            lastName = dataModel.lastName,
            number = dataModel.number,
            phone = dataModel.phone,
            street = dataModel.street,
            zipCode = dataModel.zipCode
        )
    }

    /**
     * Converts the given [remoteModel] to a [ConsumerAddressDataModel].
     */
    fun mapConsumerAddressRemoteModel(
        remoteModel: ConsumerAddressRemoteModel
    ): ConsumerAddressDataModel {
        // Named arguments keep this independent of the constructor's parameter order; the remote
        // `default` field becomes isDefault and stays nullable.
        return ConsumerAddressDataModel(
            additionalInfo = remoteModel.additionalInfo,
            area = remoteModel.area,
            city = remoteModel.city,
            company = remoteModel.company,
            country = remoteModel.country,
            firstName = remoteModel.firstName,
            lastName = remoteModel.lastName,
            number = remoteModel.number,
            phone = remoteModel.phone,
            street = remoteModel.street,
            zipCode = remoteModel.zipCode,
            id = remoteModel.id,
            isDefault = remoteModel.default,
            isValid = remoteModel.isValid
        )
    }

    /**
     * Converts the given [remoteModel] to a [ShopAddressDataModel].
     */
    fun mapShopAddressRemoteModel(
        remoteModel: ShopAddressRemoteModel
    ): ShopAddressDataModel {
        // Every field is copied by name as it is, so distance and coordinates keep whatever values
        // the remote model holds.
        return ShopAddressDataModel(
            city = remoteModel.city,
            country = remoteModel.country,
            phone = remoteModel.phone,
            street = remoteModel.street,
            zipCode = remoteModel.zipCode,
            area = remoteModel.area,
            latitude = remoteModel.latitude,
            longitude = remoteModel.longitude,
            email = remoteModel.email,
            shopCode = remoteModel.shopCode,
            name = remoteModel.name,
            distance = remoteModel.distance,
            paymentTypes = remoteModel.paymentTypes,
            shopType = remoteModel.shopType,
            isInspirationPoint = remoteModel.isInspirationPoint
        )
    }
}
