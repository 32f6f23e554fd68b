// Part of the stub backend standing in for the app's servers: the configurators service (catalog, configurations, files, photobook layouts).
package com.norvelio.stubs.backend

import com.google.gson.JsonObject

private const val BASE = "api/configurators/consumer"

/** Query keys of the catalog calls that are not product filters. */
private val NOT_FILTERS = setOf("page", "per_page", "country")

fun registerConfigurators(r: Router, s: State) {
    registerPhotobookLayouts(r, s)

    r.on("GET", "$BASE/{type}/products") { call ->
        val catalog = s.catalog(call.param("type"))
        val filters = call.query.filterKeys { it !in NOT_FILTERS }.mapValues { it.value.last() }
        Reply.json(page(call, s.products(catalog, filters)).map { s.productJson(it) })
    }
    r.on("GET", "$BASE/{type}/products/{id}") { call ->
        val catalog = s.catalog(call.param("type"))
        val product = catalog.products.firstOrNull { it.id == call.param("id") } ?: throw notFound("product", call.param("id"))
        Reply.json(s.productJson(product))
    }
    r.on("GET", "$BASE/{type}/datasheets/{id}") { call ->
        val catalog = s.catalog(call.param("type"))
        val d = catalog.datasheets.firstOrNull { it.id == call.param("id") } ?: throw notFound("datasheet", call.param("id"))
        val url = "${call.baseUrl}/static/svg/${catalog.path}/${d.svg}.svg"
        Reply.json(mapOf("id" to d.id, "svgPreview" to "${catalog.path}/svgs/${d.svg}", "svgPreviewUrl" to url,
            "svgProduction" to "${catalog.path}/svgs/${d.svg}", "svgProductionUrl" to "$url?production=true",
            "readyToPrintFileType" to d.readyToPrintFileType, "svgFileType" to d.svgFileType, "userImageFileType" to d.userImageFileType))
    }
    r.on("GET", "$BASE/{type}/svgs/{id}") { call ->
        val svg = s.svg(s.catalog(call.param("type")), call.param("id"))
        Reply.json(mapOf("id" to svg.id, "outputWidth" to svg.outputWidth.toFloat(), "outputHeight" to svg.outputHeight.toFloat()))
    }
    r.on("GET", "$BASE/{type}/lookups/{segment}") { call ->
        val catalog = s.catalog(call.param("type"))
        val filters = call.query.filterKeys { it !in NOT_FILTERS }.mapValues { it.value.last() }
        val values = s.availableLookups(catalog, call.param("segment"), filters)
        Reply.json(page(call, values).map { v ->
            mapOf("id" to v.id, "name" to v.name, "alternativeName" to v.alternativeName,
                "previews" to listOf(mapOf("url" to lookupImage(call.baseUrl, call.param("segment"), v.id))))
        })
    }

    // configurations
    r.on("POST", "$BASE/{type}/configurations") { call ->
        val user = s.user(call)
        val catalog = s.catalog(call.param("type"))
        val c = Configuration(s.guid(), user.id, catalog.path)
        s.applyConfiguration(c, catalog, call.json)
        s.configurations[c.id] = c
        Reply.json(configurationJson(s, c), 201)
    }
    r.on("GET", "$BASE/{type}/configurations/{id}") { call -> Reply.json(configurationJson(s, s.ownConfiguration(call))) }
    r.on("PUT", "$BASE/{type}/configurations/{id}") { call ->
        val c = s.ownConfiguration(call)
        s.applyConfiguration(c, s.catalog(c.typePath), call.json)
        Reply.json(configurationJson(s, c))
    }
    r.on("DELETE", "$BASE/{type}/configurations/{id}") { call ->
        val c = s.ownConfiguration(call)
        s.rows.values.firstOrNull { it.userConfigurationId == c.id && s.carts[it.cartId]?.editable == false }?.let {
            throw ApiError(409, "CONFIGURATION_ORDERED", "The configuration belongs to an order")
        }
        s.configurations.remove(c.id)
        s.files.values.removeIf { it.configurationId == c.id }
        Reply.json(mapOf("id" to c.id))
    }
    r.on("POST", "$BASE/{type}/configurations/{configurationId}/force-public-unit-price") { call ->
        val c = s.ownConfiguration(call, "configurationId")
        val token = call.json.required("forcePriceToken")
        val offer = s.offers[token] ?: throw badRequest("INVALID_PRICE_TOKEN", "Unknown or used price token")
        if (offer.productId != c.productId) throw badRequest("INVALID_PRICE_TOKEN", "The price token is for product ${offer.productId}, not ${c.productId}")
        s.offers.remove(token)
        c.forcedPrice = offer.unitPrice; c.forcedToken = token
        Reply.json(configurationJson(s, c))
    }

    // files
    r.on("POST", "$BASE/{type}/files") { call ->
        val body = call.json
        val c = s.ownConfiguration(call, configurationId = body.required("configurationId"))
        val id = body.str("id")?.takeIf { it.isNotBlank() } ?: s.guid()
        s.files[id]?.let { if (it.configurationId != c.id) throw ApiError(409, "FILE_ID_IN_USE", "File id $id belongs to another configuration") }
        val f = ProductFile(id, c.id, c.typePath)
        s.applyFile(f, body)
        s.files[id] = f
        Reply.json(fileJson(call, f), 201)
    }
    r.on("GET", "$BASE/{type}/files") { call ->
        val c = s.ownConfiguration(call, configurationId = call.q("configurationId") ?: throw badRequest("MISSING_PARAMETER", "configurationId is required"))
        Reply.json(page(call, s.files.values.filter { it.configurationId == c.id }.sortedBy { it.orderIndex }).map { fileJson(call, it) })
    }
    r.on("PUT", "$BASE/{type}/files/{id}") { call ->
        val f = s.ownFile(call)
        s.applyFile(f, call.json)
        Reply.json(fileJson(call, f))
    }
    r.on("DELETE", "$BASE/{type}/files/{id}") { call -> val f = s.ownFile(call); s.files.remove(f.id); Reply.json(mapOf("id" to f.id)) }
}

