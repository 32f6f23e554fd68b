/*
 * Drives the order detail screen by listening to the order, profile, delivery and info stores and
 * turning their states into view calls or navigation. View events start the store requests, and
 * each store later reports its result through its own state stream. The customer service flow is a
 * chain: FetchUserId asks the profile store for the current user, CurrentUserChanged saves the id
 * and requests customer service info, and ContactCustomerServiceEnabled then either passes that id
 * to the view or opens the contacts help route.
 */
package com.norvelio.presentation.myorders.orderdetail

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.log.Logger
import com.norvelio.domain.delivery.DeliveryState
import com.norvelio.domain.delivery.DeliveryStoreInterface
import com.norvelio.domain.info.InfoState
import com.norvelio.domain.info.InfoStoreInterface
import com.norvelio.domain.myorders.OrderState
import com.norvelio.domain.myorders.OrderStoreInterface
import com.norvelio.domain.myorders.domainmodel.UpdateOrderAddressDomainModel
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.myorders.MyOrdersPresentationModelMapper

class OrderDetailPresenter(
    view: OrderDetailViewInterface,
    store: OrderStoreInterface,
    private val profileStore: ProfileStoreInterface,
    private val infoStore: InfoStoreInterface,
    private val deliveryStore: DeliveryStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
) : BaseStorePresenter<OrderState, OrderStoreInterface, OrderDetailPresentationModel, OrderDetailEventModel, OrderDetailViewInterface>(
    view,
    router,
    store,
    schedulerProvider
) {
    /**
     * Set only when the profile store reports CurrentUserChanged, and read when customer service
     * is enabled, so the user must arrive before the info result.
     */
    private lateinit var userId: String;

    override fun subscribeStoreStateObservable() {
        super.subscribeStoreStateObservable()
        // The base class subscribes to the order store, and these extra subscriptions add the
        // other three stores, each routing errors to onError.
        addToDisposable(emitWhenPresenterIsActive(profileStore.stateObservable).subscribe({ state ->
            onProfileStoreChangeState(state)
        }, { e -> onError(e) }))

        addToDisposable(emitWhenPresenterIsActive(deliveryStore.stateObservable).subscribe({ state ->
            onDeliveryStoreChangeState(state)
        }, { e -> onError(e) }))

        addToDisposable(emitWhenPresenterIsActive(infoStore.stateObservable).subscribe({ state ->
            onInfoStoreChangeState(state)
        }, { e -> onError(e) }))

    }


    private fun onProfileStoreChangeState(state: ProfileState) {
        when (state) {
            is ProfileState.CurrentUserChanged -> {
                userId = state.user.id.toString()
                // The info request starts only after userId has been assigned, which keeps the
                // read in onInfoStoreChangeState behind this assignment.
                infoStore.fetchContectCustomerServiceTypeInfo()

            }
            else -> {}
        }
    }

    private fun onDeliveryStoreChangeState(state: DeliveryState) {
        when (state) {

            is DeliveryState.FetchAreaListCompleted -> {
                // Store area models are reduced to their code and name for the address form.
                view.setAreaList(state.areas.map { model ->
                    AddressFormPresentationModel.Area(model.code, model.name)
                })
            }

            is DeliveryState.FetchPrefixCountryListCompleted -> {

                view.setPrefixCountryList(state.countries.map { model ->
                    AddressFormPresentationModel.Country(model.isoAlpha3, model.name,model.phonePrefix)
                })
            }

            else -> {}
        }
    }

    private fun onInfoStoreChangeState(state: InfoState) {
        when (state) {
            is InfoState.ContactCustomerServiceEnabled ->{

                Logger.logDebugMessage("myorder customer service enable "+state.customerServiceEnabled)

                if(state.customerServiceEnabled)
                {
                    // Gives the view the id saved from the profile state.
                    view.setUserNameForInstabugReport(userId)
                }else{
                    // Customer service disabled: fall back to the contacts help page
                    navigate("info/contacts-help", mapOf("KEY_ROUTE" to "info/contacts-help"))

                }
            }
            else -> {}
        }
    }


    override fun onViewEvent(eventModel: OrderDetailEventModel) {
        super.onViewEvent(eventModel)
        when (eventModel) {
            is OrderDetailEventModel.FetchUserId -> profileStore.fetchCurrentUser()
            is OrderDetailEventModel.FetchAreaList -> deliveryStore.fetchAreaList(eventModel.iso3CountryCode)
            is OrderDetailEventModel.FetchPrefixCountryList ->{ deliveryStore.fetchPrefixCountryList() }
            is OrderDetailEventModel.UpdateOrderAddress -> {
                // A null area is sent as an empty string, and the phone prefix is joined in front
                // of the number, so prefix "+44" and phone "7700" are sent as "+447700".
                val model = UpdateOrderAddressDomainModel(
                    eventModel.address.flat,
                    eventModel.address.area ?: "",
                    eventModel.address.city,
                    eventModel.address.country,
                    eventModel.address.name,
                    eventModel.address.surname,
                    eventModel.address.number,
                    eventModel.address.phonePrefix+eventModel.address.phone,
                    eventModel.address.street,
                    eventModel.address.zipCode
                )
                // The store answers with ShowAddressUpdateConfirmation, which onStoreStateChange
                // handles below.
                store.updateOrderAddress(eventModel.guid, model)
            }

            is OrderDetailEventModel.OpenWebView -> {

                // Both values are passed under fixed keys to the web view route, and either may be
                // null.
                val map = mapOf<String, Any?>(
                    "KEY_URL" to eventModel.trackingUrl,
                    "KEY_TITLE" to eventModel.titleWebView
                )
                navigate("info/my-orders-web", map)
            }
        }
    }

    override fun onStoreStateChange(state: OrderState) {
        super.onStoreStateChange(state)
        when (state) {
            is OrderState.OrderDetailsChanged -> {
                // The mapper is given the view's context in addition to the order detail.
                val model =
                    MyOrdersPresentationModelMapper.mapOrderDetailDomainModel(state.orderDetail, view.view.context)
                view.bind(model)
                // Besides binding, the new model is pushed to the base presenter's model stream.
                presentationModelChanges.accept(model)

            }
            is OrderState.ShowAddressUpdateConfirmation -> {
                // Fetches the details again after the address update, so the next
                // OrderDetailsChanged rebinds the view with the stored address.
                store.fetchOrderDetails(state.orderDetail.guid)
                view.showAddressUpdateConfirmation()
            }
            else -> {}
        }
    }

    /**
     * Entry point for the screen: the first OrderDetailsChanged state results from this request.
     */
    fun loadOrderDetail(orderGuid: String) {
        store.fetchOrderDetails(orderGuid)
    }

}
