/*
 * Turns order domain models (bare headers, or details carrying a header plus product rows) into
 * the presentation models for the order list and the order detail screen. The two public list
 * mappers run a private per-order mapper over each element in input order, and
 * mapOrderDetailDomainModel builds the single detail model. All three per-order paths flatten the
 * header's address fields through mapOrderShippingInfo and build an AddressPresentationModel from
 * the same fields, using empty strings for most nulls. Dates are cut to their first ten
 * characters; the detail-based paths then reformat them through DateExtensions and log and keep
 * the raw cut if that throws. Product rows become summary items whose badge category comes from
 * getProductCodeByModel.
 */
package com.norvelio.presentation.myorders

import android.content.Context

import com.norvelio.core.common.extensions.DateExtensions
import com.norvelio.core.log.Logger
import com.norvelio.model.checkout.OrderHeader
import com.norvelio.model.orders.OrderDetail
import com.norvelio.model.orders.OrderRow
import com.norvelio.presentation.checkout.delivery.AddressPresentationModel
import com.norvelio.presentation.myorders.common.CodeDatePresentationModel
import com.norvelio.presentation.myorders.orderdetail.OrderDetailPresentationModel
import com.norvelio.presentation.myorders.orderdetail.RoundBadgePresentationModel
import com.norvelio.presentation.myorders.orderdetail.SummaryListItemPresentationModel
import com.norvelio.presentation.myorders.orderdetail.SummaryPresentationModel
import com.norvelio.presentation.myorders.orderlist.MyOrdersItemPresentationModel

import java.util.Locale

/**
 * Stateless singleton: every function depends only on its arguments, so it can be called from any
 * screen in any order.
 */
object MyOrdersPresentationModelMapper {

    /**
     * Output keeps the input order and has one item per header; an empty list gives an empty list.
     * Items built here carry no summary rows.
     */
    fun mapListOfOrderHeaderDomainModel(
        orderHeaderList: List<OrderHeader>
    ): List<MyOrdersItemPresentationModel> {

        val orderHeaderPresentationList = mutableListOf<MyOrdersItemPresentationModel>()
        // Each header is mapped on its own, so one header whose creationDate has fewer than ten
        // characters makes substring throw and aborts the whole list.
        orderHeaderList.forEach {
            orderHeaderPresentationList.add(
                mapOrderHeaderDomainModel(it)
            )
        }

        return orderHeaderPresentationList
    }

    /**
     * Same shape as the header-only variant, but each element is a full OrderDetail, so the items
     * also carry product rows and reformatted dates; the context is needed only for the row
     * badges.
     */
    fun mapListOfOrderHeaderDetailDomainModel(
        orderHeaderList: List<OrderDetail>,
        context: Context
    ): List<MyOrdersItemPresentationModel> {
        val orderHeaderPresentationList = mutableListOf<MyOrdersItemPresentationModel>()
        orderHeaderList.forEach {
            orderHeaderPresentationList.add(
                mapOrderHeaderDetailDomainModel(it,context)
            )
        }

        return orderHeaderPresentationList
    }