fun <T> page(call: Call, items: List<T>): List<T> {
    val page = (call.qInt("page") ?: 1).coerceAtLeast(1)
    val size = (call.qInt("per_page") ?: call.qInt("pageSize") ?: 20).coerceIn(1, 500)
    return items.drop((page - 1) * size).take(size)
}

fun lookupImage(base: String, segment: String, id: String) = "$base/static/img/lookup-$segment-$id.jpg?w=600&h=400"

fun State.productJson(p: Product) = linkedMapOf(
    "id" to p.id, "querystringFilters" to p.querystring, "datasheets" to p.datasheets.map { "${p.type.path}/datasheets/$it" },
    "maxConfigurableProducts" to p.maxConfigurableProducts, "maxImages" to p.maxImages, "minConfigurableProducts" to p.minConfigurableProducts,
    "minImages" to p.minImages, "publicUnitFormattedPrice" to money(p.price), "publicUnitPrice" to p.price.toFloat(),
    "format" to p.filters["format"], "formatName" to p.formatName, "orientationName" to p.orientationName, "band" to p.band,
    "bandName" to p.bandName, "description" to (p.description ?: p.name), "pagePaper" to p.pagePaper, "pagePaperName" to p.pagePaperName,
    "pageLayoutSvgGroup" to p.pageLayoutSvgGroup, "coverLayoutSvgGroup" to p.coverLayoutSvgGroup, "coverImages" to p.coverImages,
    "hasMultipleItems" to p.hasMultipleItems
)

/** The values of a lookup that still lead to a product, given the other choices made (the lookup's own key is ignored). */
fun State.availableLookups(catalog: TypeCatalog, segment: String, filters: Map<String, String>): List<LookupValue> {
    val lookup = catalog.lookups[segment] ?: throw notFound("lookup", segment)
    val codes = products(catalog, filters - lookup.code).mapNotNull { it.filters[lookup.code] }.toSet()
    return lookup.values.filter { it.id in codes }
}

private fun State.applyConfiguration(c: Configuration, catalog: TypeCatalog, body: JsonObject) {
    val productId = body.required("productId")
    val product = catalog.products.firstOrNull { it.id == productId }
        ?: throw ApiError(404, "PRODUCT_NOT_FOUND", "No ${catalog.path} product with id '$productId'")
    val quantity = body.int("quantity") ?: c.quantity
    if (quantity < 1) throw badRequest("INVALID_QUANTITY", "quantity must be at least 1")
    if (productId != c.productId) { c.forcedPrice = null; c.forcedToken = null }
    c.productId = product.id; c.quantity = quantity
    c.numberOfPages = body.int("numberOfPages") ?: product.filters["numberOfPages"]?.toInt() ?: c.numberOfPages
    product.filters["numberOfPages"]?.let { pages ->
        if (c.numberOfPages != pages.toInt()) throw badRequest("INVALID_NUMBER_OF_PAGES", "Product ${product.id} has $pages pages, not ${c.numberOfPages}")
    }
    c.numberOfItems = body.int("numberOfItems") ?: c.numberOfItems
    body.str("countryCode")?.let { c.countryCode = it }
}

