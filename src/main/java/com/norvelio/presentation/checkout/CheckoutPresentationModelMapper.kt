/*
 * Converts checkout domain models into the presentation models used by the cart, recap,
 * delivery-type, shop-choice, address and checkout-flow screens, and converts presentation
 * addresses back into the model and domain address types. Every function lives on one object that
 * holds no fields, so each result depends only on its arguments and the functions can be called in
 * any order. Several mappings assert non-null values with `!!`, so a missing display name,
 * shipping cost or formatted total throws a NullPointerException instead of producing a partial
 * model. Delivery-type mapping throws on an unknown shipping code, while an unparseable delivery
 * time becomes null.
 */
package com.norvelio.presentation.checkout

import android.content.Context

import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.common.extensions.DateExtensions
import com.norvelio.core.configurator.ProductType
import com.norvelio.domain.checkout.domainmodel.CartDomainModel
import com.norvelio.domain.checkout.domainmodel.DeliveryTypeDomainModel
import com.norvelio.domain.checkout.domainmodel.TransactionCartRowDomainModel
import com.norvelio.domain.delivery.domainmodel.AutocompleteAddressDomainModel
import com.norvelio.domain.delivery.domainmodel.CheckoutFlowDomainModel
import com.norvelio.domain.delivery.domainmodel.ConsumerAddressDomainModel
import com.norvelio.domain.delivery.domainmodel.ShopAddressDomainModel
import com.norvelio.model.checkout.ConsumerAddressModel
import com.norvelio.presentation.checkout.cart.CartCouponPresentationModel
import com.norvelio.presentation.checkout.cart.CartInfoPresentationModel
import com.norvelio.presentation.checkout.cart.CartItemPresentationModel
import com.norvelio.presentation.checkout.cart.CartPresentationModel
import com.norvelio.presentation.checkout.cart.CartShippingPresentationModel
import com.norvelio.presentation.checkout.cart.ProductRowPresentationModel
import com.norvelio.presentation.checkout.cartsummary.CartSummaryItemPresentationModel
import com.norvelio.presentation.checkout.cartsummary.CartSummaryPresentationModel
import com.norvelio.presentation.checkout.cartsummary.ProductCountPresentationModel
import com.norvelio.presentation.checkout.delivery.AddressPresentationModel
import com.norvelio.presentation.checkout.delivery.ChooseShopPresentationModel
import com.norvelio.presentation.checkout.delivery.InsertAddressPresentationModel
import com.norvelio.presentation.checkout.delivery.ShippingAddressSummaryPresentationModel
import com.norvelio.presentation.checkout.delivery.ShopPresentationModel
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel
import com.norvelio.presentation.checkout.deliverytypebox.DeliveryTypePresentationModel
import com.norvelio.presentation.myorders.orderdetail.RoundBadgePresentationModel

import java.util.Date
import java.util.Locale

/**
 * Has no state, so repeated calls with the same inputs build equal models.
 */
object CheckoutPresentationModelMapper {

