// Part of the stub backend standing in for the app's servers: starts them all on localhost:8089.
package com.norvelio.stubs.backend

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/**
 * The app's servers on one port: token server (/auth/), API gateway (/api/<service>/), cloud functions
 * (/functions/), geo-IP (/geoip/), Google Photos (/gphoto/), plus the upload, file, image and payment URLs they
 * hand out. State lives in memory, seeded from resources backend/ (and the catalog content in firestore/).
 */
class StubBackend private constructor() {
    val state = State()
    private val router = Router().also { r ->
        listOf(::registerAccounts, ::registerPlaces, ::registerCarts, ::registerOrders, ::registerConfigurators, ::registerFunctions, ::registerMedia)
            .forEach { register -> register(r, state) }
    }
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 100)
    private val relay: StatusLineRelay

    init {
        server.executor = Executors.newFixedThreadPool(4) { job -> Thread(job, "stub-backend").apply { isDaemon = true } }
        // one call at a time: the state is plain collections
        server.createContext("/") { exchange -> synchronized(state) { router.dispatch(exchange) } }
        server.start()
        relay = StatusLineRelay(PORT, server.address.port)
        relay.start()
    }

    /** Forgets everything the app did: back to the seed data. */
    fun reset() = synchronized(state) { state.reset() }

    val baseUrl get() = "http://localhost:$PORT/"

    companion object {
        const val PORT = 8089
        private var instance: StubBackend? = null
        /** Starts the stub backend once per JVM on localhost:8089 and returns it. */
        @JvmStatic
        @Synchronized
        fun ensureStarted(): StubBackend = instance ?: StubBackend().also { instance = it }

        @JvmStatic
        fun main(args: Array<String>) {
            val backend = ensureStarted()
            println("Stub backend listening on ${backend.baseUrl}")
            Thread.currentThread().join()
        }
    }
}
