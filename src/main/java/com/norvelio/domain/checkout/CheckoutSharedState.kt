/*
 * Holds the checkout session in one process-wide singleton: cart and order headers, the chosen
 * shop, delivery options, coupons, payment URL and upload flags. Callers write the fields directly
 * or through the update methods, and checkoutFlowData combines them into one
 * CheckoutFlowDomainModel each time it is read. updateCartHeader must run before checkoutFlowData,
 * cartId or the cart getters other than cartShippingAddressId, or their `!!` throws
 * NullPointerException. The same holds for updateOrderHeader before orderId, and updatePaymentUrl
 * before getPaymentUrl.
 */
package com.norvelio.domain.checkout

import com.norvelio.core.checkout.AddressType
import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.checkout.PaymentMethod
import com.norvelio.core.media.InvalidRefreshedMediaThrowable
import com.norvelio.data.geographics.datamodel.CountryDataModel
import com.norvelio.domain.checkout.domainmodel.CartDomainModel
import com.norvelio.domain.delivery.domainmodel.CheckoutFlowDomainModel
import com.norvelio.domain.delivery.domainmodel.ConsumerAddressDomainModel
import com.norvelio.domain.delivery.domainmodel.CountryDomainModel
import com.norvelio.domain.delivery.domainmodel.ShopAddressDomainModel
import com.norvelio.model.catalog.AddressInfoModel
import com.norvelio.model.catalog.CouponInfoModel
import com.norvelio.model.checkout.CartHeader
import com.norvelio.model.checkout.DeliveryDateAndCost
import com.norvelio.model.checkout.OrderHeader
import com.norvelio.model.checkout.SellingModel

object CheckoutSharedState {
    // Cart holder
    var cartHeader: CartHeader? = null
        /**
         * Only updateCartHeader and resetCheckoutData can replace the header.
         */
        private set

    /**
     * Read by checkoutFlowData only for its row count; a null cart or null rows gives zero
     * products.
     */
    var cart: CartDomainModel? = null

    // Order holder
    var orderHeader: OrderHeader? = null
        private set

    var uploadImagesCheckThrowable: InvalidRefreshedMediaThrowable? = null
    var shopShippingAddress: ShopAddressDomainModel? = null
    var deliveryDatesAndCosts: List<DeliveryDateAndCost>? = null
    var pendingCouponCode: String? = null
    var defaultCouponCode: CouponInfoModel? = null
    /**
     * Private so that it can only be read through getPaymentUrl, which fails if it is unset.
     */
    private var paymentUrl: String? = null
    var notifyUploadInProgress = false
        private set
    var hasAlreadyOrdered: Boolean? = null
    var sellingResult: SellingModel? = null
    var currentAddressListType: AddressType? = null
    var userCountry : CountryDataModel? = null
    var isAutomaticAddressConfigurationBehaviourActive : Boolean = false
    var paymentMethod: PaymentMethod? = null
    var addressOptions: AddressInfoModel? = null

    var progressManager: UploadProgressManager? = null

    fun updateNotifyUploadInProgress(value: Boolean) {
        notifyUploadInProgress = value
    }

    fun updateCartHeader(cartHeader: CartHeader) {
        this.cartHeader = cartHeader
    }

    fun updateShopShippingAddress(shopAddress: ShopAddressDomainModel) {
        this.shopShippingAddress = shopAddress
    }

    /**
     * Built fresh on each read, so it reflects whatever the fields hold at that moment. Besides
     * cartHeader, formattedVatIncludedFullTotal and vatIncludedTotal must be non-null or the
     * getter throws.
     */
    val checkoutFlowData: CheckoutFlowDomainModel get() {
        // needShippingAddress groups as billing missing OR (no shop code AND no shipping id) OR no
        // shipping type. For example, billing id 7, shop code set, shipping id null and a type set
        // gives false. The amount is the VAT-included total printed with two decimals in the
        // default locale, so 12.5 becomes "12.50".
        return CheckoutFlowDomainModel(
            billingAddress = cartHeader!!.getBillingAddress(),
            shippingType = cartHeader!!.shippingType,
            coupon = cartHeader!!.couponCode,
            numberProduct = cart?.transactionRows?.size ?: 0,
            fullAmount = cartHeader!!.formattedVatIncludedFullTotal!!,
            amount = String.format("%.2f", cartHeader!!.vatIncludedTotal!!.toDouble()),
            discountAmount = cartHeader!!.vatIncludedCouponValue?.takeIf {
                // A coupon value of zero or less leaves discountAmount null; a positive value uses
                // the header's formatted coupon value.
                it.toFloat() > 0f
            }?.let { cartHeader!!.formattedVatIncludedCouponValue },
            shopShippingAddress = if (cartHeader!!.shippingType == DeliveryType.SHOP.value) shopShippingAddress else null,
            consumerShippingAddress =
                if (cartHeader?.shippingType == DeliveryType.HOME.value ||
                        cartHeader?.shippingType == DeliveryType.EXPRESS.value
                ) {
                    // Home and express delivery take the address from the header, which is still
                    // null when the header has no shipping address id.
                    cartHeader!!.getConsumerShippingAddress()
                } else {
                    // Shop delivery and any other type carry no consumer address; shop delivery
                    // uses shopShippingAddress instead.
                    null
                },
            removedCouponCode = cartHeader!!.removedCouponCode,
            deliveryDate = deliveryDatesAndCosts?.find {
                // Picks the date whose type matches the cart's shipping type; no list or no match
                // leaves deliveryDate null.
                it.type == cartHeader!!.shippingType?.let(DeliveryType::getByValue)
            }?.date,
            pendingCouponCode = pendingCouponCode,
            defaultCoupon = defaultCouponCode,
            hasAlreadyOrdered = hasAlreadyOrdered,
            userCountry = userCountry?.run {
                // Copies the five country fields; a null userCountry gives a null domain country.
                CountryDomainModel(iso, isoAlpha2, isoAlpha3, name, phonePrefix)
            },
            addressOptions = addressOptions,
            needShippingAddress = cartHeader?.billingAddressId == null || (cartHeader?.shopCode==null && cartHeader?.shippingAddressId == null || cartHeader?.shippingType == null),
            availableDeliveryTypeList = deliveryDatesAndCosts ?: emptyList(),
            lastSelectedShopCode = shopShippingAddress?.shopCode
        )
    }