    /**
     * Builds one cart item per transaction row in row order, then adds a shipping row, an optional
     * coupon row and an info row, and passes pendingCouponCode through unchanged. A null display
     * name, shipping cost, formatted full total or formatted total throws. The shipping price uses
     * String.format with the default locale, so a cost of "4.9" renders as "4,90" on an
     * Italian-locale device and "4.90" on an English one.
     */
    fun mapCartDomainModelForCart(
        context: Context,
        domainModel: CartDomainModel,
        pendingCouponCode: String?
    ): CartPresentationModel {
        // All badges in the cart share this one count value.
        val defaultBadgeCount = -1

        return CartPresentationModel(
            guid = domainModel.header.id,
            items = domainModel.transactionRows.map {
                // The points flag is true only when points spent is above zero, so a row with 0
                // points gives false. The next two flags are computed from the category code: a
                // "FOTOKIT" row gives false then true, a "STAMPA_FOTO_DIGITALI.VINTAGE" row gives
                // true then false, and any other code gives true for both.
                CartItemPresentationModel(
                    guid = it.transactionId,
                    product = ProductRowPresentationModel(
                        RoundBadgePresentationModel.create(
                            context = context,
                            productCategoryCode = it.getProductCategoryCode(),
                            count = defaultBadgeCount
                        ),
                        it.getProductDisplayName()!!,
                        it.getDetails(),
                        it.getFormattedVatIncludedTotalFullPrice(),
                        it.getFormattedVatIncludedTotalPrice(),
                        it.getFormattedDiscountPercentage(),
                        ProductType.getByValue(it.getProductType()),
                        it.getPointsSpent() > 0,
                        it.getProductCategoryCode() != "ACCESSORI.ALBUMINO" && it.getProductCategoryCode() != "FOTOKIT",
                        it.getProductCategoryCode() != "STAMPA_FOTO_DIGITALI" && it.getProductCategoryCode() != "STAMPA_FOTO_DIGITALI.VINTAGE",
                        it.getProductCategoryCode()
                    ),
                    gift = null,
                    counter = it.getQuantity(),
                    formattedTotal = it.getFormattedVatIncludedTotalPrice()
                )
            },
            shipping = CartShippingPresentationModel(
                roundBadgePresentationModel = RoundBadgePresentationModel.create(
                    context = context,
                    productCategoryCode = "SHIPPINGTYPE",
                    count = defaultBadgeCount
                ),
                name = "Spedizione",
                formattedPrice = String.format("%.2f", domainModel.header.vatIncludedShippingCost!!.toDouble())
            ),
            coupon = if (domainModel.header.vatIncludedCouponValue != null && domainModel.header.vatIncludedCouponValue != "0.0") {
                // The zero check compares text, so only null or the exact string "0.0" skips this
                // row; a value such as "0.00" or "0" still creates a coupon row formatted as
                // "0,00" or "0.00" depending on locale.
                CartCouponPresentationModel(
                    roundBadgePresentationModel = RoundBadgePresentationModel.create(
                        context = context,
                        productCategoryCode = "COUPON",
                        count = defaultBadgeCount
                    ),
                    name = domainModel.header.couponCode,
                    vatIncludedCouponValue = String.format(
                        "%.2f",
                        domainModel.header.vatIncludedCouponValue!!.toDouble()
                    )
                )
            } else {
                // With no coupon value the cart carries no coupon row, although pendingCoupon may
                // still be set from the argument.
                null
            },
            pendingCoupon = pendingCouponCode,
            info = CartInfoPresentationModel(
                roundBadgePresentationModel = RoundBadgePresentationModel.create(
                    context = context,
                    productCategoryCode = "COUPON_2",
                    count = defaultBadgeCount
                ),
                name = "Info"
            ),
            formattedVatIncludedFullTotal = domainModel.header.formattedVatIncludedFullTotal!!,
            formattedVatIncludedTotal = domainModel.header.formattedVatIncludedTotal!!
        )
    }

    /**
     * The display name is uppercased before matching, so "Stampe Vintage 10x15" yields
     * "VINTAGE_PRINT", whatever the device locale. A null display name throws.
     */
    fun getProductCodeByModel(item: TransactionCartRowDomainModel): String {
        val productDisplayName =
            item.getProductDisplayName()!!.uppercase(Locale.ROOT)

        // Matching is by substring on the uppercased name, so "Album Vintage Blu" also maps to
        // "VINTAGE_PRINT"; any other name returns getProductCode() unchanged.
        return if (productDisplayName.contains("VINTAGE")) {
            "VINTAGE_PRINT"
        } else item.getProductCode()
    }

    /**
     * Builds the recap with one product count per row, holding its quantity and product code in
     * row order, and a fixed Coupon object.
     */
    @Deprecated("old method")
    fun mapCartDomainModelForRecap(domainModel: CartDomainModel): CartSummaryPresentationModel {
        val oldOrder = domainModel.header

        // Calling toString() on a nullable total turns a null into the literal text "null", which
        // then appears in both the products block and the overall total.
        val productPrice = oldOrder.formattedVatIncludedTotal.toString()
        val productCounts = domainModel.transactionRows.map { item ->
            ProductCountPresentationModel(item.getQuantity(), item.getProductCode())
        }

        // The address has three lines, e.g. "Via Roma 5,\nLazio - 00100\nRoma - IT"; any null
        // header field is printed as "null".
        return CartSummaryPresentationModel(
            products = CartSummaryItemPresentationModel.Products(
                elements = productCounts,
                formattedTotal = productPrice
            ),
            formattedTotal = productPrice,
            place = CartSummaryItemPresentationModel.Place(
                fullName = "${domainModel.header.shippingAddressFirstName} ${domainModel.header.shippingAddressLastName}",
                address = "${oldOrder.shippingAddressStreet},\n" +
                        "${oldOrder.shippingAddressArea} - ${oldOrder.shippingAddressZipCode}\n" +
                        "${oldOrder.shippingAddressCity} - ${oldOrder.shippingAddressCountry}"
            ),
            coupon = CartSummaryItemPresentationModel.Coupon
        )
    }

