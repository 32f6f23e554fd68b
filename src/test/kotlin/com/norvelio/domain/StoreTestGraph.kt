package com.norvelio.domain

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.configurator.FaceCenteringInterface
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaRendererInterface
import com.norvelio.domain.common.StateInterface
import com.norvelio.domain.common.StoreInterface
import com.norvelio.data.common.RepositoryProvider
import com.norvelio.domain.auth.AuthState
import com.norvelio.domain.auth.AuthStore
import com.norvelio.domain.catalog.CatalogState
import com.norvelio.domain.catalog.CatalogStore
import com.norvelio.domain.configurator.common.ProductConfiguratorStore
import com.norvelio.domain.delivery.DeliveryStore
import com.norvelio.domain.info.InfoStore
import com.norvelio.domain.media.MediaStore
import com.norvelio.domain.myorders.OrdersStore
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStore
import com.norvelio.model.configurator.WidgetRendererInterface
import com.norvelio.stubs.backend.StubBackend
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/** The app's object graph as StoreProvider.initialize builds it, over the stub backend; renderers are not reached here. */
object StoreTestGraph {

    private val schedulers = object : SchedulerProviderInterface {
        override fun computation(): Scheduler = Schedulers.computation()
        override fun io(): Scheduler = Schedulers.io()
        override fun ui(): Scheduler = Schedulers.single()
    }

    fun start(): StubBackend {
        val backend = StubBackend.ensureStarted().also { it.reset() }
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("norvelio-test").setApiKey("test-key").build())
        }
        Logger.initializeAvailableLoggers(emptyList())
        EventLogger.initializeAvailableLoggers(emptyList())
        RepositoryProvider.initialize(app, schedulers, unused<MediaRendererInterface>(), unused<WidgetRendererInterface>())
        return backend
    }

    // The stores as StoreProvider builds them (StoreProvider itself waits for CheckoutStore).
    fun authStore() = AuthStore(RepositoryProvider.authRepository, RepositoryProvider.accountRepository).also { it.initialize() }
    fun profileStore() = ProfileStore(RepositoryProvider.accountRepository, RepositoryProvider.applicationVariablesRepository,
        RepositoryProvider.catalogRepository, RepositoryProvider.authRepository).also { it.initialize() }
    fun catalogStore() = CatalogStore(RepositoryProvider.catalogRepository).also { it.initialize() }
    fun productConfiguratorStore() = ProductConfiguratorStore(RepositoryProvider.productConfiguratorRepository,
        RepositoryProvider.mediaRepository).also { it.initialize() }
    fun mediaStore() = MediaStore(RepositoryProvider.mediaRepository, RepositoryProvider.applicationVariablesRepository).also { it.initialize() }
    fun deliveryStore() = DeliveryStore(RepositoryProvider.consumerAddressesRepository, RepositoryProvider.shopsRepository,
        RepositoryProvider.checkoutRepository, RepositoryProvider.geographicsRepository, RepositoryProvider.accountRepository).also { it.initialize() }
    internal fun orderStore() = OrdersStore(RepositoryProvider.orderRepository, RepositoryProvider.catalogRepository,
        RepositoryProvider.geographicsRepository, RepositoryProvider.applicationVariablesRepository).also { it.initialize() }
    fun infoStore() = InfoStore(RepositoryProvider.catalogRepository, RepositoryProvider.applicationVariablesRepository,
        RepositoryProvider.infoRepository).also { it.initialize() }

    /**
     * What the splash screen does: country (geo-IP) and language (catalog settings) into the shared state, then the
     * user's segment (the default one on a first start) and its homepage id, which it returns.
     */
    fun startScreen(): Int {
        val profile = profileStore()
        val profileStates = profile.record()
        profile.setProfileContextData()
        profileStates.await<ProfileState.ProfileContextDataChanged>()
        val catalog = catalogStore()
        val catalogStates = catalog.record()
        catalog.getHomePageIdCheckSegment()
        return catalogStates.await<CatalogState.DefaultHomeIdFetched>().defaultHomeId
    }

    /** A logged-in consumer (the seed user), as the menu then loads it into the shared state. */
    fun login() {
        val store = authStore()
        val states = store.record()
        store.login("mario.rossi@example.com", "Password1!")
        states.await<AuthState.LoginCompleted>()
        val profile = profileStore()
        val profileStates = profile.record()
        profile.fetchCurrentUser()
        profileStates.await<ProfileState.CurrentUserChanged>()
    }

    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T
}

/** Every state the store emits from now on, in order (and the error that ends them, if one does). */
fun <S : StateInterface> StoreInterface<S>.record(): List<Any> =
    Collections.synchronizedList(mutableListOf<Any>()).also { states -> stateObservable.subscribe({ states.add(it) }, { states.add(it) }) }

/** Waits (idling the main looper, where Play tasks complete) for the first state of type T after [from] that passes [test]. */
inline fun <reified T> List<*>.await(from: Int = 0, seconds: Long = 20, crossinline test: (T) -> Boolean = { true }): T {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        synchronized(this) { drop(from).filterIsInstance<T>().firstOrNull { test(it) } }?.let { return it }
        Thread.sleep(20)
    }
    val seen = synchronized(this) { toList() }
    throw AssertionError("no ${T::class.simpleName} among $seen", seen.filterIsInstance<Throwable>().firstOrNull())
}
