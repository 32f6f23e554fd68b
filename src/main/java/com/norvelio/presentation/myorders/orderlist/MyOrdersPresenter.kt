/*
 * Drives the order list screen by listening to two stores: the order store through the base class
 * and the delivery store through its own subscription. View events become store fetches, address
 * updates or navigation. Store states become view bindings, a loading flag, area and country lists
 * or a confirmation. A user-based load fetches the first page of order headers, FetchNextPage
 * events fetch later pages, and a confirmed address update fetches the first page again.
 */
package com.norvelio.presentation.myorders.orderlist

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.log.Logger
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.delivery.DeliveryState
import com.norvelio.domain.delivery.DeliveryStoreInterface
import com.norvelio.domain.info.InfoStoreInterface
import com.norvelio.domain.myorders.OrderState
import com.norvelio.domain.myorders.OrderStoreInterface
import com.norvelio.domain.myorders.domainmodel.UpdateOrderAddressDomainModel
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.domain.profile.domainmodel.UserDomainModel
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel
import com.norvelio.presentation.common.BaseUserStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.myorders.MyOrdersPresentationModelMapper

class MyOrdersPresenter(view: MyOrdersViewInterface,
                        profileStore: ProfileStoreInterface,
                        store: OrderStoreInterface,
                        val deliveryStore: DeliveryStoreInterface,
                        infoStore: InfoStoreInterface,
                        router: RouterInterface,
                        schedulerProvider: SchedulerProviderInterface)
    : BaseUserStorePresenter<OrderState, OrderStoreInterface, List<MyOrdersItemPresentationModel>, MyOrdersEventModel, MyOrdersViewInterface>(view, profileStore, store, router, schedulerProvider) {

    /**
     * Keeps the base order-store subscription and adds one on the delivery store. That stream is
     * gated by emitWhenPresenterIsActive and registered through addToDisposable with the other
     * subscriptions, and its errors go to onError.
     */
    override fun subscribeStoreStateObservable() {
        super.subscribeStoreStateObservable()

        val disposable = emitWhenPresenterIsActive(deliveryStore.stateObservable).subscribe({ state ->
            onDeliveryStoreChangeState(state)
        }, { throwable -> onError(throwable) })

        addToDisposable(disposable)
    }


    private fun onDeliveryStoreChangeState(state : DeliveryState) {

        // Set on every delivery state: true when the state implements LoadingStateInterface and
        // false for any other, so a completed fetch clears the flag.
        view.loading = state is LoadingStateInterface

        when(state) {

            is DeliveryState.FetchAreaListCompleted -> {
                // Areas reach the address form only as code and name pairs, and countries below
                // keep just ISO alpha-3 code, name and phone prefix.
                view.setAreaList(state.areas.map { AddressFormPresentationModel.Area(it.code,it.name) })
            }

            is DeliveryState.FetchPrefixCountryListCompleted -> {
                view.setPrefixCountryList(state.countries.map { AddressFormPresentationModel.Country(it.isoAlpha3,it.name,it.phonePrefix) })
            }

            else -> {}
        }

    }

    override fun onViewEvent(eventModel: MyOrdersEventModel) {
        super.onViewEvent(eventModel)
        when(eventModel){

            is MyOrdersEventModel.ItemSelected -> {
                // Opens order detail with the selected row's guid under the orderGuid key.
                navigate("order/detail", mapOf("orderGuid" to eventModel.presentationModel.orderGuid))
            }

            is MyOrdersEventModel.FetchNextPage -> {
                store.fetchOrderHeadersNextPage()
            }
            is MyOrdersEventModel.StartShopping -> navigateAndClearStackExceptFirst("home/home")
            is MyOrdersEventModel.FetchOrderDatas -> {
                store.fetchOrderDetails(eventModel.orderGuid)
            }
            is MyOrdersEventModel.FetchOrderAndCustomerServiceDatas -> {
                store.fetchOrderCustomerServiceDetails(eventModel.orderGuid)
            }
            is MyOrdersEventModel.FetchAreaList -> {
                deliveryStore.fetchAreaList(eventModel.iso3CountryCode)
            }
            is MyOrdersEventModel.FetchPrefixCountryList -> {
                deliveryStore.fetchPrefixCountryList()
            }
            is MyOrdersEventModel.UpdateOrderAddress -> {
                // A missing area is sent as an empty string rather than null, and any other value
                // passes through unchanged.
                val areaCode = when (eventModel.address.area) {
                    null -> ""
                    else -> eventModel.address.area
                }
                // Arguments are positional, so their order must match
                // UpdateOrderAddressDomainModel's constructor. The phone is the prefix joined
                // directly to the number, e.g. "+44" and "7700900123" give "+447700900123".
                val updateAddressDomainModel = UpdateOrderAddressDomainModel(
                        eventModel.address.flat,
                        areaCode,
                        eventModel.address.city,
                        eventModel.address.country,
                        eventModel.address.name,
                        eventModel.address.surname,
                        eventModel.address.number,
                        eventModel.address.phonePrefix + eventModel.address.phone,
                        eventModel.address.street,
                        eventModel.address.zipCode
                )
                // The outcome comes back later as an order state, and
                // ShowAddressUpdateConfirmation is handled in onStoreStateChange.
                store.updateOrderAddress(eventModel.guid, updateAddressDomainModel)
            }

        }
    }

    override fun onStoreStateChange(state : OrderState) {
        super.onStoreStateChange(state)

        when(state){

            is OrderState.OrderHeaderListForPageChanged -> {
                // Plain headers map without a context, while the detail variant below takes the
                // view's Android context for its mapping.
                view.bind(MyOrdersPresentationModelMapper.mapListOfOrderHeaderDomainModel(state.orderHeadersForPage))
            }
            is OrderState.OrderHeaderDetailListForPageChanged -> view.bind(MyOrdersPresentationModelMapper.mapListOfOrderHeaderDetailDomainModel(state.orderHeadersForPage, view.view.context))
            is OrderState.ShowAddressUpdateConfirmation ->{
                // Reloads the first page for the order's user so the list reflects the changed
                // address, then shows the confirmation.
                store.fetchOrderHeadersFirstPage(state.orderDetail.userId)
                view.showAddressUpdateConfirmation()
            }
            is OrderState.OrderDetailsChanged -> {
                if (user != null) {
                    state.orderDetail.header.shippingAddressEmail
                }
            }
            is OrderState.OrderDetailsChangedCustomerService -> {
                Logger.logDebugMessage("myorder customer service enable "+ state.customerServiceEnabled)
                // When customer service is enabled, the order detail and the user's id as a string
                // go to the view for a report. Otherwise the user is routed to contacts help, and
                // that same route is also passed under KEY_ROUTE.
                if (state.customerServiceEnabled) {
                    view.setDataForInstabugReport(state.orderDetail, user!!.id.toString())
                } else {
                    navigate("info/contacts-help", mapOf("KEY_ROUTE" to "info/contacts-help"))
                }
            }
            else -> {}
        }
    }


    /**
     * Starts the order list by fetching the first page of headers for the given user's id.
     */
    override fun loadDataByUser(user: UserDomainModel) {
        store.fetchOrderHeadersFirstPage(user.id)
    }
}