    /**
     * Maps each input to one output in input order, and an empty list gives an empty list.
     */
    @Throws(Exception::class)
    fun mapListOfDeliveryTypeDomainModel(models : List<DeliveryTypeDomainModel>) : List<DeliveryTypePresentationModel>{
        return models.map { model ->
            val type = when (model.shippingType) {
                // Matches the raw shippingType text against each DeliveryType's value; only HOME,
                // SHOP and EXPRESS are accepted.
                DeliveryType.HOME.value -> DeliveryType.HOME
                DeliveryType.SHOP.value -> DeliveryType.SHOP
                DeliveryType.EXPRESS.value -> DeliveryType.EXPRESS
                else -> {
                    // One unknown code aborts the whole call, so no partial list is returned.
                    throw Exception("No value for delivery type")
                }
            }

            // Any failure while parsing the delivery time, including a bad format, yields a null
            // date, so a bad time never aborts the mapping the way a bad type does.
            val deliveryTime : Date? = try {
                DateExtensions.parseHyphenatedDateTimeMicrosecondsMMSS(model.deliveryTime)
            } catch(e : Exception){
                null
            }

            DeliveryTypePresentationModel(type,model.formattedCost,deliveryTime)
        }
    }

    /**
     * Returns shops whose isInspirationPoint is true first, then those where it is false, each
     * group keeping input order. A shop with a null flag matches neither filter and is dropped;
     * for example [A false, B true, C null] becomes [B, A]. locationAvailable is passed through
     * and defaults to null.
     */
    fun mapListOfShopAddressDomainModel(domainModel: List<ShopAddressDomainModel>,locationAvailable: Boolean? = null): ChooseShopPresentationModel {
        val addressList = mutableListOf<ShopPresentationModel>()
        // Within this group the flag is true, so official is always true here; the `?: false`
        // never takes effect.
        domainModel.filter {
            it.isInspirationPoint == true
        }.forEach { model ->
            ShopPresentationModel(
                shopCode = model.shopCode,
                title = model.name,
                address = "${model.street}\n${model.zipCode} ${model.city} (${model.area})",
                email = model.email,
                distance = getDistance(model.distance),
                official = model.isInspirationPoint ?: false,
                latitude = model.latitude,
                longitude = model.longitude
            ).let { presentationModel ->
                addressList.add(presentationModel)
            }
        }
        // Builds each entry the same way as the first group; official is always false in this
        // group.
        domainModel.filter {
            it.isInspirationPoint == false
        }.forEach { model ->
            ShopPresentationModel(
                shopCode = model.shopCode,
                title = model.name,
                address = "${model.street}\n${model.zipCode} ${model.city} (${model.area})",
                email = model.email,
                distance = getDistance(model.distance),
                official = model.isInspirationPoint ?: false,
                latitude = model.latitude,
                longitude = model.longitude
            ).let { presentationModel ->
                addressList.add(presentationModel)
            }
        }

        // The list is built as a mutable list but is passed on as the shop list without being
        // copied.
        return ChooseShopPresentationModel(
            shopList = addressList,
            locationAvailable = locationAvailable
        )
    }

    // Converts meters to kilometers
    fun getDistance(distance: Double?): Double {
        // A null distance maps to 0.0, so a missing distance reads the same as a shop at zero
        // distance; 1500.0 becomes 1.5.
        return if (null != distance) {
            distance / 1000
        } else 0.0
    }

    /**
     * Keeps only addresses with isValid set, in input order, each mapped by
     * mapConsumerAddressDomainModel.
     */
    fun mapConsumerAddressDomainModelList(domainModel : List<ConsumerAddressDomainModel>) : InsertAddressPresentationModel{
        val addressList = mutableListOf<AddressPresentationModel>()
        domainModel.filter {
            it.isValid
        }.forEach { item ->
            addressList.add(mapConsumerAddressDomainModel(item))
        }

        // defaultAddressId is always null here, even when an address in the list has isDefault
        // set.
        return InsertAddressPresentationModel(
            defaultAddressId = null,
            knownAddresses = addressList
        )
    }
    
    /**
     * Copies each field one to one, except that a null additionalInfo becomes an empty flat
     * string.
     */
    fun mapConsumerAddressDomainModel(domainModel: ConsumerAddressDomainModel) : AddressPresentationModel{
        return AddressPresentationModel(
            id = domainModel.id,
            country = domainModel.country,
            name = domainModel.firstName,
            surname = domainModel.lastName,
            street = domainModel.street,
            flat = domainModel.additionalInfo ?: "",
            number = domainModel.number,
            zipCode = domainModel.zipCode,
            phone = domainModel.phone,
            phonePrefix = domainModel.prefixPhone,
            city = domainModel.city,
            area = domainModel.area,
            isValid = domainModel.isValid,
            isDefault = domainModel.isDefault
        )
    }

