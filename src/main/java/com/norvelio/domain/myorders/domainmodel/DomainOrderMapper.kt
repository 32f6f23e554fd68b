/*
 * Converts an UpdateOrderAddressDomainModel into an UpdateOrderAddressDataModel by copying each of
 * its ten address fields across.
 */
package com.norvelio.domain.myorders.domainmodel

import com.norvelio.data.orders.datamodel.UpdateOrderAddressDataModel

/**
 * Arguments are passed by position, so this order must stay in step with the parameter order of
 * UpdateOrderAddressDataModel's constructor.
 */
internal fun UpdateOrderAddressDomainModel.toData() = UpdateOrderAddressDataModel(
    shippingAddressAdditionalInfo, shippingAddressArea, shippingAddressCity, shippingAddressCountry,
    shippingAddressFirstName, shippingAddressLastName, shippingAddressNumber,
    shippingAddressPhone, shippingAddressStreet, shippingAddressZipCode
)
