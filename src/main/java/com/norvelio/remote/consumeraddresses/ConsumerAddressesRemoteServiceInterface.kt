/*
 * Declares Retrofit HTTP calls to list, read, create, patch, replace and delete shipping
 * addresses, each returning an RxJava Single that emits one parsed response or an error. Paths are
 * relative, so Retrofit resolves them against the base URL of the instance that builds this
 * interface, and a request runs only when its Single is subscribed.
 */
package com.norvelio.remote.consumeraddresses

import com.norvelio.remote.consumeraddresses.remotemodel.ConsumerAddressIdRemoteModel
import com.norvelio.remote.consumeraddresses.remotemodel.ConsumerAddressRemoteModel
import com.norvelio.remote.consumeraddresses.remotemodel.UpsertConsumerAddressRemoteModel

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

@Suppress(
    "ktlint:standard:annotation",
    "ktlint:standard:function-expression-body",
    "ktlint:standard:function-signature"
)
interface ConsumerAddressesRemoteServiceInterface {

    @GET("shipping-addresses")
    fun getShippingAddresses(): Single<List<ConsumerAddressRemoteModel>>

    @GET("shipping-addresses/default")
    fun getDefaultShippingAddress(): Single<ConsumerAddressRemoteModel>

    /**
     * Retrofit puts the id into the {id} segment and URL-encodes it by default.
     */
    @GET("shipping-addresses/{id}")
    fun getShippingAddress(@Path("id") id: String): Single<ConsumerAddressRemoteModel>

    @POST("shipping-addresses/")
    fun postShippingAddress(@Body body: UpsertConsumerAddressRemoteModel): Single<ConsumerAddressRemoteModel>

    /**
     * The body carries only an id model, passed apart from the path id.
     */
    @PATCH("shipping-addresses/{id}")
    fun patchShippingAddress(
        @Path("id") pathId: String,
        @Body bodyId: ConsumerAddressIdRemoteModel,
    ): Single<ConsumerAddressRemoteModel>

    @PUT("shipping-addresses/{id}")
    fun putShippingAddress(
        @Path("id") id: String,
        @Body body: UpsertConsumerAddressRemoteModel,
    ): Single<ConsumerAddressRemoteModel>

    @DELETE("shipping-addresses/{id}")
    fun deleteShippingAddress(@Path("id") id: String): Single<ConsumerAddressIdRemoteModel>
}
