// Part of the stub backend standing in for the app's servers: the orders service and the payment pages.
package com.norvelio.stubs.backend

private const val BASE = "api/orders/consumer"
private val EDITABLE_STATES = setOf("Confirmed", "Verified", "OnWorking")

fun registerOrders(r: Router, s: State) {
    r.on("POST", "$BASE/headers") { call ->
        val user = s.user(call)
        val cart = s.ownCart(call, call.json.required("cartId"))
        val existing = cart.orderGuid?.let { s.orders[it] }
        Reply.json(s.orderJson(call, existing ?: s.createOrder(user, cart), false), if (existing == null) 201 else 200)
    }
    r.on("GET", "$BASE/headers") { call ->
        val user = s.user(call)
        call.qInt("userId")?.let { if (it != user.id) throw ApiError(403, "PERMISSION_DENIED", "Orders of user $it are not yours") }
        val states = call.q("orderStates")?.split(',')?.map { it.trim().lowercase() }?.filter { it.isNotEmpty() }
        val number = call.qInt("orderNumber")
        val from = call.q("dateFrom")?.take(10); val to = call.q("dateTo")?.take(10)
        val delivered = call.q("delivered")?.toBooleanStrictOrNull()
        val tracking = call.q("includeShippingTracking")?.toBoolean() ?: false
        val list = s.orders.values.filter { o ->
            o.userId == user.id && (states == null || o.state.lowercase() in states) && (number == null || o.number == number.toLong()) &&
                (from == null || o.creationDate.take(10) >= from) && (to == null || o.creationDate.take(10) <= to) &&
                (delivered == null || (o.state == "Delivered") == delivered)
        }.sortedByDescending { it.creationDate }
        val page = (call.qInt("currentPage") ?: 1).coerceAtLeast(1)
        val size = (call.qInt("pageSize") ?: 10).coerceIn(1, 100)
        Reply.json(list.drop((page - 1) * size).take(size).map { s.orderJson(call, it, false, tracking) })
    }
    r.on("GET", "$BASE/headers/{guid}") { call ->
        Reply.json(s.orderJson(call, s.ownOrder(call), call.q("includeDeliveryTimes") == "true"))
    }
    r.on("PUT", "$BASE/headers/{guid}/shipping-address") { call ->
        val order = s.ownOrder(call)
        if (!addressEditable(order)) throw ApiError(409, "ADDRESS_NOT_EDITABLE", "The address of order ${order.number} can't be changed any more")
        val b = call.json
        val country = b.required("shippingAddressCountry").uppercase()
        val areas = s.countries.firstOrNull { it.isoAlpha2 == country }?.areas ?: throw badRequest("INVALID_COUNTRY", "Unknown country $country")
        val area = b.str("shippingAddressArea")
        if (areas.isNotEmpty() && areas.none { it.code == area }) throw badRequest("INVALID_AREA", "'$area' is not an area of $country")
        order.address = Address().apply {
            id = order.address.id; this.country = country; this.area = area; firstName = b.required("shippingAddressFirstName")
            lastName = b.required("shippingAddressLastName"); street = b.required("shippingAddressStreet"); number = b.required("shippingAddressNumber")
            zipCode = b.required("shippingAddressZipCode"); city = b.required("shippingAddressCity"); phone = b.str("shippingAddressPhone")
            additionalInfo = b.str("shippingAddressAdditionalInfo"); company = order.address.company
        }
        Reply.json(s.orderJson(call, order, false))
    }
    r.on("GET", "$BASE/rows") { call ->
        val order = s.ownOrder(call, call.q("orderGuid") ?: throw badRequest("MISSING_PARAMETER", "orderGuid is required"))
        Reply.json(order.rows.map { s.orderRowJson(call, order, it) })
    }
    r.on("GET", "$BASE/payment-methods") { call ->
        s.user(call)
        // the online methods: the app adds paying in the shop itself, for a shop that takes it
        Reply.json(s.paymentMethods.filter { it.platform == "ONLINE" }.map { mapOf("code" to it.code, "integrationType" to it.integrationType, "method" to it.method) })
    }
    r.on("PATCH", "$BASE/headers/{guid}") { call ->
        val order = s.ownOrder(call)
        val b = call.json
        if (b.bool("backToCart") == true) {
            if (order.paid) throw ApiError(409, "ORDER_ALREADY_PAID", "Order ${order.number} is paid and can't go back to the cart")
            val cart = order.cartId?.let { s.carts[it] } ?: throw ApiError(409, "CART_NOT_FOUND", "Order ${order.number} has no cart")
            cart.orderGuid = null
            s.orders.remove(order.guid)
            return@on Reply.json(mapOf("cartId" to cart.id, "paymentUrl" to null))
        }
        b.int("shippingAddressId")?.let { id ->
            if (!addressEditable(order)) throw ApiError(409, "ADDRESS_NOT_EDITABLE", "The address of order ${order.number} can't be changed any more")
            order.address = s.users.getValue(order.userId).addresses.firstOrNull { it.id == id } ?: throw ApiError(404, "ADDRESS_NOT_FOUND", "No shipping address with id '$id'")
        }
        b.str("note")?.let { order.note = it }
        var paymentUrl: String? = null
        b.str("paymentMethodCode")?.let { code ->
            if (order.paid) throw ApiError(409, "ORDER_ALREADY_PAID", "Order ${order.number} is already paid")
            val method = s.paymentMethods.firstOrNull { it.code == code } ?: throw notFound("payment method", code)
            if (method.platform == "SHOP" && (order.shippingType != "PickUpStore" ||
                    s.shops.firstOrNull { it.shopCode == order.shopCode }?.paymentTypes?.contains("SHOP") != true))
                throw badRequest("PAYMENT_METHOD_NOT_ALLOWED", "$code needs a pick-up in a shop that takes payments")
            order.paymentMethod = method.code; order.paymentType = method.platform
            paymentUrl = when {
                method.platform == "SHOP" -> null
                method.integrationType == "sdk" -> "${call.baseUrl}/pay/${order.guid}/sdk"
                else -> "${call.baseUrl}/pay/${order.guid}/web"
            }
        }
        Reply.json(mapOf("cartId" to (order.cartId ?: ""), "paymentUrl" to paymentUrl))
    }

    // Payment provider pages. The SDK configuration is what the Stripe stand-in gets; pay-result is where both
    // the web pages and the SDK confirmation land (the app watches for "pay-result?status=ok|ko").
    r.on("GET", "pay/{guid}/sdk") { call ->
        val order = s.orders[call.param("guid")] ?: throw notFound("order", call.param("guid"))
        if (order.paid) throw ApiError(409, "ORDER_ALREADY_PAID", "Order ${order.number} is already paid")
        val method = s.paymentMethods.firstOrNull { it.code == order.paymentMethod && it.integrationType == "sdk" }
            ?: throw badRequest("NO_SDK_PAYMENT", "Order ${order.number} is not paid through an SDK")
        // The secret only takes the shape of a Stripe PaymentIntent client secret
        // ("pi_…_secret_…"). It is made up here from the order guid and a random token, whereas
        // Stripe issues it when a PaymentIntent is created. No payment intent stands behind it. It
        // is made once per order, and payResult compares it only when the call passes
        // client_secret.
        val secret = order.clientSecret ?: "pi_${order.guid.replace("-", "").take(24)}_secret_${randomToken().take(24)}".also { order.clientSecret = it }
        Reply.json(mapOf("sdk" to method.sdk, "data" to mapOf("clientSecret" to secret, "amount" to Math.round(order.price * 100), "currency" to "eur")))
    }
    r.on("GET", "pay/{guid}/web") { call ->
        val order = s.orders[call.param("guid")] ?: throw notFound("order", call.param("guid"))
        val result = "${call.baseUrl}/pay/${order.guid}/pay-result"
        Reply.bytes(("<html><body><h1>Pay ${s.money(order.price)} with ${order.paymentMethod}</h1>" +
            "<p>Order ${order.number}</p><a id=\"ok\" href=\"$result?status=ok\">Pay</a> " +
            "<a id=\"ko\" href=\"$result?status=ko&amp;message=cancelled\">Cancel</a></body></html>").toByteArray(), "text/html; charset=utf-8")
    }
    r.on("GET", "pay/{guid}/pay-result") { call -> s.payResult(call) }
    r.on("POST", "pay/{guid}/pay-result") { call -> s.payResult(call) }
}

