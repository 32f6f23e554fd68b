// Part of the stub backend standing in for the app's servers: the carts service (headers, rows, coupons, shipping).
package com.norvelio.stubs.backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

private const val BASE = "api/carts/consumer"
val DELIVERY_TYPES = listOf("MailOrder", "PickUpStore", "Express")
private val PAYMENT_TYPES = listOf("ONLINE", "SHOP", "-")

fun registerCarts(r: Router, s: State) {
    r.on("POST", "$BASE/headers") { call ->
        val user = s.user(call)
        val cart = Cart(s.guid(), user.id, isoNow())
        cart.countryCode = user.addresses.firstOrNull { it.id == user.defaultAddressId }?.country ?: user.country ?: s.settings.country
        cart.currencyCode = s.settings.currency
        s.applyHeader(cart, user, call.json)
        s.carts[cart.id] = cart
        Reply.json(s.cartJson(cart), 201)
    }
    r.on("GET", "$BASE/headers/{id}") { call -> Reply.json(s.cartJson(s.ownCart(call, call.param("id")))) }
    r.on("PUT", "$BASE/headers/{id}") { call ->
        val cart = s.editableCart(call, call.param("id"))
        s.applyHeader(cart, s.user(call), call.json)
        Reply.json(s.cartJson(cart))
    }
    r.on("PATCH", "$BASE/headers/{id}") { call ->
        val cart = s.editableCart(call, call.param("id"))
        val body = call.json
        body.str("removeCouponCode")?.let { code ->
            if (!code.equals(cart.couponCode, true)) throw couponError(cart, code, "Coupon $code is not applied to this cart")
            cart.couponCode = null; cart.removedCouponCode = null
        }
        body.str("applyCouponCode")?.let { s.applyCoupon(cart, it) }
        s.applyHeader(cart, s.user(call), body)
        Reply.json(s.cartJson(cart))
    }
    r.on("GET", "$BASE/headers/{cartId}/check") { call ->
        val cart = s.ownCart(call, call.param("cartId"))
        if (!cart.editable) throw ApiError(409, "CART_NOT_EDITABLE", "The cart has become order ${cart.orderGuid}")
        val rows = s.rows.values.filter { it.cartId == cart.id }
        if (rows.isEmpty()) throw badRequest("CART_EMPTY", "The cart has no rows")
        rows.firstOrNull { s.configurations[it.userConfigurationId] == null }?.let {
            throw ApiError(400, "CONFIGURATION_NOT_FOUND", "Row ${it.id} refers to a configuration that no longer exists", mapOf("rowId" to it.id))
        }
        val missing = rows.map { it.userConfigurationId }.distinct().filter { id -> !s.assetsUploaded(id) }
        if (missing.isNotEmpty()) throw ApiError(400, "CART_ASSETS_MISSING", "Files of ${missing.size} configurations are not uploaded", mapOf("configurationIds" to missing))
        Reply.json(mapOf("id" to cart.id, "valid" to true))
    }
    r.on("GET", "$BASE/headers/{guid}/shipping-costs") { call ->
        val cart = s.ownCart(call, call.param("guid"))
        val t = s.totals(cart)
        Reply.json(s.deliveryOptions(cart).map { o ->
            val cost = s.shippingCost(o, t.subTotal - t.discount)
            mapOf("code" to o.code, "cost" to cost, "currencyCode" to cart.currencyCode, "description" to o.description,
                "formattedCost" to s.money(cost), "name" to o.name)
        })
    }
    r.on("GET", "$BASE/headers/{guid}/delivery-dates") { call ->
        val cart = s.ownCart(call, call.param("guid"))
        Reply.json(s.deliveryOptions(cart).map { o -> mapOf("deliveryTime" to deliveryTime(o.days), "shippingType" to o.code) })
    }

    r.on("GET", "$BASE/rows") { call ->
        val cart = s.ownCart(call, call.q("cartId") ?: throw badRequest("MISSING_PARAMETER", "cartId is required"))
        Reply.json(s.rows.values.filter { it.cartId == cart.id }.map { s.rowJson(call, it) })
    }
    r.on("POST", "$BASE/rows") { call ->
        val body = call.json
        val cart = s.editableCart(call, body.required("cartId"))
        val row = CartRow(s.guid(), cart.id)
        s.applyRow(row, call, body)
        s.rows[row.id] = row
        s.revalidateCoupon(cart)
        Reply.json(s.rowJson(call, row), 201)
    }
    r.on("GET", "$BASE/rows/{id}") { call -> Reply.json(s.rowJson(call, s.ownRow(call, editable = false))) }
    r.on("PUT", "$BASE/rows/{id}") { call ->
        val row = s.ownRow(call, editable = true)
        call.json.str("cartId")?.let { if (it != row.cartId) throw badRequest("CART_MISMATCH", "A row can't move to another cart") }
        s.applyRow(row, call, call.json)
        s.revalidateCoupon(s.carts.getValue(row.cartId))
        Reply.json(s.rowJson(call, row))
    }
    r.on("DELETE", "$BASE/rows/{id}") { call ->
        val row = s.ownRow(call, editable = true)
        s.rows.remove(row.id)
        s.revalidateCoupon(s.carts.getValue(row.cartId))
        Reply.json(mapOf("id" to row.id))
    }
}