    val cartId: String get() = cartHeader!!.id

    /**
     * Uses a safe call, unlike the getters below, so it returns null when no header is set instead
     * of throwing.
     */
    val cartShippingAddressId: Int? get() = cartHeader?.shippingAddressId
    val cartBillingAddressId: Int? get() = cartHeader!!.billingAddressId
    val cartShippingType: String? get() = cartHeader!!.shippingType
    val cartShopCode: String? get() = cartHeader!!.shopCode

    fun updateOrderHeader(orderHeader: OrderHeader) {
        this.orderHeader = orderHeader
    }

    val orderId: String get() = orderHeader!!.guid

    fun updatePaymentUrl(paymentUrl: String) {
        this.paymentUrl = paymentUrl
    }

    /**
     * Throws if updatePaymentUrl was never called or resetCheckoutData has run since.
     */
    fun getPaymentUrl(): String = paymentUrl!!

    /**
     * Clears only the header, order, shop and payment URL. The cart, coupons, delivery options,
     * country, payment method and upload flags keep their values.
     */
    fun resetCheckoutData() {
        cartHeader = null
        orderHeader = null
        shopShippingAddress = null
        paymentUrl = null
    }

    /**
     * Replaces the whole list, which checkoutFlowData uses for the delivery date and the available
     * delivery types.
     */
    fun updateShippingDateAndCost(deliveryDateAndCost: List<DeliveryDateAndCost>) {
        deliveryDatesAndCosts = deliveryDateAndCost
    }

    /**
     * A member extension, so it can only be called within the scope of CheckoutSharedState. It
     * returns null when the header has no billing address id. Otherwise the id becomes a string,
     * null text fields become empty strings and isValid is always true.
     */
    fun CartHeader.getBillingAddress(): ConsumerAddressDomainModel? {
        return billingAddressId?.let { billingAddressId ->
            return ConsumerAddressDomainModel(
                billingAddressId.toString(),
                null,
                billingAddressArea.orEmpty(),
                billingAddressCity.orEmpty(),
                billingAddressCompanyName.orEmpty(),
                billingAddressCountry.orEmpty(),
                billingAddressFirstName.orEmpty(),
                null,
                billingAddressLastName.orEmpty(),
                billingAddressNumber.orEmpty(),
                billingAddressPhone.orEmpty(),
                street = billingAddressStreet.orEmpty(),
                zipCode = billingAddressZipCode.orEmpty(),
                isValid = true
            )
        }
    }

    /**
     * Mirrors getBillingAddress using the shipping fields, returning null when shippingAddressId
     * is null.
     */
    fun CartHeader.getConsumerShippingAddress(): ConsumerAddressDomainModel? {
        return shippingAddressId?.let { shippingAddressId ->
            return ConsumerAddressDomainModel(
                shippingAddressId.toString(),
                null,
                shippingAddressArea.orEmpty(),
                shippingAddressCity.orEmpty(),
                shippingAddressCompanyName.orEmpty(),
                shippingAddressCountry.orEmpty(),
                shippingAddressFirstName.orEmpty(),
                null,
                shippingAddressLastName.orEmpty(),
                shippingAddressNumber.orEmpty(),
                shippingAddressPhone.orEmpty(),
                street = shippingAddressStreet.orEmpty(),
                zipCode = shippingAddressZipCode.orEmpty(),
                isValid = true
            )
        }
    }
}