fun configurationJson(s: State, c: Configuration) = mapOf(
    "id" to c.id, "productType" to s.catalog(c.typePath).type, "productId" to c.productId, "quantity" to c.quantity,
    "numberOfItems" to c.numberOfItems, "forcedPublicUnitPrice" to (c.forcedPrice != null), "forcedPublicUnitPriceToken" to c.forcedToken
)

private fun State.ownConfiguration(call: Call, param: String = "id", configurationId: String = call.param(param)): Configuration {
    val user = user(call)
    return configurations[configurationId]?.takeIf { it.userId == user.id } ?: throw notFound("configuration", configurationId)
}

private fun State.ownFile(call: Call): ProductFile {
    val f = files[call.param("id")] ?: throw notFound("file", call.param("id"))
    ownConfiguration(call, configurationId = f.configurationId)
    return f
}

private fun State.applyFile(f: ProductFile, body: JsonObject) {
    body.str("type")?.let { f.type = it }
    if (f.type.isBlank()) throw badRequest("MISSING_FIELD", "type is required")
    body.int("quantity")?.let { if (it < 0) throw badRequest("INVALID_QUANTITY", "quantity can't be negative"); f.quantity = it }
    body.int("orderIndex")?.let { f.orderIndex = it }
    body.str("filename")?.let { f.filename = it }
    body.str("localFileUri")?.let { f.localFileUri = it }
    when (body.bool("uploaded")) {
        true -> if (f.data == null) throw ApiError(409, "FILE_NOT_UPLOADED", "Nothing was uploaded for file ${f.id}") else f.uploaded = true
        false -> { f.uploaded = false; f.data = null }
        null -> {}
    }
}

fun fileJson(call: Call, f: ProductFile) = mapOf(
    "configurationId" to f.configurationId, "id" to f.id, "localFileUri" to f.localFileUri, "quantity" to f.quantity, "type" to f.type,
    "uploadUrl" to "${call.baseUrl}/upload/${f.id}?signature=${f.signature}", "url" to "${call.baseUrl}/files/${f.id}",
    "orderIndex" to f.orderIndex, "uploaded" to f.uploaded, "filename" to f.filename
)

// ---- photobook layouts (configurators/consumer/photobooks/creativity) ----

private class Slot(val template: SvgTemplate, val references: List<String>)

