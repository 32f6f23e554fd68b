package com.norvelio.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaRendererInterface
import com.norvelio.core.routing.RouteData
import com.norvelio.domain.auth.AuthState
import com.norvelio.domain.common.StoreProvider
import com.norvelio.model.configurator.WidgetRendererInterface
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.presentation.common.routing.RouteInterface
import com.norvelio.presentation.common.routing.RouteNavigationType
import com.norvelio.presentation.common.routing.RouteProviderInterface
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.stubs.backend.StubBackend
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/** The app's graph as the application starts it (PresenterProvider over StoreProvider), over the stub backend. */
object PresenterTestGraph {

    fun start() {
        StubBackend.ensureStarted().reset()
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("norvelio-test").setApiKey("test-key").build())
        }
        Logger.initializeAvailableLoggers(emptyList())
        EventLogger.initializeAvailableLoggers(emptyList())
        val schedulers = object : SchedulerProviderInterface {
            override fun computation() = Schedulers.computation()
            override fun io() = Schedulers.io()
            override fun ui() = Schedulers.single()
        }
        PresenterProvider.initialize(app, schedulers, unused<MediaRendererInterface>(), unused<WidgetRendererInterface>())
    }

    /** Logs the seed consumer in through the auth store, as the login screen does. */
    fun logIn() {
        val auth = StoreProvider.authStore
        val states = Collections.synchronizedList(mutableListOf<AuthState>())
        auth.stateObservable.subscribe { states.add(it) }
        auth.login("mario.rossi@example.com", "Password1!")
        eventually("login") { states.filterIsInstance<AuthState.LoginCompleted>().firstOrNull() }
    }

    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T
}

/** Idles the main looper (where Play tasks complete) until [probe] gives a value. */
fun <T> eventually(what: String, seconds: Long = 20, probe: () -> T?): T {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        probe()?.let { return it }
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
    throw AssertionError()
}

/** A screen as the presenter sees it: records what it is bound to and the errors it is shown. */
abstract class RecordingView<PM, EM : BaseEventModel> : ViewInterface<PM, EM> {
    val bound: MutableList<PM> = Collections.synchronizedList(mutableListOf())
    val errors: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val events: PublishSubject<EM> = PublishSubject.create()
    override val view: View = View(RuntimeEnvironment.getApplication())
    override val eventsObservable: Observable<EM> get() = events
    override var activityDestroyed = false
    override var loading = false
    override fun bind(presentationModel: PM) { bound.add(presentationModel) }
    override fun registerObservers() {}
    override fun unregisterObservers() {}
    override fun onActivityResultTrigger(requestCode: Int, resultCode: Int, data: Intent?) {}
    override fun error(throwable: Throwable) { errors.add(throwable.toString()) }
    override fun error(errorMessage: String) { errors.add(errorMessage) }
}

/** Records the route keys a presenter navigates to. */
class RecordingRouter : RouterInterface {
    val keys: MutableList<String> = Collections.synchronizedList(mutableListOf())
    override val routeProvider: RouteProviderInterface get() = throw UnsupportedOperationException()
    override fun navigate(key: String, routeParameters: Map<String, Any>?, navigationType: RouteNavigationType) { keys.add(key) }
    override fun navigate(route: RouteInterface, routeParameters: Map<String, Any>?, navigationType: RouteNavigationType) {}
    override fun navigateBack() { keys.add("common/navigateBack") }
    override fun navigateToRoutesAndClearStack(routes: List<RouteData>) { routes.forEach { keys.add(it.routeKey) } }
}
