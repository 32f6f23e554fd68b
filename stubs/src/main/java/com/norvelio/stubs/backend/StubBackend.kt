// Part of the stub backend standing in for the app's servers: starts them all on localhost:8089.
package com.norvelio.stubs.backend

import com.sun.net.httpserver.HttpServer
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.Executors

/**
 * The app's servers on one port: token server (/auth/), API gateway (/api/<service>/), cloud functions
 * (/functions/), geo-IP (/geoip/), Google Photos (/gphoto/), Stripe's API (/stripe/, never charging), plus the
 * upload, file, image and payment URLs they hand out. State lives in memory, seeded from resources backend/ (and
 * the catalog content in firestore/).
 */
class StubBackend private constructor() {

    /** Forgets everything the app did: back to the seed data (also from another class loader of this JVM). */
    fun reset() = (System.getProperties()[RESET] as Runnable).run()

    val baseUrl get() = "http://localhost:$PORT/"

    private class Server {
        val state = State()
        private val router = Router().also { r ->
            listOf(::registerAccounts, ::registerPlaces, ::registerCarts, ::registerOrders, ::registerConfigurators, ::registerFunctions, ::registerMedia, ::registerStripe)
                .forEach { register -> register(r, state) }
        }

        init {
            val loopback = InetAddress.getLoopbackAddress()
            val front = ServerSocket(PORT, 100, loopback)
            val server = HttpServer.create(InetSocketAddress(loopback, 0), 100)
            server.executor = Executors.newFixedThreadPool(4) { job -> Thread(job, "stub-backend").apply { isDaemon = true } }
            // one call at a time: the state is plain collections
            server.createContext("/") { exchange -> synchronized(state) { router.dispatch(exchange) } }
            // started from a daemon thread, the server's dispatcher is a daemon too: it never keeps a test JVM alive
            kotlin.concurrent.thread(isDaemon = true) { server.start() }.join()
            StatusLineRelay(front, server.address.port).start()
            System.getProperties()[RESET] = Runnable { synchronized(state) { state.reset() } }
        }
    }

    companion object {
        const val PORT = 8089
        private const val RESET = "com.norvelio.stubs.backend.reset"
        private var instance: StubBackend? = null

        /**
         * Starts the stub backend once per JVM on localhost:8089 and returns it. A test sandbox with its own class
         * loader finds it already listening and uses that one.
         */
        @JvmStatic
        @Synchronized
        fun ensureStarted(): StubBackend = instance ?: run {
            try {
                Server()
            } catch (e: BindException) {
                if (System.getProperties()[RESET] !is Runnable) throw e
            }
            StubBackend().also { instance = it }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val backend = ensureStarted()
            println("Stub backend listening on ${backend.baseUrl}")
            Thread.currentThread().join()
        }
    }
}
