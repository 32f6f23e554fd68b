// Part of the stub backend standing in for the app's servers: seed data (resources backend/*) and in-memory state.
package com.norvelio.stubs.backend

import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlin.math.roundToLong

// ---- seed shapes (read with Gson: every field has a default) ----

class Settings {
    var country = "IT"; var currency = "EUR"; var language = "en"
    var clients: List<Client> = emptyList()
    var accessTokenSeconds = 36000; var authorizationCodeSeconds = 600; var gphotoTokenSeconds = 3600
    var socialProviders: List<String> = emptyList()
    var orderNumberStart = 240001L; var shippingVatPercent = 22
}

class Client { var id = ""; var secret = ""; var redirectUris: List<String> = emptyList() }

class Address {
    var id = 0; var firstName = ""; var lastName = ""; var street = ""; var number = ""; var zipCode = ""; var city = ""
    var area: String? = null; var country = ""; var phone: String? = null; var company: String? = null; var additionalInfo: String? = null
}

class Billing { var name = ""; var surname = ""; var street = ""; var number = ""; var zipCode = ""; var city = ""; var area = ""; var country = ""; var company = "" }

class SocialAuth { var id = ""; var provider = ""; var uid = ""; var extraData = "" }

class User {
    var id = 0; var email = ""; var password: String? = null
    var name: String? = null; var surname: String? = null; var country: String? = null; var gender: String? = null
    var phone: String? = null; var selectedLanguage: String? = null
    var authorizeBehaviorProfiling = false; var authorizeMarketingComunications = false
    var dateJoined = ""; var points = 0.0; var active = true; var shopCode: String? = null; var lastLoginType: String? = null
    var addresses: MutableList<Address> = mutableListOf(); var defaultAddressId: Int? = null
    var billing: Billing? = null; var social: MutableList<SocialAuth> = mutableListOf()
}

class Product {
    var id = ""; var name = ""; var description: String? = null
    var filters: Map<String, String> = emptyMap()
    var price = 0.0; var fullPrice: Double? = null
    var datasheets: List<String> = emptyList()
    var minImages: Int? = null; var maxImages: Int? = null; var minConfigurableProducts: Int? = null; var maxConfigurableProducts: Int? = null
    var coverImages: Int? = null; var hasMultipleItems: Boolean? = null
    var formatName: String? = null; var orientationName: String? = null; var band: String? = null; var bandName: String? = null
    var pagePaper: String? = null; var pagePaperName: String? = null
    var pageLayoutSvgGroup: String? = null; var coverLayoutSvgGroup: String? = null
    var personalization: Int? = null
    @Transient var catalog: TypeCatalog? = null
    val type: TypeCatalog get() = catalog!!
    /** As the catalog API writes them: key=value pairs, values URL-encoded ("1:1" -> "1%3A1"). */
    val querystring: String get() = filters.entries.joinToString("&") { "${it.key}=${java.net.URLEncoder.encode(it.value, "UTF-8")}" }
}

class Datasheet { var id = ""; var svg = ""; var readyToPrintFileType: String? = null; var svgFileType: String? = null; var userImageFileType: String? = null }

class Layout { var group = ""; var fileType = ""; var images = 0 }

class SvgTemplate {
    var id = ""; var file = ""; var outputWidth = 0; var outputHeight = 0
    var params: Map<String, String> = emptyMap(); var layout: Layout? = null
}

class LookupValue { var id = ""; var name = ""; var alternativeName: String? = null }
class LookupList { var code = ""; var values: List<LookupValue> = emptyList() }

class SellingRule {
    var kind = ""; var from: Map<String, String> = emptyMap(); var to: Map<String, String> = emptyMap(); var discountPercent = 0
    var header = ""; var description = ""; var confirmCta = ""; var denyCta = ""
}

/** Unit prices of a category go down by percent from minQuantity pieces ordered together. */
class VolumeDiscount { var category = ""; var minQuantity = 0; var percent = 0 }

class TypeCatalog {
    var type = ""; var name = ""
    var products: List<Product> = emptyList(); var datasheets: List<Datasheet> = emptyList(); var svgs: List<SvgTemplate> = emptyList()
    var lookups: Map<String, LookupList> = emptyMap(); var selling: List<SellingRule> = emptyList()
    var volumeDiscounts: List<VolumeDiscount> = emptyList()
    @Transient var path = ""
}

class Country {
    var iso = 0; var isoAlpha2 = ""; var isoAlpha3 = ""; var phonePrefix = ""
    var names: Map<String, String> = emptyMap(); var areas: List<Area> = emptyList()
    fun name(language: String?) = names[language ?: "en"] ?: names["en"] ?: isoAlpha2
}
class Area { var id = 0; var code = ""; var name = "" }

