/*
 * Runs the checkout delivery step as a store: public methods dispatch actions, the side-effect
 * list turns request actions into repository calls, and those calls emit completion or error
 * actions that the reducer turns into DeliveryState values. Cart ids, the cart header, the
 * remembered address-list type and a one-shot address flag live in CheckoutSharedState, which the
 * reducer and the mappers both read and write. Several mappers dispatch further actions or emit
 * follow-up requests, so one user step can chain work: creating an address can refresh the list
 * and set the cart billing address. Repository failures are caught in each mapper and emitted as
 * RaiseError actions rather than errors on the stream.
 */
package com.norvelio.domain.delivery

import com.norvelio.core.checkout.AddressType
import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.checkout.PaymentPlatformType
import com.norvelio.core.log.Logger
import com.norvelio.data.accounts.AccountsRepositoryInterface
import com.norvelio.data.accounts.datamodel.ProfileDataModel
import com.norvelio.data.checkout.CheckoutRepositoryInterface
import com.norvelio.data.checkout.datamodel.UpsertCartHeaderDataModel
import com.norvelio.data.consumeraddresses.ConsumerAddressesRepositoryInterface
import com.norvelio.data.consumeraddresses.datamodel.ConsumerAddressDataModel
import com.norvelio.data.geographics.GeographicsRepositoryInterface
import com.norvelio.data.shops.ShopsRepositoryInterface
import com.norvelio.domain.checkout.CheckoutSharedState
import com.norvelio.domain.checkout.domainmodel.DeliveryTypeDomainModel
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.delivery.domainmodel.AutocompleteAddressDomainModel
import com.norvelio.domain.delivery.domainmodel.ConsumerAddressDomainModel
import com.norvelio.domain.delivery.domainmodel.DeliveryDomainModelMapper
import com.norvelio.domain.profile.ProfileSharedState
import com.norvelio.domain.profile.domainmodel.UserDomainModel
import com.norvelio.model.checkout.CartHeader
import com.norvelio.model.checkout.ConsumerAddressModel

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Takes five repository interfaces and keeps no state of its own beyond what BaseStore holds, so
 * cross-screen data goes through CheckoutSharedState.
 */
