// Part of the stub backend standing in for the app's servers: uploads, files, SVG and image hosting, social data, Google Photos, geo-IP, push channels.
package com.norvelio.stubs.backend

import java.awt.Color
import java.awt.GradientPaint
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Calendar
import javax.imageio.ImageIO

fun registerMedia(r: Router, s: State) {
    // uploads: the PUT URLs handed out with product files, and the stored files
    r.on("PUT", "upload/{id}") { call ->
        val f = s.files[call.param("id")] ?: throw notFound("file", call.param("id"))
        if (call.q("signature") != f.signature) throw ApiError(403, "INVALID_SIGNATURE", "The upload URL is not valid for file ${f.id}")
        if (call.body.isEmpty()) throw badRequest("EMPTY_UPLOAD", "No bytes were sent")
        val type = call.header("Content-Type")?.substringBefore(';')?.trim()
        if (type == null || !(type.startsWith("image/"))) throw ApiError(415, "UNSUPPORTED_MEDIA_TYPE", "Only images and SVG can be uploaded, not $type")
        f.data = call.body; f.contentType = type
        Reply.json(mapOf("id" to f.id, "size" to call.body.size, "contentType" to type))
    }
    r.on("GET", "files/{id}") { call ->
        val f = s.files[call.param("id")]?.takeIf { it.data != null } ?: throw notFound("file", call.param("id"))
        Reply.bytes(f.data!!, f.contentType ?: "application/octet-stream")
    }

    // catalog assets: SVG templates (filled in) and generated images
    r.on("GET", "static/svg/{type}/{file}") { call ->
        val catalog = s.catalog(call.param("type"))
        Reply.bytes(svgText(s.svg(catalog, call.param("file").removeSuffix(".svg"))).toByteArray(), "image/svg+xml; charset=utf-8")
    }
    r.on("GET", "static/img/{name}") { call ->
        Reply.bytes(image(call.param("name"), call.qInt("w") ?: 800, call.qInt("h") ?: 600), "image/jpeg")
    }
    r.on("GET", "static/gphoto/{spec}") { call ->
        // Google Photos style: <baseUrl>=w<width>-h<height>
        val id = call.param("spec").substringBefore('=')
        val item = s.media.gphoto.items.firstOrNull { it.id == id } ?: throw notFound("media item", id)
        val size = Regex("w(\\d+)-h(\\d+)").find(call.param("spec").substringAfter('=', ""))
        val w = size?.groupValues?.get(1)?.toInt() ?: (item.width / 8); val h = size?.groupValues?.get(2)?.toInt() ?: (item.height / 8)
        Reply.bytes(image(item.id, w, h), "image/jpeg")
    }
    r.on("GET", "static/page/{name}") { call ->
        val page = State::class.java.getResourceAsStream("/backend/pages/${call.param("name").substringBefore('.')}.html") ?: throw notFound("page", call.param("name"))
        Reply.bytes(page.readBytes(), "text/html; charset=utf-8")
    }
    r.on("GET", "tracking/{guid}") { call ->
        val o = s.orders[call.param("guid")] ?: throw notFound("order", call.param("guid"))
        Reply.bytes("<html><body><h1>Order ${o.number}</h1><p>${o.state}</p><p>Expected ${o.expectedDeliveryDate.take(10)}</p></body></html>".toByteArray(), "text/html; charset=utf-8")
    }

    // social-data: the cloud photo sources connected to the account (accounts social-auth)
    r.on("GET", "api/social-data/root/{path...}") { call ->
        val user = s.user(call)
        val path = call.param("path").trim('/')
        if (path.isEmpty()) {
            val connected = user.social.map { it.provider }.toSet()
            return@on Reply.json(s.media.social.map { it.provider }.distinct().filter { it in connected }.map { p ->
                mediaJson(call, p, p, p.replaceFirstChar { it.uppercase() }, 0, 0, s.media.social.count { it.provider == p }, "mediaFolders")
            })
        }
        val provider = path.substringBefore('/')
        if (s.media.social.none { it.provider == provider }) throw notFound("provider", provider)
        if (user.social.none { it.provider == provider }) throw ApiError(450, "MISSING_PROVIDER_AUTH", "Connect $provider first",
            mapOf("exception_code" to 450, "extra_detail" to mapOf("auth_endpoint" to "${call.baseUrl}/auth/login/$provider")))
        val rest = "/" + path.substringAfter('/', "")
        val item = s.media.social.firstOrNull { it.provider == provider && rest.endsWith("/" + it.id) }
        if (item != null) return@on Reply.json(socialJson(call, item))
        val inFolder = s.media.social.filter { it.provider == provider && (it.folder == rest.trimEnd('/') || rest == "/") }
        if (inFolder.isEmpty()) throw notFound("media", path)
        Reply.json(inFolder.map { socialJson(call, it) })
    }

    // Facebook's Graph API (the host sends requests for Graph's host here): the user's albums, an album's photos
    // paged by cursors, a photo and its picture
    r.on("GET", "graph/{path...}") { call -> s.graph(call) }

    // Google Photos library API and the token endpoint the Google sign-in code and refresh tokens are exchanged at
    r.on("POST", "gphoto/token") { call ->
        val grant = call.f("grant_type")
        // An unknown client comes back in the router's "type"/"detail" error shape. An OAuth 2.0
        // token endpoint such as Google's puts its error code in an "error" field, which this stub
        // uses only for the invalid_grant reply below.
        if (call.f("client_id").isNullOrBlank()) throw ApiError(401, "invalid_client", "client_id is required")
        // Any non-blank authorization code is accepted, and the client secret and redirect URI are
        // never checked. Google's endpoint, by contrast, only exchanges codes it issued to that
        // client.
        val ok = when (grant) {
            "authorization_code" -> !call.f("code").isNullOrBlank()
            "refresh_token" -> s.gphotoTokens.containsKey("refresh:" + call.f("refresh_token"))
            else -> false
        }
        if (!ok) return@on Reply.json(mapOf("error" to "invalid_grant", "error_description" to "Bad $grant"), 400)
        val access = "ya29." + randomToken()
        s.gphotoTokens[access] = System.currentTimeMillis() + s.settings.gphotoTokenSeconds * 1000L
        // A refresh grant gets its own refresh token echoed back, whereas Google's refresh
        // responses normally carry no refresh_token at all.
        val refresh = call.f("refresh_token") ?: ("1//" + randomToken()).also { s.gphotoTokens["refresh:$it"] = Long.MAX_VALUE }
        Reply.json(mapOf("access_token" to access, "refresh_token" to refresh, "expires_in" to s.settings.gphotoTokenSeconds, "token_type" to "Bearer"))
    }
    r.on("GET", "gphoto/albums") { call ->
        s.gphotoAuth(call)
        Reply.json(mapOf("albums" to s.media.gphoto.albums.map { a ->
            mapOf("id" to a.id, "title" to a.title, "productUrl" to "${call.baseUrl}/gphoto/album/${a.id}",
                "coverPhotoBaseUrl" to a.items.firstOrNull()?.let { "${call.baseUrl}/static/gphoto/$it" },
                "coverPhotoMediaItemId" to a.items.firstOrNull(), "mediaItemsCount" to a.items.size.toString())
        }))
    }
    r.on("POST", "gphoto/mediaItems:search") { call ->
        s.gphotoAuth(call)
        val body = call.json
        val albumId = body.str("albumId")
        val all = s.media.gphoto.items
        val items = if (albumId == null) all
        else s.media.gphoto.albums.firstOrNull { it.id == albumId }?.items?.mapNotNull { id -> all.firstOrNull { it.id == id } }
            ?: throw ApiError(400, "INVALID_ARGUMENT", "Unknown album $albumId")
        // Page tokens here are plain item offsets, unlike the API's opaque tokens. For example,
        // pageToken "25" with pageSize 25 starts at the 26th item, and a non-numeric token starts
        // again at 0.
        val start = body.str("pageToken")?.toIntOrNull() ?: 0
        val size = (body.int("pageSize") ?: 25).coerceIn(1, 100)
        val pageItems = items.drop(start).take(size)
        Reply.json(mapOf("mediaItems" to pageItems.map { s.gphotoJson(call, it) },
            "nextPageToken" to (start + size).takeIf { it < items.size }?.toString()))
    }
    // Any number of ids is answered, and repeated ids are answered again. The Photos Library API
    // caps batchGet at 50 ids and rejects repeats.
    r.on("GET", "gphoto/mediaItems:batchGet") { call ->
        s.gphotoAuth(call)
        Reply.json(mapOf("mediaItemResults" to (call.query["mediaItemIds"] ?: emptyList()).map { id ->
            s.media.gphoto.items.firstOrNull { it.id == id }?.let { mapOf("mediaItem" to s.gphotoJson(call, it)) }
                ?: mapOf("status" to mapOf("code" to 5, "message" to "NOT_FOUND: $id"))
        }))
    }
    r.on("GET", "gphoto/mediaItems/{mediaItemId}") { call ->
        s.gphotoAuth(call)
        val item = s.media.gphoto.items.firstOrNull { it.id == call.param("mediaItemId") } ?: throw notFound("media item", call.param("mediaItemId"))
        Reply.json(s.gphotoJson(call, item))
    }

    // geo-IP: the country of the caller (this machine: the country of the settings)
    val country: Handler = { Reply.json(mapOf("country" to mapOf("iso_code" to s.settings.country, "names" to mapOf("en" to s.countries.firstOrNull { it.isoAlpha2 == s.settings.country }?.name("en"))))) }
    r.on("GET", "geoip/v2.1/country/me", country)
    r.on("GET", "geoip/geoip/v2.1/country/me", country)

    // push channel of the messaging platform
    r.on("POST", "leanplum/api") { call ->
        if (call.q("action") != "setUserAttributes") throw badRequest("UNKNOWN_ACTION", "Unknown action ${call.q("action")}")
        val userId = call.json.required("userId")
        when {
            call.json.str("unsubscribeChannelToRemove") != null -> s.pushChannels[userId] = true
            call.json.str("unsubscribeChannelToAdd") != null -> s.pushChannels[userId] = false
            else -> throw badRequest("MISSING_FIELD", "A channel to add or remove is required")
        }
        Reply.json(mapOf("response" to listOf(mapOf("success" to true))))
    }
}

