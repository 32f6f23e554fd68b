/*
 * Runs the remote layer against the stub backend under Robolectric and checks the status codes,
 * headers, errors and parsed models that come back. setUp resets the backend and wires
 * RemoteServiceProvider in a fixed order: base services, then the auth API, then initialize with
 * the shared Variables. That one Variables object is both the token source and the cart source, so
 * when a test assigns token or cartId, the calls made after it read the new value. httpCode turns
 * a Retrofit HttpException into its status number, so a failure can be asserted as a plain
 * integer.
 */
package com.norvelio.remote

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.norvelio.core.common.ApplicationContextProviderInterface
import com.norvelio.core.common.TokenAPIProviderInterface
import com.norvelio.core.common.TokenProviderInterface
import com.norvelio.core.log.Logger
import com.norvelio.remote.carts.remotemodel.CouponRemoteModel
import com.norvelio.remote.carts.remotemodel.UpsertCartHeaderRemoteModel
import com.norvelio.remote.carts.remotemodel.UpsertCartRowRemoteModel
import com.norvelio.remote.common.OkHttpClientFactory
import com.norvelio.remote.common.RemoteServiceProvider
import com.norvelio.remote.common.interceptor.NotEditableCartException
import com.norvelio.remote.configurator.common.remotemodel.UpsertConfigurationRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.UpsertProductFileRemoteModel
import com.norvelio.remote.orders.remotemodel.OrderHeaderRemoteModel
import com.norvelio.stubs.backend.StubBackend
import io.reactivex.Single
import io.reactivex.observers.TestObserver
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class RemoteLayerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * One stub backend serves every test; setUp calls reset on it before each test runs.
     */
    private val backend = StubBackend.ensureStarted()

    /** What the app's ApplicationVariablesRepository hands the remote layer: the stored token and cart. */
    private class Variables(var token: String = "", var cartId: String = "") :
        TokenProviderInterface, ApplicationContextProviderInterface {
        // The update methods store nothing and just succeed; only getCachedToken and
        // getCurrentCartId read the mutable fields, and the Google getters return empty strings.
        override fun updateGoogleServerAuthCode(serverAuthCode: String) = Single.just(Unit)
        override fun updateGoogleAccessToken(accessToken: String) = Single.just(Unit)
        override fun updateGoogleRefreshToken(refreshToken: String) = Single.just(Unit)
        override fun getCachedToken() = token
        override fun getGoogleServerAuthCode() = ""
        override fun getGphotoAccessToken() = ""
        override fun getGphotoRefreshToken() = ""
        override fun getCurrentCartId() = cartId
    }

    /**
     * The same instance is passed twice to initialize and to createOkHttpClientForApi, once for
     * each interface.
     */
    private val variables = Variables()

    @Before
    fun setUp() {
        Logger.initializeAvailableLoggers(emptyList())
        backend.reset()
        // The default FirebaseApp can be initialized only once per process, so initialization is
        // skipped when an app already exists.
        if (FirebaseApp.getApps(context).isEmpty()) {
            // an API key of no valid format: Remote Config's fetch fails before it tries the network
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("stub").setProjectId("norvelio").build()
            )
        }
        RemoteServiceProvider.initializeBaseServices(context)
        // The auth API's token provider always answers with the fixed string "firebase-token".
        RemoteServiceProvider.initializeAuthApi(context, object : TokenAPIProviderInterface {
            override fun getToken() = "firebase-token"
        })
        // This comes last, after the base services and auth API above, and hands over variables as
        // both providers.
        RemoteServiceProvider.initialize(context, variables, variables)
    }

    /**
     * Signs in the seed user with a password grant and writes the access token into
     * variables.token, so later calls read it through getCachedToken; returns that token.
     */
    private fun signIn(): String =
        RemoteServiceProvider.authRemoteService
            .authenticate("mario.rossi@example.com", "Password1!", "password", "YOUR_AUTH_CLIENT_ID")
            .blockingGet().access_token
            .also { variables.token = it }

    /**
     * Returns -1 when the call completes and the HTTP status when it throws HttpException; any
     * other exception propagates out of the test. For example, a wrong password gives 400.
     */
    private fun httpCode(call: () -> Unit): Int =
        try {
            call(); -1
        } catch (e: HttpException) {
            e.code()
        }

    @Test
    fun passwordGrantGivesTheTokenThatApiCallsCarry() {
        assertEquals(400, httpCode {
            RemoteServiceProvider.authRemoteService
                .authenticate("mario.rossi@example.com", "wrong", "password", "YOUR_AUTH_CLIENT_ID").blockingGet()
        })
        // With variables.token still empty, the current-user call is refused with 401.
        assertEquals(401, httpCode { RemoteServiceProvider.accountRemoteService.getCurrentConsumerUser().blockingGet() })

        signIn()
        val user = RemoteServiceProvider.accountRemoteService.getCurrentConsumerUser().blockingGet()
        assertEquals("mario.rossi@example.com", user.email)
    }

    @Test
    fun registrationAndPasswordResetGoWithoutTheToken() {
        // Any non-empty token works here; the point is that it must not be sent on the first two
        // requests.
        variables.token = "token-of-an-earlier-session"
        val sent = mutableListOf<Request>()
        // A network interceptor sees the request as it goes out, after the factory's own
        // interceptors have set or left out the Authorization header.
        val client = OkHttpClientFactory.createOkHttpClientForApi(context, variables, variables).newBuilder()
            .addNetworkInterceptor { chain -> sent += chain.request(); chain.proceed(chain.request()) }
            .build()
        val accounts = "${backend.baseUrl}api/accounts/"
        // The response is closed unread; only the recorded requests are asserted.
        fun post(path: String, json: String) =
            client.newCall(Request.Builder().url(accounts + path).post(json.toRequestBody()).build()).execute().close()

        post("consumer-user-profile", "{}")
        post("consumer-user-profile/send-reset-password-email", "{\"email\":\"mario.rossi@example.com\"}")
        client.newCall(Request.Builder().url(accounts + "consumer-users/current").build()).execute().close()

        // Entries in sent follow the order of the three calls: registration, reset email, current
        // user.
        assertNull(sent[0].header("Authorization"))
        assertNull(sent[1].header("Authorization"))
        assertEquals("Bearer token-of-an-earlier-session", sent[2].header("Authorization"))
    }

    @Test
    fun aCartThatBecameAnOrderCantBeEdited() {
        signIn()
        // a print with its uploaded photo in a cart shipped to the user's address, then ordered
        val configurator = RemoteServiceProvider.productConfigurationService
        val configuration = configurator.createProductConfiguration(
            "prints", UpsertConfigurationRemoteModel("PRT-10X15-GLOSSY", 1, null, null, "IT")
        ).blockingGet()
        // The file is created with an empty id; the put at 132 resends the same body with the
        // assigned id and uploaded set to true.
        val fileBody = UpsertProductFileRemoteModel("", configuration.id, "photo.jpg", null, 1, "PrintImage", false, 0)
        val file = configurator.createProductFile("prints", fileBody).blockingGet()
        assertTrue(RemoteServiceProvider.uploadRemoteService.uploadFile(file.uploadUrl, byteArrayOf(1, 2, 3), "image/jpeg").blockingGet())
        configurator.putProductFile("prints", file.id, fileBody.copy(id = file.id, uploaded = true)).blockingGet()

        val carts = RemoteServiceProvider.checkoutRemoteService
        val header = UpsertCartHeaderRemoteModel(
            null, null, null, null, null, null, null, null, null, "5001",
            null, null, null, null, null, null, null, null, null
        )
        val cartId = carts.postCartHeader(header).blockingGet().id
        // From here on, getCurrentCartId returns the new cart for every call.
        variables.cartId = cartId
        carts.postCartRow(UpsertCartRowRemoteModel(cartId, "PRT-10X15-GLOSSY", "prints", 1, configuration.id, "t1")).blockingGet()
        RemoteServiceProvider.orderRemoteService.postOrderHeader(OrderHeaderRemoteModel.Create(cartId)).blockingGet()

        // await blocks until the patch terminates; the error must be NotEditableCartException
        // carrying this cart's id, not a plain HttpException.
        carts.patchCartHeader(cartId, CouponRemoteModel("PROMO10", null)).test().await()
            .assertError { it is NotEditableCartException && it.cartId == cartId }
        // other errors pass unchanged
        assertEquals(404, httpCode { carts.getCartHeader("no-such-cart").blockingGet() })
    }

    @Test
    fun homepageDocumentIsReadFromFirestore() {
        val catalog = RemoteServiceProvider.catalogRemoteService
        // Task listeners run on the main looper, some after work on Firebase's own threads
        fun <T> await(single: Single<T>): TestObserver<T> {
            val observer = single.test()
            for (i in 1..500) {
                shadowOf(Looper.getMainLooper()).idle()
                if (observer.valueCount() + observer.errorCount() > 0) break
                Thread.sleep(10)
            }
            return observer
        }
        // single() fails unless exactly one value arrived.
        val language = await(catalog.getCurrentLanguage()).values().single()
        assertEquals("en", language)
        // 33: the homepage that the Remote Config default names for Italy in the dev flavour
        val homepage = await(catalog.getHomepage(33, language)).assertNoErrors().values().single()

        assertEquals(33, homepage.id)
        assertEquals("home", homepage.pageCode)
        assertTrue(homepage.sections!!.isNotEmpty() && homepage.sections!!.all { it.type != null })
        // An id with no document ends in an error whose message is "Document not valid".
        await(catalog.getHomepage(-1, language)).assertError { it.message == "Document not valid" }
    }
}