    /**
     * Header-only mapping: no rows are available, so summaryListItems is null and the dates stay
     * as raw ten-character cuts with no reformatting.
     */
    private fun mapOrderHeaderDomainModel(orderHeader: OrderHeader): MyOrdersItemPresentationModel {

        // Phone and email are passed as empty strings, so the shipment text for list items stops
        // after the country and has no contact lines.
        val orderInfo = mapOrderShippingInfo(
            orderHeader.shippingAddressFirstName,
            orderHeader.shippingAddressLastName,
            orderHeader.shippingAddressCompanyName,
            orderHeader.shippingAddressStreet,
            orderHeader.shippingAddressNumber,
            orderHeader.shippingAddressCity,
            orderHeader.shippingAddressArea,
            orderHeader.shippingAddressZipCode,
            orderHeader.shippingAddressCountry,
            "",""
        )

        // The actual delivery date wins; the expected date is only a fallback, and statusInfoDate
        // is null when both are missing.
        val deliveryDateLocal = orderHeader.deliveryDate ?: orderHeader.expectedDeliveryDate
        // Address for editing: prefix is null here but "" in the detail mappers. The item's own
        // editable flag comes from the header.
        val address = AddressPresentationModel(
            country = orderHeader.shippingAddressCountry ?: "",
            name = orderHeader.shippingAddressFirstName ?: "",
            surname = orderHeader.shippingAddressLastName ?: "",
            street = orderHeader.shippingAddressStreet ?: "",
            flat = orderHeader.shippingAddressAdditionalInfo ?: "",
            number = orderHeader.shippingAddressNumber ?: "",
            phone = orderHeader.shippingAddressPhone ?: "",
            phonePrefix = null,
            zipCode = orderHeader.shippingAddressZipCode ?: "",
            city = orderHeader.shippingAddressCity ?: "",
            area = orderHeader.shippingAddressArea,
            id = "",
            isValid = true,
            isDefault = null
        )

        // The dates keep only characters 0 to 9 of the string, so a 19-character timestamp yields
        // its first 10 characters.
        return MyOrdersItemPresentationModel(
            status = orderHeader.orderState,
            statusInfoDate = deliveryDateLocal?.substring(0..9),
            orderDate = orderHeader.creationDate.substring(0..9),
            orderId = orderHeader.number ,
            orderGuid = orderHeader.guid,
            summaryListItems = null,
            formattedPaymentCost = orderHeader.formattedPaymentCost,
            paymentPlatformType = orderHeader.paymentPlatformType,
            shippingType = orderHeader.shippingType,
            shipmentInfo = orderInfo,
            shippingTrakings = orderHeader.shippingTrackings,
            norvelioTrackingUrl = (orderHeader.norvelioTrackingUrl),
            shippingAddressEditable = orderHeader.shippingAddressEditable,
            address = address
        )
    }

    /**
     * Builds the same list item as mapOrderHeaderDomainModel, but also fills summaryListItems from
     * the rows and reformats both dates.
     */
    private fun mapOrderHeaderDetailDomainModel(orderDetail: OrderDetail, context: Context): MyOrdersItemPresentationModel {

        val orderHeader = orderDetail.header
        val orderRows = orderDetail.orderRows
        Logger.logDebugMessage("myorder detail  prodotti ${orderRows.size}")
        // The rows are built the same way as in createSummaryPresentationModel; a change to one
        // should be mirrored in the other.
        var products= mutableListOf<SummaryListItemPresentationModel>()
        // A null quantity is passed to the badge as -1. productCode falls back to productCode only
        // when productCategoryCode is null, and the display name falls back to productType, so a
        // row missing both values of either pair fails at the !!.
        orderRows.forEach {
            val code= getProductCodeByModel(it)
            products.add(
                SummaryListItemPresentationModel(
                    roundBadgePresentationModel =RoundBadgePresentationModel.create( context , code,  it.quantity ?: -1),
                    productCode= it.productCategoryCode?:it.productCode!!,
                    productDisplayName = it.productDisplayName ?: it.productType!!,
                    formattedPrice = it.totalFullFormattedPrice
                )
            )
        }

        // As in the header-only mapper, the empty phone and email keep contact lines out of the
        // list text.
        val orderInfo = mapOrderShippingInfo(
            orderHeader.shippingAddressFirstName,
            orderHeader.shippingAddressLastName,
            orderHeader.shippingAddressCompanyName,
            orderHeader.shippingAddressStreet,
            orderHeader.shippingAddressNumber,
            orderHeader.shippingAddressCity,
            orderHeader.shippingAddressArea,
            orderHeader.shippingAddressZipCode,
            orderHeader.shippingAddressCountry ,
            "",""

        )

        val deliveryDate= orderHeader.deliveryDate
        val deliveryDateLocal = deliveryDate ?: orderHeader.expectedDeliveryDate
        // Unlike the header-only mapper, a null prefix becomes an empty string here.
        val address = AddressPresentationModel(
            country = orderHeader.shippingAddressCountry ?: "",
            name = orderHeader.shippingAddressFirstName ?: "",
            surname = orderHeader.shippingAddressLastName ?: "",
            street = orderHeader.shippingAddressStreet ?: "",
            flat = orderHeader.shippingAddressAdditionalInfo ?: "",
            number = orderHeader.shippingAddressNumber ?: "",
            phone = orderHeader.shippingAddressPhone ?: "",
            phonePrefix = orderHeader.shippingAddressPrefix ?: "",
            zipCode = orderHeader.shippingAddressZipCode ?: "" ,
            city = orderHeader.shippingAddressCity ?: "",
            area = orderHeader.shippingAddressArea,
            id = "",
            isValid = true,
            isDefault = null
        )



        return MyOrdersItemPresentationModel(
            status = orderHeader.orderState,
            statusInfoDate = if  (deliveryDateLocal==null) null else {try {
                // shortDateFromString may return null, and then let is skipped and statusInfoDate
                // is null; only a thrown exception reaches the catch below.
                DateExtensions.shortDateFromString(deliveryDateLocal.substring(0..9))?.let {
                    DateExtensions.formatExtendedMonthDate3(it) }}
                catch(e:Exception){
                    // On failure the raw first ten characters are shown instead, so a parse
                    // problem degrades the display rather than dropping the item.
                    Logger.logDebugMessage("myorders deliverydate "+deliveryDateLocal+" $e")
                    deliveryDateLocal.substring(0..9)}

            },
            orderDate = if (orderHeader.creationDate==null){null
            } else {try {
                // Same parse, format and fallback scheme as the delivery date above, applied to
                // the creation date.
                DateExtensions.shortDateFromString(orderHeader.creationDate.substring(0..9))
                    ?.let {
                        DateExtensions.formatExtendedMonthDate3(
                            it
                        )
                    }
            }
            catch (e : Exception){
                Logger.logDebugMessage("myorders ${orderHeader.creationDate}")
                orderHeader.creationDate.substring(0..9)
            }},
            orderId = orderHeader.number ,
            orderGuid = orderHeader.guid,
            summaryListItems = products.toList(),
            formattedPaymentCost = orderHeader.formattedPaymentCost,
            paymentPlatformType = orderHeader.paymentPlatformType,
            shippingType = orderHeader.shippingType,
            shipmentInfo = orderInfo,
            shippingTrakings = orderHeader.shippingTrackings,
            norvelioTrackingUrl = (orderHeader.norvelioTrackingUrl),
            shippingAddressEditable = orderDetail.header.shippingAddressEditable,
            address = address

        )
    }