fun State.ownCart(call: Call, id: String): Cart {
    val user = user(call)
    val cart = carts[id] ?: throw notFound("cart", id)
    if (cart.userId != user.id) throw ApiError(403, "PERMISSION_DENIED", "Not your cart")
    return cart
}

private fun State.editableCart(call: Call, id: String): Cart {
    val cart = ownCart(call, id)
    if (!cart.editable) throw ApiError(409, "CART_NOT_EDITABLE", "The cart has become order ${cart.orderGuid} and can't be changed")
    return cart
}

private fun State.ownRow(call: Call, editable: Boolean): CartRow {
    val row = rows[call.param("id")] ?: throw notFound("row", call.param("id"))
    if (editable) editableCart(call, row.cartId) else ownCart(call, row.cartId)
    return row
}

/** Every configuration has files and all of them are uploaded. */
fun State.assetsUploaded(configurationId: String): Boolean {
    val own = files.values.filter { it.configurationId == configurationId }
    return own.isNotEmpty() && own.all { it.uploaded }
}

// ---- header ----

private fun State.applyHeader(cart: Cart, user: User, body: JsonObject) {
    body.str("countryCode")?.uppercase()?.let { c ->
        if (countries.none { it.isoAlpha2 == c }) throw badRequest("INVALID_COUNTRY", "Unknown country $c")
        cart.countryCode = c
    }
    body.str("currencyCode")?.let { if (it != settings.currency) throw badRequest("INVALID_CURRENCY", "Only ${settings.currency} is accepted"); cart.currencyCode = it }
    body.str("note")?.let { cart.note = it }
    body.str("billingAddressId")?.let { cart.billingAddressId = it.toIntOrNull() ?: throw badRequest("INVALID_FIELD", "billingAddressId must be a number") }
    body.str("shippingAddressId")?.let { id ->
        val a = user.addresses.firstOrNull { it.id.toString() == id } ?: throw ApiError(404, "ADDRESS_NOT_FOUND", "No shipping address with id '$id'")
        cart.shippingAddressId = a.id; cart.shippingFirstName = a.firstName; cart.shippingLastName = a.lastName
        cart.shippingCompany = a.company; cart.shippingStreet = a.street; cart.shippingNumber = a.number; cart.shippingZipCode = a.zipCode
        cart.shippingCity = a.city; cart.shippingArea = a.area; cart.shippingCountry = a.country; cart.shippingPhone = a.phone
        cart.shippingAdditionalInfo = a.additionalInfo; cart.shippingEmail = user.email; cart.countryCode = a.country
    }
    body.str("shippingAddressFirstName")?.let { cart.shippingFirstName = it }
    body.str("shippingAddressLastName")?.let { cart.shippingLastName = it }
    body.str("shippingAddressCompanyName")?.let { cart.shippingCompany = it }
    body.str("shippingAddressStreet")?.let { cart.shippingStreet = it }
    body.str("shippingAddressNumber")?.let { cart.shippingNumber = it }
    body.str("shippingAddressZipCode")?.let { cart.shippingZipCode = it }
    body.str("shippingAddressCity")?.let { cart.shippingCity = it }
    body.str("shippingAddressArea")?.let { cart.shippingArea = it }
    body.str("shippingAddressPhone")?.let { cart.shippingPhone = it }
    body.str("shippingAddressEmail")?.let { cart.shippingEmail = it }
    body.str("shippingAddressCountry")?.uppercase()?.let { c ->
        if (countries.none { it.isoAlpha2 == c }) throw badRequest("INVALID_COUNTRY", "Unknown country $c")
        cart.shippingCountry = c; cart.countryCode = c
    }
    body.str("shopCode")?.let { code ->
        if (shops.none { it.shopCode == code }) throw notFound("shop", code)
        cart.shopCode = code
    }
    body.str("shippingType")?.let { type ->
        if (type !in DELIVERY_TYPES) throw badRequest("INVALID_SHIPPING_TYPE", "shippingType must be one of $DELIVERY_TYPES")
        if (shippingOptions(cart.countryCode).none { it.code == type }) throw badRequest("INVALID_SHIPPING_TYPE", "$type is not offered in ${cart.countryCode}")
        cart.shippingType = type
    }
    if (cart.shippingType == "PickUpStore" && body.has("shippingType", true) && cart.shopCode == null)
        throw badRequest("MISSING_SHOP", "Pick up in a shop needs a shopCode")
    body.str("paymentType")?.let { type ->
        if (type !in PAYMENT_TYPES) throw badRequest("INVALID_PAYMENT_TYPE", "paymentType must be one of $PAYMENT_TYPES")
        if (type == "SHOP" && shops.firstOrNull { it.shopCode == cart.shopCode }?.paymentTypes?.contains("SHOP") != true)
            throw badRequest("INVALID_PAYMENT_TYPE", "Paying in the shop needs a shop that accepts it")
        cart.paymentType = type
    }
    revalidateCoupon(cart)
}