class Shop {
    var shopCode = ""; var name = ""; var street = ""; var zipCode = ""; var city = ""; var area = ""; var country = ""
    var email = ""; var phone: String? = null; var latitude = 0.0; var longitude = 0.0; var shopType: String? = null
    var paymentTypes: List<String>? = null; var isInspirationPoint = false
}

class PaymentMethod { var code = ""; var integrationType = ""; var method = ""; var sdk: String? = null; var platform = "ONLINE" }

class Coupon { var code = ""; var kind = "percent"; var value = 0.0; var minSubtotal = 0.0; var countries: List<String> = emptyList(); var validUntil = "2099-12-31" }

class ShippingOption { var code = ""; var name = ""; var description = ""; var cost = 0.0; var freeOver: Double? = null; var days = 5 }

class Segment { var segment = ""; var homepages: List<SegmentHomepage> = emptyList(); var expired = false; var expireInDays: Int? = null }
class SegmentHomepage { var id = 0; var variant = "" }

class SeedOrder {
    var userId = 0; var creationDate = ""; var state = ""; var paymentMethod = ""; var shippingType = "MailOrder"
    var addressId: Int? = null; var deliveryDate: String? = null; var trackingUrl: String? = null
    var rows: List<SeedOrderRow> = emptyList()
}
class SeedOrderRow { var productId = ""; var quantity = 1 }

class SocialMedia {
    var provider = ""; var folder = ""; var id = ""; var name = ""; var width = 0; var height = 0
    var creationDate: String? = null; var latitude: Double? = null; var longitude: Double? = null
}
class GphotoAlbum { var id = ""; var title = ""; var items: List<String> = emptyList() }
class GphotoItem {
    var id = ""; var filename = ""; var width = 0; var height = 0; var creationTime = ""
    var cameraMake = ""; var cameraModel = ""; var description = ""
}
class GphotoLibrary { var albums: List<GphotoAlbum> = emptyList(); var items: List<GphotoItem> = emptyList() }
class FacebookPhoto { var id = ""; var width = 0; var height = 0; var created_time = "" }
class FacebookAlbum { var id = ""; var name = ""; var photos: List<FacebookPhoto> = emptyList() }
class FacebookLibrary { var albums: List<FacebookAlbum> = emptyList() }
class MediaSeed { var social: List<SocialMedia> = emptyList(); var facebook = FacebookLibrary(); var gphoto = GphotoLibrary() }

// ---- in-memory state ----

class Token(val value: String, val userId: Int, val expires: Long, val refresh: String)
class AuthCode(val code: String, val userId: Int, val redirectUri: String?, val expires: Long, val provider: String)

class Cart(val id: String, val userId: Int, val creationDate: String) {
    var currencyCode = "EUR"; var note: String? = null
    var shippingAddressId: Int? = null; var shippingFirstName: String? = null; var shippingLastName: String? = null
    var shippingCompany: String? = null; var shippingStreet: String? = null; var shippingNumber: String? = null
    var shippingZipCode: String? = null; var shippingCity: String? = null; var shippingArea: String? = null
    var shippingCountry: String? = null; var shippingPhone: String? = null; var shippingEmail: String? = null
    var shippingAdditionalInfo: String? = null
    var billingAddressId: Int? = null
    var shippingType = "MailOrder"; var shopCode: String? = null; var paymentType: String? = null
    var countryCode = "IT"
    var couponCode: String? = null; var removedCouponCode: String? = null
    var orderGuid: String? = null
    val editable get() = orderGuid == null
}

class CartRow(val id: String, val cartId: String) {
    var productType = ""; var productCode = ""; var quantity = 1; var userConfigurationId = ""; var transactionId: String? = null
}

class Configuration(val id: String, val userId: Int, val typePath: String) {
    var productId = ""; var quantity = 1; var numberOfPages: Int? = null; var numberOfItems: Int? = null; var countryCode: String? = null
    var forcedPrice: Double? = null; var forcedToken: String? = null
}

class ProductFile(val id: String, val configurationId: String, val typePath: String) {
    var type = ""; var quantity = 1; var orderIndex = 0; var filename: String? = null; var localFileUri: String? = null
    var uploaded = false; var data: ByteArray? = null; var contentType: String? = null
    val signature = UUID.randomUUID().toString().replace("-", "")
}

class PriceOffer(val token: String, val productId: String, val unitPrice: Double)

class OrderRowData(val id: Int, val guid: String, val productId: String, val typeValue: String, val quantity: Int, val unitPrice: Double,
                   val unitFullPrice: Double, val configurationId: String?, val previewUrl: String?, val numberOfPages: Int?)

