package com.norvelio.domain.delivery

import com.norvelio.core.checkout.AddressType
import com.norvelio.data.checkout.datamodel.UpsertCartHeaderDataModel
import com.norvelio.data.common.RepositoryProvider
import com.norvelio.data.consumeraddresses.datamodel.ConsumerAddressDataModel
import com.norvelio.data.geographics.datamodel.CountryDataModel
import com.norvelio.domain.StoreTestGraph
import com.norvelio.domain.common.StoreProvider
import com.norvelio.domain.await
import com.norvelio.domain.checkout.CheckoutSharedState
import com.norvelio.domain.delivery.domainmodel.DeliveryDomainModelMapper
import com.norvelio.domain.record
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeliveryStoreTest {

    @Test
    fun theUsersAddressesAndTheShopsNearAPointAreListed() {
        StoreTestGraph.start()
        StoreTestGraph.login()
        // the country the start screen stores, and the cart the checkout works on (CheckoutStore's part)
        Single.defer { RepositoryProvider.applicationVariablesRepository.getUserCountryCodeSingle() }.subscribeOn(Schedulers.io()).blockingGet()
        CheckoutSharedState.updateCartHeader(Single.defer { RepositoryProvider.checkoutRepository
            .createCartHeader(UpsertCartHeaderDataModel(shippingAddressId = "5002")) }.subscribeOn(Schedulers.io()).blockingGet())
        val store = StoreProvider.deliveryStore
        val states = store.record()

        store.fetchAddressList(AddressType.SHIPPING, null, null)
        val list = states.await<DeliveryState.AddressListChanged>()
        assertEquals(listOf("5001", "5002"), list.addresses.map { it.id })
        assertEquals("Studio Rossi", list.addresses[1].company)
        // the address the cart ships to is the selected one
        assertEquals("5002", list.addressId)

        // Milan's cathedral: the two Milan shops are within 5 km, Rome's is not
        store.fetchShopList(45.4642, 9.1900)
        val shops = states.await<DeliveryState.ShopListChanged>().shopList
        assertEquals(setOf("SHOP-MI-01", "SHOP-MI-02"), shops.map { it.shopCode }.toSet())

        // a stored number without its international prefix is kept, with the address country's prefix
        val local = DeliveryDomainModelMapper.mapConsumerAddressDataModel(
            ConsumerAddressDataModel("1", null, null, "Milano", null, "ITA", "Mario", true, "Rossi", "12", "333 1234567", "Via Roma", "20121", true),
            listOf(CountryDataModel(380, "IT", "ITA", "Italia", "+39")))
        assertEquals("+39" to "333 1234567", local.prefixPhone to local.phone)
    }
}