    /**
     * Detail screen mapping: the only path that passes a real phone and email to the shipment
     * text, and there the email is the shop's, not the customer's.
     */
    fun mapOrderDetailDomainModel(
        domainModel: OrderDetail,
        context: Context
    ): OrderDetailPresentationModel {

        val shippingInfo = mapOrderShippingInfo(
            domainModel.header.shippingAddressFirstName ,
            domainModel.header.shippingAddressLastName ,
            domainModel.header.shippingAddressCompanyName,
            domainModel.header.shippingAddressStreet ,
            domainModel.header.shippingAddressNumber ,
            domainModel.header.shippingAddressCity ,
            domainModel.header.shippingAddressArea ,
            domainModel.header.shippingAddressZipCode ,
            domainModel.header.shippingAddressCountry ,
            domainModel.header.shippingAddressPhone ,
            domainModel.shopEmail

        )

        val deliveryDate = domainModel.header.deliveryDate
        val deliveryDateLocal = deliveryDate ?: domainModel.header.expectedDeliveryDate
        val guid = domainModel.header.guid
        // Summary rows are built separately from the per-item list mapper but follow the same row
        // rules.
        val summary = createSummaryPresentationModel(domainModel,context)
        val orderNumber = domainModel.header.number
        val orderDate = domainModel.header.creationDate
        // The order number and the formatted creation date travel together as one model.
        val codeDate= CodeDatePresentationModel(
            orderNumber,
            if (orderDate==null){
                null
            } else {try {
                DateExtensions.shortDateFromString(orderDate.substring(0..9))
                    ?.let {
                        DateExtensions.formatExtendedMonthDate3(
                            it
                        )
                    }
            }
            catch (e: Exception){
                Logger.logDebugMessage("detail order creationdate $orderDate")
                orderDate.substring(0..9)}}
        )
        // A null delivery and expected date gives a null statusInfoDate; otherwise the same parse,
        // format and raw-cut fallback as the creation date is used.
        val delivery=if  (deliveryDateLocal==null) null else {try {
            DateExtensions.shortDateFromString(deliveryDateLocal.substring(0..9))?.let {
                DateExtensions.formatExtendedMonthDate3(it) }}
        catch(e: Exception){
            Logger.logDebugMessage("detail order deliverydate ${deliveryDateLocal} $e")
            deliveryDateLocal.substring(0..9)
        }}
        val orderState = domainModel.header.orderState
        val shippingTrackings = domainModel.header.shippingTrackings
        val norvelioTrackingUrl = domainModel.header.norvelioTrackingUrl
        val shippingType = domainModel.header.shippingType
        // email and name come from the shipping address.
        val email =   domainModel.header.shippingAddressEmail
        // userName is only the first name and may be null; it is not the combined name used in the
        // shipment text.
        val name = domainModel.header.shippingAddressFirstName
        val editable = domainModel.header.shippingAddressEditable
        // Same address mapping as the list paths, with an empty-string fallback for the prefix; id
        // is always empty and isValid always true here.
        val address = AddressPresentationModel(
            country = domainModel.header.shippingAddressCountry ?: "",
            name = domainModel.header.shippingAddressFirstName ?: "",
            surname = domainModel.header.shippingAddressLastName ?: "",
            street = domainModel.header.shippingAddressStreet ?: "",
            flat = domainModel.header.shippingAddressAdditionalInfo ?: "",
            number = domainModel.header.shippingAddressNumber ?: "",
            phone = domainModel.header.shippingAddressPhone ?: "",
            phonePrefix = domainModel.header.shippingAddressPrefix ?: "",
            zipCode = domainModel.header.shippingAddressZipCode ?: "" ,
            city = domainModel.header.shippingAddressCity ?: "",
            area = domainModel.header.shippingAddressArea,
            id = "",
            isValid = true,
            isDefault = null
        )



        return OrderDetailPresentationModel(
            guid = guid,
            summary = summary,
            codeDate = codeDate,
            statusInfoDate = delivery,
            status = orderState,
            shipmentInfo = shippingInfo,
            shippingTrakings = shippingTrackings,
            norvelioTrackingUrl = norvelioTrackingUrl,
            shippingType = shippingType,
            userEmail = email,
            userName = name,
            shippingAddressEditable = editable,
            address = address
        )
    }