private fun registerPhotobookLayouts(r: Router, s: State) {
    val base = "$BASE/photobooks/creativity"
    val books = s.catalog("photobooks")
    fun templates(group: String) = books.svgs.filter { it.layout?.group == group }.ifEmpty { throw notFound("svg group", group) }
    fun pagesOf(group: String?) = books.products.filter { group == null || it.pageLayoutSvgGroup == group }
        .mapNotNull { it.filters["numberOfPages"]?.toInt() }.distinct().sorted()
    fun pick(group: String, fileType: String, images: Int, variant: Int = 0): SvgTemplate {
        val fits = templates(group).filter { it.layout!!.fileType == fileType && it.layout!!.images == images }
        if (fits.isEmpty()) throw badRequest("NO_LAYOUT", "No $fileType layout of $group holds $images images")
        return fits[variant % fits.size]
    }
    fun capacity(fileType: String) = when (fileType) { "DoubleFirstPageSvg", "DoubleLastPageSvg" -> 1 to 1; "FullCoverSvg" -> 1 to 2; else -> 0 to 4 }
    fun svgJson(call: Call, slot: Slot): Map<String, Any?> {
        val t = slot.template
        val (min, max) = capacity(t.layout!!.fileType)
        val url = "${call.baseUrl}/static/svg/photobooks/${t.id}.svg"
        return mapOf("fileType" to t.layout!!.fileType, "id" to t.id,
            "images" to slot.references.mapIndexed { i, ref -> mapOf("reference" to ref, "xmlId" to "userImageArea%02d".format(i + 1)) },
            "url" to "$url?production=true", "previewUrl" to url, "outputHeight" to t.outputHeight, "outputWidth" to t.outputWidth,
            "numberOfInsertableImages" to max - slot.references.size, "numberOfRemovableImages" to slot.references.size - min,
            "texts" to s.svgTextIds(t).map { mapOf("xmlId" to it) })
    }
    fun refs(body: JsonObject, name: String) = body.get(name)?.objects()?.map { it.required("reference") } ?: emptyList()
    /** Spreads for the images: the first and last spread hold one image, the ones between share the rest evenly. */
    fun book(group: String, images: List<String>, spreads: Int, withFirst: Boolean): List<Slot> {
        val middle = spreads - (if (withFirst) 2 else 1)
        val rest = images.drop(if (withFirst) 1 else 0).dropLast(1)
        if (rest.size > middle * 4) throw badRequest("TOO_MANY_IMAGES", "${images.size} images don't fit in $spreads spreads")
        val slots = mutableListOf<Slot>()
        if (withFirst) slots += Slot(pick(group, "DoubleFirstPageSvg", 1), images.take(1))
        var next = 0
        for (i in 0 until middle) {
            val count = rest.size / middle + if (i < rest.size % middle) 1 else 0
            slots += Slot(pick(group, "DoublePageSvg", count, i), rest.subList(next, next + count))
            next += count
        }
        slots += Slot(pick(group, "DoubleLastPageSvg", 1), images.takeLast(1))
        return slots
    }
    fun estimate(group: String?, images: Int): Int {
        val pages = pagesOf(group).ifEmpty { throw notFound("svg group", group) }
        return pages.firstOrNull { it >= images + 2 } ?: pages.last()
    }

    r.on("GET", "$base/estimated-number-of-pages") { call ->
        val n = call.qInt("numberOfImages") ?: throw badRequest("MISSING_PARAMETER", "numberOfImages is required")
        Reply.json(mapOf("numberOfPages" to estimate(null, n)))
    }
    r.on("POST", "$base/multiphoto-layout-book") { call ->
        val group = call.json.required("svgGroup")
        val images = refs(call.json, "images")
        if (images.size < 2) throw badRequest("NOT_ENOUGH_IMAGES", "A book needs at least 2 page images")
        val pages = estimate(group, images.size)
        val slots = book(group, images, pages / 2, withFirst = true)
        Reply.json(mapOf("addableImagesNumber" to (2 + (pages / 2 - 2) * 4 - images.size), "currentBookPagesNumber" to pages,
            "svgs" to slots.map { svgJson(call, it) }))
    }
    r.on("POST", "$base/multiphoto-layout-cover") { call ->
        val images = refs(call.json, "images")
        Reply.json(svgJson(call, Slot(pick(call.json.required("svgGroup"), "FullCoverSvg", images.size), images)))
    }
    r.on("POST", "$base/multiphoto-layout-spread") { call ->
        val body = call.json
        val current = books.svgs.firstOrNull { it.id == body.required("svgId") }?.takeIf { it.layout != null }
            ?: throw notFound("svg", body.str("svgId"))
        val images = refs(body, "images")
        val result = when {
            body.has("imagesToAdd") -> images + refs(body, "imagesToAdd")
            // the app sends the images that stay, without the removed areas' ones
            body.has("imageXmlIdsToRemove") -> images
            else -> throw badRequest("MISSING_FIELD", "imagesToAdd or imageXmlIdsToRemove is required")
        }
        val (min, max) = capacity(current.layout!!.fileType)
        if (result.size !in min..max) throw badRequest("INVALID_NUMBER_OF_IMAGES", "A ${current.layout!!.fileType} holds $min to $max images")
        Reply.json(svgJson(call, Slot(pick(current.layout!!.group, current.layout!!.fileType, result.size), result)))
    }
    r.on("POST", "$base/add-pages-to-multiphoto-layout-book") { call ->
        val body = call.json
        val group = body.required("svgGroup")
        val current = body.int("currentBookPagesNumber") ?: throw badRequest("MISSING_FIELD", "currentBookPagesNumber is required")
        val images = refs(body, "images")
        if (images.isEmpty()) throw badRequest("NOT_ENOUGH_IMAGES", "No images to lay out")
        // the last spread is laid out again with the new images, on as few added pages as the products allow
        val pages = pagesOf(group).firstOrNull { it > current && (it - current) / 2 * 4 + 1 >= images.size }
            ?: throw badRequest("MAX_PAGES_REACHED", "No book of group $group has room for ${images.size} more images")
        val slots = book(group, images, (pages - current) / 2 + 1, withFirst = false)
        Reply.json(mapOf("addableImagesNumber" to ((pages - current) / 2 * 4 + 1 - images.size), "currentBookPagesNumber" to pages,
            "svgs" to slots.map { svgJson(call, it) }))
    }
    fun similar(call: Call): Reply {
        val current = books.svgs.firstOrNull { it.id == call.q("svgId") && it.layout != null } ?: throw notFound("svg", call.q("svgId"))
        val layout = current.layout!!
        return Reply.json(templates(layout.group).filter { it.id != current.id && it.layout!!.fileType == layout.fileType && it.layout!!.images == layout.images }
            .map { svgJson(call, Slot(it, List(layout.images) { "" })) })
    }
    r.on("GET", "$base/similar-multiphoto-layout-cover") { call -> similar(call) }
    r.on("GET", "$base/similar-multiphoto-layout-spread") { call -> similar(call) }
}