class DeliveryStore(
    private val consumerAddressesRepository: ConsumerAddressesRepositoryInterface,
    private val shopsRepository: ShopsRepositoryInterface,
    private val checkoutRepository: CheckoutRepositoryInterface,
    private val geographicsRepository: GeographicsRepositoryInterface,
    private val accountRepository: AccountsRepositoryInterface
) : BaseStore<DeliveryState, DeliveryAction>(), DeliveryStoreInterface {
    /**
     * The store starts in Ready until the first action reaches the reducer.
     */
    override val initialState: DeliveryState =
        DeliveryState.Ready

    /**
     * Maps each result action to a state, and for the two address actions it also writes to
     * CheckoutSharedState. Any action without its own branch, such as the Fetch and Update
     * requests or EmptyAction, falls into the else branch and yields LoadingState, so dispatching
     * a request shows loading until its result arrives.
     */
    override fun reducer(state: DeliveryState, action: DeliveryAction): DeliveryState =
        when (action) {
            is DeliveryAction.CompleteUpdateCartHeaderShippingAddress -> DeliveryState.UpdateCartHeaderShippingAddressCompleted(
                CheckoutSharedState.checkoutFlowData
            )
            is DeliveryAction.ChangeAddressList -> {
                // Both cart address ids are read before the cart header is replaced in the next
                // step, so the selected id below comes from the values held when the action
                // arrived.
                val cartBillingAddressId = CheckoutSharedState.cartBillingAddressId
                val cartShippingAddressId = CheckoutSharedState.cartShippingAddressId

                // A non-null shippingType replaces the shipping type on a copy of the current cart
                // header; the cartHeader!! means a header must already be in shared state whenever
                // this action carries a shipping type.
                action.takeIf { it.shippingType != null }?.shippingType?.let {
                    CheckoutSharedState.updateCartHeader(CheckoutSharedState.cartHeader!!.copy(shippingType = it))
                }

                // The list type is remembered only for a non-empty list with a non-null type, so
                // an empty result keeps the previously remembered type, which the create and
                // update mappers later use to refresh the list.
                action.takeIf { it.addresses.isNotEmpty() }?.addressType?.let { addressType: AddressType ->
                    CheckoutSharedState.currentAddressListType = addressType
                }

                // The preselected id follows the list type: for BILLING with cart billing id 42
                // and shipping id 17 the state gets "42"; for SHIPPING, or a null type, it gets
                // "17".
                DeliveryState.AddressListChanged(
                    addressType = action.addressType,
                    addresses = action.addresses,
                    addressId = (if (action.addressType == AddressType.BILLING) cartBillingAddressId?.toString() else cartShippingAddressId?.toString()),
                    newAddressId = action.newAddressId
                )
            }
            is DeliveryAction.ChangeDeliveryTypes -> DeliveryState.DeliveryTypesChanged(action.deliveryTypes)
            is DeliveryAction.ChangeDefaultAddress -> DeliveryState.DefaultAddressChanged(action.address)
            is DeliveryAction.ChangeShopList -> DeliveryState.ShopListChanged(action.shopList)
            is DeliveryAction.CompleteCreateConsumerAddress -> DeliveryState.CreateAddressCompleted(
                action.id,
                action.askShippingType
            )
            is DeliveryAction.ChangeConsumerAddress -> DeliveryState.ConsumerAddressChanged(action.address)
            is DeliveryAction.CompleteUpdateDefaultAddress -> DeliveryState.UpdateDefaultAddressCompleted
            is DeliveryAction.CompleteFetchCountryList -> DeliveryState.FetchCountryListCompleted(action.countries)
            is DeliveryAction.CompleteFetchPrefixCountryList -> DeliveryState.FetchPrefixCountryListCompleted(
                action.countries
            )
            is DeliveryAction.CompleteFetchAreaList -> DeliveryState.FetchAreaListCompleted(action.areas)
            is DeliveryAction.CompleteAddressAutocomplete -> DeliveryState.AutocompleteAddressCompleted(
                action.address
            )
            is DeliveryAction.CompleteUpdateConsumerAddress -> DeliveryState.UpdateConsumerAddressCompleted(
                action.id
            )
            is DeliveryAction.NotifyUpdateCartHeaderAddressCompleted -> {
                // The new header is stored first so that the checkoutFlowData read on the next
                // line is taken after the update.
                CheckoutSharedState.updateCartHeader(action.cartHeader)
                DeliveryState.CartHeaderAddressUpdated(CheckoutSharedState.checkoutFlowData)
            }
            is DeliveryAction.FetchShopListOnGpsNotAvailable -> DeliveryState.ShopListChanged(emptyList(), gpsAvailable = false)
            is DeliveryAction.RaiseError -> DeliveryState.Error(action.throwable)
            is DeliveryAction.RaiseManagedError -> DeliveryState.ManagedError(action.managedError)
            is DeliveryAction.NotifyProfileUpdated -> DeliveryState.ProfileUpdated
            is DeliveryAction.NotifyProfileNotUpdated -> DeliveryState.ProfileNotUpdated
            else -> DeliveryState.LoadingState
        }

    /**
     * The side-effect objects are built with null and this store, then the whole list is cast to
     * functions from the action stream and a state getter to further actions, which is the type
     * BaseStore expects; the cast is unchecked, so each entry must really have that shape.
     */
    @Suppress("UNCHECKED_CAST")
    override val sideEffects = listOf<Any>(
        FetchAddressListSideEffect(null, this),
        DeleteShippingAddressSideEffect(null, this),
        UpdateDefaultAddressSideEffect(null, this),
        CreateConsumerAddressSideEffect(null, this),
        CompleteCreateConsumerAddressSideEffect(null, this),
        UpdateConsumerAddressSideEffect<DeliveryState>(null, this),
        FetchDeliveryTypesSideEffect(null, this),
        FetchDefaultAddressSideEffect<DeliveryState>(null, this),
        FetchConsumerAddressSideEffect(null, this),
        UpdateCartHeaderShippingAddressSideEffect(null, this),
        FetchShopListSideEffect(null, this),
        FetchCountryListSideEffect<DeliveryState>(null, this),
        FetchPrefixCountryListSideEffect<DeliveryState>(null, this),
        FetchAreaListSideEffect<DeliveryState>(null, this),
        FetchAutocompleteSideEffect<DeliveryState>(null, this),
        UpdateCartHeaderAddressSideEffect<DeliveryState>(null, this),
        UpdateProfileWithBillingAddressDataSideEffect(null, this),
    ) as List<(Observable<DeliveryAction>, () -> DeliveryState) -> Observable<out DeliveryAction>>

    /**
     * Loads shipping costs and then delivery dates for the current cart; switchMap starts the
     * dates request only after the costs arrive, and any failure in either call becomes
     * RaiseError.
     */
    internal fun requestFetchDeliveryTypesActionMapper(
        inputAction: DeliveryAction.FetchDeliveryTypes,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> =
        checkoutRepository.getShippingCosts(CheckoutSharedState.cartId)
            .toObservable()
            .switchMap { costs ->
                checkoutRepository.getDeliveryDates(CheckoutSharedState.cartId)
                    .toObservable()
                    .map<DeliveryAction> { dates ->
                        val deliveryModels = mutableListOf<DeliveryTypeDomainModel>()
                        // One model is built per cost entry, in cost order; dates with no matching
                        // cost are dropped. Example: costs for the shop code and a home code, with
                        // dates only for the home code, give a shop entry with an empty
                        // deliveryTime and its shippingType taken from the cost code.
                        costs.forEachIndexed { index, cost ->
                            val date = dates.find { it.shippingType == cost.code }
                            // Each cost code other than the shop code is named HOME, and the shop
                            // code gets its own description text while every other code shares the
                            // second text; formattedCost comes from the same cost entry being
                            // iterated.
                            deliveryModels.add(
                                DeliveryTypeDomainModel(
                                    deliveryTime = date?.deliveryTime ?: "",
                                    shippingType = if (date == null) cost.code else date.shippingType ?: "",
                                    description = if (cost.code == DeliveryType.SHOP.value) "Paghi alla consegna" else "Paghi con l'app",
                                    formattedCost = costs[index].formattedCost,
                                    name = if (cost.code == DeliveryType.SHOP.value) DeliveryType.SHOP.name else DeliveryType.HOME.name
                                )
                            )
                        }
                        // The list is emitted even when it is empty, for example when there are no
                        // costs.
                        DeliveryAction.ChangeDeliveryTypes(deliveryModels)
                    }
            }
            .onErrorReturn(DeliveryAction::RaiseError)

    /**
     * Asks the repository for the default shipping address and turns it into either a domain model
     * or a managed error.
     */
    internal fun requestFetchDefaultAddressActionMapper(
        inputAction: DeliveryAction.FetchDefaultAddress,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> =
        consumerAddressesRepository.getConsumerDefaultShippingAddress()
            .toObservable()
            .map<DeliveryAction> {
                // The repository reports a missing default with the Empty data model instead of an
                // error, so that case is checked here.
                if (it !is ConsumerAddressDataModel.Empty) {
                    DeliveryAction.ChangeDefaultAddress(DeliveryDomainModelMapper.mapConsumerAddressDataModel(it))
                } else {
                    // A missing default becomes a managed error the UI can handle, not a generic
                    // RaiseError.
                    DeliveryAction.RaiseManagedError(DefaultConsumerAddressNotFoundError)
                }
            }
            .onErrorReturn(DeliveryAction::RaiseError)


    /**
     * Posts a new address built from the form model, with company always null, then refreshes the
     * address list and reports the new id.
     */
    internal fun requestCreateConsumerAddressActionMapper(
        inputAction: DeliveryAction.CreateConsumerAddress,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> {

        // The flag is captured before the request and travels with the completion action as
        // askShippingType, which the reducer puts into CreateAddressCompleted.
        val isAutomaticAddressConfigurationBehaviourActive =
            CheckoutSharedState.isAutomaticAddressConfigurationBehaviourActive
        // The flag is cleared when the request is built, not when it succeeds, so it affects one
        // creation only even if the post fails.
        CheckoutSharedState.isAutomaticAddressConfigurationBehaviourActive = false
        return consumerAddressesRepository.postConsumerAddress(
            DeliveryDomainModelMapper.createUpsertConsumerAddressDataModel(
                additionalInfo = inputAction.address.additionalInfo,
                area = inputAction.address.area,
                city = inputAction.address.city,
                company = null,
                country = inputAction.address.country,
                firstName = inputAction.address.firstName,
                lastName = inputAction.address.lastName,
                number = inputAction.address.number,
                phone = inputAction.address.phone,
                street = inputAction.address.street,
                zipCode = inputAction.address.zipCode
            )
        )
            .toObservable()
            .map<DeliveryAction> {
                // When a list type was remembered, the list is reloaded with the created id as
                // newAddressId so the reducer can pass it to AddressListChanged; with no
                // remembered type no reload is dispatched.
                CheckoutSharedState.currentAddressListType?.let { addressType ->
                    fetchAddressList(
                        addressType = addressType,
                        shippingType = CheckoutSharedState.cartShippingType,
                        newAddressId = it.id
                    )
                }
                // This completion action is also the input of
                // completeCreateConsumerAddressActionMapper, which decides whether the new address
                // becomes the billing address.
                DeliveryAction.CompleteCreateConsumerAddress(
                    it.id,
                    isAutomaticAddressConfigurationBehaviourActive
                )

            }
            .doOnComplete {
            }
            .onErrorReturn(DeliveryAction::RaiseError)
    }

    /**
     * Reloads all shipping addresses after a creation to count them.
     */
    internal fun completeCreateConsumerAddressActionMapper(
        inputAction: DeliveryAction.CompleteCreateConsumerAddress,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> =
        consumerAddressesRepository.getConsumerShippingAddresses()
            .toObservable()
            .map<DeliveryAction> {
                // the first address created in the flow becomes the billing address
                if (it.size == 1) {
                    // The cart header update uses the shipping type from the current checkout flow
                    // data, so creating an address does not change the chosen delivery type.
                    DeliveryAction.UpdateCartHeaderAddress(
                        addressType = AddressType.BILLING,
                        addressId = inputAction.id,
                        shippingType = CheckoutSharedState.checkoutFlowData.shippingType
                    )
                } else {
                    // With zero or several addresses nothing further is requested; EmptyAction
                    // reaches the reducer's else branch and yields LoadingState.
                    DeliveryAction.EmptyAction
                }
            }
            .onErrorReturn(DeliveryAction::RaiseError)

    /**
     * Sends the edited address fields, with company always null, to the repository under the
     * address's id.
     */
    internal fun updateConsumerAddressActionMapper(
        inputAction: DeliveryAction.UpdateConsumerAddress,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> =
        consumerAddressesRepository.updateConsumerAddress(
            inputAction.address.id,
            DeliveryDomainModelMapper.createUpsertConsumerAddressDataModel(
                additionalInfo = inputAction.address.additionalInfo,
                area = inputAction.address.area,
                city = inputAction.address.city,
                company = null,
                country = inputAction.address.country,
                firstName = inputAction.address.firstName,
                lastName = inputAction.address.lastName,
                number = inputAction.address.number,
                phone = inputAction.address.phone,
                street = inputAction.address.street,
                zipCode = inputAction.address.zipCode,
            )
        )
            .toObservable()
            .map<DeliveryAction> {
                // The returned id is compared as a string with each cart address id, so a cart id
                // of 42 matches a returned "42".
                val id = it.id
                // If the edited address is the one set as cart billing or cart shipping address,
                // the cart header update is dispatched again for that type; when both ids match,
                // both updates are dispatched.
                CheckoutSharedState.cartBillingAddressId?.let { billingAddressId ->
                    if (billingAddressId.toString() == id) {
                        updateCartHeaderAddress(AddressType.BILLING, it.id)
                    }
                }
                CheckoutSharedState.cartShippingAddressId?.let { shippingAddressId ->
                    if (shippingAddressId.toString() == id) {
                        updateCartHeaderAddress(AddressType.SHIPPING, it.id)
                    }
                }
                // The updated id goes into UpdateConsumerAddressCompleted.
                DeliveryAction.CompleteUpdateConsumerAddress(id)
            }
            .doOnComplete {
                // Once the single result has been emitted and the stream completes, the address
                // list for the remembered type is reloaded with no shipping type and no new id;
                // nothing is reloaded if no list type is remembered.
                CheckoutSharedState.currentAddressListType?.let {
                    fetchAddressList(it, null, null)
                }
            }
            .onErrorReturn(DeliveryAction::RaiseError)

    internal fun requestFetchAddressActionMapper(
        inputAction: DeliveryAction.FetchConsumerAddress,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> =
        consumerAddressesRepository.getConsumerShippingAddress(inputAction.id)
            .toObservable()
            .map<DeliveryAction> {
                DeliveryAction.ChangeConsumerAddress(DeliveryDomainModelMapper.mapConsumerAddressDataModel(it))
            }
            .onErrorReturn(DeliveryAction::RaiseError)

    /**
     * Writes a shop-delivery cart header body built from the chosen address; the returned header
     * is not used, and the reducer answers with the current checkoutFlowData.
     */
    internal fun requestUpdateCartHeaderShippingAddressActionMapper(
        inputAction: DeliveryAction.UpdateCartHeaderShippingAddress,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> =
        checkoutRepository.updateCartHeader(CheckoutSharedState.cartId, DeliveryDomainModelMapper.createUpsertCartHeaderDataModelForShopDelivery(inputAction.domainModel))
            .toObservable()
            .map<DeliveryAction> {
                DeliveryAction.CompleteUpdateCartHeaderShippingAddress
            }
            .onErrorReturn(DeliveryAction::RaiseError)

    /**
     * Loads countries first because each address is mapped together with the country list.
     */
    internal fun requestFetchAddressListActionMapper(
        inputAction: DeliveryAction.FetchAddressList,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> {
        // The inner onErrorReturn catches failures of the address call and the outer one catches
        // failures of the country call, so either failure becomes a single RaiseError.
        return geographicsRepository.getCountries()
            .toObservable()
            .flatMap { countries ->
                consumerAddressesRepository.getConsumerShippingAddresses()
                    .toObservable()
                    .map<DeliveryAction> {
                        // The addressType, shippingType and newAddressId of the request are passed
                        // through unchanged so the reducer can update shared state and the
                        // preselected id.
                        DeliveryAction.ChangeAddressList(
                            addressType = inputAction.addressType,
                            addresses = it.map {
                                DeliveryDomainModelMapper.mapConsumerAddressDataModel(it, countries)
                            },
                            shippingType = inputAction.shippingType,
                            newAddressId = inputAction.newAddressId
                        )
                    }
                    .onErrorReturn(DeliveryAction::RaiseError)
            }.onErrorReturn(DeliveryAction::RaiseError)
    }

    /**
     * Deletes one address and then emits a request to reload the list of the same type.
     */
    internal fun deleteShippingAddress(
        inputAction: DeliveryAction.DeleteShippingAddress,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> =
        consumerAddressesRepository.deleteConsumerAddress(inputAction.addressId)
            .toObservable()
            .map<DeliveryAction> {
                // The shipping type is read from the checkout flow data when the deletion
                // finishes, not when it was requested.
                val shippingType = CheckoutSharedState.checkoutFlowData.shippingType
                DeliveryAction.FetchAddressList(inputAction.addressType, shippingType, null)
            }
            .onErrorReturn(DeliveryAction::RaiseError)

    /**
     * Marks the given address as default; the repository result itself is not used, only its
     * success.
     */
    internal fun requestSetDefaultAddressActionMapper(
        inputAction: DeliveryAction.UpdateDefaultAddress,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> =
        consumerAddressesRepository.changeDefaultConsumerAddress(inputAction.id)
            .toObservable()
            .map<DeliveryAction> { DeliveryAction.CompleteUpdateDefaultAddress }
            .onErrorReturn(DeliveryAction::RaiseError)

    /**
     * Searches shops around the given coordinates with a fixed radius of 5.0.
     */
    internal fun requestFetchShopListActionMapper(
        inputAction: DeliveryAction.FetchShopList,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> {

        return shopsRepository.getShopList(
            latitude = inputAction.latitude,
            longitude = inputAction.longitude,
            radius = 5.toDouble()
        ).toObservable()
            .map<DeliveryAction> {
                // The coordinates travel with the list, but the reducer keeps only the shop list
                // for ShopListChanged.
                DeliveryAction.ChangeShopList(inputAction.latitude, inputAction.longitude,
                    it.map(DeliveryDomainModelMapper::mapShopAddressDataModel)
                )
            }
            .onErrorReturn(DeliveryAction::RaiseError)
    }


    /**
     * Fetches countries and maps each one to a domain model for FetchCountryListCompleted.
     */
    internal fun fetchCountryListActionMapper(
        inputAction: DeliveryAction.FetchCountryList,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> {
        return geographicsRepository.getCountries()
            .toObservable()
            .map<DeliveryAction> {
                DeliveryAction.CompleteFetchCountryList(it.map {
                    DeliveryDomainModelMapper.mapCountryDataModel(it)
                })
            }
            .onErrorReturn(DeliveryAction::RaiseError)
    }

    /**
     * Runs the same country query and mapping as fetchCountryListActionMapper; only the completion
     * action differs, so the reducer yields FetchPrefixCountryListCompleted instead.
     */
    internal fun fetchPrefixCountryListActionMapper(
        inputAction: DeliveryAction.FetchPrefixCountryList,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> {
        return geographicsRepository.getCountries()
            .toObservable()
            .map<DeliveryAction> {
                DeliveryAction.CompleteFetchPrefixCountryList(it.map {
                    DeliveryDomainModelMapper.mapCountryDataModel(it)
                })
            }
            .onErrorReturn(DeliveryAction::RaiseError)
    }

    /**
     * Loads the areas of one country by the given country code and maps each to a domain model.
     */
    internal fun fetchAreaListActionMapper(
        inputAction: DeliveryAction.FetchAreaList,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> {
        return geographicsRepository.getAreasByCountryCode(inputAction.countryCode)
            .toObservable()
            .map<DeliveryAction> {
                DeliveryAction.CompleteFetchAreaList(it.map { DeliveryDomainModelMapper.mapAreaDataModel(it) })
            }
            .onErrorReturn(DeliveryAction::RaiseError)
    }

    /**
     * Completes an autocomplete result into a full address model by resolving its country and area
     * against the geographic data.
     */
    internal fun fetchAutocompleteActionMapper(
        inputAction: DeliveryAction.FetchAutocomplete,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> {
        // The country is looked up with the current global language, and its isoAlpha3 code is
        // then used both to load areas and as the model's country.
        return geographicsRepository.getCountry(
            inputAction.address.country,
            ProfileSharedState.getCurrentGlobalLanguage()
        )
            .toObservable()
            .flatMap { foundCountry ->
                geographicsRepository.getAreasByCountryCode(foundCountry.isoAlpha3)
                    .toObservable()
                    .map<DeliveryAction> { areaList ->
                        areaList.size
                        // match the area by code first, then by name
                        val foundArea = areaList.firstOrNull {
                            // Example: with area "A1" matching no code but region "R2" matching
                            // one, the area found through the region is used; an empty area list,
                            // or no match at all, leaves area null.
                            it.code == inputAction.address.area
                        } ?: areaList.firstOrNull {
                            it.code == inputAction.address.region
                        } ?: areaList.firstOrNull {
                            it.name == inputAction.address.areaName
                        } ?: areaList.firstOrNull {
                            it.name == inputAction.address.regionName
                        }
                        // Every field except area and country is copied from the autocomplete
                        // address, and phonePrefix becomes prefixPhone.
                        val model = ConsumerAddressDomainModel(
                            id = inputAction.address.id,
                            additionalInfo = inputAction.address.additionalInfo,
                            area = foundArea?.code,
                            city = inputAction.address.city,
                            company = inputAction.address.company,
                            country = foundCountry.isoAlpha3,
                            firstName = inputAction.address.firstName,
                            isDefault = inputAction.address.isDefault,
                            lastName = inputAction.address.lastName,
                            number = inputAction.address.number,
                            phone = inputAction.address.phone,
                            prefixPhone = inputAction.address.phonePrefix,
                            street = inputAction.address.street,
                            zipCode = inputAction.address.zipCode,
                            isValid = inputAction.address.isValid
                        )
                        Logger.logDebugMessage("address auto address mod $model")

                        // A failure in the country or area lookup becomes RaiseError instead of
                        // this action.
                        DeliveryAction.CompleteAddressAutocomplete(model)
                    }
            }
            .onErrorReturn(DeliveryAction::RaiseError)
    }

    /**
     * Writes the chosen billing or shipping address to the cart header, reloads delivery dates and
     * costs, and may start a profile update.
     */
    internal fun updateCartHeaderAddressActionMapper(
        inputAction: DeliveryAction.UpdateCartHeaderAddress,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> {
        val addressType = inputAction.addressType
        val addressId = inputAction.addressId
        // True only when a cart header exists and has no billing id; with no header it is false.
        val isBillingNull = CheckoutSharedState.cartHeader?.let { it.billingAddressId == null } ?: false

        // a blank addressId keeps the billing address already set on the cart header
        return checkoutRepository.updateCartHeader(
            cartId = CheckoutSharedState.cartId,
            body = UpsertCartHeaderDataModel(
                billingAddressId = when {
                    // Example: BILLING with id "12" gives billing "12"; a blank id with a header
                    // present gives the header's existing billing id.
                    inputAction.addressId.isBlank() && CheckoutSharedState.cartHeader != null -> CheckoutSharedState.cartHeader!!.billingAddressId.toString()
                    else -> inputAction.addressId
                },
                shippingAddressId = when {
                    // For a non-blank id the shipping id is set for SHIPPING requests or when the
                    // header has no billing id yet, so the first billing choice also fills the
                    // shipping address; a BILLING request on a header that already has a billing
                    // id sends null.
                    inputAction.addressId.isBlank() && CheckoutSharedState.cartHeader != null -> CheckoutSharedState.cartHeader!!.billingAddressId.toString()
                    else -> if (isBillingNull || addressType == AddressType.SHIPPING) addressId else null
                },
                shippingType = inputAction.shippingType,
                paymentPlatformType = if(addressType == AddressType.SHIPPING) PaymentPlatformType.ONLINE else null)
        )
            .toObservable()
            .switchMap { cartHeader ->
                checkoutRepository.getDeliveryDatesAndCosts(cartHeader.id)
                    .toObservable()
                    .map { cartHeader to it }
            }
            .flatMap<DeliveryAction> { (cartHeader, deliveryDatesAndCosts) ->
                CheckoutSharedState.deliveryDatesAndCosts = deliveryDatesAndCosts
                // ONLINE payment is sent only for SHIPPING updates. This check reads the shared
                // cart, which must be set because of the !!, before the
                // NotifyUpdateCartHeaderAddressCompleted emitted here reaches the reducer.
                if (addressType == AddressType.BILLING && CheckoutSharedState.cart!!.header.billingAddressId == null) {
                    Observable.just(
                        DeliveryAction.UpdateProfileWithBillingAddressData(addressId),
                        DeliveryAction.NotifyUpdateCartHeaderAddressCompleted(cartHeader)
                    )
                } else {
                    Observable.just(DeliveryAction.NotifyUpdateCartHeaderAddressCompleted(cartHeader))
                }
            }
            .onErrorReturn(DeliveryAction::RaiseError)
    }

    /**
     * Fills missing profile contact data from the billing address, once, after the first billing
     * address is set.
     */
    internal fun updateProfileWithBillingAddressDataActionMapper(
        inputAction: DeliveryAction.UpdateProfileWithBillingAddressData,
        currentState: DeliveryState
    ): Observable<out DeliveryAction> {
        return accountRepository.getMyProfileData()
            .flatMap { profileDataModel ->
                if (profileDataModel.name != null && profileDataModel.surname != null && profileDataModel.phone != null) {
                    Logger.logDebugMessage("profile NotifyProfileNotUpdated $profileDataModel")

                    // When name, surname and phone are all present the profile is not written and
                    // NotifyProfileNotUpdated is emitted.
                    Single.just(DeliveryAction.NotifyProfileNotUpdated as DeliveryAction)
                } else {
                    // If any one of the three is null, all three are overwritten from the billing
                    // address's first name, last name and phone, and every other profile field is
                    // sent as null.
                    consumerAddressesRepository.getConsumerShippingAddress(inputAction.billingAddressId)
                        .flatMap { billingAddress ->
                            accountRepository.updateProfile(
                                ProfileDataModel(
                                    name = billingAddress.firstName,
                                    surname = billingAddress.lastName,
                                    phone = billingAddress.phone,
                                    email = null,
                                    country = null,
                                    authorizeBehaviorProfiling = null,
                                    authorizeMarketingComunications = null,
                                    canEditEmail = null,
                                    gender = null,
                                    hashedPassword = null,
                                    hasUsablePassword = null,
                                    isValid = null,
                                    selectedLanguage = null
                                )
                            )
                        }
                        .map<DeliveryAction> { DeliveryAction.NotifyProfileUpdated }
                }
            }
            .toObservable()
            .onErrorReturn(DeliveryAction::RaiseError)
    }

    /**
     * Each public method below only dispatches an action; the work is done by the matching side
     * effect and mapper.
     */
    override fun updateCartHeaderShippingAddress(address: ConsumerAddressDomainModel) {
        dispatch(DeliveryAction.UpdateCartHeaderShippingAddress(address))
    }

    override fun fetchDefaultAddress(user: UserDomainModel) {
        dispatch(DeliveryAction.FetchDefaultAddress(user))
    }

    override fun fetchConsumerAddress(addressId: String) {
        dispatch(DeliveryAction.FetchConsumerAddress(addressId))
    }

    override fun fetchDeliveryTypes() {
        dispatch(DeliveryAction.FetchDeliveryTypes)
    }

    /**
     * newAddressId is passed through so the reducer can hand it to AddressListChanged.
     */
    override fun fetchAddressList(
        addressType: AddressType,
        shippingType: String?,
        newAddressId: String?,
    ) {
        dispatch(DeliveryAction.FetchAddressList(addressType, shippingType, newAddressId))
    }

    override fun createConsumerAddress(address: ConsumerAddressModel) {
        dispatch(DeliveryAction.CreateConsumerAddress(address))
    }

    override fun fetchCountryList() {
        dispatch(DeliveryAction.FetchCountryList)
    }

    override fun fetchPrefixCountryList() {
        dispatch(DeliveryAction.FetchPrefixCountryList)
    }

    override fun fetchAreaList(countryCode: String) {
        dispatch(DeliveryAction.FetchAreaList(countryCode))
    }

    override fun fetchAutocomplete(address: AutocompleteAddressDomainModel) {
        dispatch(DeliveryAction.FetchAutocomplete(address))
    }

    override fun updateConsumerAddress(address: ConsumerAddressModel) {
        dispatch(DeliveryAction.UpdateConsumerAddress(address))
    }

    /**
     * A null shipping type is replaced with the current checkout flow data's shipping type before
     * dispatch.
     */
    override fun updateCartHeaderAddress(
        addressType: AddressType,
        addressId: String,
        shippingType: String?
    ) {
        dispatch(
            DeliveryAction.UpdateCartHeaderAddress(
                addressType,
                addressId,
                shippingType ?: CheckoutSharedState.checkoutFlowData.shippingType
            )
        )
    }

    /**
     * The address type is kept so the list of the same type can be reloaded after deletion.
     */
    override fun deleteShippingAddress(addressType: AddressType, addressId: String) {
        dispatch(DeliveryAction.DeleteShippingAddress(addressType, addressId))
    }

    override fun fetchShopList(latitude: Double, longitude: Double) {
        dispatch(DeliveryAction.FetchShopList(latitude, longitude))
    }

    /**
     * Handled only by the reducer, which gives an empty shop list with gpsAvailable set to false.
     */
    override fun fetchShopListOnGpsNotAvailable() {
        dispatch(DeliveryAction.FetchShopListOnGpsNotAvailable)
    }

    /**
     * Dispatches a SHIPPING update with the HOME delivery value for the shipping address already
     * on the cart header; without a header or a shipping address id nothing is dispatched.
     */
    override fun updateCartHeaderWithStandardDeliveryAndDefaultAddress() {
        CheckoutSharedState.cartHeader?.shippingAddressId?.toInt()?.let { id ->
            dispatch(
                DeliveryAction.UpdateCartHeaderAddress(
                    AddressType.SHIPPING,
                    id.toString(),
                    DeliveryType.HOME.value
                )
            )
        }
    }
}