private fun State.payResult(call: Call): Reply {
    val order = orders[call.param("guid")] ?: throw notFound("order", call.param("guid"))
    val ok = call.q("status") == "ok"
    if (order.paymentMethod == null) throw badRequest("NO_PAYMENT_METHOD", "Choose a payment method first")
    order.clientSecret?.let { secret -> call.q("client_secret")?.let { if (it != secret) throw badRequest("INVALID_CLIENT_SECRET", "Wrong client secret") } }
    if (ok && !order.paid) { order.paid = true; order.state = "OnWorking" }
    val text = if (ok) "Payment received for order ${order.number}" else "Payment not completed: ${call.q("message") ?: "refused"}"
    return Reply.bytes("<html><body><p>$text</p></body></html>".toByteArray(), "text/html; charset=utf-8")
}

private fun State.ownOrder(call: Call, guid: String = call.param("guid")): Order {
    val user = user(call)
    return orders[guid]?.takeIf { it.userId == user.id } ?: throw notFound("order", guid)
}

private fun addressEditable(o: Order) = o.state in EDITABLE_STATES && o.shippingType != "PickUpStore"

/** A cart becomes an order when it is complete: rows, a way to deliver and every file uploaded. */
private fun State.createOrder(user: User, cart: Cart): Order {
    val cartRows = rows.values.filter { it.cartId == cart.id }
    if (cartRows.isEmpty()) throw badRequest("CART_EMPTY", "The cart has no rows")
    when (cart.shippingType) {
        "PickUpStore" -> if (cart.shopCode == null) throw badRequest("CART_NOT_COMPLETE", "Choose the shop to pick up from")
        else -> if (listOf(cart.shippingFirstName, cart.shippingLastName, cart.shippingStreet, cart.shippingNumber, cart.shippingZipCode,
                cart.shippingCity, cart.shippingCountry).any { it.isNullOrBlank() }) throw badRequest("CART_NOT_COMPLETE", "The shipping address is incomplete")
    }
    cartRows.map { it.userConfigurationId }.distinct().firstOrNull { !assetsUploaded(it) }?.let {
        throw ApiError(400, "FILES_NOT_UPLOADED", "The files of configuration $it are not all uploaded", mapOf("configurationId" to it))
    }
    revalidateCoupon(cart)
    val t = totals(cart)
    val order = Order(guid(), newId(), nextOrderNumber++, user.id, cart.id, isoNow())
    order.shippingType = cart.shippingType; order.shopCode = cart.shopCode; order.note = cart.note; order.paymentType = cart.paymentType ?: "ONLINE"
    order.address = Address().apply {
        id = cart.shippingAddressId ?: 0; firstName = cart.shippingFirstName ?: user.name ?: ""; lastName = cart.shippingLastName ?: user.surname ?: ""
        street = cart.shippingStreet ?: ""; number = cart.shippingNumber ?: ""; zipCode = cart.shippingZipCode ?: ""; city = cart.shippingCity ?: ""
        area = cart.shippingArea; country = cart.shippingCountry ?: cart.countryCode; phone = cart.shippingPhone ?: user.phone
        company = cart.shippingCompany; additionalInfo = cart.shippingAdditionalInfo
    }
    // a pick-up order goes to the shop: its name and address are the order's shipping address
    shops.firstOrNull { it.shopCode == cart.shopCode && cart.shippingType == "PickUpStore" }?.let { shop ->
        order.address.apply { company = shop.name; street = shop.street; number = ""; zipCode = shop.zipCode; city = shop.city; area = shop.area; country = shop.country }
    }
    order.email = cart.shippingEmail ?: user.email
    order.couponCodes = listOfNotNull(cart.couponCode); order.voucherValue = t.couponValue
    order.subTotal = t.subTotal; order.shippingCost = t.shipping; order.price = t.total
    val days = shippingOptions(cart.countryCode).firstOrNull { it.code == cart.shippingType }?.days ?: 5
    order.expectedDeliveryDate = isoDate(System.currentTimeMillis() + dayMillis(days))
    order.rows = cartRows.map { row ->
        val p = product(row.productCode)!!
        val c = configurations[row.userConfigurationId]
        OrderRowData(newId(), guid(), p.id, p.type.type, row.quantity, unitPrice(row), p.fullPrice ?: p.price, c?.id,
            null, c?.numberOfPages ?: p.filters["numberOfPages"]?.toInt())
    }
    cart.orderGuid = order.guid
    orders[order.guid] = order
    return order
}