class Order(val guid: String, val id: Int, val number: Long, val userId: Int, val cartId: String?, val creationDate: String) {
    var state = "Confirmed"; var paid = false; var paymentMethod: String? = null; var paymentType: String? = null
    var shippingType = "MailOrder"; var shopCode: String? = null; var note: String? = null
    var address = Address(); var email: String? = null
    var couponCodes: List<String> = emptyList(); var voucherValue = 0.0
    var subTotal = 0.0; var shippingCost = 0.0; var price = 0.0
    var expectedDeliveryDate = ""; var deliveryDate: String? = null; var trackingUrl: String? = null
    var rows: List<OrderRowData> = emptyList()
    var clientSecret: String? = null
}

/** Everything the stub knows: the seed (read-only) and what the app has done since the start. */
class State {
    val settings: Settings = load("settings.json")
    val catalogs: Map<String, TypeCatalog> = listOf("prints", "photobooks", "calendars", "homedecors", "gadgets")
        .associateWith { path -> load<TypeCatalog>("catalog/$path.json").also { prepare(it, path) } }
    val countries: List<Country> = load("countries.json")
    val shops: List<Shop> = load("shops.json")
    val paymentMethods: List<PaymentMethod> = load("payment-methods.json")
    val coupons: List<Coupon> = load("coupons.json")
    val shipping: Map<String, List<ShippingOption>> = load("shipping.json")
    val segments: List<Segment> = load("segments.json")
    val media: MediaSeed = load("media.json")

    val users = LinkedHashMap<Int, User>()
    val tokens = HashMap<String, Token>()
    val refreshTokens = HashMap<String, Token>()
    val codes = HashMap<String, AuthCode>()
    val passwordResets = LinkedHashMap<String, String>()
    val carts = LinkedHashMap<String, Cart>()
    val rows = LinkedHashMap<String, CartRow>()
    val configurations = LinkedHashMap<String, Configuration>()
    val files = LinkedHashMap<String, ProductFile>()
    val filesData = HashMap<String, JsonElement>()
    val offers = HashMap<String, PriceOffer>()
    val orders = LinkedHashMap<String, Order>()
    val gphotoTokens = HashMap<String, Long>()
    val pushChannels = HashMap<String, Boolean>()
    private var nextId = 9000
    var nextOrderNumber = settings.orderNumberStart

    init {
        reset()
    }

    /** Forgets what the app did since the start: back to the seed users and orders. */
    fun reset() {
        listOf(users, tokens, refreshTokens, codes, passwordResets, carts, rows, configurations, files, filesData, offers, orders,
            gphotoTokens, pushChannels).forEach { it.clear() }
        nextId = 9000
        nextOrderNumber = settings.orderNumberStart
        load<List<User>>("users.json").forEach { users[it.id] = it }
        load<List<SeedOrder>>("orders.json").forEach { seedOrder(it) }
    }

    fun newId() = ++nextId
    fun guid(): String = UUID.randomUUID().toString()

    // ---- catalog ----

    /** By the path of the configurator API ("prints") or the product type value ("PrintProduct"). */
    fun catalog(typeOrPath: String): TypeCatalog =
        catalogs[typeOrPath] ?: catalogs.values.firstOrNull { it.type == typeOrPath } ?: throw notFound("product type", typeOrPath)

    fun product(id: String): Product? = catalogs.values.asSequence().flatMap { it.products }.firstOrNull { it.id == id }

    /** Products matching the filters; keys no product of the type has (client-side keys) are ignored. */
    fun products(catalog: TypeCatalog, filters: Map<String, String>): List<Product> {
        val known = catalog.products.flatMap { it.filters.keys }.toSet()
        val wanted = filters.filterKeys { it in known }.mapValues { decode(it.value) }
        return catalog.products.filter { p -> wanted.all { (k, v) -> p.filters[k] == v } }
    }

    fun svg(catalog: TypeCatalog, id: String) = catalog.svgs.firstOrNull { it.id == id } ?: throw notFound("svg", id)

