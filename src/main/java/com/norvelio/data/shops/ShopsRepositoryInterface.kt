/*
 * Contract for loading one shop's address by id, or all shops within a radius of a point.
 */
package com.norvelio.data.shops

import com.norvelio.data.shops.datamodel.ShopAddressDataModel

import io.reactivex.Single

interface ShopsRepositoryInterface {

    fun getShopAddress(shopId: String): Single<ShopAddressDataModel>

    fun getShopList(latitude: Double, longitude: Double, radius: Double): Single<List<ShopAddressDataModel>>
}
