// Part of the stub backend that stands in for the app's servers: routing, request/response helpers, errors.
package com.norvelio.stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import kotlin.concurrent.thread

val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

/** A refusal in the shape the app reads (GenericErrorRemoteModel: "type", plus "detail" and extra fields). */
class ApiError(val status: Int, val type: String, val detail: String, val extra: Map<String, Any?> = emptyMap()) :
    RuntimeException("$status $type: $detail")

fun notFound(what: String, id: String?) = ApiError(404, "${what.uppercase()}_NOT_FOUND", "No $what with id '$id'")
fun badRequest(type: String, detail: String) = ApiError(400, type, detail)

/** What a handler answers: a JSON body, or raw bytes (images, SVG, HTML), or a redirect. */
class Reply(val status: Int = 200, val body: ByteArray, val contentType: String, val headers: Map<String, String> = emptyMap()) {
    companion object {
        fun json(value: Any?, status: Int = 200) =
            Reply(status, gson.toJson(value ?: JsonNull.INSTANCE).toByteArray(), "application/json; charset=utf-8")
        fun bytes(data: ByteArray, contentType: String) = Reply(200, data, contentType)
        fun redirect(location: String) = Reply(302, ByteArray(0), "text/plain", mapOf("Location" to location))
    }
}

/** One request, already read: path parameters from the route, query, headers and body. */
class Call(val exchange: HttpExchange, val method: String, val path: String, val params: Map<String, String>, val body: ByteArray) {
    val query: Map<String, List<String>> = parseForm(exchange.requestURI.rawQuery)
    val form: Map<String, List<String>> by lazy {
        if (header("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) parseForm(String(body)) else emptyMap()
    }
    val json: JsonObject by lazy {
        val text = String(body, Charsets.UTF_8)
        if (text.isBlank()) JsonObject()
        else try {
            JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject ?: throw badRequest("INVALID_BODY", "A JSON object is expected")
        } catch (e: com.google.gson.JsonSyntaxException) {
            throw badRequest("INVALID_BODY", "Malformed JSON: ${e.message}")
        }
    }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
    fun param(name: String): String = params.getValue(name)
    fun q(name: String): String? = query[name]?.firstOrNull()
    fun qInt(name: String): Int? = q(name)?.let { it.toIntOrNull() ?: throw badRequest("INVALID_PARAMETER", "$name must be a number") }
    fun f(name: String): String? = form[name]?.firstOrNull()
    fun bearer(): String? = header("Authorization")?.takeIf { it.startsWith("Bearer ", true) }?.substring(7)?.trim()

    /** Base of absolute URLs handed out (upload URLs, images, payment pages): how the client reached us. */
    val baseUrl: String get() = "http://" + (header("Host") ?: "localhost:${StubBackend.PORT}")
}

fun parseForm(raw: String?): Map<String, List<String>> {
    if (raw.isNullOrEmpty()) return emptyMap()
    val out = LinkedHashMap<String, MutableList<String>>()
    raw.split('&').filter { it.isNotEmpty() }.forEach { pair ->
        val i = pair.indexOf('=')
        val key = URLDecoder.decode(if (i < 0) pair else pair.substring(0, i), "UTF-8")
        val value = if (i < 0) "" else URLDecoder.decode(pair.substring(i + 1), "UTF-8")
        out.getOrPut(key) { mutableListOf() }.add(value)
    }
    return out
}

// JSON field readers for request bodies
fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
fun JsonObject.int(name: String): Int? = str(name)?.let { it.toIntOrNull() ?: throw badRequest("INVALID_FIELD", "$name must be a whole number") }
fun JsonObject.bool(name: String): Boolean? = get(name)?.takeUnless { it.isJsonNull }?.asBoolean
fun JsonObject.has(name: String, notNull: Boolean) = get(name)?.let { !notNull || !it.isJsonNull } ?: false
fun JsonObject.required(name: String): String = str(name)?.takeIf { it.isNotBlank() } ?: throw badRequest("MISSING_FIELD", "$name is required")
fun JsonElement.objects(): List<JsonObject> = if (isJsonArray) asJsonArray.filter { it.isJsonObject }.map { it.asJsonObject } else emptyList()

typealias Handler = (Call) -> Reply

/** The single router: "METHOD /path/{param}/..." patterns matched segment by segment. */
class Router {
    private class Route(val method: String, val segments: List<String>, val handler: Handler)
    private val routes = mutableListOf<Route>()

    fun on(method: String, pattern: String, handler: Handler) {
        routes += Route(method, pattern.trim('/').split('/'), handler)
    }

    fun dispatch(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.rawPath
            val segments = path.trim('/').split('/').map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
            val body = exchange.requestBody.readBytes()
            val method = exchange.requestMethod.uppercase()
            var pathMatched = false
            var found: Pair<Route, Map<String, String>>? = null
            for (route in routes) {
                val params = match(route.segments, segments) ?: continue
                pathMatched = true
                if (route.method == method) { found = route to params; break }
            }
            val (route, params) = found ?: throw if (pathMatched) ApiError(405, "METHOD_NOT_ALLOWED", "$method not allowed on $path")
            else ApiError(404, "NOT_FOUND", "Nothing at $path")
            route.handler(Call(exchange, method, path, params, body))
        } catch (e: ApiError) {
            Reply.json(mapOf("type" to e.type, "detail" to e.detail, "message" to e.detail) + e.extra, e.status)
        } catch (e: Throwable) {
            e.printStackTrace()
            Reply.json(mapOf("type" to "SERVER_ERROR", "detail" to (e.message ?: e.javaClass.name)), 500)
        }
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) exchange.responseBody.use { it.write(reply.body) } else exchange.close()
    }

