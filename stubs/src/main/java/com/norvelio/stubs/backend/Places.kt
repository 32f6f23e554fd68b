// Part of the stub backend standing in for the app's servers: consumer addresses, geographics and the shops manager.
package com.norvelio.stubs.backend

import com.google.gson.JsonObject
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

fun registerPlaces(r: Router, s: State) {
    val base = "api/consumer-addresses/shipping-addresses"
    r.on("GET", base) { call -> val u = s.user(call); Reply.json(u.addresses.map { s.address(u, it) }) }
    r.on("GET", "$base/default") { call ->
        val u = s.user(call)
        val a = u.addresses.firstOrNull { it.id == u.defaultAddressId } ?: throw ApiError(404, "ADDRESS_NOT_FOUND", "No default shipping address")
        Reply.json(s.address(u, a))
    }
    r.on("GET", "$base/{id}") { call -> val u = s.user(call); Reply.json(s.address(u, s.ownAddress(u, call.param("id")))) }
    r.on("POST", base) { call ->
        val u = s.user(call)
        val a = Address().apply { id = s.newId() }
        s.fill(a, call.json)
        u.addresses += a
        if (u.defaultAddressId == null) u.defaultAddressId = a.id
        Reply.json(s.address(u, a), 201)
    }
    r.on("PUT", "$base/{id}") { call ->
        val u = s.user(call)
        val a = s.ownAddress(u, call.param("id"))
        s.fill(a, call.json)
        Reply.json(s.address(u, a))
    }
    r.on("PATCH", "$base/{id}") { call ->
        val u = s.user(call)
        val a = s.ownAddress(u, call.param("id"))
        call.json.str("id")?.let { if (it != call.param("id")) throw badRequest("ID_MISMATCH", "Body id $it differs from path id ${call.param("id")}") }
        u.defaultAddressId = a.id
        Reply.json(s.address(u, a))
    }
    r.on("DELETE", "$base/{id}") { call ->
        val u = s.user(call)
        val a = s.ownAddress(u, call.param("id"))
        u.addresses.remove(a)
        if (u.defaultAddressId == a.id) u.defaultAddressId = u.addresses.firstOrNull()?.id
        Reply.json(mapOf("id" to a.id.toString()))
    }

    r.on("GET", "api/geographics/countries") { call ->
        val language = call.q("languageCode") ?: call.header("Accept-Language")?.take(2)
        Reply.json(s.countries.sortedBy { it.name(language) }.map { s.country(it, language) })
    }
    r.on("GET", "api/geographics/countries/{countryCode}") { call ->
        val code = call.param("countryCode").uppercase()
        val c = s.countries.firstOrNull { it.isoAlpha2 == code || it.isoAlpha3 == code } ?: throw notFound("country", code)
        Reply.json(s.country(c, call.q("languageCode")))
    }
    r.on("GET", "api/geographics/areas") { call ->
        val code = call.q("countryCode")?.uppercase() ?: throw badRequest("MISSING_PARAMETER", "countryCode is required")
        val c = s.countries.firstOrNull { it.isoAlpha2 == code } ?: throw notFound("country", code)
        Reply.json(c.areas.sortedBy { it.name }.map { mapOf("code" to it.code, "id" to it.id, "name" to it.name) })
    }

    r.on("GET", "api/shops-manager/norvelio") { call ->
        val lat = call.q("lat")?.toDoubleOrNull() ?: throw badRequest("MISSING_PARAMETER", "lat is required")
        val lng = call.q("lng")?.toDoubleOrNull() ?: throw badRequest("MISSING_PARAMETER", "lng is required")
        val radius = call.q("radius")?.toDoubleOrNull() ?: 50.0
        val near = s.shops.map { it to distanceKm(lat, lng, it.latitude, it.longitude) }.filter { it.second <= radius }.sortedBy { it.second }
        if (near.isEmpty()) throw ApiError(404, "SHOPS_NOT_FOUND", "No shop within $radius km")
        // the distance goes in metres, as the app divides it into kilometres
        Reply.json(near.map { (shop, d) -> shop(shop, Math.round(d * 1000).toDouble()) })
    }
    r.on("GET", "api/shops-manager/norvelio/{shopId}") { call ->
        val shop = s.shops.firstOrNull { it.shopCode == call.param("shopId") } ?: throw notFound("shop", call.param("shopId"))
        Reply.json(shop(shop, null))
    }
}

private fun State.ownAddress(u: User, id: String): Address =
    u.addresses.firstOrNull { it.id.toString() == id } ?: throw ApiError(404, "ADDRESS_NOT_FOUND", "No shipping address with id '$id'")

/** Required: names, street, number, zip code, city, a known country and, where the country has areas, one of them. */
fun State.addressValid(a: Address): Boolean {
    val country = countries.firstOrNull { it.isoAlpha2 == a.country } ?: return false
    val fields = listOf(a.firstName, a.lastName, a.street, a.number, a.zipCode, a.city)
    return fields.all { it.isNotBlank() } && (country.areas.isEmpty() || country.areas.any { it.code == a.area })
}

private fun State.fill(a: Address, body: JsonObject) {
    val country = body.required("country").uppercase()
    if (countries.none { it.isoAlpha2 == country }) throw badRequest("INVALID_COUNTRY", "Unknown country $country")
    a.country = country
    a.firstName = body.required("firstName"); a.lastName = body.required("lastName")
    a.street = body.required("street"); a.number = body.required("number")
    a.zipCode = body.required("zipCode"); a.city = body.required("city")
    a.area = body.str("area"); a.phone = body.str("phone"); a.company = body.str("company"); a.additionalInfo = body.str("additionalInfo")
    val areas = countries.first { it.isoAlpha2 == country }.areas
    if (areas.isNotEmpty() && areas.none { it.code == a.area }) throw badRequest("INVALID_AREA", "'${a.area}' is not an area of $country")
}

fun State.address(u: User, a: Address) = linkedMapOf(
    "id" to a.id.toString(), "additionalInfo" to a.additionalInfo, "area" to (a.area ?: ""), "city" to a.city, "company" to a.company,
    "country" to a.country, "firstName" to a.firstName, "default" to (a.id == u.defaultAddressId), "lastName" to a.lastName,
    "number" to a.number, "phone" to (a.phone ?: ""), "street" to a.street, "zipCode" to a.zipCode, "isValid" to addressValid(a)
)

private fun State.country(c: Country, language: String?) =
    mapOf("iso" to c.iso, "isoAlpha2" to c.isoAlpha2, "isoAlpha3" to c.isoAlpha3, "name" to c.name(language), "phonePrefix" to c.phonePrefix)

fun shop(s: Shop, distance: Double?) = linkedMapOf(
    "area" to s.area, "city" to s.city, "country" to s.country, "distance" to distance, "email" to s.email, "latitude" to s.latitude,
    "longitude" to s.longitude, "name" to s.name, "phone" to s.phone, "shopCode" to s.shopCode, "street" to s.street, "zipCode" to s.zipCode,
    "shopType" to s.shopType, "paymentTypes" to s.paymentTypes, "isInspirationPoint" to s.isInspirationPoint
)

fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1); val dLng = Math.toRadians(lng2 - lng1)
    val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(h))
}