fun couponError(cart: Cart, code: String, message: String) =
    ApiError(400, "INVALID_COUPON", message, mapOf("couponErrorMessages" to listOf(message), "couponCode" to code, "cartId" to cart.id))

/** Why the coupon can't be used on the cart now, or null when it can. */
private fun State.couponProblem(cart: Cart, coupon: Coupon?, code: String): String? {
    if (coupon == null) return "Coupon $code does not exist"
    if (coupon.validUntil < isoNow().take(10)) return "Coupon $code expired on ${coupon.validUntil}"
    if (coupon.countries.isNotEmpty() && cart.countryCode !in coupon.countries) return "Coupon $code is not valid in ${cart.countryCode}"
    val subTotal = totals(cart, withCoupon = false).subTotal
    if (subTotal < coupon.minSubtotal) return "Coupon $code needs an order of at least ${money(coupon.minSubtotal)}"
    return null
}

private fun State.applyCoupon(cart: Cart, code: String) {
    val coupon = coupons.firstOrNull { it.code.equals(code.trim(), true) }
    couponProblem(cart, coupon, code)?.let { throw couponError(cart, code, it) }
    cart.couponCode = coupon!!.code; cart.removedCouponCode = null
}

/** After a change, a coupon that no longer applies is taken off the cart and reported in removedCouponCode. */
fun State.revalidateCoupon(cart: Cart) {
    val code = cart.couponCode ?: return
    if (couponProblem(cart, coupons.firstOrNull { it.code == code }, code) != null) {
        cart.couponCode = null; cart.removedCouponCode = code
    }
}

class Totals(val subTotal: Double, val fullSubTotal: Double, val discount: Double, val shipping: Double, val couponValue: Double) {
    val total get() = round2(subTotal - discount + shipping)
}

/** A forced price (accepted offer), else the list price less the volume discount the row's transaction reaches. */
fun State.unitPrice(row: CartRow): Double {
    val p = product(row.productCode) ?: throw notFound("product", row.productCode)
    configurations[row.userConfigurationId]?.forcedPrice?.let { return it }
    val category = p.filters["category"]
    val together = rows.values.filter { it.cartId == row.cartId && (it.transactionId ?: it.id) == (row.transactionId ?: row.id) &&
        product(it.productCode)?.filters?.get("category") == category }.sumOf { it.quantity }
    val percent = p.type.volumeDiscounts.filter { it.category == category && together >= it.minQuantity }.maxOfOrNull { it.percent } ?: 0
    return round2(p.price * (1 - percent / 100.0))
}

