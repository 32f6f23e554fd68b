package com.norvelio.data.orders.datamodel

import com.norvelio.remote.orders.remotemodel.UpdateOrderAddressRemoteModel

/**
 * Builds the request body for an address update. Each remote property takes the data property of
 * the same name.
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