private fun State.orderJson(call: Call, o: Order, deliveryTimes: Boolean, tracking: Boolean = true): Map<String, Any?> {
    val billing = users[o.userId]?.billing
    val delayed = o.state != "Delivered" && o.expectedDeliveryDate < isoNow()
    return linkedMapOf(
        "creationDate" to o.creationDate, "expectedDeliveryDate" to o.expectedDeliveryDate, "formattedPaymentCost" to money(o.price),
        "formattedPrice" to money(o.price), "guid" to o.guid, "id" to o.id, "isDelayed" to delayed, "number" to o.number,
        "orderState" to o.state, "paymentCost" to o.price, "norvelioTrackingUrl" to "${call.baseUrl}/tracking/${o.guid}", "price" to o.price,
        "shippingAddressEditable" to addressEditable(o),
        "shippingTrackings" to o.trackingUrl?.takeIf { tracking }?.let { listOf(mapOf("url" to it)) },
        "shippingType" to o.shippingType, "shopCode" to o.shopCode, "userId" to o.userId,
        "billingAddressArea" to billing?.area, "billingAddressCity" to billing?.city, "billingAddressCompanyName" to billing?.company,
        "billingAddressCountry" to billing?.country, "billingAddressFirstName" to billing?.name, "billingAddressLastName" to billing?.surname,
        "billingAddressNumber" to billing?.number, "billingAddressStreet" to billing?.street, "billingAddressZipCode" to billing?.zipCode,
        "confirmationDate" to o.creationDate, "couponCodes" to o.couponCodes, "currencyCode" to settings.currency,
        "deliveryDate" to o.deliveryDate?.takeIf { deliveryTimes || o.state == "Delivered" },
        "fixedCost" to 0.0, "formattedFixedCost" to money(0.0), "formattedPointsValue" to money(0.0),
        "formattedShippingCost" to money(o.shippingCost), "formattedSubTotal" to money(o.subTotal),
        "formattedTotalDiscount" to money(o.voucherValue), "formattedTotalShipping" to money(o.shippingCost),
        "formattedTotalVoucher" to money(o.voucherValue), "formattedVat" to money(vat(o.price)), "formattedVoucherValue" to money(o.voucherValue),
        "note" to o.note, "numberOfProducts" to o.rows.sumOf { it.quantity }, "paid" to o.paid,
        "paymentUrl" to null, "pointsSpent" to 0.0, "pointsValue" to 0.0, "basePrice" to o.subTotal,
        "shippingAddressAdditionalInfo" to o.address.additionalInfo, "shippingAddressArea" to o.address.area, "shippingAddressCity" to o.address.city,
        "shippingAddressCompanyName" to o.address.company, "shippingAddressCountry" to o.address.country, "shippingAddressEmail" to o.email,
        "shippingAddressFirstName" to o.address.firstName, "shippingAddressId" to o.address.id.takeIf { it != 0 },
        "shippingAddressLastName" to o.address.lastName, "shippingAddressNumber" to o.address.number, "shippingAddressPhone" to o.address.phone,
        "shippingAddressStreet" to o.address.street, "shippingAddressZipCode" to o.address.zipCode,
        "shippingCost" to o.shippingCost, "shippingVat" to vat(o.shippingCost), "subTotal" to o.subTotal, "totalDiscount" to o.voucherValue,
        "totalShipping" to o.shippingCost, "totalVoucher" to o.voucherValue, "uploadState" to "Completed", "vat" to vat(o.price),
        "voucherCode" to o.couponCodes.firstOrNull(), "voucherValue" to o.voucherValue, "voucherVat" to vat(o.voucherValue),
        "paymentType" to o.paymentType
    )
}

