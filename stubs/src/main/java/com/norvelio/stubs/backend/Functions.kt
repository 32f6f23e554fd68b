// Part of the stub backend standing in for the app's servers: the cloud functions (segments, selling, dynamic lookups, files data).
package com.norvelio.stubs.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser

private const val BASE = "functions"

fun registerFunctions(r: Router, s: State) {
    r.on("GET", "$BASE/getSegment/{segment_name}") { call ->
        // a segment without campaign homepages (the app's DEFAULT, or one a link named) has none: the app then uses its default homepage
        val seg = s.segments.firstOrNull { it.segment.equals(call.param("segment_name"), true) } ?: Segment().apply { segment = call.param("segment_name") }
        Reply.json(mapOf("segment" to seg.segment, "homepages" to seg.homepages.map { mapOf("id" to it.id, "variant" to it.variant) },
            "expired" to seg.expired, "expireInDays" to seg.expireInDays))
    }
    r.on("GET", "$BASE/getSelling/{country}/{productId}") { call -> Reply.json(s.selling(call)) }
    r.on("GET", "$BASE/getDynamicConfigurationStep") { call -> Reply.json(s.configurationStep(call)) }
    r.on("GET", "$BASE/getCachedLookup") { call ->
        val collection = call.q("collectionName") ?: throw badRequest("MISSING_PARAMETER", "collectionName is required")
        val docId = call.q("dynamicConfigurationId") ?: call.q("dynamicPersonalizationId") ?: throw badRequest("MISSING_PARAMETER", "document id is required")
        val doc = dynamicDocument(collection, docId, call.q("language"))
        val items = (doc.get(if (collection == "dynamicPersonalizations") "buttons" else "data") ?: throw notFound(collection, docId)).objects()
        val item = items.firstOrNull { it.str("id") == call.q("lookupId") } ?: throw notFound("lookup", call.q("lookupId"))
        val catalog = s.catalog(doc.required("productType"))
        val segment = segmentOf(item.required("lookupUrl"))
        Reply.json(mapOf("data" to mapOf("lookups" to s.availableLookups(catalog, segment, tags(call)).mapIndexed { i, v ->
            mapOf("_id" to v.id, "name" to v.name, "alternativeName" to v.alternativeName, "imageUrl" to lookupImage(call.baseUrl, segment, v.id), "position" to i + 1)
        })))
    }
    r.on("GET", "$BASE/getCachedDynamicPersonalization") { call ->
        val productId = call.q("productId") ?: throw badRequest("MISSING_PARAMETER", "productId is required")
        val product = s.product(productId) ?: throw notFound("product", productId)
        val id = product.personalization ?: throw notFound("personalization", productId)
        Reply.json(mapOf("data" to dynamicDocument("dynamicPersonalizations", id.toString(), call.q("language"))))
    }
    r.on("GET", "$BASE/getFilesData/{productType}/{configurationId}") { call ->
        val data = s.filesData["${call.param("productType")}/${call.param("configurationId")}"]
            ?: throw ApiError(404, "FILES_DATA_NOT_FOUND", "No files saved for configuration ${call.param("configurationId")}")
        Reply.json(mapOf("files" to data.asJsonObject.get("files")))
    }
    r.on("POST", "$BASE/saveFilesData") { call ->
        val body = call.json
        val type = s.catalog(body.required("productType")).type
        val data = body.get("data")?.takeIf { it.isJsonObject && it.asJsonObject.get("files")?.isJsonArray == true }
            ?: throw badRequest("MISSING_FIELD", "data.files is required")
        data.asJsonObject.get("files").objects().forEach { it.required("id"); it.required("type") }
        s.filesData["$type/${body.required("configurationId")}"] = data
        Reply.json(mapOf("saved" to data.asJsonObject.get("files").asJsonArray.size()))
    }
}

/** A document of the catalog's Firestore content (resources firestore/), the same data the app reads; "en" when untranslated. */
fun firestoreDocument(path: String): JsonObject? =
    State::class.java.getResourceAsStream("/firestore/$path.json")?.reader(Charsets.UTF_8)?.use { JsonParser.parseReader(it).asJsonObject }

private fun dynamicDocument(collection: String, id: String, language: String?): JsonObject {
    if (collection !in setOf("dynamicConfigurations", "dynamicPersonalizations")) throw badRequest("INVALID_COLLECTION", "Unknown collection $collection")
    return firestoreDocument("app-consumer-catalogs/data/$collection/translatedData/${language ?: "en"}/$id")
        ?: firestoreDocument("app-consumer-catalogs/data/$collection/translatedData/en/$id") ?: throw notFound(collection, id)
}

/** The lookup segment is the last path segment of a lookup URL, without its query. */
fun segmentOf(lookupUrl: String) = lookupUrl.substringBefore('?').trimEnd('/').substringAfterLast('/')

/** queryTags[]=key=value pairs: the choices made so far. */
private fun tags(call: Call): Map<String, String> =
    (call.query["queryTags[]"] ?: emptyList()).filter { '=' in it }.associate { it.substringBefore('=') to decode(it.substringAfter('=')) }

/**
 * One lookup step of a dynamic configuration with its choices for what has been chosen so far: only values that
 * still lead to a product, with their lowest price, and whether the remaining lookup steps are left with one choice.
 */
