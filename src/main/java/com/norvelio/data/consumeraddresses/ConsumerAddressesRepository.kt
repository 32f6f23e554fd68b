package com.norvelio.data.consumeraddresses

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.data.consumeraddresses.datamodel.ConsumerAddressDataModel
import com.norvelio.data.consumeraddresses.datamodel.ConsumerAddressesDataModelMapper
import com.norvelio.data.consumeraddresses.datamodel.UpsertConsumerAddressDataModel
import com.norvelio.remote.consumeraddresses.ConsumerAddressesRemoteServiceInterface
import com.norvelio.remote.consumeraddresses.remotemodel.ConsumerAddressIdRemoteModel
import io.reactivex.Single

/**
 * Implementation of the [ConsumerAddressesRepositoryInterface].
 */
class ConsumerAddressesRepository(
    private val consumerAddressesService: ConsumerAddressesRemoteServiceInterface,
    private val schedulerProvider: SchedulerProviderInterface
) : ConsumerAddressesRepositoryInterface {

    /**
     * Gets the list of consumer's shipping addresses from the remote service and maps them to the
     * data model that will be returned.
     */
    override fun getConsumerShippingAddresses(): Single<List<ConsumerAddressDataModel>> {
        // subscribeOn moves the request to the io scheduler. With no observeOn, the mapping and
        // the result also stay on that thread, so callers must switch threads themselves. An empty
        // remote list maps to an empty list.
        return consumerAddressesService.getShippingAddresses()
            .subscribeOn(schedulerProvider.io())
            .map { consumerAddresses ->
                consumerAddresses.map { consumerAddress ->
                    ConsumerAddressesDataModelMapper.mapConsumerAddressRemoteModel(consumerAddress)
                }
            }
    }

    /**
     * Gets the consumer default shipping address from the remote service and maps it to the
     * data model that will be returned.
     */
    override fun getConsumerDefaultShippingAddress(): Single<ConsumerAddressDataModel> {
        // Only an error whose message is exactly "HTTP 404 ", trailing space included, becomes
        // Empty. Any other error, or a message differing even in whitespace, reaches the
        // subscriber unchanged.
        return consumerAddressesService.getDefaultShippingAddress()
            .subscribeOn(schedulerProvider.io())
            .map { consumerAddresses ->
                ConsumerAddressesDataModelMapper.mapConsumerAddressRemoteModel(consumerAddresses)
            }
            .onErrorResumeNext {
                // A "HTTP 404 " error is mapped to our Empty ConsumerAddressDataModel.
                if (it.message == "HTTP 404 ")
                    // Empty is a singleton object, so callers can recognise "no default address"
                    // by identity instead of by inspecting its fields.
                    Single.just(ConsumerAddressDataModel.Empty)
                else
                    Single.error(it)
            }
    }

    /**
     * Gets the consumer shipping address with the given [id] from the remote service
     * and maps it to the data model that will be returned.
     */
    override fun getConsumerShippingAddress(id: String): Single<ConsumerAddressDataModel> {
        // Errors from the service, such as an unknown id, are not handled here and pass to the
        // subscriber.
        return consumerAddressesService.getShippingAddress(id)
            .subscribeOn(schedulerProvider.io())
            .map { consumerAddresses ->
                ConsumerAddressesDataModelMapper.mapConsumerAddressRemoteModel(consumerAddresses)
            }
    }

    /**
     * Adds the [body] shipping address to the current consumer remote data
     * and maps it to the data model that will be returned.
     */
    override fun postConsumerAddress(body: UpsertConsumerAddressDataModel)
            : Single<ConsumerAddressDataModel> {
        // The upsert body carries no id. The created address, with its id, comes back only through
        // the mapped response.
        return consumerAddressesService.postShippingAddress(
            ConsumerAddressesDataModelMapper.createConsumerAddressRemoteUpsert(body)
        )
            .subscribeOn(schedulerProvider.io())
            .map { ConsumerAddressesDataModelMapper.mapConsumerAddressRemoteModel(it) }
    }

    /**
     * Makes an update of the consumer to set the new default shipping address.
     */
    override fun changeDefaultConsumerAddress(id: String): Single<ConsumerAddressDataModel> {
        // The same id goes both in the request path and in the body.
        val consumerIdRemoteModel = ConsumerAddressIdRemoteModel(id)
        return consumerAddressesService.patchShippingAddress(
            id,
            consumerIdRemoteModel
        )
            .subscribeOn(schedulerProvider.io())
            .map { ConsumerAddressesDataModelMapper.mapConsumerAddressRemoteModel(it) }
    }

    /**
     * Updates an existing consumer shipping address with the given [id] with the
     * [body] data and maps it to the data model that will be returned.
     */
    override fun updateConsumerAddress(id: String, body: UpsertConsumerAddressDataModel)
            : Single<ConsumerAddressDataModel> {
        return consumerAddressesService.putShippingAddress(
            id,
            ConsumerAddressesDataModelMapper.createConsumerAddressRemoteUpsert(body)
        )
            .subscribeOn(schedulerProvider.io())
            .map(ConsumerAddressesDataModelMapper::mapConsumerAddressRemoteModel)
    }

    /**
     * Deletes the shipping address with the given [id] and returns its id.
     */
    override fun deleteConsumerAddress(id: String): Single<String> {
        // The returned id is read from the service response, not echoed from the argument.
        return consumerAddressesService.deleteShippingAddress(id)
            .subscribeOn(schedulerProvider.io())
            .map { it.id }
    }
}
