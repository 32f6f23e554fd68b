/*
 * Handles the cart and checkout steps by calling the remote carts service, local application
 * variables, upload, rendering and Firebase collaborators. Most remote calls are Rx streams
 * subscribed on the io scheduler, and their results go through CheckoutDataModelMapper or
 * SellingMapper to become data or domain models. The class keeps no mutable state of its own;
 * every value comes from the injected collaborators on each call. getDeliveryDatesAndCosts runs
 * getShippingCosts and getDeliveryDates in turn and joins them by shipping code. Upload rendering
 * is synchronous and returns bytes that callers can pass to uploadSVGFile or uploadJPEGFile.
 */
package com.norvelio.data.checkout

import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.common.extensions.DateExtensions
import com.norvelio.core.configurator.WidgetImageModel
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.core.media.MediaRendererInterface
import com.norvelio.data.checkout.datamodel.CartRowDataModel
import com.norvelio.data.checkout.datamodel.CheckoutDataModelMapper
import com.norvelio.data.checkout.datamodel.CouponError
import com.norvelio.data.checkout.datamodel.DeliveryDateDataModel
import com.norvelio.data.checkout.datamodel.SellingMapper
import com.norvelio.data.checkout.datamodel.ShippingCostDataModel
import com.norvelio.data.checkout.datamodel.TransactionCartRowDataModel
import com.norvelio.data.checkout.datamodel.UpsertCartHeaderDataModel
import com.norvelio.data.checkout.datamodel.UpsertCartRowDataModel
import com.norvelio.local.applicationvariables.ApplicationVariablesLocalServiceInterface
import com.norvelio.model.checkout.CartHeader
import com.norvelio.model.checkout.DeliveryDateAndCost
import com.norvelio.model.checkout.SellingModel
import com.norvelio.model.configurator.WidgetImageTransformationsModel
import com.norvelio.model.configurator.WidgetRendererInterface
import com.norvelio.model.media.MediaModel
import com.norvelio.remote.carts.CartsRemoteServiceInterface
import com.norvelio.remote.carts.remotemodel.CouponRemoteModel
import com.norvelio.remote.carts.remotemodel.DeleteCartRowRemoteModel
import com.norvelio.remote.carts.remotemodel.UpsertCartHeaderRemoteModel
import com.norvelio.remote.common.GenericErrorRemoteModel
import com.norvelio.remote.common.JsonUtils
import com.norvelio.remote.firebase.CloudFirebaseServiceInterface
import com.norvelio.remote.firebase.FirebaseRemoteConfigServiceInterface
import com.norvelio.remote.upload.UploadRemoteServiceInterface
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.HttpException
import kotlin.math.roundToInt