/** A Graph call, its version and empty segments left out of the path, answered in Graph's shapes (errors in "error"). */
private fun State.graph(call: Call): Reply {
    val path = call.param("path").split('/').filter { it.isNotEmpty() }.dropWhile { it.matches(Regex("v\\d+\\.\\d+")) }
    val token = call.q("access_token")
    if (token.isNullOrBlank()) return Reply.json(mapOf("error" to mapOf("message" to "An active access token must be used", "type" to "OAuthException", "code" to 2500)), 400)
    val albums = media.facebook.albums
    val photo = albums.flatMap { it.photos }.firstOrNull { it.id == path.firstOrNull() }
    // Graph lists an image in several sizes, the largest first
    fun json(p: FacebookPhoto) = mapOf("id" to p.id, "width" to p.width, "height" to p.height, "created_time" to p.created_time,
        "images" to listOf(1, 4).map { scale -> mapOf("width" to p.width / scale, "height" to p.height / scale,
            "source" to "${call.baseUrl}/static/img/fb-${p.id}.jpg?w=${p.width / scale}&h=${p.height / scale}") })
    return when {
        path == listOf("me", "albums") -> Reply.json(mapOf("data" to albums.map { a ->
            mapOf("id" to a.id, "name" to a.name, "count" to a.photos.size, "cover_photo" to a.photos.firstOrNull()?.let { mapOf("id" to it.id) })
        }))
        path.size == 2 && path[1] == "photos" -> albums.firstOrNull { it.id == path[0] }?.let { album ->
            val start = call.q("after")?.toIntOrNull() ?: 0
            val limit = call.qInt("limit") ?: 25
            val end = minOf(start + limit, album.photos.size)
            val paging = mapOf("cursors" to mapOf("before" to "$start", "after" to "$end"),
                "next" to "https://graph.facebook.com/v9.0/${album.id}/photos?access_token=$token&limit=$limit&after=$end".takeIf { end < album.photos.size })
            Reply.json(mapOf("data" to album.photos.subList(start, end).map(::json), "paging" to paging))
        }
        path.size == 2 && path[1] == "picture" -> photo?.let { Reply.bytes(image("fb-${it.id}", it.width / 8, it.height / 8), "image/jpeg") }
        path.size == 1 -> photo?.let { Reply.json(json(it)) }
        else -> null
    } ?: Reply.json(mapOf("error" to mapOf("message" to "Unsupported get request: /${path.joinToString("/")}", "type" to "GraphMethodException", "code" to 100)), 400)
}