    /**
     * Builds the shipment text by appending only the fields that are present. The blank checks
     * decide both the content and where the line breaks fall.
     */
    private fun mapOrderShippingInfo(
        shippingAddressFirstName: String?,
        shippingAddressLastName: String?,
        shippingAddressCompanyName: String?,
        shippingAddressStreet: String?,
        shippingAddressNumber: String?,
        shippingAddressCity: String?,
        shippingAddressArea: String?,
        shippingAddressZipCode: String?,
        shippingAddressCountry: String?,
        shippingAddressPhone: String?,
        shippingAddressEmail: String?
    ): String {

        // The name line is always closed with a newline, so an order with no first or last name
        // starts with an empty line.
        var address = if (shippingAddressFirstName.isNullOrBlank()) "" else shippingAddressFirstName
        // A blank first name with a last name "B" gives " B", because of the space before the last
        // name.
        address = if (shippingAddressLastName.isNullOrBlank()) address else "$address $shippingAddressLastName"
        address = "$address\n"

        if (!shippingAddressCompanyName.isNullOrBlank())
            address = "$address$shippingAddressCompanyName\n"

        // The street is added only together with a non-null, non-empty number; a street with no
        // number is left out entirely.
        if (!shippingAddressStreet.isNullOrBlank() && shippingAddressNumber != null && shippingAddressNumber!= ""  )
            address = "$address$shippingAddressStreet, $shippingAddressNumber\n"

        // The city ends with a space, not a newline, so the area or the zip code continues on the
        // same line.
        if (!shippingAddressCity.isNullOrBlank())
            address = "$address$shippingAddressCity "

        // Only the area closes the city line; with city "C", no area and zip "100" the line reads
        // "C 100".
        if (!shippingAddressArea.isNullOrBlank())
            address = "$address($shippingAddressArea)\n"

        // Zip and country are appended one after the other with no separator between them.
        if (!shippingAddressZipCode.isNullOrBlank())
            address = "$address$shippingAddressZipCode"

        if (!shippingAddressCountry.isNullOrBlank())
            address = "$address$shippingAddressCountry"

        // A blank line is added before the contact block only when both phone and email are
        // present.
        if (!shippingAddressPhone.isNullOrBlank())
            if (!shippingAddressEmail.isNullOrBlank())
                address = "$address\n\n"

        // The phone always ends with a newline, so the email, when present, goes on the next line.
        if (!shippingAddressPhone.isNullOrBlank())
            address = "$address$shippingAddressPhone\n"

        if (!shippingAddressEmail.isNullOrBlank())
            address = "$address$shippingAddressEmail"


        return address
    }
    /**
     * Items keep the row order. The total uses formattedPaymentCost, and the shipping cost falls
     * back to formattedFixedCost when formattedShippingCost is null.
     */
    private fun createSummaryPresentationModel(
        domainModel: OrderDetail,
        context: Context
    ): SummaryPresentationModel {
        val items = mutableListOf<SummaryListItemPresentationModel>()

        // Rows follow the same fallback rules as in mapOrderHeaderDetailDomainModel, including -1
        // for a missing quantity and the !! failures.
        domainModel.orderRows.forEach { item ->
            val code= getProductCodeByModel(item)
            items.add(
                SummaryListItemPresentationModel(
                    roundBadgePresentationModel = RoundBadgePresentationModel.create(
                            context, code, item.quantity ?: -1
                        ),
                    productCode = item.productCategoryCode ?: item.productCode!!,
                    productDisplayName = item.productDisplayName ?: item.productType!!,
                    formattedPrice = item.totalFullFormattedPrice
                )
            )
        }

        return SummaryPresentationModel(
            summaryListItems = items,
            formattedTotal = domainModel.header.formattedPaymentCost,
            promoCode = domainModel.header.voucherCode,
            paymentPlatformType = domainModel.header.paymentPlatformType,
            formattedShippingCost = ( domainModel.header.formattedShippingCost?: domainModel.header.formattedFixedCost)
        )
    }