class CheckoutRepository(
    private val applicationVariablesService: ApplicationVariablesLocalServiceInterface,
    private val cartsRemoteService: CartsRemoteServiceInterface,
    private val uploadRemoteService: UploadRemoteServiceInterface,
    private val mediaRenderer: MediaRendererInterface,
    private val widgetRenderer: WidgetRendererInterface,
    private val schedulerProvider: SchedulerProviderInterface,
    private val firebaseServiceInterface: CloudFirebaseServiceInterface,
    private val firebaseRemoteConfigService: FirebaseRemoteConfigServiceInterface
) : CheckoutRepositoryInterface {

    // Header with every field empty except the country (last parameter)
    private fun getNullUpsertCartHeaderRemoteModel(country: String) = UpsertCartHeaderRemoteModel(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        country
    )

    /**
     * The country is read with blockingFirst while the Single is built, so it blocks the calling
     * thread at call time, before any subscription, and subscribeOn has no effect on it. If
     * getIso2Country emits nothing, blockingFirst throws here instead of returning a failed
     * Single.
     */
    override fun createCartHeader(body: UpsertCartHeaderDataModel): Single<CartHeader> {
        val country = applicationVariablesService.getIso2Country().toObservable().blockingFirst()
        return cartsRemoteService.postCartHeader(
            CheckoutDataModelMapper.mapCartHeaderDataModelPostBody(
                body.copy(countryCode = country)
            )
        )
            .onErrorResumeNext {
                // Only an error whose message is exactly "HTTP 404 ", trailing space included, is
                // retried with a header that holds just the country. Any other text, such as "HTTP
                // 404 Not Found", is passed on as an error. The result of the retry is mapped like
                // a normal response.
                when (it.message) {
                    "HTTP 404 " -> cartsRemoteService.postCartHeader(getNullUpsertCartHeaderRemoteModel(country))
                    else -> Single.error(it)
                }
            }
            .subscribeOn(schedulerProvider.io())
            .map { CheckoutDataModelMapper.mapCartHeaderRemoteModel(it) }
    }

    /**
     * Unlike createCartHeader, the body is sent unchanged, so its countryCode is not replaced by
     * the stored country.
     */
    override fun updateCartHeader(cartId: String, body: UpsertCartHeaderDataModel): Single<CartHeader> {
        return cartsRemoteService.putCartHeader(
            cartId,
            CheckoutDataModelMapper.mapCartHeaderDataModelPostBody(body)
        )
            .subscribeOn(schedulerProvider.io())
            .map { CheckoutDataModelMapper.mapCartHeaderRemoteModel(it) }
    }

    override fun getCartHeader(id: String): Single<CartHeader> {
        return cartsRemoteService.getCartHeader(id)
            .subscribeOn(schedulerProvider.io())
            .map {
                CheckoutDataModelMapper.mapCartHeaderRemoteModel(it)
            }
    }

    /**
     * Rows are grouped by transactionId, and a row without one falls back to its own id. For
     * example, rows A(tx=T1), B(tx=T1) and C(tx=null) give the groups T1:[A,B] and C:[C]. groupBy
     * keeps the keys in the order they first appear.
     */
    override fun getTransactionCartRows(cartId: String): Single<List<TransactionCartRowDataModel>> {
        return cartsRemoteService.getCartRows(cartId)
            .subscribeOn(schedulerProvider.io())
            .map {
                val cartRowGroups = it.groupBy { rowModel ->
                    rowModel.transactionId ?: rowModel.id
                }
                cartRowGroups.map { rowGroup ->
                    CheckoutDataModelMapper.mapCartRowRemoteModelList(
                        rowGroup.key,
                        rowGroup.value
                    )
                }
            }
    }

    override fun getTransactionCartRow(
        cartId: String,
        transactionId: String
    ): Single<TransactionCartRowDataModel> {
        return getTransactionCartRows(cartId)
            .map {
                // first throws NoSuchElementException when no group matches, so an unknown
                // transactionId reaches the subscriber as an error, not as an empty result.
                it.first { transactionRow -> transactionRow.transactionId == transactionId }
            }
    }

    override fun createCartRow(body: UpsertCartRowDataModel): Single<CartRowDataModel> {
        return cartsRemoteService.postCartRow(
            CheckoutDataModelMapper.mapCartRowDataModelPostBody(
                body
            )
        )
            .map { CheckoutDataModelMapper.mapCartRowRemoteModel(it) }
            .subscribeOn(schedulerProvider.io())
    }

    override fun updateCartRow(
        cartRowId: String,
        body: UpsertCartRowDataModel
    ): Observable<Boolean> {
        // Every item the converted call emits becomes true. This Observable never emits false; a
        // failed update arrives only as an error.
        return cartsRemoteService.putCartRow(
            cartRowId,
            CheckoutDataModelMapper.mapCartRowDataModelPostBody(body)
        )
            .toObservable()
            .subscribeOn(schedulerProvider.io())
            .flatMap { Observable.just(true) }
    }

    /**
     * The Single succeeds with the id taken from the service's delete response.
     */
    override fun deleteCartRow(guid: String): Single<String> {
        return cartsRemoteService.deleteCartRow(guid)
            .subscribeOn(schedulerProvider.io())
            .map { deleteCartRowRemoteModel: DeleteCartRowRemoteModel -> deleteCartRowRemoteModel.id }
    }

    /**
     * Any failure, network errors included, becomes an empty list. getDeliveryDatesAndCosts then
     * builds entries with null dates instead of failing.
     */
    override fun getDeliveryDates(orderGuid: String): Single<List<DeliveryDateDataModel>> {
        return cartsRemoteService.getDeliveryDates(orderGuid)
            .subscribeOn(schedulerProvider.io())
            .map {
                CheckoutDataModelMapper.mapDeliveryDatesRemoteModel(it)
            }
            .onErrorResumeNext { Single.just(emptyList()) }
    }

    /**
     * Errors are not recovered here, unlike getDeliveryDates. A failure here therefore fails
     * getDeliveryDatesAndCosts as a whole.
     */
    override fun getShippingCosts(orderGuid: String): Single<List<ShippingCostDataModel>> {
        return cartsRemoteService.getShippingCosts(orderGuid)
            .subscribeOn(schedulerProvider.io())
            .map {
                CheckoutDataModelMapper.mapShippingCostsRemoteModel(it)
            }
    }

    /**
     * The code goes in the first slot of CouponRemoteModel and removeCouponCode uses the second
     * slot, so one PATCH endpoint both applies and removes coupons. Success is turned into Unit.
     */
    override fun updateCouponCode(cartId: String, couponCode: String): Single<Unit> {
        return cartsRemoteService.patchCartHeader(cartId, CouponRemoteModel(couponCode, null))
            .toSingleDefault(Unit)
            .onErrorResumeNext { throwable ->
                if (throwable is HttpException) {
                    val response = throwable.response()
                    var couponError: CouponError? = null
                    // string() reads the error body stream, which can be read only once. An empty
                    // body leaves couponError null, and the HttpException itself is emitted.
                    response?.errorBody()?.string()?.let {
                        if (it.isNotEmpty()) {
                            couponError = JsonUtils.fromJson(it, CouponError::class.java)
                        }
                    }
                    // The HttpException is replaced by the CouponError parsed from its error body,
                    // so callers see the coupon error rather than the HTTP status; with no error
                    // body the HttpException passes through. Non-HTTP errors pass through as they are.
                    Single.error(couponError ?: throwable)
                } else {
                    Single.error(throwable)
                }
            }
            .subscribeOn(schedulerProvider.io())
    }

    /**
     * Errors pass through as they are here. No CouponError is parsed for removal.
     */
    override fun removeCouponCode(cartId: String, couponCode: String): Single<Unit> {
        return cartsRemoteService.patchCartHeader(cartId, CouponRemoteModel(null, couponCode))
            .subscribeOn(schedulerProvider.io())
            .toSingle { Unit }
    }

    /**
     * Sends the bytes with the SVG content type. The Boolean result comes straight from the upload
     * service.
     */
    override fun uploadSVGFile(uploadUrl: String, data: ByteArray): Single<Boolean> {
        return uploadRemoteService.uploadFile(uploadUrl, data, "image/svg+xml")
            .subscribeOn(schedulerProvider.io())
    }

    /**
     * Same upload as uploadSVGFile, with the JPEG content type.
     */
    override fun uploadJPEGFile(uploadUrl: String, data: ByteArray): Single<Boolean> {
        return uploadRemoteService.uploadFile(uploadUrl, data, "image/jpeg")
            .subscribeOn(schedulerProvider.io())
    }

    override fun renderWidgetImageForUpload(
        uploadUrl: String,
        media: MediaModel,
        widgetImageTransformations: WidgetImageTransformationsModel,
        outputWidth: Int,
        widgetViewBoxWidth: Int,
        widgetViewBoxHeight: Int,
        productUserImageAreaWidth: Int,
        productUserImageAreaHeight: Int,
        isFaceCenteringForUploadEnabled: Boolean
    ): ByteArray {
        // The toFloat keeps the division from being integer division. For example, 300 / 400 gives
        // 0.75, where plain Int division would give 0. widgetViewBoxWidth must be positive for the
        // ratio to be a real scale.
        val aspectRatio = outputWidth / widgetViewBoxWidth.toFloat()
        // The user image area is scaled by the same ratio as the widget. For example, outputWidth
        // 1000 and viewBox width 500 give 2.0, so an area of 120x80 becomes 240x160.
        val productUserImageAreaOutputWidth = (productUserImageAreaWidth * aspectRatio).roundToInt()
        val productUserImageAreaOutputHeight =
            (productUserImageAreaHeight * aspectRatio).roundToInt()
        // media.image must be non-null, because the !! throws otherwise. Filter and crop come from
        // the transformations, face-centering data comes from widgetRenderer, and the rendering
        // runs synchronously on the caller's thread.
        return mediaRenderer.renderWidgetImageAsByteArray(
            media.image!!,
            media.width.toInt(),
            media.height.toInt(),
            productUserImageAreaOutputWidth,
            productUserImageAreaOutputHeight,

            widgetImageTransformations.filter,
            widgetImageTransformations.crop,
            widgetRenderer.faceCentering,
            isFaceCenteringForUploadEnabled
        )
    }

    override fun renderWidgetForUpload(
        svgRawData: String,
        outputWidth: Int,
        outputHeight: Int,
        widgetViewBoxWidth: Int,
        widgetViewBoxHeight: Int,
        widgetMustBeRotated: Boolean,
        widgetImages: List<WidgetImageModel>,
        widgetTexts: List<WidgetTextModel>,
        widgetOptions: List<WidgetOptionModel>,
        productId: String,
        dataSheetId: String,
        svgUrl: String,
        isFaceCenteringForUploadEnabled: Boolean
    ): ByteArray {

        // Pure delegation with no scheduler, so the rendering runs synchronously on whatever
        // thread calls it.
        return widgetRenderer.renderWidgetAsByteArrayForUpload(
            svgRawData,
            outputWidth,
            outputHeight,
            widgetViewBoxWidth,
            widgetViewBoxHeight,
            widgetMustBeRotated,
            widgetImages,
            widgetTexts,
            widgetOptions,
            productId,
            dataSheetId,
            svgUrl,
            isFaceCenteringForUploadEnabled
        )
    }

    /**
     * A successful check emits an empty string. An HTTP error emits the type field parsed from the
     * generic error body, and any other error is rethrown.
     */
    override fun checkCartHeader(cartId: String): Single<String> = cartsRemoteService
        .checkCartHeader(cartId)
        .subscribeOn(schedulerProvider.io())
        .toSingleDefault("")
        .onErrorReturn {
            when(it) {
                is HttpException -> {
                    // The !! on response() and errorBody() throws inside onErrorReturn when either
                    // is missing, and that failure reaches the subscriber as an error.
                    val errorBody = JsonUtils.fromJson(
                        it.response()!!.errorBody()!!.string(),
                        GenericErrorRemoteModel::class.java
                    )
                    errorBody.type
                }
                else -> throw it
            }
        }

    override fun getDeliveryDatesAndCosts(orderGuid: String): Single<List<DeliveryDateAndCost>> {
        // Shipping costs are fetched first and delivery dates only after they arrive. Each output
        // entry comes from one shipping cost, and delivery dates only fill in the date.
        return getShippingCosts(orderGuid)
            .flatMap { shippingCosts ->
                getDeliveryDates(orderGuid).map { deliveryDates ->
                    shippingCosts.mapNotNull { shippingCost ->
                        val deliveryDate = deliveryDates.find { it.shippingType == shippingCost.code }
                        DeliveryType.getByValue(shippingCost.code)?.let { deliveryType ->
                            DeliveryDateAndCost(
                                type = deliveryType,
                                // the services have never used a single date format, so parsing may fail
                                date = try {
                                    // The date is null when no delivery date matches the code or
                                    // when parsing throws. A null deliveryTime is parsed as an
                                    // empty string, and if that parse throws, the catch also gives
                                    // null.
                                    if (deliveryDate != null) {
                                        DateExtensions.parseHyphenatedDateTimeMicrosecondsMMSS(
                                            deliveryDate.deliveryTime ?: ""
                                        )
                                    } else {
                                        null
                                    }
                                } catch (e: Exception) {
                                    null
                                },
                                formattedCost = shippingCost.formattedCost
                            )
                        }
                    }
                }
            }
    }

    override fun clearPendingCoupon(): Completable {
        return applicationVariablesService.clearPendingCouponCode()
            .subscribeOn(schedulerProvider.io())
    }

    override fun getPendingCoupon(): Single<String> {
        // Any read failure becomes an empty string, so callers cannot tell a missing coupon from
        // an error. No subscribeOn is applied here, unlike the other coupon methods.
        return applicationVariablesService.getPendingCouponCode()
            .onErrorReturn { "" }
    }

    /**
     * The local update is turned into Unit once it completes.
     */
    override fun savePendingCoupon(couponCode: String): Single<Unit> {
        return applicationVariablesService.updatePendingCouponCode(couponCode)
            .subscribeOn(schedulerProvider.io())
            .toSingle { Unit }
    }

    /**
     * The value comes straight from remote config on the io scheduler and is meant for the
     * isFaceCenteringForUploadEnabled parameters of the render methods.
     */
    override fun getFaceCenteringForUploadEnabled(): Single<Boolean> {
        return firebaseRemoteConfigService.getFaceCenteringForUploadRemoteConfig()
            .subscribeOn(schedulerProvider.io())
    }

    override fun getSelling(
        productId: String,
        quantity: Int,
        language: String,
        numberOfPages: Int?
    ): Maybe<SellingModel> {
        // The stored ISO-2 country is read first and then passed to the Firebase selling lookup,
        // so a failed country read fails the whole Maybe.
        return applicationVariablesService.getIso2Country()
            .map { country -> country }
            .flatMap {
                firebaseServiceInterface.getSelling(
                    country = it,
                    productId = productId,
                    language = language,
                    quantity = quantity,
                    numberOfPages = numberOfPages
                )
            }
            .flatMapMaybe { Maybe.just(SellingMapper(it)) }
            .onErrorResumeNext { e: Throwable ->
                if (e.message != null && e.message!!.contains("404")) {
                    Maybe.empty<SellingModel>()
                } else {
                    Maybe.error<SellingModel>(e)
                }
            }
            .subscribeOn(schedulerProvider.io())
    }
}