private fun State.configurationStep(call: Call): Map<String, Any?> {
    val doc = dynamicDocument("dynamicConfigurations", call.q("dynamicConfigurationId") ?: throw badRequest("MISSING_PARAMETER", "dynamicConfigurationId is required"), call.q("language"))
    val catalog = catalog(doc.required("productType"))
    val lookupSteps = doc.get("data").objects().filter { it.str("type") == "LOOKUP" }
    val index = lookupSteps.indexOfFirst { it.str("id") == call.q("dynamicConfigurationStepId") }
    if (index < 0) throw notFound("configuration step", call.q("dynamicConfigurationStepId"))
    val step = lookupSteps[index]
    fun codeOf(s: JsonObject) = catalog.lookups[segmentOf(s.required("lookupUrl"))]?.code ?: s.required("code")
    val segment = segmentOf(step.required("lookupUrl"))
    val lookup = catalog.lookups[segment] ?: throw notFound("lookup", segment)
    val candidates = products(catalog, tags(call) - lookup.code)
    val later = lookupSteps.drop(index + 1)
    val data = lookup.values.mapNotNull { v ->
        val matching = candidates.filter { it.filters[lookup.code] == v.id }.ifEmpty { return@mapNotNull null }
        val prices = matching.map { it.price }.distinct()
        val next = later.firstOrNull()
        val nextChoices = next?.let { n -> matching.mapNotNull { it.filters[codeOf(n)] }.distinct().size }
        linkedMapOf("id" to v.id, "name" to v.name, "alternativeName" to v.alternativeName, "position" to lookup.values.indexOf(v) + 1,
            "imageUrl" to lookupImage(call.baseUrl, segment, v.id),
            "currencyCode" to settings.currency, "price" to prices.minOrNull(),
            "formattedPrice" to (if (prices.size > 1) "from " else "") + money(prices.minOrNull() ?: 0.0), "isPriceStartingFrom" to (prices.size > 1),
            "nextLookupStepHaveOneChoice" to (nextChoices == 1), "nextLookupStepChoicesNumber" to nextChoices, "nextLookupStepId" to next?.int("id"),
            "isLeaf" to later.all { n -> matching.mapNotNull { it.filters[codeOf(n)] }.distinct().size <= 1 },
            "leafProductId" to matching.singleOrNull()?.id)
    }
    return linkedMapOf("showPrices" to step.bool("showPrices"), "title" to step.str("title"), "type" to step.str("type"), "code" to step.str("code"),
        "lookupUrl" to step.str("lookupUrl"), "id" to step.int("id"), "templateCode" to step.str("templateCode"), "data" to data)
}

/** The offer that follows adding a product to the cart: a better product at a discount, or more copies for less. */
private fun State.selling(call: Call): Map<String, Any?> {
    val product = product(call.param("productId")) ?: throw notFound("product", call.param("productId"))
    val catalog = product.type
    val quantity = call.qInt("quantity") ?: 1
    val pages = call.qInt("numberOfPages")
    val gallery = listOf(mapOf("type" to "image", "value" to mapOf("url" to "${call.baseUrl}/static/img/selling-${product.id}.jpg?w=800&h=600")))
    for (rule in catalog.selling) {
        if (rule.kind == "upselling" && rule.from.all { (k, v) -> product.filters[k] == v }) {
            val wanted = product.filters + rule.to + (pages?.let { mapOf("numberOfPages" to it.toString()) } ?: emptyMap()).filterKeys { it in product.filters }
            val target = catalog.products.firstOrNull { it.filters == wanted } ?: continue
            val price = product.price
            val offer = round2(price + (target.price - price) * (1 - rule.discountPercent / 100.0))
            val token = randomToken()
            offers[token] = PriceOffer(token, target.id, offer)
            val difference = round2(offer - price)
            return mapOf("type" to "UPSELLING", "eventCode" to "upselling_${product.id}_${target.id}", "upsellingData" to mapOf(
                "header" to rule.header, "description" to rule.description.format(money(difference)), "galleryItems" to gallery,
                "upsellingProductId" to target.id, "confirmCta" to rule.confirmCta, "denyCta" to rule.denyCta,
                "prices" to mapOf("currency" to settings.currency, "difference" to difference, "discountPercentage" to rule.discountPercent,
                    "publicUnitPrice" to price, "upsellingPublicUnitFullPrice" to target.price, "upsellingPublicUnitPrice" to offer, "forcePriceToken" to token)))
        }
        val volume = catalog.volumeDiscounts.filter { it.category == product.filters["category"] && it.minQuantity > quantity }.minByOrNull { it.minQuantity }
        if (rule.kind == "sellMoreCopies" && volume != null) {
            val full = round2(product.price * volume.minQuantity)
            val total = round2(round2(product.price * (1 - volume.percent / 100.0)) * volume.minQuantity)
            return mapOf("type" to "SELL_MORE_COPIES", "eventCode" to "sell_more_copies_${product.id}", "sellMoreCopiesData" to mapOf(
                "header" to rule.header, "description" to rule.description.format(volume.minQuantity, volume.percent), "galleryItems" to gallery,
                "confirmCta" to rule.confirmCta.format(volume.minQuantity - quantity), "denyCta" to rule.denyCta,
                "prices" to mapOf("currency" to settings.currency, "discountValue" to round2(full - total), "sellMoreCopiesTotalFullPrice" to full,
                    "sellMoreCopiesTotalPrice" to total, "difference" to round2(total - product.price * quantity)),
                "sellMoreCopiesProductId" to product.id, "sellMoreCopiesProductType" to catalog.type, "sellMoreCopiesQuantity" to volume.minQuantity))
        }
    }
    throw ApiError(404, "NO_SELLING", "No offer for ${product.id}")
}