    private fun prepare(catalog: TypeCatalog, path: String) {
        catalog.path = path
        // "{n}" in an id stands for the twelve months of a calendar: one entry per month
        fun months(id: String) = if ("{n}" in id) (1..12).map { id.replace("{n}", "%02d".format(it)) } else listOf(id)
        catalog.datasheets = catalog.datasheets.flatMap { d ->
            months(d.id).mapIndexed { i, id -> Datasheet().apply {
                this.id = id; svg = months(d.svg).getOrElse(i) { d.svg }; readyToPrintFileType = d.readyToPrintFileType
                svgFileType = d.svgFileType; userImageFileType = d.userImageFileType
            } }
        }
        catalog.svgs = catalog.svgs.flatMap { s ->
            val ids = months(s.id)
            ids.mapIndexed { i, id -> SvgTemplate().apply {
                this.id = id; file = s.file; outputWidth = s.outputWidth; outputHeight = s.outputHeight; layout = s.layout
                params = if (ids.size > 1) s.params + ("month" to (i + 1).toString()) else s.params
            } }
        }
        catalog.products.forEach { p -> p.catalog = catalog; p.datasheets = p.datasheets.flatMap(::months) }
    }

    // ---- users ----

    fun userByEmail(email: String) = users.values.firstOrNull { it.email.equals(email.trim(), true) }

    // ---- money and time ----

    fun money(amount: Double): String = "€ " + String.format(Locale.ITALY, "%.2f", amount)

    fun shippingOptions(country: String?): List<ShippingOption> = shipping[country ?: settings.country] ?: shipping.getValue("DEFAULT")

    private fun seedOrder(seed: SeedOrder) {
        val user = users[seed.userId] ?: return
        val number = nextOrderNumber++
        val order = Order(guid(), newId(), number, user.id, null, seed.creationDate)
        order.state = seed.state; order.paid = true; order.paymentMethod = seed.paymentMethod
        order.paymentType = paymentMethods.firstOrNull { it.code == seed.paymentMethod }?.platform ?: "ONLINE"
        order.shippingType = seed.shippingType
        user.addresses.firstOrNull { it.id == seed.addressId }?.let { order.address = it }
        order.email = user.email
        order.rows = seed.rows.mapNotNull { r ->
            val p = product(r.productId) ?: return@mapNotNull null
            OrderRowData(newId(), guid(), p.id, p.type.type, r.quantity, p.price, p.fullPrice ?: p.price, null, null, p.filters["numberOfPages"]?.toInt())
        }
        order.subTotal = round2(order.rows.sumOf { it.unitPrice * it.quantity })
        order.shippingCost = shippingOptions(order.address.country).firstOrNull { it.code == order.shippingType }
            ?.let { o -> if (o.freeOver != null && order.subTotal >= o.freeOver!!) 0.0 else o.cost } ?: 0.0
        order.price = round2(order.subTotal + order.shippingCost)
        order.expectedDeliveryDate = seed.deliveryDate ?: seed.creationDate
        order.deliveryDate = seed.deliveryDate; order.trackingUrl = seed.trackingUrl
        orders[order.guid] = order
    }

    private inline fun <reified T> load(name: String): T {
        val stream = State::class.java.getResourceAsStream("/backend/$name") ?: error("Stub backend seed file backend/$name missing")
        return stream.reader(Charsets.UTF_8).use { gson.fromJson(it, object : TypeToken<T>() {}.type) }
    }
}

fun round2(v: Double) = (v * 100).roundToLong() / 100.0

fun decode(v: String): String = if ('%' in v) URLDecoder.decode(v, "UTF-8") else v

private fun iso(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
fun isoNow(): String = iso("yyyy-MM-dd'T'HH:mm:ss'Z'").format(Date())
fun isoDate(millis: Long): String = iso("yyyy-MM-dd'T'HH:mm:ss'Z'").format(Date(millis))
fun dayMillis(days: Int) = days * 24L * 3600 * 1000

/** Passwords as the app hashes them (core/accounts/HashUtil): pbkdf2_sha256$iterations$salt$hash, salt text as bytes. */
object Passwords {
    private val random = SecureRandom()

    fun hash(password: String, salt: String = Base64.getEncoder().encodeToString(ByteArray(8).also(random::nextBytes)), iterations: Int = 12000): String =
        "pbkdf2_sha256\$$iterations\$$salt\$${derive(password, salt, iterations)}"

    fun matches(password: String, stored: String?): Boolean {
        val parts = stored?.split('$') ?: return false
        if (parts.size != 4 || parts[0] != "pbkdf2_sha256") return false
        val iterations = parts[1].toIntOrNull() ?: return false
        return java.security.MessageDigest.isEqual(derive(password, parts[2], iterations).toByteArray(), parts[3].toByteArray())
    }

    fun isHash(value: String) = value.split('$').let { it.size == 4 && it[0] == "pbkdf2_sha256" && it[1].toIntOrNull() != null }

    private fun derive(password: String, salt: String, iterations: Int): String {
        val spec = PBEKeySpec(password.toCharArray(), salt.toByteArray(), iterations, 256)
        return Base64.getEncoder().encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded)
    }
}