    /**
     * Copies the checkout flow fields directly, apart from formatting the delivery date and
     * building the billing address, shipping address summary and user country.
     */
    fun mapCheckoutFlowPresentationModel(model: CheckoutFlowDomainModel) : CheckoutFlowPresentationModel{
        return CheckoutFlowPresentationModel(
            billingAddress = model.billingAddress?.let {
                // Unlike mapConsumerAddressDomainModel, the billing address always gets an empty
                // flat and has no phonePrefix argument.
                AddressPresentationModel(
                    id = it.id,
                    country = it.country,
                    name = it.firstName,
                    surname = it.lastName,
                    street = it.street,
                    flat = "",
                    number = it.number,
                    zipCode = it.zipCode,
                    phone = it.phone,
                    city = it.city,
                    area = it.area,
                    isValid = it.isValid,
                    isDefault = it.isDefault
                )
            },
            shippingType = model.shippingType,
            couponAmount = model.discountAmount,
            fullAmount = model.fullAmount,
            amount = model.amount,
            numberProduct = model.numberProduct,
            coupon = model.coupon,
            removedCouponCode = model.removedCouponCode,
            deliveryDate = model.deliveryDate?.let {
                // A null delivery date becomes an empty string instead of null.
                DateExtensions.formatExtendedMonthDate2(it)
            } ?: "",
            pendingCouponCode = model.pendingCouponCode,
            defaultCoupon = model.defaultCoupon,
            hasAlreadyOrdered = model.hasAlreadyOrdered,
            shippingAddressSummary = if(model.consumerShippingAddress != null){
                // A consumer shipping address takes precedence over a shop address; if both are
                // null the summary is null. For example, a consumer at Via Roma 5, Roma 00100,
                // Lazio, IT gives "Via Roma 5\nRoma - 00100\nLazio - IT".
                model.consumerShippingAddress?.let {
                    ShippingAddressSummaryPresentationModel(
                        id = it.id,
                        name = "${it.firstName} ${it.lastName}",
                        formattedAddress = "${it.street} ${it.number}\n${it.city} - ${it.zipCode}\n${it.area} - ${it.country}"
                    )
                }
            } else if(model.shopShippingAddress != null){
                // Used only when there is no consumer shipping address; the shop code becomes the
                // summary id.
                model.shopShippingAddress?.let {
                    ShippingAddressSummaryPresentationModel(
                        id = it.shopCode,
                        name = it.name,
                        formattedAddress = "${it.street}\n${it.city} - ${it.zipCode}\n${it.area} - ${it.country} ${
                            if(!it.email.isNullOrEmpty()){
                                "\nEmail: ${it.email}"
                            } else ""}"
                    )
                }
            } else null,
            userCountry = model.userCountry?.let {
                // Built only when userCountry is present; otherwise the field is null.
                AddressFormPresentationModel.Country(
                    isoAlpha3 = it.isoAlpha3,
                    name = it.name,
                    phonePrefix = it.phonePrefix
                )
            },
            addressOptions = model.addressOptions,
            needShippingAddress = model.needShippingAddress,
            availableDeliveryTypeList = model.availableDeliveryTypeList,
            lastSelectedShopCode = model.lastSelectedShopCode
        )
    }

    /**
     * Arguments are positional, so their order must match the ConsumerAddressModel constructor.
     * Prefix and phone are joined with nulls treated as empty: "+39" and "3331234567" give
     * "+393331234567", and both null give "".
     */
    fun mapConsumerAddressModel(address: AddressPresentationModel) : ConsumerAddressModel{
        return ConsumerAddressModel(
            address.id,
            address.name,
            address.surname,
            address.city,
            address.number,
            address.country,
            address.area,
            address.phonePrefix.orEmpty() + address.phone.orEmpty(),
            address.street,
            address.zipCode,
            null,
            null,
            address.flat
        )
    }

    /**
     * Arguments are positional and must follow the AutocompleteAddressDomainModel constructor
     * order. Unlike mapConsumerAddressModel, phone and phonePrefix stay separate, and flat is
     * passed second.
     */
    fun mapAutocompleteAddressModel(address: AddressPresentationModel) : AutocompleteAddressDomainModel{
        return AutocompleteAddressDomainModel(
            address.id,
            address.flat,
            address.area,
            address.areaName,
            address.region,
            address.regionName,
            address.city,
            null,
            address.country,
            address.name,
            null,
            address.surname,
            address.number,
            address.phone,
            address.phonePrefix,
            address.street,
            address.zipCode,
            address.isValid
        )
    }
}
