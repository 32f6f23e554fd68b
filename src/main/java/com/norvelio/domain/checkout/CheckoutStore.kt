/*
 * Turns CheckoutAction into CheckoutState for the cart and checkout screens: side effects map
 * request actions to Rx streams of result actions, and the reducer turns each action into a state,
 * first writing what the next screens need into CheckoutSharedState. Every request finds the cart
 * through currentCartId, which opens and keeps a new cart when no id is kept. Failures become
 * error actions through onErrorReturn, so streams end with an action, not an error. An upload
 * session is the UploadProgressManager held in CheckoutSharedState: the upload sets it, and the
 * reducer clears it on completion, cancel or error.
 */
package com.norvelio.domain.checkout

import com.norvelio.core.checkout.PaymentIntegrationType
import com.norvelio.core.checkout.PaymentMethod
import com.norvelio.core.checkout.PaymentPlatformType
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.WidgetImageModel as RenderedWidgetImageModel
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.media.InvalidRefreshedMediaThrowable
import com.norvelio.data.accounts.AccountsRepositoryInterface
import com.norvelio.data.accounts.datamodel.ConsumerMarketingDataDataModel
import com.norvelio.data.applicationvariables.ApplicationVariablesRepositoryInterface
import com.norvelio.data.catalog.CatalogRepositoryInterface
import com.norvelio.data.checkout.CheckoutRepositoryInterface
import com.norvelio.data.checkout.datamodel.CartRowDataModel
import com.norvelio.data.checkout.datamodel.CouponError
import com.norvelio.data.checkout.datamodel.UpsertCartHeaderDataModel
import com.norvelio.data.checkout.datamodel.UpsertCartRowDataModel
import com.norvelio.data.configurator.common.ProductConfiguratorRepositoryInterface
import com.norvelio.data.configurator.common.datamodel.ApplyUpsellingData
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUploadDataModel
import com.norvelio.data.consumeraddresses.ConsumerAddressesRepositoryInterface
import com.norvelio.data.geographics.GeographicsRepositoryInterface
import com.norvelio.data.geographics.datamodel.CountryDataModel
import com.norvelio.data.media.MediaRepositoryInterface
import com.norvelio.data.orders.OrderRepositoryInterface
import com.norvelio.data.shops.ShopsRepositoryInterface
import com.norvelio.data.shops.datamodel.ShopAddressDataModel
import com.norvelio.domain.checkout.domainmodel.CartDomainModel
import com.norvelio.domain.checkout.domainmodel.CartRowDomainModel
import com.norvelio.domain.checkout.domainmodel.CheckCartErrorType
import com.norvelio.domain.checkout.domainmodel.CheckoutDomainModelMapper
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.configurator.common.ProductConfiguratorSharedState
import com.norvelio.domain.configurator.common.WidgetDomainModelMapper
import com.norvelio.domain.delivery.domainmodel.DeliveryDomainModelMapper
import com.norvelio.domain.delivery.domainmodel.ShopAddressDomainModel
import com.norvelio.domain.profile.ProfileSharedState
import com.norvelio.model.catalog.AddressInfoModel
import com.norvelio.model.catalog.CouponInfoModel
import com.norvelio.model.checkout.CartHeader
import com.norvelio.model.checkout.CrossSellingModel
import com.norvelio.model.checkout.DeliveryDateAndCost
import com.norvelio.model.checkout.SellMoreCopiesModel
import com.norvelio.model.checkout.UpsellingModel
import com.norvelio.model.configurator.WidgetImageModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.model.media.MediaModel
import com.norvelio.model.payment.GooglePayPaymentModel
import com.norvelio.model.payment.PaymentMethodModel

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function7

import retrofit2.HttpException

import java.util.UUID

/**
 * The cart and the checkout: cart rows from the configurator, coupons, delivery to a shop, the
 * upload of the print files, the payment. The cart id lives in the application variables (a new
 * cart is opened when none is kept); what the checkout screens share is kept in
 * CheckoutSharedState, since every screen gets a store of its own.
 */
