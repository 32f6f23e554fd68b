package com.norvelio.data.consumeraddresses

import com.norvelio.data.consumeraddresses.datamodel.ConsumerAddressDataModel
import com.norvelio.data.consumeraddresses.datamodel.UpsertConsumerAddressDataModel
import io.reactivex.Single

/**
 * Contract that provides access to the consumer addresses data.
 */
interface ConsumerAddressesRepositoryInterface {

    /**
     * Returns a list of all the consumer shipping addresses.
     */
    fun getConsumerShippingAddresses(): Single<List<ConsumerAddressDataModel>>

    /**
     * Returns the consumer default shipping address, or [ConsumerAddressDataModel.Empty] if the
     * remote service answers with a 404 error.
     */
    fun getConsumerDefaultShippingAddress(): Single<ConsumerAddressDataModel>

    /**
     * Returns the consumer shipping address with the given [id].
     */
    fun getConsumerShippingAddress(id: String): Single<ConsumerAddressDataModel>

    /**
     * Adds the given [body] shipping address to the current consumer remote data
     * and returns the consumer's added [ConsumerAddressDataModel].
     */
    fun postConsumerAddress(body: UpsertConsumerAddressDataModel)
            : Single<ConsumerAddressDataModel>

    /**
     * Makes an update of the consumer to set the new default address to the one with the given [id].
     */
    fun changeDefaultConsumerAddress(id: String)
            : Single<ConsumerAddressDataModel>

    /**
     * Updates an existing consumer shipping address with the given [id] with the [body]
     * data and returns the updated [ConsumerAddressDataModel].
     */
    fun updateConsumerAddress(id: String, body: UpsertConsumerAddressDataModel)
            : Single<ConsumerAddressDataModel>

    /**
     * Deletes the consumer's shipping address with the given [id].
     * Returns the id of the deleted address.
     */
    fun deleteConsumerAddress(id: String)
            : Single<String>
}
