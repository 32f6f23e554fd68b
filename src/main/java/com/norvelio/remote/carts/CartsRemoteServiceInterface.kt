/*
 * Declares the cart HTTP endpoints as a Retrofit interface, so Retrofit generates the
 * implementation that sends each request. Calls returning Single emit one parsed response body.
 * Calls returning Completable only signal success or error. Cart headers and cart rows are
 * separate resources. Rows are listed per cart through a cartId query parameter. Delivery dates
 * and shipping costs are read as sub-resources of a single header.
 */
package com.norvelio.remote.carts

import com.norvelio.remote.carts.remotemodel.CartHeaderRemoteModel
import com.norvelio.remote.carts.remotemodel.CartRowRemoteModel
import com.norvelio.remote.carts.remotemodel.CouponRemoteModel
import com.norvelio.remote.carts.remotemodel.DeleteCartRowRemoteModel
import com.norvelio.remote.carts.remotemodel.DeliveryDateRemoteModel
import com.norvelio.remote.carts.remotemodel.ShippingCostRemoteModel
import com.norvelio.remote.carts.remotemodel.UpsertCartHeaderRemoteModel
import com.norvelio.remote.carts.remotemodel.UpsertCartRowRemoteModel

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CartsRemoteServiceInterface {

    @GET("headers/{id}")
    fun getCartHeader(@Path("id") id: String): Single<CartHeaderRemoteModel>

    /**
     * Unlike the other calls that change data, the delete returns a parsed body instead of a bare
     * Completable.
     */
    @DELETE("rows/{id}")
    fun deleteCartRow(@Path("id") id: String): Single<DeleteCartRowRemoteModel>

    /**
     * The check has no body to read, so only the call's success or error carries the result.
     */
    @GET("headers/{cartId}/check")
    fun checkCartHeader(@Path("cartId") cartId: String): Completable

    /**
     * The trailing slash in "headers/" stays in the request path, as it does in "rows/".
     */
    @POST("headers/")
    fun postCartHeader(@Body upsertCartHeaderRemoteModel: UpsertCartHeaderRemoteModel): Single<CartHeaderRemoteModel>

    @PUT("headers/{id}")
    fun putCartHeader(@Path("id") id: String, @Body upsertCartHeaderRemoteModel: UpsertCartHeaderRemoteModel): Single<CartHeaderRemoteModel>

    /**
     * PATCH sends only the coupon model rather than a full upsert body, and any response body is
     * discarded.
     */
    @PATCH("headers/{id}")
    fun patchCartHeader(@Path("id") id: String, @Body couponRemoteModel: CouponRemoteModel): Completable

    @GET("rows/{id}")
    fun getCartRow(@Path("id") id: String): Single<CartRowRemoteModel>

    /**
     * The cartId goes into the query string, for example rows/?cartId=abc, and the call returns
     * every matching row as one list.
     */
    @GET("rows/")
    fun getCartRows(@Query("cartId") cartId: String): Single<List<CartRowRemoteModel>>

    @POST("rows/")
    fun postCartRow(@Body upsertCartRowRemoteModel: UpsertCartRowRemoteModel): Single<CartRowRemoteModel>

    @PUT("rows/{id}")
    fun putCartRow(@Path("id") id: String, @Body upsertCartRowRemoteModel: UpsertCartRowRemoteModel): Single<CartRowRemoteModel>

    /**
     * The guid parameter fills the same headers/{...} slot that the other header calls fill with
     * id.
     */
    @GET("headers/{guid}/delivery-dates")
    fun getDeliveryDates(@Path("guid") guid: String): Single<List<DeliveryDateRemoteModel>>

    @GET("headers/{guid}/shipping-costs")
    fun getShippingCosts(@Path("guid") guid: String): Single<List<ShippingCostRemoteModel>>

}