    // Maps an order row to the product category code used for its badge
    fun getProductCodeByModel(item: OrderRow):String{
        // A display name containing "VINTAGE" in any case forces the vintage category before the
        // code is looked at; otherwise productCode is used, or productType when it is null, which
        // fails if that is null too.
        val code = if (!(item.productDisplayName.isNullOrEmpty())&& ( item.productDisplayName!!.uppercase(Locale.ROOT).contains("VINTAGE")   )) {
            "VINTAGE_PRINT"
        } else
            item.productCode ?: item.productType!!
        // The code is uppercased with Locale.ROOT so that the matches below do not depend on the
        // device language.
        var newCode= code.uppercase(Locale.ROOT)

        // The checks run in order and the first substring match wins. "VINTAGE" comes before
        // "PRINT", so "VINTAGE_PRINT" keeps its value, while "CANVAS_PRINT" matches "PRINT" first
        // and becomes "PRINT". "photo_pillow_40" becomes "HOMEDECOR".
        if (newCode.contains("VINTAGE"))
            newCode="VINTAGE_PRINT"
        else if (newCode.contains("PRINT"))
            // Several families share one category: PILLOW goes to HOMEDECOR, CANVAS and LEGER go
            // to FRAME, and PUZZLE goes to GADGET.
            newCode="PRINT"
        else if (newCode.contains("HOMEDECOR"))
            newCode="HOMEDECOR"
        else if (newCode.contains("PILLOW"))
            newCode="HOMEDECOR"
        else if (newCode.contains("CALENDAR"))
            newCode="CALENDAR"
        else if (newCode.contains("COVER"))
            newCode="COVER"
        else if (newCode.contains("FRAME"))
            newCode="FRAME"
        else if (newCode.contains("CANVAS"))
            newCode="FRAME"
        else if (newCode.contains("LEGER"))
            newCode="FRAME"
        else if (newCode.contains("PHOTOBOOK"))
            newCode="PHOTOBOOK"
        else if (newCode.contains("CUSHION"))
            newCode="CUSHION"
        else if (newCode.contains("MAGNET"))
            newCode="MAGNET"
        else if (newCode.contains("MUG"))
            newCode="MUG"
        else if (newCode.contains("PUZZLE"))
            newCode="GADGET"
        else if (item.productType?.uppercase(Locale.getDefault()) == "GADGET")
            newCode="GADGET"
        else
            newCode= item.productCode ?: item.productType!!
        // In the final fallback the raw productCode or productType is returned without
        // uppercasing, so an unmatched "foo" stays "foo".
        return newCode
    }

}
