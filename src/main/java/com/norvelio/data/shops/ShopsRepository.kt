/*
 * Loads shop addresses from the remote shops service and maps each remote model to a
 * ShopAddressDataModel with ConsumerAddressesDataModelMapper. Both calls subscribe on the
 * provider's io scheduler, and no observeOn is applied here.
 */
package com.norvelio.data.shops

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.data.consumeraddresses.datamodel.ConsumerAddressesDataModelMapper
import com.norvelio.data.shops.datamodel.ShopAddressDataModel
import com.norvelio.remote.shops.ShopsManagerRemoteServiceInterface

import io.reactivex.Single

class ShopsRepository(
    private val shopsManagerService: ShopsManagerRemoteServiceInterface,
    private val schedulerProvider: SchedulerProviderInterface
) : ShopsRepositoryInterface {

    override fun getShopAddress(shopId: String): Single<ShopAddressDataModel> {
        return shopsManagerService.getShopAddress(shopId)
                .subscribeOn(schedulerProvider.io())
                .map(ConsumerAddressesDataModelMapper::mapShopAddressRemoteModel)
                .onErrorResumeNext {
                    // A 404 means the shop has no address: fall back to the empty model
                    if (it.message?.startsWith("HTTP 404") == true) {
                        Single.just(ShopAddressDataModel.Empty)
                    } else
                        Single.error(it)
                }
    }

    /**
     * An empty remote list gives an empty list, and errors are not caught here.
     */
    override fun getShopList(latitude: Double, longitude: Double, radius: Double): Single<List<ShopAddressDataModel>> {
        return shopsManagerService
                .getShopList(latitude, longitude, radius)
                .subscribeOn(schedulerProvider.io())
                .map {
                    it.map {
                        ConsumerAddressesDataModelMapper.mapShopAddressRemoteModel(it)
                    }
                }
    }
}
