/*
 * Drives the shipping costs screen. It binds a fixed table of rows, turns view events into detail
 * and country selector openings and closings, and listens to the delivery store for the country
 * list. Opening the selector takes two steps: the OpenCountrySelector event asks the store for
 * countries, and the selector is bound and shown only when FetchCountryListCompleted arrives. Each
 * opening pushes false into the toolbar relay and each closing pushes true, so toolbar visibility
 * follows the panels.
 */
package com.norvelio.presentation.info.shippingcosts

import com.jakewharton.rxrelay2.PublishRelay
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.delivery.DeliveryState
import com.norvelio.domain.delivery.DeliveryStoreInterface
import com.norvelio.domain.info.InfoState
import com.norvelio.domain.info.InfoStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

import io.reactivex.Observable

/**
 * The Presenter for the [ShippingCostsFragment].
 *
 * Handles presentation logic and binds the received model to the view.
 */
class ShippingCostsPresenter(
    view: ShippingCostsViewInterface,
    store: InfoStoreInterface,
    private val deliveryStore: DeliveryStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface,
) : BaseStorePresenter<InfoState, InfoStoreInterface, ShippingCostsPresentationModel, ShippingCostsInfoEventModel, ShippingCostsViewInterface>(
    view,
    router,
    store,
    schedulerProvider
) {

    /**
     * Emits toolbar visibility requests: false while a detail or the selector is open, true once
     * it closes. As a publish relay, it replays nothing to late subscribers and never terminates.
     */
    private val showToolbarRelay = PublishRelay.create<Boolean>()

    /**
     * Binds hard-coded rows for one country without reading either store, so the table does not
     * change with the country picked in the selector.
     */
    fun loadDeliveriesInfo() {
        // load data
        view.bind(ShippingCostsPresentationModel(
            country = "Italia",
            tableRows = listOf(
                TableRowPresentationModel(
                    classes = "Abbigliamento\nOggetti per la casa\nBomboniere",
                    formattedStartingPrice = "da\n29.90€",
                    formattedShippingCost = "da\n3.00€"
                ),
                TableRowPresentationModel(
                    classes = "Accessori\nPuzzle",
                    formattedStartingPrice = "da\n29.90€",
                    formattedShippingCost = "da\n3.00€"
                ),
                TableRowPresentationModel(
                    classes = "Biglietti\nMousepad\nCover",
                    formattedStartingPrice = "da\n29.90€",
                    formattedShippingCost = "da\n3.00€"
                ),
                TableRowPresentationModel(
                    classes = "Fotomagnetiche\nCalendari",
                    formattedStartingPrice = "da\n29.90€",
                    formattedShippingCost = "da\n3.00€"
                ),
            )
        ))
    }

    /**
     * Exposes the relay only as an Observable, so callers can listen but cannot push visibility
     * values.
     */
    val toggleToolbarObservable get() = showToolbarRelay as Observable<Boolean>

    override fun subscribeObservables() {
        super.subscribeObservables()
        // Each delivery state updates the loading flag first. Only the country list and error
        // states trigger further work, and other states are ignored.
        emitWhenPresenterIsActive(deliveryStore.stateObservable)
            .subscribeOn(schedulerProvider.io())
            .subscribe(
                {
                    // Any state other than LoadingState, including Error, clears the loading
                    // indicator.
                    view.loading = it is DeliveryState.LoadingState
                    // Handle the different states and actions with those
                    if (it is DeliveryState.FetchCountryListCompleted){
                        // Country list updated in the store
                        val countries = it.countries.map { country ->
                            CountrySelectorPresentationModel(
                                code = country.isoAlpha3,
                                name = country.name
                            )
                        }
                        // The list is bound before the selector opens, so the selector shows the
                        // fetched countries; for example, a country with isoAlpha3 "ITA" becomes
                        // an item with code "ITA". The toolbar is then hidden, as for the detail
                        // panels.
                        view.bindSelector(countries)
                        view.openSelector()
                        showToolbarRelay.accept(false)
                    } else if (it is DeliveryState.Error){
                        // Receiving an error
                        onError(it.error)
                    }
                },
                { onError(it) }
            ).also { addToDisposable(it) }
    }

    /**
     * The branches are exclusive. Each handled event maps to a toolbar signal and a view action,
     * except OpenCountrySelector, which only starts a fetch.
     */
    override fun onViewEvent(eventModel: ShippingCostsInfoEventModel) {
        super.onViewEvent(eventModel)
        // Press on some interaction / elements from the view

        // ======== DELIVERY DETAIL ========

        // User want to see Pickup in Store detail details
        if (eventModel is ShippingCostsInfoEventModel.OpenPickupStoreDetail) {
            // The toolbar is hidden before the detail is bound and opened. The key tells the
            // pickup detail apart from the mail order one.
            showToolbarRelay.accept(false)
            // load data
            view.bindDetail(ShippingCostsDetailPresentationModel(
                key = "PickupStore",
                title = "Ritiro \nin negozio",
                text = "Aliquam lacus diam, imperdiet nec hendrerit in, consequat in metus." +
                        " Etiam efficitur laoreet lectus, eu ullamcorper enim elementum vitae." +
                        " Cras mi magna, eleifend eu ullamcorper non, sollicitudin ac nisl." +
                        " Phasellus neque est, fermentum at massa sagittis, fringilla consequat nibh."
            ))

            view.openDetail()

        }

        // User want to see Mail Order detail details
        else if (eventModel is ShippingCostsInfoEventModel.OpenMailOrderDetail) {
            showToolbarRelay.accept(false)
            // load data
            view.bindDetail(ShippingCostsDetailPresentationModel(
                key = "MailOrder",
                title = "Consegna\na casa",
                text = "Aliquam lacus diam, imperdiet nec hendrerit in, consequat in metus." +
                        " Etiam efficitur laoreet lectus, eu ullamcorper enim elementum vitae." +
                        " Cras mi magna, eleifend eu ullamcorper non, sollicitudin ac nisl." +
                        " Phasellus neque est, fermentum at massa sagittis, fringilla consequat nibh."
            ))

            view.openDetail()
        }

        // User has close the delivery type detail
        else if (eventModel is ShippingCostsInfoEventModel.CloseDetail) {
            showToolbarRelay.accept(true)
            view.closeDetail()
        }

        // ======== COUNTRY SELECTOR ========

        // User want to change country
        else if (eventModel is ShippingCostsInfoEventModel.OpenCountrySelector) {
            // The selector is not opened here. It opens only when the store later emits
            // FetchCountryListCompleted, while a DeliveryState.Error goes to onError and leaves it
            // closed.
            deliveryStore.fetchCountryList()
        }

        // User has selected a new country
        else if (eventModel is ShippingCostsInfoEventModel.CountrySelection) {
            // Choosing a country closes the selector and restores the toolbar in the same way as
            // CloseSelector, and the shown table is not rebound.
            showToolbarRelay.accept(true)
            view.closeSelector()
        }

        // User has close the country selector without changing value
        else if (eventModel is ShippingCostsInfoEventModel.CloseSelector) {
            showToolbarRelay.accept(true)
            view.closeSelector()
        }
    }
}