fun State.totals(cart: Cart, withCoupon: Boolean = true): Totals {
    var sub = 0.0; var full = 0.0
    rows.values.filter { it.cartId == cart.id }.forEach { row ->
        val p = product(row.productCode) ?: return@forEach
        sub += unitPrice(row) * row.quantity
        full += (p.fullPrice ?: p.price) * row.quantity
    }
    sub = round2(sub); full = round2(full)
    val coupon = if (withCoupon) coupons.firstOrNull { it.code == cart.couponCode } else null
    val discount = when (coupon?.kind) {
        "percent" -> round2(sub * coupon.value / 100)
        "amount" -> minOf(coupon.value, sub)
        else -> 0.0
    }
    val option = shippingOptions(cart.countryCode).firstOrNull { it.code == cart.shippingType }
    val empty = rows.values.none { it.cartId == cart.id }
    var shipping = option?.takeUnless { empty }?.let { shippingCost(it, sub - discount) } ?: 0.0
    var couponValue = discount
    if (coupon?.kind == "shipping") { couponValue = shipping; shipping = 0.0 }
    return Totals(sub, full, discount, shipping, couponValue)
}

fun State.shippingCost(o: ShippingOption, amount: Double) = if (o.freeOver != null && amount >= o.freeOver!!) 0.0 else o.cost

/** Pick up in a shop is offered only where there are shops. */
private fun State.deliveryOptions(cart: Cart) =
    shippingOptions(cart.countryCode).filter { it.code != "PickUpStore" || shops.any { s -> s.country == cart.countryCode } }

/** The app reads delivery times as yyyy-MM-dd'T'HH:mm:ss.SSSSSSSXXX; working days only. */
fun deliveryTime(days: Int): String {
    val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    var left = days
    while (left > 0) {
        c.add(Calendar.DAY_OF_MONTH, 1)
        if (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) left--
    }
    return SimpleDateFormat("yyyy-MM-dd'T'00:00:00.0000000+00:00", Locale.US).apply { timeZone = c.timeZone }.format(c.time)
}

private fun amount(v: Double) = String.format(Locale.US, "%.2f", v)

fun State.cartJson(cart: Cart): Map<String, Any?> {
    val t = totals(cart)
    val user = users[cart.userId]
    val billing = user?.billing
    val order = cart.orderGuid?.let { orders[it] }
    return linkedMapOf(
        "billingAddressArea" to billing?.area, "billingAddressCity" to billing?.city, "billingAddressCompanyName" to billing?.company,
        "billingAddressCountry" to billing?.country, "billingAddressEmail" to user?.email, "billingAddressFirstName" to billing?.name,
        "billingAddressId" to cart.billingAddressId, "billingAddressLastName" to billing?.surname, "billingAddressNumber" to billing?.number,
        "billingAddressPhone" to user?.phone, "billingAddressStreet" to billing?.street, "billingAddressZipCode" to billing?.zipCode,
        "confirmationDate" to order?.creationDate, "confirmed" to !cart.editable, "couponCode" to cart.couponCode,
        "creationDate" to cart.creationDate, "currencyCode" to cart.currencyCode,
        "formattedVatIncludedCouponValue" to money(t.couponValue), "formattedVatIncludedPointsValue" to money(0.0),
        "formattedVatIncludedShippingCost" to money(t.shipping), "formattedVatIncludedSubTotal" to money(t.subTotal),
        "formattedVatIncludedFullTotal" to money(round2(t.fullSubTotal + t.shipping)), "formattedVatIncludedTotal" to money(t.total),
        "id" to cart.id, "note" to cart.note, "paid" to (order?.paid ?: false), "paymentType" to cart.paymentType, "pointsSpent" to 0.0,
        "shippingAddressArea" to cart.shippingArea, "shippingAddressCity" to cart.shippingCity, "shippingAddressCompanyName" to cart.shippingCompany,
        "shippingAddressCountry" to cart.shippingCountry, "shippingAddressEmail" to cart.shippingEmail, "shippingAddressFirstName" to cart.shippingFirstName,
        "shippingAddressId" to cart.shippingAddressId, "shippingAddressLastName" to cart.shippingLastName, "shippingAddressNumber" to cart.shippingNumber,
        "shippingAddressPhone" to cart.shippingPhone, "shippingAddressStreet" to cart.shippingStreet, "shippingAddressZipCode" to cart.shippingZipCode,
        "shippingType" to cart.shippingType, "shopCode" to cart.shopCode,
        "vatIncludedCouponValue" to t.couponValue, "vatIncludedPointsValue" to amount(0.0), "vatIncludedShippingCost" to amount(t.shipping),
        "vatIncludedSubTotal" to amount(t.subTotal), "vatIncludedFullTotal" to amount(round2(t.fullSubTotal + t.shipping)),
        "vatIncludedTotal" to amount(t.total), "removedCouponCode" to cart.removedCouponCode
    )
}