class CheckoutStore(
    private val checkoutRepository: CheckoutRepositoryInterface,
    private val orderRepository: OrderRepositoryInterface,
    private val shopsRepository: ShopsRepositoryInterface,
    private val applicationVariablesRepository: ApplicationVariablesRepositoryInterface,
    private val geographicsRepository: GeographicsRepositoryInterface,
    private val productConfiguratorRepository: ProductConfiguratorRepositoryInterface,
    private val mediaRepository: MediaRepositoryInterface,
    private val shopManagerRepository: ShopsRepositoryInterface,
    private val consumerAddressesRepository: ConsumerAddressesRepositoryInterface,
    private val accountRepository: AccountsRepositoryInterface,
    private val catalogRepository: CatalogRepositoryInterface
) : BaseStore<CheckoutState, CheckoutAction>(), CheckoutStoreInterface {

    /**
     * A new store starts at Ready, the same state NotifyReady returns to.
     */
    override val initialState: CheckoutState = CheckoutState.Ready

    /**
     * The first fifteen entries are objects built with no first argument and this store; the last
     * four pick the actions of one type each and run the private mappers below. The unchecked cast
     * treats every entry as a function from the action stream and a state getter to a stream of
     * actions, which the compiler can't check.
     */
    @Suppress("UNCHECKED_CAST")
    override val sideEffects = listOf<Any>(
        FetchCartSideEffect(null, this),
        AddOrUpdateTransactionCartRowSideEffect(null, this),
        DeleteTransactionCartRowSideEffect(null, this),
        FetchWidgetListFromTransactionCartRowSideEffect(null, this),
        CheckCartAssetsSideEffect(null, this),
        CheckSellingSideEffect(null, this),
        UpdateCouponSideEffect(null, this),
        RemoveCouponSideEffect(null, this),
        FetchDefaultCouponSideEffect(null, this),
        SavePendingCouponSideEffect(null, this),
        CheckDefaultShopSideEffect(null, this),
        UpdateCartHeaderShopCodeSideEffect(null, this),
        UpdateCartHeaderPaymentTypeSideEffect(null, this),
        StartUploadSideEffect(null, this),
        NotifyOrderPaymentChangedSideEffect(null, this),
        sideEffect<CheckoutAction.UpdateTransactionCartRowQuantity>({ action, state -> updateCartRowQuantityActionMapper(action, state) }),
        sideEffect<CheckoutAction.FetchCheckoutData>({ action, state -> fetchCheckoutDataActionMapper(action, state) }),
        sideEffect<CheckoutAction.CheckCartReadyToPayment>({ action, state -> checkCartReadyToPaymentActionMapper(action, state) }),
        sideEffect<CheckoutAction.FetchWebPaymentContext>({ action, state -> fetchWebPaymentContextActionMapper(action, state) })
    ) as List<(Observable<CheckoutAction>, () -> CheckoutState) -> Observable<out CheckoutAction>>

    /**
     * Most states carry data the next screen needs from CheckoutSharedState, so the shared values
     * are updated here, before the state that announces them.
     */
    override fun reducer(state: CheckoutState, action: CheckoutAction): CheckoutState =
        when (action) {
            is CheckoutAction.RaiseError -> CheckoutState.Error(action.throwable)
            is CheckoutAction.RaiseManagedError -> CheckoutState.ManagedError
            is CheckoutAction.NotifyReady -> CheckoutState.Ready
            is CheckoutAction.ChangeCart -> {
                // The whole cart is kept and its header kept apart, since the later cases replace
                // only the header, not the cart.
                CheckoutSharedState.cart = action.cart
                CheckoutSharedState.updateCartHeader(action.cart.header)
                // A null code clears any pending coupon kept before; fetchCartActionMapper gives
                // null for an empty stored code.
                CheckoutSharedState.pendingCouponCode = action.pendingCouponCode
                CheckoutState.CartChanged(action.cart, action.pendingCouponCode)
            }
            is CheckoutAction.ChangeTransactionCartRow -> CheckoutState.CartItemChanged
            is CheckoutAction.CompleteDeleteTransactionCartRow -> CheckoutState.CartItemDeleted
            is CheckoutAction.ChangeWidgetListFromTransactionCartRow ->
                CheckoutState.WidgetListFromCartRowChanged(action.productType, isInEditMode = true)
            is CheckoutAction.CompleteAddOrUpdateTransactionCartRow -> CheckoutState.AddOrUpdateCartRowCompleted
            is CheckoutAction.NotifyCartAssetsConsistent -> CheckoutState.CartAssetsConsistent
            is CheckoutAction.NotifyCheckSellingResult -> {
                // Kept so addOrUpdateCartRow with applySelling can send the offer shown, and so
                // the add step can log how the user answered it.
                CheckoutSharedState.sellingResult = action.sellingModel
                CheckoutState.SellingResult(action.sellingModel)
            }
            is CheckoutAction.ChangeCheckoutData -> {
                // All shared values are set before CheckoutDataChanged is built, since
                // checkoutFlowData is read from CheckoutSharedState after these writes.
                CheckoutSharedState.updateCartHeader(action.cartHeader)
                CheckoutSharedState.updateShippingDateAndCost(action.deliveryDateAndCost)
                // A null shop address leaves the one kept before in place; the other fields, nulls
                // included, overwrite theirs.
                action.shopShippingAddress?.let { CheckoutSharedState.updateShopShippingAddress(it) }
                CheckoutSharedState.pendingCouponCode = action.pendingCouponCode
                CheckoutSharedState.defaultCouponCode = action.defaultCouponCode
                CheckoutSharedState.hasAlreadyOrdered = action.hasAlreadyOrdered
                CheckoutSharedState.userCountry = action.userCountry
                CheckoutSharedState.addressOptions = action.addressOptions
                CheckoutState.CheckoutDataChanged(CheckoutSharedState.checkoutFlowData)
            }
            // The flow data of the checkout already fetched, without asking the backend again
            is CheckoutAction.GetFlowContext -> CheckoutSharedState.cartHeader
                ?.let { CheckoutState.CheckoutDataChanged(CheckoutSharedState.checkoutFlowData) }
                ?: CheckoutState.Ready
            is CheckoutAction.CompleteUpdateCoupon -> {
                // The header read back after the coupon replaces the kept one before the flow data
                // is built.
                CheckoutSharedState.updateCartHeader(action.cartHeader)
                // an applied pending coupon is used up
                if (action.autoApplied) CheckoutSharedState.pendingCouponCode = null
                // autoApplied travels into the state, so the screen can tell a code applied for
                // the user from one typed in.
                CheckoutState.UpdateCouponCompleted(CheckoutSharedState.checkoutFlowData, action.autoApplied)
            }
            is CheckoutAction.CompleteRemoveCoupon -> {
                CheckoutSharedState.updateCartHeader(action.cartHeader)
                // Removing always drops the pending code as well, as
                // requestRemoveCouponActionMapper clears it in the repository.
                CheckoutSharedState.pendingCouponCode = null
                CheckoutState.RemoveCouponCompleted(CheckoutSharedState.checkoutFlowData)
            }
            is CheckoutAction.RaiseCouponNotApplicableError ->
                CheckoutState.CouponNotApplicableError(action.couponCode, action.errorMessage, action.showMessage)
            is CheckoutAction.RaiseCouponReapplyAfterInvalidationError ->
                CheckoutState.ReapplyCouponAfterInvalidationError(action.couponCode)
            is CheckoutAction.CompleteFetchDefaultCoupon -> {
                // Kept in the shape ChangeCheckoutData uses, so the checkout screens read one
                // default coupon wherever it came from.
                CheckoutSharedState.defaultCouponCode = CouponInfoModel(action.couponCode, action.description)
                CheckoutState.FetchDefaultCouponCompleted(action.couponCode, action.description)
            }
            is CheckoutAction.ErrorFetchDefaultCoupon -> CheckoutState.FetchDefaultCouponError(action.message)
            is CheckoutAction.NotifyPendingCouponSaved -> {
                CheckoutSharedState.pendingCouponCode = action.couponCode
                // Kept in CheckoutSharedState too, where a later ChangeCart, ChangeCheckoutData or
                // CompleteRemoveCoupon overwrites it.
                CheckoutState.PendingCouponSaved(action.couponCode)
            }
            is CheckoutAction.NeedToShowShopList -> CheckoutState.NeedToShowShopList
            is CheckoutAction.NotifyShopNonValidError -> CheckoutState.InvalidShop
            is CheckoutAction.CompleteUpdateCartHeaderShopCode -> {
                // The header now has the shop; the shop address and delivery costs were written to
                // CheckoutSharedState by updateCartHeaderShop before this action was sent.
                CheckoutSharedState.updateCartHeader(action.cartHeaderDomainModel)
                CheckoutState.UpdateCartHeaderShopCodeCompleted(CheckoutSharedState.checkoutFlowData)
            }
            // The upload starts by checking that the images of the files are still there
            is CheckoutAction.StartUpload -> CheckoutState.UploadCheckInProgress
            is CheckoutAction.ChangeProgress -> CheckoutState.ProgressChanged(action.progressDomainModel)
            is CheckoutAction.CompleteUpload -> {
                // The session ends before the state goes out, so a screen reacting to
                // UploadCompleted sees no upload in progress.
                endUploadSession()
                CheckoutState.UploadCompleted
            }
            // Cancelling drops the session's progress manager, which stops the running upload
            is CheckoutAction.CancelUpload -> {
                endUploadSession()
                CheckoutState.UploadCancelCompleted
            }
            is CheckoutAction.NotifyUploadError -> {
                // The user hears of the error only while waiting for the upload to pay
                val userIsWaiting = CheckoutSharedState.notifyUploadInProgress
                // The flag is read before endUploadSession resets it to false; in the other order
                // the result would always be UploadError. For example, once
                // checkCartReadyToPaymentActionMapper has set the flag, a failed upload gives
                // UploadErrorNotifyUser.
                endUploadSession()
                if (userIsWaiting) CheckoutState.UploadErrorNotifyUser else CheckoutState.UploadError
            }
            is CheckoutAction.NotifyUploadImagesCheckError -> {
                // Kept so checkCartReadyToPaymentActionMapper reports the same images error again,
                // until startUploadActionMapper clears it at the next upload.
                CheckoutSharedState.uploadImagesCheckThrowable = action.invalidRefreshImageThrowable
                endUploadSession()
                CheckoutState.UploadCheckImagesErrorNotifyUser(action.invalidRefreshImageThrowable)
            }
            is CheckoutAction.NotifyUploadInProgress -> CheckoutState.UploadInProgress
            is CheckoutAction.NotifyUploadNotCompleted -> CheckoutState.UploadNotCompleted
            is CheckoutAction.NotifyEmptyShippingCarrier -> CheckoutState.EmptyShippingCarrier
            is CheckoutAction.NotifyReadyToPayment -> CheckoutState.ReadyToPayment
            is CheckoutAction.ChangeWebPaymentContext -> {
                // Method and URL are kept so fetchWebPaymentContextActionMapper can rebuild this
                // context later without another request.
                CheckoutSharedState.paymentMethod = action.paymentMethod
                CheckoutSharedState.updatePaymentUrl(action.paymentUrl)
                CheckoutState.WebPaymentContextChanged(action.paymentMethod, action.paymentUrl)
            }
            is CheckoutAction.ChangeStripePaymentContext -> CheckoutState.StripePaymentContextChanged(action.stripePaymentContext)
            is CheckoutAction.ChangeGooglePayPaymentContext -> CheckoutState.GooglePayPaymentContextChanged(action.googlePayPaymentContext)
            is CheckoutAction.NotifyOrderPaymentCompleted -> CheckoutState.OrderPaymentCompleted
            else -> CheckoutState.Loading
        }

    /**
     * Clearing progressManager makes the running upload's isCurrentSession check false, so it
     * stops and reports nothing more; the notify flag goes back to false for the next upload.
     */
    private fun endUploadSession() {
        CheckoutSharedState.progressManager = null
        CheckoutSharedState.updateNotifyUploadInProgress(false)
    }

    // region cart ------------------------------------------------------------------------------

    /**
     * The kept cart id; with none, a new cart is opened in the user's country (looked up first
     * when not known yet) and its id kept.
     */
    private fun currentCartId(): Single<String> =
        applicationVariablesRepository.getCartId()
            .flatMap { cartId ->
                if (cartId.isNotEmpty()) {
                    // A non-empty kept id is used as it is; an empty one means no cart is kept.
                    Single.just(cartId)
                } else {
                    // The user's country code is fetched first and an error there fails the call;
                    // the header is then created from an empty UpsertCartHeaderDataModel, and its
                    // id is stored before being returned, so later calls find and reuse this cart.
                    applicationVariablesRepository.getUserCountryCodeSingle()
                        .flatMap { checkoutRepository.createCartHeader(UpsertCartHeaderDataModel()) }
                        .flatMap { cartHeader -> applicationVariablesRepository.updateCartId(cartHeader.id).map { cartHeader.id } }
                }
            }

    /**
     * The user is checked first, so a cart asked for without a login fails with a cause of
     * UserNotLoggedError.
     */
    internal fun fetchCartActionMapper(action: CheckoutAction.FetchCart, state: CheckoutState): Observable<out CheckoutAction> =
        accountRepository.getCurrentUser()
            .flatMap { currentCartId() }
            .flatMap { cartId ->
                checkoutRepository.getCartHeader(cartId).flatMap { cartHeader ->
                    checkoutRepository.getTransactionCartRows(cartId).flatMap { transactionRows ->
                        checkoutRepository.getPendingCoupon().map<CheckoutAction> { pendingCouponCode ->
                            CheckoutAction.ChangeCart(
                                CartDomainModel(cartHeader, transactionRows.map(CheckoutDomainModelMapper::mapTransactionCartRowDataModel)),
                                pendingCouponCode.takeIf { it.isNotEmpty() }
                            )
                        }
                    }
                }
            }
            .toObservable()
            .onErrorReturn { CheckoutAction.RaiseError(Throwable(it)) }

    /**
     * The quantity of a transaction is that of its first row; the cart lets the user change it
     * only for products made of one row.
     */
    private fun updateCartRowQuantityActionMapper(
        action: CheckoutAction.UpdateTransactionCartRowQuantity,
        state: CheckoutState
    ): Observable<out CheckoutAction> =
        currentCartId()
            .flatMap { cartId -> checkoutRepository.getTransactionCartRow(cartId, action.transactionId) }
            .flatMapObservable { transactionRow ->
                val row = transactionRow.cartRows.first()
                // Only the first row gets the new quantity; its other fields are sent back
                // unchanged. For example a one-row transaction at quantity 2 updated to 5 sends
                // the same product and configuration with quantity 5. An empty row list makes
                // first() throw, which onErrorReturn turns into RaiseError.
                checkoutRepository.updateCartRow(
                    row.id,
                    UpsertCartRowDataModel(row.cartId, row.productCode, row.productType, action.quantity, row.userConfigurationId, row.transactionId)
                )
            }
            .map<CheckoutAction> { CheckoutAction.ChangeTransactionCartRow }
            .onErrorReturn(CheckoutAction::RaiseError)

    /**
     * productCanBeEdited only chooses what the view tells the user (an editable product stays among
     * the saved projects); the rows go either way.
     */
    internal fun deleteCartRowActionMapper(
        action: CheckoutAction.DeleteTransactionCartRow,
        state: CheckoutState
    ): Observable<out CheckoutAction> =
        currentCartId()
            .flatMap { cartId -> checkoutRepository.getTransactionCartRow(cartId, action.transactionId) }
            .flatMapCompletable { transactionRow -> deleteCartRows(CheckoutDomainModelMapper.mapTransactionCartRowDataModel(transactionRow).cartRows) }
            .toSingleDefault<CheckoutAction>(CheckoutAction.CompleteDeleteTransactionCartRow)
            .toObservable()
            .onErrorReturn(CheckoutAction::RaiseError)

    /**
     * Deletes the rows, then their configurations (with their files); a configuration that can't
     * be deleted is left behind, the row being gone.
     */
    private fun deleteCartRows(rows: List<CartRowDomainModel>): Completable =
        Observable.fromIterable(rows)
            .concatMapCompletable { row -> checkoutRepository.deleteCartRow(row.id).ignoreElement() }
            .andThen(Observable.fromIterable(rows).concatMapCompletable { row ->
                productConfiguratorRepository.deleteProductConfiguration(row.userConfigurationId, ProductType.getByValue(row.productType))
                    .onErrorComplete()
            })

    // endregion

    // region configurator to cart ----------------------------------------------------------------

    /**
     * The offer shown before the configured product goes to the cart; no offer (or none to be
     * had) lets the product go straight in.
     */
    internal fun checkSellingActionMapper(action: CheckoutAction.CheckSelling, state: CheckoutState): Observable<out CheckoutAction> =
        Maybe.defer {
            // Maybe.defer reads ProductConfiguratorSharedState when the stream is subscribed, not
            // when the mapper is called; with no widgets first() throws and the error becomes a
            // null result, as with no offer.
            val widgets = ProductConfiguratorSharedState.widgets
            // The product of the first widget stands for the whole configuration.
            val product = widgets.first().product
            // Photo books use the configurator's own quantity; other products sum the widget
            // quantities, so three widgets at 2, 1 and 1 ask for an offer on 4.
            val quantity = if (product.productType == ProductType.PHOTO_BOOKS) ProductConfiguratorSharedState.photoBookConfiguratorQuantity
            else widgets.sumOf { it.quantity }
            // getSelling gives a Maybe: with no offer it completes empty and toSingle sends
            // NotifyCheckSellingResult(null), which lets the product go to the cart without an
            // offer.
            catalogRepository.getCurrentLanguage()
                .flatMapMaybe { language ->
                    checkoutRepository.getSelling(product.id, quantity, language, ProductConfiguratorSharedState.photoBookCurrentNumberOfPages)
                }
                .map<CheckoutAction> { sellingModel ->
                    CheckoutStoreLogSupport.logStartSelling(sellingModel, product.id)
                    // The offer is logged as shown before its result action goes out.
                    CheckoutAction.NotifyCheckSellingResult(sellingModel)
                }
        }
            .toSingle(CheckoutAction.NotifyCheckSellingResult(null))
            .onErrorReturnItem(CheckoutAction.NotifyCheckSellingResult(null))
            .toObservable()

    /**
     * The configured product (ProductConfiguratorSharedState) becomes product configurations with
     * their files, one cart row each, all in the transaction of the configurator flow. An accepted
     * offer changes the product (upselling), the quantity (more copies) or adds one more product
     * (cross-selling). Editing a cart product puts the new rows in its transaction and then drops
     * its old rows and configurations.
     */
    internal fun addOrUpdateCartRowActionMapper(
        action: CheckoutAction.AddOrUpdateTransactionCartRow,
        state: CheckoutState
    ): Observable<out CheckoutAction> =
        Single.defer {
            // Null when the user turned the offer down or addOrUpdateCartRow was called without
            // applySelling.
            val sellingModel = action.sellingModel
            val widgets = ProductConfiguratorSharedState.widgets.map(WidgetDomainModelMapper::mapWidgetDomainModel)
            val product = widgets.first().product
            val isPhotoBook = product.productType == ProductType.PHOTO_BOOKS
            // Set by fetchWidgetListFromCartRowActionMapper when a cart product was opened for
            // editing; null for a new product.
            val editedTransactionRow = ProductConfiguratorSharedState.transactionCartRow
            // An edit reuses the transaction of the edited product, so the new rows take its place
            // in the cart; a new product uses the id of the configurator flow.
            val transactionId = editedTransactionRow?.transactionId ?: ProductConfiguratorSharedState.createConfiguratorFlowTransactionId
            // Logged only when an offer was shown; a non-null sellingModel counts as accepted.
            CheckoutSharedState.sellingResult?.let { shownSellingModel ->
                CheckoutStoreLogSupport.logSellingInteraction(sellingModel != null, shownSellingModel, product.id)
            }
            // The quantity is taken in this order: the copies of a more-copies offer, then the
            // photo book quantity, then null. For example accepting an offer of 10 copies for a
            // photo book set to 2 sends 10; prints with no offer send null.
            val quantity = (sellingModel as? SellMoreCopiesModel)?.quantity
                ?: if (isPhotoBook) ProductConfiguratorSharedState.photoBookConfiguratorQuantity else null
            // Only an upselling offer changes the product; any other offer gives null here.
            val upsellingData = (sellingModel as? UpsellingModel)?.let(ApplyUpsellingData::fromUpsellingModel)

            // Steps run in order: configurations and files, their cart rows, the cross-selling
            // product, and only then deletion of the edited product's old rows, so a failure
            // before the deletion leaves the old rows in the cart.
            currentCartId()
                .flatMap { cartId ->
                    productConfiguratorRepository.createProductConfigurationsAndFilesFromWidgetList(
                        widgets,
                        ProductConfiguratorSharedState.photoBookCurrentNumberOfPages,
                        ProductConfiguratorSharedState.photoBookAddableImagesNumber,
                        quantity,
                        upsellingData
                    ).flatMap { configurations -> createCartRows(cartId, transactionId, configurations) }
                        .flatMap { rows ->
                            (sellingModel as? CrossSellingModel)?.let { crossSelling ->
                                addCrossSellingProduct(cartId, crossSelling).map { rows + it }
                            } ?: Single.just(rows)
                        }
                        .flatMap { rows -> deleteCartRows(editedTransactionRow?.cartRows.orEmpty()).toSingleDefault(cartId to rows) }
                }
        }
            .map<CheckoutAction> { (cartId, rows) ->
                EventLogger.logEvent(
                    LogEvent.AddCart(
                        cartId = cartId,
                        quantity = rows.sumOf { it.quantity },
                        price = String.format("%.2f", rows.sumOf { it.vatIncludedTotalPrice }),
                        currencyCode = rows.first().currencyCode,
                        unirepoProductCodes = rows.map { it.unirepoProductCode },
                        userId = ProfileSharedState.currentUser?.id?.toString(),
                        productCategoryCode = rows.first().productCategoryCode.orEmpty()
                    )
                )
                // Sent after the add is logged with totals summed over every new row, the
                // cross-selling one included: rows at 12.50 and 4.99 log a price of 17.49,
                // formatted with two decimals in the default locale.
                CheckoutAction.CompleteAddOrUpdateTransactionCartRow
            }
            .toObservable()
            .onErrorReturn {
                // A failure at any step is logged with its message, or its class name when it has
                // none, before it becomes RaiseError.
                EventLogger.logEvent(LogEvent.AddCartError(it.message ?: it.javaClass.name))
                CheckoutAction.RaiseError(it)
            }

    /**
     * Rows are created one at a time with concatMapSingle, so the list keeps configuration order.
     * Each configuration must already have an id; a null id throws and fails the add.
     */
    private fun createCartRows(
        cartId: String,
        transactionId: String,
        configurations: List<ProductConfigurationDataModel>
    ): Single<List<CartRowDataModel>> =
        Observable.fromIterable(configurations)
            .concatMapSingle { configuration ->
                checkoutRepository.createCartRow(
                    UpsertCartRowDataModel(
                        cartId = cartId,
                        productCode = configuration.productId,
                        productType = configuration.productType.value,
                        quantity = configuration.quantity,
                        userConfigurationId = configuration.id!!,
                        transactionId = transactionId
                    )
                )
            }
            .toList()

    /**
     * The product offered beside the configured one goes in a transaction of its own, at the price
     * of the offer.
     */
    private fun addCrossSellingProduct(cartId: String, crossSelling: CrossSellingModel): Single<List<CartRowDataModel>> {
        // The offer's product type and id pick the product; its configuration has quantity 1 and
        // carries the offer's price token, and its row gets a fresh random transaction id, which
        // makes it a cart product of its own.
        val productType = ProductType.getByValue(crossSelling.crosssellingProductType)
        return productConfiguratorRepository.getProduct(crossSelling.crosssellingProductId, productType)
            .flatMap { product -> productConfiguratorRepository.createProductConfigurationFromProduct(product, null, 1, crossSelling.forcePriceToken) }
            .flatMap { configuration -> createCartRows(cartId, UUID.randomUUID().toString(), listOf(configuration)) }
    }

    /**
     * Opens a cart product in the configurator: its configurations with their files (in file
     * order) and their images, refreshed, become the widget list of an edit flow. Images no longer
     * to be had are left out of the list.
     */
    internal fun fetchWidgetListFromCartRowActionMapper(
        action: CheckoutAction.FetchWidgetListFromTransactionCartRow,
        state: CheckoutState
    ): Observable<out CheckoutAction> =
        currentCartId()
            .flatMap { cartId -> checkoutRepository.getTransactionCartRow(cartId, action.transactionId) }
            .flatMap { transactionRow ->
                val productType = ProductType.getByValue(transactionRow.cartRows.first().productType)
                // The type of the first row is used for every row of the transaction.
                // Configurations are fetched one after another, and each one's file list is sorted
                // in place with ProductConfigurationOrderComparator before it is kept.
                Observable.fromIterable(transactionRow.cartRows)
                    .concatMapSingle { row ->
                        productConfiguratorRepository.getProductConfigurationAndFiles(row.userConfigurationId, productType)
                            .firstOrError()
                            .map { configuration ->
                                configuration.productConfigurationFiles.sortWith(ProductConfigurationOrderComparator())
                                configuration
                            }
                    }
                    .toList()
                    .flatMap { configurations ->
                        val images = configurations.flatMap { it.productConfigurationFiles }
                            .flatMap { it.widgetUserData.productUserImageList }
                            .map { it.mediaImage }
                            .distinctBy { it.id }
                        // Images from all configurations, made distinct by id, are refreshed in
                        // one call; face centering falls back to false when the remote config
                        // can't be read. Widget lists are then built one configuration at a time,
                        // in cart row order.
                        refreshMedia(images).flatMap { refreshedImages ->
                            catalogRepository.getCurrentLanguage().flatMap { language ->
                                productConfiguratorRepository.fetchIsFaceCenteringEnabledFromRemoteConfig()
                                    .onErrorReturnItem(false)
                                    .flatMap { isFaceCenteringEnabled ->
                                        Observable.fromIterable(configurations)
                                            .concatMapSingle { configuration ->
                                                productConfiguratorRepository.createWidgetListFromProductConfiguration(
                                                    configuration, refreshedImages, language, isFaceCenteringEnabled
                                                ).firstOrError()
                                            }
                                            .toList()
                                    }
                            }
                        }.map<CheckoutAction> { widgetLists ->
                            ProductConfiguratorSharedState.reset(productType, null)
                            // After the reset, the shared state is marked as an edit:
                            // addOrUpdateCartRowActionMapper finds transactionCartRow and reuses
                            // its transaction.
                            ProductConfiguratorSharedState.transactionCartRow =
                                CheckoutDomainModelMapper.mapTransactionCartRowDataModel(transactionRow)
                            // The configurations are kept with their files already sorted.
                            ProductConfiguratorSharedState.productConfigurations = configurations
                            // Each pair holds a configuration's widgets and a possible photo book;
                            // the widgets of all configurations go into one list, whose first
                            // product sets the query filters and selection constraints.
                            val widgets = widgetLists.flatMap { it.first }
                            ProductConfiguratorSharedState.queryFilterMap.putAll(widgets.first().product.queryFilterMap)
                            ProductConfiguratorSharedState.setSelectionConstraintsFromProduct(widgets.first().product)
                            // Only the first photo book found sets pages and addable images; the
                            // quantity comes from the first configuration.
                            widgetLists.firstNotNullOfOrNull { it.second }?.let { photoBook ->
                                ProductConfiguratorSharedState.setPhotoBookCurrentNumberOfPagesInQueryMap(photoBook.currentBookPagesNumber)
                                ProductConfiguratorSharedState.setPhotoBookBookAddableImagesNumber(photoBook.addableImagesNumber)
                                ProductConfiguratorSharedState.photoBookConfiguratorQuantity = configurations.first().quantity
                            }
                            // Widgets are written last, then the action puts the reducer's state
                            // in edit mode for the product type.
                            ProductConfiguratorSharedState.widgets = widgets.map(WidgetDomainModelMapper::mapWidgetDataModel)
                            CheckoutAction.ChangeWidgetListFromTransactionCartRow(productType)
                        }
                    }
            }
            .toObservable()
            .onErrorReturn(CheckoutAction::RaiseError)

    /**
     * The images as their providers give them now; those no longer to be had are missing from the
     * result.
     */
    private fun refreshMedia(images: List<MediaModel>): Single<List<MediaModel>> =
        if (images.isEmpty()) Single.just(emptyList())
        else mediaRepository.refreshMediaList(images).firstOrError()

    // endregion

    // region cart assets and upload ------------------------------------------------------------

    /**
     * Every cart row with the files of its configuration (made on the backend where missing), in
     * file order.
     */
    private fun cartRowsWithFiles(): Single<List<Pair<CartRowDataModel, List<ProductConfigurationFileDataModel>>>> =
        currentCartId()
            .flatMap { cartId -> checkoutRepository.getTransactionCartRows(cartId) }
            .flatMapObservable { transactionRows -> Observable.fromIterable(transactionRows.flatMap { it.cartRows }) }
            .concatMapSingle { row ->
                productConfiguratorRepository.getOrCreateProductFiles(row.userConfigurationId, ProductType.getByValue(row.productType))
                    .map { files -> row to files.sortedWith(ProductConfigurationOrderComparator()) }
            }
            .toList()

    /**
     * The cart can go to the checkout when every file still to upload has its images: the first
     * transaction with an image gone is reported, for the user to edit it.
     */
    internal fun checkCartAssetsActionMapper(action: CheckoutAction.CheckCartAssets, state: CheckoutState): Observable<out CheckoutAction> =
        cartRowsWithFiles()
            .flatMap { rowsWithFiles ->
                val imagesByRow = rowsWithFiles.map { (row, files) ->
                    row to files.filter { !it.uploaded }.flatMap { file -> file.widgetUserData.productUserImageList.map { it.mediaImage } }
                }
                // Only files not uploaded yet count, and their images are made distinct by id
                // before the refresh. An image is gone when no refreshed image has its id. For
                // example, with rows A and B where one pending image of B is missing, B's
                // transaction is reported; only the first such row in cart order is reported.
                refreshMedia(imagesByRow.flatMap { it.second }.distinctBy { it.id }).map<CheckoutAction> { refreshedImages ->
                    imagesByRow.firstOrNull { (_, images) -> images.any { image -> refreshedImages.none { it.id == image.id } } }
                        ?.let { (row, _) -> CheckoutAction.RaiseError(InvalidTransactionCartRowRefreshedMediaThrowable(row.transactionId)) }
                        ?: CheckoutAction.NotifyCartAssetsConsistent
                }
            }
            .toObservable()
            .onErrorReturn(CheckoutAction::RaiseError)

    /**
     * Uploads the files of the cart not uploaded yet, one at a time, reporting the progress. One
     * upload runs at a time in the app: its UploadProgressManager is kept in CheckoutSharedState
     * and cancelling drops it, which stops the upload after the file in flight.
     */
    internal fun startUploadActionMapper(action: CheckoutAction.StartUpload, state: CheckoutState): Observable<out CheckoutAction> {
        // A second start while a session runs sends NotifyUploadInProgress and starts nothing.
        if (CheckoutSharedState.progressManager != null) return Observable.just(CheckoutAction.NotifyUploadInProgress)
        // A new attempt drops the images error of the last one, so
        // checkCartReadyToPaymentActionMapper stops reporting it.
        CheckoutSharedState.uploadImagesCheckThrowable = null
        return cartRowsWithFiles()
            .flatMapObservable { rowsWithFiles ->
                val toUpload = rowsWithFiles.filter { (_, files) -> files.any { !it.uploaded } }
                // For example rows with 3 and 2 files, one of them already uploaded, give 4 files
                // to upload, the count the progress manager is built with.
                val filesToUploadCount = toUpload.sumOf { (_, files) -> files.count { !it.uploaded } }
                // With nothing left to upload no session is opened and CompleteUpload goes out at
                // once.
                if (filesToUploadCount == 0) {
                    Observable.just<CheckoutAction>(CheckoutAction.CompleteUpload)
                } else {
                    // Rows whose files are all uploaded are left out, so progress comes only for
                    // files that go up.
                    uploadFiles(toUpload, UploadProgressManager(filesToUploadCount))
                }
            }
            .onErrorReturn { uploadErrorAction(it) }
    }

    private fun uploadFiles(
        rowsWithFiles: List<Pair<CartRowDataModel, List<ProductConfigurationFileDataModel>>>,
        progressManager: UploadProgressManager
    ): Observable<CheckoutAction> {
        // The session is opened once rows and files are known; from here
        // CheckoutSharedState.progressManager is this manager until the reducer ends the session.
        CheckoutSharedState.progressManager = progressManager
        EventLogger.logEvent(LogEvent.UploadStart)
        // Identity, not equality: a newer session has another manager, so this stream stops once
        // its own was dropped or replaced.
        val isCurrentSession = { CheckoutSharedState.progressManager === progressManager }
        // Face centering for upload falls back to false when it can't be read. Rows go up one at a
        // time; the stream opens with NotifyReady and takeWhile stops it at the first item that
        // arrives after the session ended.
        return checkoutRepository.getFaceCenteringForUploadEnabled()
            .onErrorReturnItem(false)
            .flatMapObservable { isFaceCenteringEnabled ->
                Observable.fromIterable(rowsWithFiles).concatMap { (row, files) ->
                    uploadConfigurationFiles(row, files, isFaceCenteringEnabled, progressManager)
                }
            }
            .startWith(CheckoutAction.NotifyReady)
            .takeWhile { isCurrentSession() }
            .concatWith(Observable.defer {
                // Runs only after every file went up: the success is logged and CompleteUpload
                // sent only if the session is still this one; after a cancel nothing is sent.
                if (isCurrentSession()) {
                    EventLogger.logEvent(LogEvent.UploadSuccess)
                    Observable.just<CheckoutAction>(CheckoutAction.CompleteUpload)
                } else {
                    Observable.empty()
                }
            })
            // a cancelled upload reports nothing more
            .onErrorResumeNext { error: Throwable ->
                if (isCurrentSession()) Observable.just(uploadErrorAction(error)) else Observable.empty()
            }
            // an upload stopped with its screen (the store unsubscribed) ends its session too
            .doOnDispose { if (isCurrentSession()) endUploadSession() }
    }

    /**
     * An images error is sent apart so the reducer keeps it for the payment check; any other error
     * becomes NotifyUploadError. Both are logged with the message, or the class name when there is
     * none.
     */
    private fun uploadErrorAction(error: Throwable): CheckoutAction {
        EventLogger.logEvent(LogEvent.UploadError(error.message ?: error.javaClass.name))
        return if (error is InvalidRefreshedMediaThrowable) CheckoutAction.NotifyUploadImagesCheckError(error)
        else CheckoutAction.NotifyUploadError
    }

    /**
     * The images of a configuration are refreshed first (an image gone fails the upload for its
     * transaction), then its image files go up before the SVG files that point at them.
     */
    private fun uploadConfigurationFiles(
        row: CartRowDataModel,
        files: List<ProductConfigurationFileDataModel>,
        isFaceCenteringEnabled: Boolean,
        progressManager: UploadProgressManager
    ): Observable<CheckoutAction> {
        // Every file of one cart row is handled with the row's product type.
        val productType = ProductType.getByValue(row.productType)
        // The row's files are read with their user image areas for production, taking the first
        // emission.
        return productConfiguratorRepository.getProductFilesWithUserImageAreaForProduction(row.userConfigurationId, productType, files)
            .firstOrError()
            .flatMap { uploads ->
                val userImages = uploads.filter { !it.uploaded }.flatMap { it.productFile.widgetUserData.productUserImageList }
                // Only images of files not uploaded yet are refreshed. Each user image's media is
                // replaced in place by its refreshed copy, so the renderers use the current image;
                // one with no refreshed copy throws, failing the upload with the row's transaction
                // id.
                refreshMedia(userImages.map { it.mediaImage }.distinctBy { it.id }).map { refreshedImages ->
                    userImages.forEach { userImage ->
                        userImage.mediaImage = refreshedImages.firstOrNull { it.id == userImage.mediaImage.id }
                            ?: throw InvalidTransactionCartRowRefreshedMediaThrowable(row.transactionId)
                    }
                    // The same list goes on, now holding refreshed media. Files still to upload
                    // are then sorted non-SVG first (false sorts before true), each group by
                    // orderIndex: an SVG at 0 and images at 2 and 1 go up as 1, 2, then the SVG.
                    uploads
                }
            }
            .flatMapObservable { uploads ->
                Observable.fromIterable(
                    uploads.filter { !it.uploaded }
                        .sortedWith(compareBy({ it.productFile.type.contains("Svg") }, { it.productFile.orderIndex }))
                ).concatMap { upload ->
                    uploadFile(upload, uploads, isFaceCenteringEnabled)
                        .flatMapObservable { productConfiguratorRepository.updateProductFileAsUploaded(upload.productFile, productType) }
                        .map<CheckoutAction> { uploaded ->
                            if (!uploaded) throw Throwable("File ${upload.productFile.id} not marked as uploaded")
                            // Progress moves once per file, after it is both sent and marked
                            // uploaded; a file not marked uploaded fails the upload.
                            CheckoutAction.ChangeProgress(progressManager.onProgress())
                        }
                }
            }
    }

    /**
     * An SVG file is sent with the URLs of its uploaded images in it, a photo book image as the
     * image cut for its area, any other file as the whole widget rendered.
     */
    private fun uploadFile(
        upload: ProductUploadDataModel,
        uploads: List<ProductUploadDataModel>,
        isFaceCenteringEnabled: Boolean
    ): Single<Boolean> {
        // The branch goes by file type first: any type containing Svg is sent as SVG whatever the
        // product; only then do photo books differ from other products.
        val file = upload.productFile
        return when {
            // fromCallable runs resolving and rendering on subscription, so their exceptions
            // become stream errors instead of being thrown here.
            file.type.contains("Svg") -> Single.fromCallable { productConfiguratorRepository.resolveSVGForUpload(upload, uploads) }
                .flatMap { data -> checkoutRepository.uploadSVGFile(file.uploadUrl, data) }
            // Only the first user image of a photo book file is rendered.
            upload.productType == ProductType.PHOTO_BOOKS -> Single.fromCallable { renderUserImage(upload, isFaceCenteringEnabled) }
                .flatMap { data -> checkoutRepository.uploadJPEGFile(file.uploadUrl, data) }
            else -> Single.fromCallable { renderWidget(upload, isFaceCenteringEnabled) }
                .flatMap { data -> checkoutRepository.uploadJPEGFile(file.uploadUrl, data) }
        }
    }

    /**
     * The data sheet whose id matches either the file's data sheet id or its SVG id; a null list
     * or no match throws.
     */
    private fun dataSheetOf(upload: ProductUploadDataModel) = upload.productFile.widgetUserData.let { userData ->
        upload.product.dataSheetList!!.first { it.id == userData.productDataSheetId || it.id == userData.productSvgId }
    }

    private fun renderUserImage(upload: ProductUploadDataModel, isFaceCenteringEnabled: Boolean): ByteArray {
        val userData = upload.productFile.widgetUserData
        val userImage = userData.productUserImageList.first()
        // The data sheet must have a production SVG; a null one throws.
        val svg = dataSheetOf(upload).productSvgProduction!!
        // The area is looked up in the upload's area list first, then among the production SVG's
        // areas; no match in either throws.
        val area = upload.productUserImageAreaList.firstOrNull { it.id == userImage.productUserImageAreaId }
            ?: svg.userImageAreas.first { it.id == userImage.productUserImageAreaId }
        // The output width comes from the file's user data when set, else from the production SVG;
        // every size is truncated to a whole number.
        return checkoutRepository.renderWidgetImageForUpload(
            upload.productFile.uploadUrl,
            userImage.mediaImage,
            userImage.transformations,
            (userData.productionOutputWidth ?: svg.productionOutputWidth).toInt(),
            svg.viewBoxWidth.toInt(),
            svg.viewBoxHeight.toInt(),
            area.width.toInt(),
            area.height.toInt(),
            isFaceCenteringEnabled
        )
    }

    private fun renderWidget(upload: ProductUploadDataModel, isFaceCenteringEnabled: Boolean): ByteArray {
        val file = upload.productFile
        val userData = file.widgetUserData
        val dataSheet = dataSheetOf(upload)
        val svg = dataSheet.productSvgProduction!!
        // Images whose area isn't in the upload's area list are left out of the render.
        val imagesInAreas = userData.productUserImageList.mapNotNull { userImage ->
            upload.productUserImageAreaList.firstOrNull { it.id == userImage.productUserImageAreaId }?.let { area -> userImage to area }
        }
        // A WidgetModel is built only to ask getWidgetMustBeRotated; with no placed image it isn't
        // built and the widget is not rotated.
        val widgetMustBeRotated = imagesInAreas.isNotEmpty() && WidgetModel(
            file.id, file.quantity, upload.product, dataSheet,
            imagesInAreas.map { (userImage, area) ->
                WidgetImageModel(area.id, userImage.mediaImage, area, userImage.transformations, isFaceCenteringEnabled)
            },
            emptyList(), emptyList(), file.configurationId, file.id, null
        ).getWidgetMustBeRotated()
        // Output width and height each take the user data value when set, else the production
        // SVG's; the rotation flag goes both to the widget and to each image.
        return checkoutRepository.renderWidgetForUpload(
            svgRawData = dataSheet.svgProductionRawData!!,
            outputWidth = (userData.productionOutputWidth ?: svg.productionOutputWidth).toInt(),
            outputHeight = (userData.productionOutputHeight ?: svg.productionOutputHeight).toInt(),
            widgetViewBoxWidth = svg.viewBoxWidth.toInt(),
            widgetViewBoxHeight = svg.viewBoxHeight.toInt(),
            widgetMustBeRotated = widgetMustBeRotated,
            widgetImages = imagesInAreas.map { (userImage, area) ->
                val media = userImage.mediaImage
                // A missing image URI is sent as an empty string, and media sizes are truncated to
                // whole numbers.
                RenderedWidgetImageModel(
                    widgetId = file.id,
                    widgetImageId = area.id,
                    mediaImageId = media.id,
                    imageUri = media.image.orEmpty(),
                    imageHeight = media.height.toInt(),
                    imageWidth = media.width.toInt(),
                    productUserImageAreaId = area.id,
                    productUserImageAreaWidth = area.width,
                    productUserImageAreaHeight = area.height,
                    productUserImageAreaTop = area.y,
                    productUserImageAreaLeft = area.x,
                    widgetMustBeRotated = widgetMustBeRotated,
                    filter = userImage.transformations.filter,
                    crop = userImage.transformations.crop,
                    isFilterMode = false,
                    imageMaskPathData = area.productUserImageEditMask?.pathData,
                    imageCreationDate = media.creationDate,
                    imageLatitude = media.latitude,
                    imageLongitude = media.longitude,
                    mediaProvider = media.mediaProvider,
                    isFaceCenteringEnabled = isFaceCenteringEnabled,
                    canBeDeleted = false,
                    productType = upload.productType
                )
            },
            widgetTexts = userData.productUserTextList.map {
                WidgetTextModel(it.productUserTextAreaId, it.content, it.defaultContentStringId, it.color, it.font, null)
            },
            widgetOptions = userData.productUserOptionList.map { WidgetOptionModel(it.elementId, it.optionType, it.optionValue) },
            productId = upload.product.id,
            dataSheetId = dataSheet.id,
            svgUrl = dataSheet.svgProductionUrl.orEmpty(),
            isFaceCenteringForUploadEnabled = isFaceCenteringEnabled
        )
    }

    /**
     * Payment waits for the upload: a running one is shown to the user, files still to upload
     * start it again; then the backend checks the cart.
     */
    private fun checkCartReadyToPaymentActionMapper(
        action: CheckoutAction.CheckCartReadyToPayment,
        state: CheckoutState
    ): Observable<out CheckoutAction> {
        // A running upload only raises the notify flag, so that if it fails the reducer gives
        // UploadErrorNotifyUser rather than UploadError.
        if (CheckoutSharedState.progressManager != null) {
            CheckoutSharedState.updateNotifyUploadInProgress(true)
            return Observable.just(CheckoutAction.NotifyUploadInProgress)
        }
        // An images error from the last upload is reported again until a new upload clears it.
        CheckoutSharedState.uploadImagesCheckThrowable?.let { return Observable.just(CheckoutAction.NotifyUploadImagesCheckError(it)) }
        return cartRowsWithFiles()
            .flatMap { rowsWithFiles ->
                if (rowsWithFiles.any { (_, files) -> files.any { !it.uploaded } }) {
                    // the upload starts again, and the user waits for it to pay
                    CheckoutSharedState.updateNotifyUploadInProgress(true)
                    // The flag set just above makes a failure of the next upload reach the user as
                    // UploadErrorNotifyUser.
                    Single.just<CheckoutAction>(CheckoutAction.NotifyUploadNotCompleted)
                } else {
                    // checkCartHeader gives an error type string: empty means ready to pay, the
                    // empty shipping carrier type has its own action, and any other value is
                    // raised as an error with that text as its message.
                    currentCartId().flatMap { cartId -> checkoutRepository.checkCartHeader(cartId) }
                        .map<CheckoutAction> { errorType ->
                            when (errorType) {
                                "" -> CheckoutAction.NotifyReadyToPayment
                                CheckCartErrorType.EMPTY_SHIPPING_CARRIER.value -> CheckoutAction.NotifyEmptyShippingCarrier
                                else -> CheckoutAction.RaiseError(Throwable(errorType))
                            }
                        }
                }
            }
            .toObservable()
            .onErrorReturn(CheckoutAction::RaiseError)
    }

    // endregion

    // region checkout data, coupons, shop --------------------------------------------------------

    private fun <T : Any> Single<T>.orNone(): Single<List<T>> = map { listOf(it) }.onErrorReturnItem(emptyList())

    /**
     * The cart header with its delivery dates and costs are needed; shop, coupons, country and the
     * other extras are left out when they can't be had.
     */
    private fun fetchCheckoutDataActionMapper(action: CheckoutAction.FetchCheckoutData, state: CheckoutState): Observable<out CheckoutAction> =
        currentCartId()
            .flatMap { cartId -> checkoutRepository.getCartHeader(cartId) }
            .flatMap { cartHeader ->
                Single.zip(
                    checkoutRepository.getDeliveryDatesAndCosts(cartHeader.id),
                    cartHeader.shopCode?.let { shopCode ->
                        shopsRepository.getShopAddress(shopCode).map { listOfNotNull(shopAddressOrNull(it)) }.onErrorReturnItem(emptyList())
                    } ?: Single.just(emptyList()),
                    checkoutRepository.getPendingCoupon(),
                    catalogRepository.getDefaultCoupon().orNone(),
                    accountRepository.getMarketingData().orNone(),
                    applicationVariablesRepository.getUserCountryCodeSingle()
                        .flatMap { countryCode -> catalogRepository.getCurrentLanguage().flatMap { geographicsRepository.getCountry(countryCode, it) } }
                        .orNone(),
                    catalogRepository.getAutocompleteAddressEnabled().orNone(),
                    Function7<List<DeliveryDateAndCost>, List<ShopAddressDomainModel>, String, List<CouponInfoModel>,
                        List<ConsumerMarketingDataDataModel>, List<CountryDataModel>, List<Boolean>, CheckoutAction> {
                            // Only the delivery dates and costs and the pending coupon can fail
                            // the whole zip; each orNone source turns a failure into an empty
                            // list, read here as null through firstOrNull, and the shop address
                            // also drops the Empty sentinel. An empty pending coupon or default
                            // coupon code becomes null too.
                            deliveryDatesAndCosts, shopAddress, pendingCouponCode, defaultCoupon, marketingData, userCountry, autocompleteEnabled ->
                        CheckoutAction.ChangeCheckoutData(
                            cartHeader = cartHeader,
                            deliveryDateAndCost = deliveryDatesAndCosts,
                            shopShippingAddress = shopAddress.firstOrNull(),
                            pendingCouponCode = pendingCouponCode.takeIf { it.isNotEmpty() },
                            defaultCouponCode = defaultCoupon.firstOrNull()?.takeIf { it.coupon.isNotEmpty() },
                            hasAlreadyOrdered = marketingData.firstOrNull()?.hasAlreadyOrdered,
                            userCountry = userCountry.firstOrNull(),
                            addressOptions = autocompleteEnabled.firstOrNull()?.let { AddressInfoModel(autocompleteEnable = it) }
                        )
                    }
                )
            }
            .toObservable()
            .onErrorReturn(CheckoutAction::RaiseError)

    /**
     * Identity check against the Empty sentinel, which stands for a shop address not found.
     */
    private fun shopAddressOrNull(shopAddress: ShopAddressDataModel): ShopAddressDomainModel? =
        if (shopAddress === ShopAddressDataModel.Empty) null else DeliveryDomainModelMapper.mapShopAddressDataModel(shopAddress)

    /**
     * A code the backend refuses is reported with its message, shown unless the code was applied
     * for the user (a pending one); one that was on the cart before and can't go back on is
     * reported apart, for it to be removed.
     */
    internal fun requestUpdateCouponActionMapper(action: CheckoutAction.UpdateCoupon, state: CheckoutState): Observable<out CheckoutAction> =
        currentCartId()
            .flatMap { cartId ->
                checkoutRepository.updateCouponCode(cartId, action.couponCode)
                    .flatMap { checkoutRepository.getCartHeader(cartId) }
            }
            .flatMap { cartHeader ->
                EventLogger.logEvent(LogEvent.PromoCodeSuccess(action.couponCode))
                // An auto-applied code is cleared from storage only after the coupon was applied
                // and the header read back; a typed code leaves any pending one in place.
                if (action.autoApplied) checkoutRepository.clearPendingCoupon().toSingleDefault(cartHeader) else Single.just(cartHeader)
            }
            .map<CheckoutAction> { cartHeader -> CheckoutAction.CompleteUpdateCoupon(cartHeader, action.autoApplied) }
            .toObservable()
            .onErrorReturn { error ->
                val message = (error as? CouponError)?.let { it.couponErrorMessages?.firstOrNull() ?: it.message ?: it.detail }
                // The message is the first coupon error message, else the error's message, else
                // its detail; the log falls back to the class name.
                EventLogger.logEvent(LogEvent.PromoCodeError(action.couponCode, message ?: error.javaClass.name))
                // The reapply flag wins over the error type: any failure while reapplying after
                // invalidation is reported apart, otherwise a CouponError is shown only for a code
                // the user typed, and any other error is raised.
                when {
                    action.reapplyCouponCodeAfterInvalidation -> CheckoutAction.RaiseCouponReapplyAfterInvalidationError(action.couponCode)
                    error is CouponError -> CheckoutAction.RaiseCouponNotApplicableError(action.couponCode, message, !action.autoApplied)
                    else -> CheckoutAction.RaiseError(error)
                }
            }

    /**
     * Takes the coupon off the cart (a cart without one is left as it is) and forgets the pending
     * one, which would otherwise come back.
     */
    internal fun requestRemoveCouponActionMapper(action: CheckoutAction.RemoveCoupon, state: CheckoutState): Observable<out CheckoutAction> =
        currentCartId()
            .flatMap { cartId -> checkoutRepository.getCartHeader(cartId) }
            .flatMap { cartHeader ->
                cartHeader.couponCode?.let { couponCode ->
                    checkoutRepository.removeCouponCode(cartHeader.id, couponCode)
                        .flatMap { checkoutRepository.getCartHeader(cartHeader.id) }
                        .doOnSuccess { EventLogger.logEvent(LogEvent.PromoCodeRemove(couponCode)) }
                } ?: Single.just(cartHeader)
            }
            .flatMap { cartHeader -> checkoutRepository.clearPendingCoupon().toSingleDefault(cartHeader) }
            .map<CheckoutAction> { cartHeader -> CheckoutAction.CompleteRemoveCoupon(cartHeader) }
            .toObservable()
            .onErrorReturn(CheckoutAction::RaiseError)

    /**
     * An empty code from the catalog counts as no default coupon and gives an error action, just
     * as a failed fetch does.
     */
    internal fun requestFetchDefaultCouponActionMapper(action: CheckoutAction.FetchDefaultCoupon, state: CheckoutState): Observable<out CheckoutAction> =
        catalogRepository.getDefaultCoupon()
            .map<CheckoutAction> { coupon ->
                if (coupon.coupon.isEmpty()) CheckoutAction.ErrorFetchDefaultCoupon("No default coupon")
                else CheckoutAction.CompleteFetchDefaultCoupon(coupon.coupon, coupon.description)
            }
            .toObservable()
            .onErrorReturn { CheckoutAction.ErrorFetchDefaultCoupon(it.message ?: it.javaClass.name) }

    /**
     * A code from a link, kept to be applied to the cart at the checkout.
     */
    internal fun savePendingCouponActionMapper(action: CheckoutAction.SavePendingCoupon, state: CheckoutState): Observable<out CheckoutAction> =
        checkoutRepository.savePendingCoupon(action.couponCode)
            .map<CheckoutAction> { CheckoutAction.NotifyPendingCouponSaved(action.couponCode) }
            .toObservable()
            .onErrorReturn(CheckoutAction::RaiseError)

    /**
     * Delivery to a shop starts from the shop of the user's last order; without one the user picks
     * a shop from the list.
     */
    internal fun checkMarketingDataForDefaultShopMapper(action: CheckoutAction.CheckDefaultShop, state: CheckoutState): Observable<out CheckoutAction> =
        accountRepository.getMarketingData()
            .flatMap { marketingData ->
                marketingData.lastShopCode?.let { shopCode ->
                    shopManagerRepository.getShopAddress(shopCode).flatMap { shopAddress ->
                        if (shopAddress === ShopAddressDataModel.Empty) {
                            // The shop of the last order is no longer found; the reducer turns
                            // RaiseManagedError into ManagedError without the error it carries.
                            Single.just<CheckoutAction>(CheckoutAction.RaiseManagedError(DefaultShopAddressNotFoundError()))
                        } else {
                            // Otherwise the cart is set to that shop, as if the user had picked it
                            // from the list.
                            updateCartHeaderShop(shopAddress)
                        }
                    }
                } ?: Single.just<CheckoutAction>(CheckoutAction.NeedToShowShopList)
            }
            .toObservable()
            .onErrorReturn(CheckoutAction::RaiseError)

    /**
     * A shop picked by code: the Empty sentinel means the code matched no shop.
     */
    internal fun requestFetchShopAddressActionMapper(action: CheckoutAction.UpdateCartHeaderShopCode, state: CheckoutState): Observable<out CheckoutAction> =
        shopsRepository.getShopAddress(action.shopCode)
            .flatMap { shopAddress ->
                if (shopAddress === ShopAddressDataModel.Empty) Single.just<CheckoutAction>(CheckoutAction.NotifyShopNonValidError)
                else updateCartHeaderShop(shopAddress)
            }
            .toObservable()
            .onErrorReturn(CheckoutAction::RaiseError)

    /**
     * The cart is to be picked up at the shop; a shop the cart can't go to is reported as not
     * valid.
     */
    private fun updateCartHeaderShop(shopAddress: ShopAddressDataModel): Single<CheckoutAction> =
        currentCartId()
            .flatMap { cartId ->
                checkoutRepository.updateCartHeader(cartId, DeliveryDomainModelMapper.createUpsertCartHeaderDataModelForShopDelivery(shopAddress.shopCode))
            }
            .flatMap { cartHeader ->
                checkoutRepository.getDeliveryDatesAndCosts(cartHeader.id).map<CheckoutAction> { deliveryDatesAndCosts ->
                    CheckoutSharedState.updateShopShippingAddress(DeliveryDomainModelMapper.mapShopAddressDataModel(shopAddress))
                    // Shared state is written before the action, so the flow data built by the
                    // reducer for CompleteUpdateCartHeaderShopCode already holds the shop and
                    // costs.
                    CheckoutSharedState.updateShippingDateAndCost(deliveryDatesAndCosts)
                    // Below, any HTTP error from 400 to 499, from either request, becomes
                    // NotifyShopNonValidError, for example a 404 or 422; other errors go on to the
                    // caller's onErrorReturn.
                    CheckoutAction.CompleteUpdateCartHeaderShopCode(cartHeader)
                }
            }
            .onErrorResumeNext { error: Throwable ->
                if (error is HttpException && error.code() in 400..499) Single.just<CheckoutAction>(CheckoutAction.NotifyShopNonValidError)
                else Single.error(error)
            }

    // endregion

    // region payment -----------------------------------------------------------------------------

    /**
     * Choosing how to pay confirms the cart as an order with that payment method; what follows
     * depends on the method: nothing to pay now in the shop, a payment page, or a payment SDK.
     */
    internal fun updateCartHeaderPaymentTypeActionMapper(
        action: CheckoutAction.UpdateCartHeaderPaymentType,
        state: CheckoutState
    ): Observable<out CheckoutAction> {
        val paymentMethod = action.paymentMethod
        // The choice is logged before any request, so it is logged even when the steps below fail.
        EventLogger.logEvent(LogEvent.PaymentSelect(paymentMethod.method.value))
        // Only IN_SHOP is a shop payment; every other method is online.
        val paymentPlatformType = if (paymentMethod.method == PaymentMethod.IN_SHOP) PaymentPlatformType.SHOP else PaymentPlatformType.ONLINE
        // The steps go in order: the cart header takes the platform type, an order header is
        // created from the cart, then the order gets the payment code; shared state follows each
        // step.
        return currentCartId()
            .flatMap { cartId ->
                checkoutRepository.updateCartHeader(cartId, CheckoutDomainModelMapper.mapCartHeaderUpdateBodyWithPaymentPlatformType(paymentPlatformType))
            }
            .flatMap { cartHeader ->
                CheckoutSharedState.updateCartHeader(cartHeader)
                // Kept for fetchWebPaymentContextActionMapper and for the payment success log.
                CheckoutSharedState.paymentMethod = paymentMethod.method
                // The updated header is in shared state before the order is created from its id.
                orderRepository.createHeader(cartHeader.id)
            }
            .flatMap { orderHeader ->
                CheckoutSharedState.updateOrderHeader(orderHeader)
                EventLogger.logEvent(LogEvent.OrderConfirmationStart(orderHeader.guid))
                // The payment URL that comes back may be null; only the branches of
                // paymentContextAction that use it need it.
                orderRepository.updateOrderHeaderPaymentMethod(orderHeader.guid, paymentMethod.code)
            }
            .flatMap { orderPayment -> paymentContextAction(paymentMethod, orderPayment.paymentUrl) }
            .toObservable()
            .onErrorReturn(CheckoutAction::RaiseError)
    }

    /**
     * Branches are tried in order: IN_SHOP has nothing to pay now, a WEB integration opens its
     * page, NATIVE gets a Google Pay context and any other method a Stripe context. A null URL
     * where one is used throws, and the caller turns that into RaiseError.
     */
    private fun paymentContextAction(paymentMethod: PaymentMethodModel, paymentUrl: String?): Single<CheckoutAction> =
        when {
            paymentMethod.method == PaymentMethod.IN_SHOP -> Single.just(CheckoutAction.NotifyOrderPaymentCompleted)
            paymentMethod.integrationType == PaymentIntegrationType.WEB ->
                Single.just(CheckoutAction.ChangeWebPaymentContext(paymentMethod.method, paymentUrl!!))
            // Amount and currency come from the kept cart header; the country is the user's ISO
            // alpha-2 code, else the billing address country, else empty.
            paymentMethod.method == PaymentMethod.NATIVE -> orderRepository.fetchPaymentSdkConfiguration(paymentUrl!!).map { configuration ->
                val cartHeader: CartHeader = CheckoutSharedState.cartHeader!!
                CheckoutAction.ChangeGooglePayPaymentContext(
                    GooglePayPaymentModel(
                        clientSecret = configuration.clientSecret,
                        currency = cartHeader.currencyCode!!,
                        countryCode = CheckoutSharedState.userCountry?.isoAlpha2 ?: cartHeader.billingAddressCountry.orEmpty(),
                        amount = cartHeader.vatIncludedTotal!!
                    )
                )
            }
            else -> orderRepository.fetchPaymentSdkConfiguration(paymentUrl!!).map { CheckoutAction.ChangeStripePaymentContext(it) }
        }

    /**
     * The page of the payment chosen on the checkout screen, kept in CheckoutSharedState.
     */
    private fun fetchWebPaymentContextActionMapper(action: CheckoutAction.FetchWebPaymentContext, state: CheckoutState): Observable<out CheckoutAction> =
        Observable.fromCallable<CheckoutAction> {
            // fromCallable turns a missing payment method into RaiseError instead of a crash.
            CheckoutAction.ChangeWebPaymentContext(CheckoutSharedState.paymentMethod!!, CheckoutSharedState.getPaymentUrl())
        }.onErrorReturn(CheckoutAction::RaiseError)

    /**
     * The payment of the order went through: the order is read again for what follows.
     */
    internal fun notifyOrderPaymentCompletedActionMapper(
        action: CheckoutAction.NotifyOrderPaymentChanged,
        state: CheckoutState
    ): Observable<out CheckoutAction> =
        Single.defer { orderRepository.getHeader(CheckoutSharedState.orderId) }
            .map<CheckoutAction> { orderHeader ->
                CheckoutSharedState.updateOrderHeader(orderHeader)
                // Sent after the order header read again is kept; Single.defer reads orderId only
                // when the stream is subscribed.
                EventLogger.logEvent(LogEvent.PaymentSuccess(CheckoutSharedState.paymentMethod?.value.orEmpty()))
                CheckoutAction.NotifyOrderPaymentCompleted
            }
            .toObservable()
            .onErrorReturn(CheckoutAction::RaiseError)

    // endregion

    override fun fetchWidgetListFromTransactionCartRow(transactionId: String) {
        // The result fills ProductConfiguratorSharedState for an edit of that cart product.
        dispatch(CheckoutAction.FetchWidgetListFromTransactionCartRow(transactionId))
    }

    /**
     * The id is looked up as a transaction id, and the quantity goes to the first row of that
     * transaction.
     */
    override fun updateCartRowQuantity(transactionCartRowId: String, quantity: Int) {
        dispatch(CheckoutAction.UpdateTransactionCartRowQuantity(transactionCartRowId, quantity))
    }

    /**
     * With applySelling, the offer shown by checkSelling goes with the product.
     */
    override fun addOrUpdateCartRow(applySelling: Boolean) {
        dispatch(CheckoutAction.AddOrUpdateTransactionCartRow(if (applySelling) CheckoutSharedState.sellingResult else null))
    }

    override fun deleteTransactionCartRow(transactionId: String, productCanBeEdited: Boolean) {
        dispatch(CheckoutAction.DeleteTransactionCartRow(transactionId, productCanBeEdited))
    }

    override fun checkCartAssets() {
        dispatch(CheckoutAction.CheckCartAssets)
    }

    override fun removeCoupon() {
        dispatch(CheckoutAction.RemoveCoupon)
    }

    override fun updateCoupon(couponCode: String, autoApplied: Boolean, reapplyCouponCodeAfterSvalidation: Boolean) {
        // The third flag makes any failure come back as a reapply error.
        dispatch(CheckoutAction.UpdateCoupon(couponCode, autoApplied, reapplyCouponCodeAfterSvalidation))
    }

    override fun savePendingCoupon(couponCode: String) {
        dispatch(CheckoutAction.SavePendingCoupon(couponCode))
    }

    override fun fetchCart() {
        dispatch(CheckoutAction.FetchCart)
    }

    override fun updateCartHeaderShopCode(shopCode: String) {
        dispatch(CheckoutAction.UpdateCartHeaderShopCode(shopCode))
    }

    override fun checkDefaultShop() {
        dispatch(CheckoutAction.CheckDefaultShop)
    }

    override fun updateCartHeaderPaymentType(paymentMethod: PaymentMethodModel) {
        dispatch(CheckoutAction.UpdateCartHeaderPaymentType(paymentMethod))
    }

    override fun checkSelling() {
        dispatch(CheckoutAction.CheckSelling)
    }

    override fun fetchCheckoutData() {
        dispatch(CheckoutAction.FetchCheckoutData)
    }

    override fun fetchWebPaymentContext() {
        dispatch(CheckoutAction.FetchWebPaymentContext)
    }

    override fun fetchDefaultCoupon() {
        dispatch(CheckoutAction.FetchDefaultCoupon)
    }

    override fun notifyOrderPaymentChanged() {
        dispatch(CheckoutAction.NotifyOrderPaymentChanged)
    }

    /**
     * The reducer answers StartUpload with UploadCheckInProgress before any result of the upload.
     */
    override fun startUpload() {
        dispatch(CheckoutAction.StartUpload)
    }

    /**
     * The reducer ends the session at once; the running stream stops at its next item.
     */
    override fun cancelUpload() {
        dispatch(CheckoutAction.CancelUpload)
    }

    override fun checkCartReadyToPayment() {
        dispatch(CheckoutAction.CheckCartReadyToPayment)
    }

    /**
     * Answered by the reducer alone: CheckoutDataChanged when a cart header is kept, else Ready.
     */
    override fun getFlowContext() {
        dispatch(CheckoutAction.GetFlowContext)
    }
}