private fun State.vat(gross: Double) = round2(gross - gross / (1 + settings.shippingVatPercent / 100.0))

private fun State.orderRowJson(call: Call, o: Order, r: OrderRowData): Map<String, Any?> {
    val p = product(r.productId)
    return linkedMapOf(
        "creationDate" to o.creationDate, "expectedDeliveryDate" to o.expectedDeliveryDate, "formattedPaymentCost" to money(o.price),
        "formattedPrice" to money(round2(r.unitPrice * r.quantity)), "guid" to r.guid, "id" to r.id, "isDelayed" to false, "number" to o.number,
        "orderState" to o.state, "paymentCost" to o.price, "price" to round2(r.unitPrice * r.quantity),
        "shippingTrackings" to listOfNotNull(o.trackingUrl), "shippingType" to o.shippingType, "shopCode" to (o.shopCode ?: ""),
        "userId" to o.userId.toLong(), "cartId" to o.cartId, "currencyCode" to settings.currency, "pointsSpent" to 0.0,
        "productCategoryCode" to (p?.filters?.get("category") ?: r.typeValue), "productCategoryName" to p?.type?.name,
        "productCode" to r.productId, "productDisplayName" to p?.name, "productType" to r.typeValue, "quantity" to r.quantity,
        "vatIncludedFormattedPointsValue" to money(0.0), "vatIncludedFormattedTotalFullPrice" to money(round2(r.unitFullPrice * r.quantity)),
        "vatIncludedFormattedTotalPrice" to money(round2(r.unitPrice * r.quantity)), "vatIncludedFormattedUnitaryFullPrice" to money(r.unitFullPrice),
        "vatIncludedFormattedUnitaryPrice" to money(r.unitPrice), "displayQtUpd" to false, "numberOfCopies" to r.quantity,
        "numberOfPages" to r.numberOfPages, "optionValueCodes" to (p?.filters?.values?.toList() ?: emptyList<String>()),
        "orderGuid" to o.guid, "orderId" to o.id.toString(), "pointsValue" to 0.0,
        "previewUrl" to (r.previewUrl ?: previewUrl(call.baseUrl, r.configurationId, r.productId)),
        "totalFormattedPrice" to money(round2(r.unitPrice * r.quantity)), "totalFullFormattedPrice" to money(round2(r.unitFullPrice * r.quantity)),
        "totalFullPrice" to round2(r.unitFullPrice * r.quantity), "totalPrice" to round2(r.unitPrice * r.quantity),
        "unitaryFormattedPrice" to money(r.unitPrice), "unitaryFullFormattedPrice" to money(r.unitFullPrice),
        "unitaryFullPrice" to r.unitFullPrice, "unitaryPrice" to r.unitPrice, "userConfigurationId" to r.configurationId
    )
}