// ---- rows ----

private fun State.applyRow(row: CartRow, call: Call, body: JsonObject) {
    val user = user(call)
    val configurationId = body.str("userConfigurationId") ?: row.userConfigurationId
    val c = configurations[configurationId]?.takeIf { it.userId == user.id } ?: throw notFound("configuration", configurationId)
    val catalog = catalog(c.typePath)
    body.str("productType")?.let { type ->
        if (catalog(type) !== catalog) throw badRequest("PRODUCT_TYPE_MISMATCH", "Configuration $configurationId is a ${catalog.type}, not $type")
    }
    val productCode = body.str("productCode") ?: c.productId
    if (productCode != c.productId) throw badRequest("PRODUCT_MISMATCH", "Configuration $configurationId is for ${c.productId}, not $productCode")
    val quantity = body.int("quantity") ?: c.quantity
    if (quantity < 1) throw badRequest("INVALID_QUANTITY", "quantity must be at least 1")
    row.userConfigurationId = c.id; row.productType = catalog.type; row.productCode = productCode; row.quantity = quantity
    body.str("transactionId")?.let { row.transactionId = it }
}

fun State.previewUrl(base: String, configurationId: String?, productId: String): String =
    files.values.filter { it.configurationId == configurationId && it.uploaded && it.contentType?.startsWith("image/jpeg") == true }
        .minByOrNull { it.orderIndex }?.let { "$base/files/${it.id}" } ?: "$base/static/img/product-$productId.jpg?w=400&h=400"

private fun State.rowJson(call: Call, row: CartRow): Map<String, Any?> {
    val p = product(row.productCode) ?: throw notFound("product", row.productCode)
    val unit = unitPrice(row)
    val full = p.fullPrice ?: p.price
    val discount = if (full > unit) Math.round((full - unit) / full * 100).toInt() else null
    return linkedMapOf(
        "cartId" to row.cartId, "currencyCode" to settings.currency, "id" to row.id, "previewUrl" to previewUrl(call.baseUrl, row.userConfigurationId, p.id),
        "productCategoryName" to p.type.name, "productCategoryCode" to (p.filters["category"] ?: p.type.type), "productCode" to p.id,
        "productDisplayName" to p.name, "productType" to p.type.type, "quantity" to row.quantity, "userConfigurationId" to row.userConfigurationId,
        "pointsSpent" to 0.0, "formattedVatIncludedPointsValue" to money(0.0),
        "formattedVatIncludedTotalFullPrice" to money(round2(full * row.quantity)), "formattedVatIncludedTotalPrice" to money(round2(unit * row.quantity)),
        "formattedVatIncludedUnitaryFullPrice" to money(full), "formattedVatIncludedUnitaryPrice" to money(unit),
        "vatIncludedPointsValue" to 0.0, "vatIncludedTotalFullPrice" to round2(full * row.quantity), "vatIncludedTotalPrice" to round2(unit * row.quantity),
        "vatIncludedUnitaryFullPrice" to full, "vatIncludedUnitaryPrice" to unit, "transactionId" to row.transactionId,
        "unirepoProductCode" to p.id, "discountPercentage" to discount
    )
}