    /** "{name}" takes one segment, "{name...}" the rest of the path (possibly empty). */
    private fun match(pattern: List<String>, segments: List<String>): Map<String, String>? {
        val params = HashMap<String, String>()
        for ((i, p) in pattern.withIndex()) {
            if (p.startsWith("{") && p.endsWith("...}")) {
                params[p.substring(1, p.length - 4)] = segments.drop(i).joinToString("/")
                return params
            }
            val s = segments.getOrNull(i) ?: return null
            when {
                p.startsWith("{") && p.endsWith("}") -> params[p.substring(1, p.length - 1)] = s
                p != s -> return null
            }
        }
        return if (pattern.size == segments.size || (pattern.size == segments.size - 1 && segments.last().isEmpty())) params else null
    }
}

/**
 * The JDK server always writes a reason phrase ("HTTP/1.1 404 Not Found"); the app's servers answer without one
 * (Retrofit then reports "HTTP 404 ", which the app's repositories test for). This front door on the public port
 * passes bytes through to the server and drops the reason phrase from each response's status line.
 */
class StatusLineRelay(private val socket: ServerSocket, private val innerPort: Int) {
    private val loopback = InetAddress.getLoopbackAddress()

    fun start() = thread(isDaemon = true, name = "stub-backend-relay") {
        while (!socket.isClosed) {
            val client = try { socket.accept() } catch (e: Exception) { break }
            thread(isDaemon = true) { relay(client) }
        }
    }

    private fun relay(client: Socket) {
        try {
            Socket(loopback, innerPort).use { inner ->
                thread(isDaemon = true) {
                    try { client.getInputStream().copyTo(inner.getOutputStream()) } catch (_: Exception) { }
                    try { inner.shutdownOutput() } catch (_: Exception) { }
                }
                val from = BufferedInputStream(inner.getInputStream())
                val to = client.getOutputStream()
                while (true) {
                    val status = readLine(from) ?: break
                    to.write((status.split(' ').take(2).joinToString(" ") + " \r\n").toByteArray())
                    var length = 0L
                    while (true) {
                        val line = readLine(from) ?: return
                        to.write((line + "\r\n").toByteArray())
                        if (line.isEmpty()) break
                        if (line.startsWith("content-length:", true)) length = line.substringAfter(':').trim().toLong()
                    }
                    copy(from, to, length)
                    to.flush()
                }
            }
        } catch (_: Exception) {
        } finally {
            try { client.close() } catch (_: Exception) { }
        }
    }

    private fun readLine(input: InputStream): String? {
        val buf = ByteArrayOutputStream()
        while (true) {
            val c = input.read()
            if (c < 0) return if (buf.size() == 0) null else buf.toString(Charsets.ISO_8859_1.name())
            if (c == '\n'.code) return buf.toString(Charsets.ISO_8859_1.name()).trimEnd('\r')
            buf.write(c)
        }
    }

    private fun copy(input: InputStream, out: OutputStream, length: Long) {
        val buffer = ByteArray(16384)
        var left = length
        while (left > 0) {
            val n = input.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
            if (n < 0) break
            out.write(buffer, 0, n)
            left -= n
        }
    }
}
