package com.norvelio.remote.orders

import com.norvelio.remote.orders.remotemodel.OrderHeaderRemoteModel
import com.norvelio.remote.orders.remotemodel.OrderRowRemoteModel
import com.norvelio.remote.orders.remotemodel.PatchOrderHeaderRemoteModel
import com.norvelio.remote.orders.remotemodel.PatchedOrderHeaderRemoteModel
import com.norvelio.remote.orders.remotemodel.PaymentMethodRemoteModel
import com.norvelio.remote.orders.remotemodel.PaymentSdkConfigurationRemoteModel
import com.norvelio.remote.orders.remotemodel.UpdateOrderAddressRemoteModel

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Paths are relative to the orders base URL (".../orders/consumer/"). Null query values are left
 * out of the request.
 */
interface OrdersRemoteServiceInterface {

    @POST("headers/")
    fun postOrderHeader(@Body create: OrderHeaderRemoteModel.Create): Single<OrderHeaderRemoteModel>

    @GET("headers/")
    fun getOrderHeaders(
        @Query("currentPage") currentPage: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int,
        @Query("orderStates") orderStates: String?,
        @Query("softwareCodes") softwareCodes: String?,
        @Query("orderNumber") orderNumber: Int?,
        @Query("dateFrom") dateFrom: String?,
        @Query("dateTo") dateTo: String?,
        @Query("includeShippingTracking") includeShippingTracking: Boolean?,
        @Query("delivered") delivered: Boolean?
    ): Single<List<OrderHeaderRemoteModel>>

    @GET("headers/{guid}")
    fun getOrderHeader(
        @Path("guid") guid: String,
        @Query("includeDeliveryTimes") includeDeliveryTimes: String
    ): Single<OrderHeaderRemoteModel>

    @PUT("headers/{guid}/shipping-address")
    fun updateOrderAddress(
        @Path("guid") guid: String,
        @Body address: UpdateOrderAddressRemoteModel
    ): Single<OrderHeaderRemoteModel>

    /**
     * Rows are listed per order through the orderGuid query parameter, as cart rows are per cart.
     */
    @GET("rows/")
    fun getOrderRows(@Query("orderGuid") guid: String): Single<List<OrderRowRemoteModel>>

    @GET("payment-methods")
    fun getPaymentMethods(): Single<List<PaymentMethodRemoteModel>>

    @PATCH("headers/{guid}")
    fun patchOrderHeader(
        @Path("guid") guid: String,
        @Body patch: PatchOrderHeaderRemoteModel
    ): Single<PatchedOrderHeaderRemoteModel>

    /**
     * The url is the absolute payment URL that the patched header handed out.
     */
    @GET
    fun fetchPaymentSdkConfiguration(@Url url: String): Single<PaymentSdkConfigurationRemoteModel>

    /**
     * Same endpoint as patchOrderHeader, with backToCart set: the order goes back to a cart, whose
     * id comes back.
     */
    @PATCH("headers/{guid}")
    fun patchOrderHeaderBackToCart(
        @Path("guid") guid: String,
        @Body patch: PatchOrderHeaderRemoteModel
    ): Single<PatchedOrderHeaderRemoteModel>
}