private fun State.gphotoAuth(call: Call) {
    val expires = call.bearer()?.let { gphotoTokens[it] }
    if (expires == null || expires < System.currentTimeMillis())
        throw ApiError(401, "UNAUTHENTICATED", "Request had invalid authentication credentials.", mapOf("error" to mapOf("code" to 401, "status" to "UNAUTHENTICATED")))
}

/**
 * The camera metadata is fixed (focal length 4.2, f/1.8, ISO 100, 0.008s) for every item. The real
 * API reports each photo's own values, and only the make and model vary here.
 */
private fun State.gphotoJson(call: Call, i: GphotoItem) = mapOf(
    "id" to i.id, "description" to i.description, "productUrl" to "${call.baseUrl}/gphoto/photo/${i.id}",
    "baseUrl" to "${call.baseUrl}/static/gphoto/${i.id}", "mimeType" to "image/jpeg", "filename" to i.filename,
    "mediaMetadata" to mapOf("creationTime" to i.creationTime, "width" to i.width.toString(), "height" to i.height.toString(),
        "photo" to mapOf("cameraMake" to i.cameraMake, "cameraModel" to i.cameraModel, "focalLength" to 4.2, "apertureFNumber" to 1.8,
            "isoEquivalent" to 100, "exposureTime" to "0.008s"))
)

