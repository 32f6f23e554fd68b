/*
 * Declares Retrofit endpoints that return RxJava Singles: shops near a point, or one shop address
 * by id.
 */
package com.norvelio.remote.shops

import com.norvelio.remote.consumeraddresses.remotemodel.ShopAddressRemoteModel

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopsManagerRemoteServiceInterface {

    /**
     * Sends lat, lng and radius as query parameters.
     */
    @GET("norvelio")
    fun getShopList(@Query("lat") latitude: Double, @Query("lng") longitude: Double, @Query("radius") radius: Double):
            Single<List<ShopAddressRemoteModel>>

    /**
     * shopId fills the path segment.
     */
    @GET("norvelio/{shopId}")
    fun getShopAddress(@Path("shopId") shopId: String):
            Single<ShopAddressRemoteModel>
}
