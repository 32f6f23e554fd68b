/*
 * Defines the checkout data contract. It covers cart headers and rows, coupon codes, selling data,
 * delivery dates and shipping costs, rendering widgets to bytes, uploading files, and a stored
 * pending coupon. Most methods return RxJava types, so a result arrives as one value, at most one
 * value, a stream, or just completion. The two render methods instead block and return a
 * ByteArray, which has the same type as the data parameter of uploadSVGFile and uploadJPEGFile, so
 * rendered output can be passed straight to an upload.
 */
package com.norvelio.data.checkout

import com.norvelio.core.configurator.WidgetImageModel
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.data.checkout.datamodel.CartRowDataModel
import com.norvelio.data.checkout.datamodel.DeliveryDateDataModel
import com.norvelio.data.checkout.datamodel.ShippingCostDataModel
import com.norvelio.data.checkout.datamodel.TransactionCartRowDataModel
import com.norvelio.data.checkout.datamodel.UpsertCartHeaderDataModel
import com.norvelio.data.checkout.datamodel.UpsertCartRowDataModel
import com.norvelio.model.checkout.CartHeader
import com.norvelio.model.checkout.DeliveryDateAndCost
import com.norvelio.model.checkout.SellingModel
import com.norvelio.model.configurator.WidgetImageTransformationsModel
import com.norvelio.model.media.MediaModel
import com.norvelio.view.common.svg.SVGParseException
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.Unit
import java.util.concurrent.ExecutionException

interface CheckoutRepositoryInterface {

    fun createCartHeader(body: UpsertCartHeaderDataModel): Single<CartHeader>

    fun getCartHeader(id: String): Single<CartHeader>

    fun updateCartHeader(cartId: String, body: UpsertCartHeaderDataModel): Single<CartHeader>

    fun createCartRow(body: UpsertCartRowDataModel): Single<CartRowDataModel>

    /**
     * Returns an Observable, which may emit any number of Booleans, unlike the single
     * CartRowDataModel from createCartRow.
     */
    fun updateCartRow(cartRowId: String, body: UpsertCartRowDataModel): Observable<Boolean>

    fun checkCartHeader(cartId: String): Single<String>

    fun removeCouponCode(cartId: String, couponCode: String): Single<Unit>

    fun updateCouponCode(cartId: String, couponCode: String): Single<Unit>

    fun getTransactionCartRows(cartId: String): Single<List<TransactionCartRowDataModel>>

    fun getTransactionCartRow(cartId: String, transactionId: String): Single<TransactionCartRowDataModel>

    fun deleteCartRow(guid: String): Single<String>

    /**
     * A Maybe can complete with no SellingModel at all, so subscribers must handle the empty case
     * as well as success and error; numberOfPages may be null.
     */
    fun getSelling(productId: String, quantity: Int, language: String, numberOfPages: Int?): Maybe<SellingModel>

    fun getDeliveryDates(orderGuid: String): Single<List<DeliveryDateDataModel>>

    /**
     * Returns domain DeliveryDateAndCost objects for the same order guid that getDeliveryDates and
     * getShippingCosts take, while those two return separate data models.
     */
    fun getDeliveryDatesAndCosts(orderGuid: String): Single<List<DeliveryDateAndCost>>

    fun getShippingCosts(orderGuid: String): Single<List<ShippingCostDataModel>>

    @Throws(SVGParseException::class, InterruptedException::class, ExecutionException::class)
    fun renderWidgetForUpload(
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
            ): ByteArray

    /**
     * Same synchronous contract as renderWidgetForUpload but without SVG parsing.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun renderWidgetImageForUpload(
            uploadUrl: String,
            media: MediaModel,
            widgetImageTransformations: WidgetImageTransformationsModel,
            outputWidth: Int,
            widgetViewBoxWidth: Int,
            widgetViewBoxHeight: Int,
            productUserImageAreaWidth: Int,
            productUserImageAreaHeight: Int,
            isFaceCenteringForUploadEnabled: Boolean
    ): ByteArray

    fun uploadSVGFile(uploadUrl: String, data: ByteArray): Single<Boolean>

    fun uploadJPEGFile(uploadUrl: String, data: ByteArray): Single<Boolean>

    fun savePendingCoupon(couponCode: String): Single<Unit>

    fun getPendingCoupon(): Single<String>

    /**
     * Signals only completion or an error and carries no value, unlike the Single<Unit> from
     * savePendingCoupon.
     */
    fun clearPendingCoupon(): Completable

    /**
     * Its Boolean has the same type as the isFaceCenteringForUploadEnabled argument that both
     * render methods take.
     */
    fun getFaceCenteringForUploadEnabled(): Single<Boolean>
}