private fun mediaJson(call: Call, id: String, provider: String, name: String, w: Int, h: Int, count: Int?, content: String) = mapOf(
    "id" to id, "provider" to provider, "name" to name, "width" to w.toDouble(), "height" to h.toDouble(), "itemCount" to count, "content" to content,
    "image" to "${call.baseUrl}/static/img/provider-$provider.jpg?w=200&h=200", "thumbnail" to "${call.baseUrl}/static/img/provider-$provider.jpg?w=200&h=200"
)

private fun socialJson(call: Call, m: SocialMedia): Map<String, Any?> {
    val scale = maxOf(1, maxOf(m.width, m.height) / 2000)
    val image = "${call.baseUrl}/static/img/media-${m.id}.jpg?w=${m.width / scale}&h=${m.height / scale}"
    return mapOf("id" to m.id, "provider" to m.provider, "creationDate" to m.creationDate, "description" to m.name, "image" to image,
        "height" to m.height.toDouble(), "width" to m.width.toDouble(), "name" to m.name, "itemCount" to 1, "latitude" to m.latitude,
        "longitude" to m.longitude, "content" to "image/jpeg", "thumbnail" to "${call.baseUrl}/static/img/media-${m.id}.jpg?w=300&h=${300 * m.height / m.width}",
        "preview" to image)
}

/** Text user areas of a template: ids with "text" that are not placeholders (as the app's SVG parser reads them). */
fun State.svgTextIds(t: SvgTemplate): List<String> =
    Regex("<text[^>]*\\sid=\"([^\"]+)\"").findAll(svgText(t)).map { it.groupValues[1] }
        .filter { it.contains("text", true) && !it.contains("placeholder", true) }.toList()

private val MONTHS = listOf("January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December")

/** A template with its ${...} filled: sizes from the template's parameters, and for calendars the month and its days. */
fun svgText(t: SvgTemplate): String {
    val raw = State::class.java.getResourceAsStream("/backend/svg/${t.file}")?.readBytes()?.toString(Charsets.UTF_8)
        ?: throw notFound("svg file", t.file)
    val w = t.params["width"]?.toInt() ?: 1000
    val h = t.params["height"]?.toInt() ?: 1000
    val margin = w * 6 / 100
    val photoHeight = h * 58 / 100
    val fontSize = w / 18
    val now = Calendar.getInstance()
    val year = now.get(Calendar.YEAR) + if (now.get(Calendar.MONTH) >= Calendar.SEPTEMBER) 1 else 0
    val values = HashMap<String, String>(t.params)
    values += mapOf("width" to "$w", "height" to "$h", "textX" to "${w - 40}", "textY" to "${h - 40}", "margin" to "$margin",
        "innerWidth" to "${w - 2 * margin}", "photoHeight" to "$photoHeight", "centerX" to "${w / 2}", "fontSize" to "$fontSize",
        "captionY" to "${margin + photoHeight + fontSize * 3 / 2}", "footerY" to "${h - margin}", "dayFontSize" to "${w / 40}", "year" to "$year")
    t.params["month"]?.toInt()?.let { month ->
        values["month"] = MONTHS[month - 1]
        val c = Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }
        val cellW = (w - 2 * margin) / 7
        val gridTop = margin + photoHeight + fontSize * 3
        val rowH = (h - margin - gridTop) / 6
        val offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 // weeks start on Monday
        values["days"] = (1..c.getActualMaximum(Calendar.DAY_OF_MONTH)).joinToString("\n") { day ->
            val cell = offset + day - 1
            "    <text x=\"${margin + cell % 7 * cellW + cellW / 2}\" y=\"${gridTop + cell / 7 * rowH}\" text-anchor=\"middle\">$day</text>"
        }
    }
    return Regex("\\$\\{(\\w+)}").replace(raw) { m -> values[m.groupValues[1]] ?: m.value }
}

private val images = java.util.Collections.synchronizedMap(object : LinkedHashMap<String, ByteArray>(64, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ByteArray>?) = size > 64
})

/** A JPEG of the asked size whose colours follow from the name, so the same name is always the same picture. */
fun image(name: String, width: Int, height: Int): ByteArray {
    val w = width.coerceIn(1, 4000); val h = height.coerceIn(1, 4000)
    return images.getOrPut("$name:$w:$h") {
        val hash = name.hashCode()
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.paint = GradientPaint(0f, 0f, Color(Color.HSBtoRGB((hash and 0xff) / 255f, 0.45f, 0.95f)),
            w.toFloat(), h.toFloat(), Color(Color.HSBtoRGB(((hash shr 8) and 0xff) / 255f, 0.6f, 0.55f)))
        g.fillRect(0, 0, w, h)
        g.dispose()
        ByteArrayOutputStream().also { ImageIO.write(img, "jpg", it) }.toByteArray()
    }
}
