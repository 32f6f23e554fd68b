/*
 * Sets up the app's presenter graph over a stub backend for Robolectric tests, and gives them
 * recording fakes of a screen and of the router. start resets the stub backend, and logIn drives
 * the auth store until a login completes. eventually lets a test poll for an asynchronous result
 * while it drains the main looper. Tests push input through RecordingView.events, then read back
 * what the presenter bound, which errors it showed and, through RecordingRouter, where it
 * navigated.
 */
package com.norvelio.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import com.norvelio.core.routing.RouteData
import com.norvelio.domain.auth.AuthState
import com.norvelio.domain.common.StoreProvider
import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.presentation.common.routing.RouteInterface
import com.norvelio.presentation.common.routing.RouteNavigationType
import com.norvelio.presentation.common.routing.RouteProviderInterface
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.stubs.backend.StubBackend
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/** The app's graph as NorvelioApplication starts it (PresenterProvider over StoreProvider), over the stub backend. */
object PresenterTestGraph {

    fun start() {
        // Runs before every test, so each test begins from the stub backend's reset state and not
        // from what an earlier test left behind.
        StubBackend.ensureStarted().reset()
    }

    /** Logs the seed consumer in through the auth store, as the login screen does. */
    fun logIn() {
        val auth = StoreProvider.authStore
        val states = Collections.synchronizedList(mutableListOf<AuthState>())
        // The subscription is made before login so that the states the call emits are collected;
        // the list is synchronized because they may arrive on another thread.
        auth.stateObservable.subscribe { states.add(it) }
        auth.login("mario.rossi@example.com", "Password1!")
        // Returns once a LoginCompleted state is in the list; if the login never completes, the
        // test fails after the default 20 seconds.
        eventually("login") { states.filterIsInstance<AuthState.LoginCompleted>().firstOrNull() }
    }
}

/** Idles the main looper (where Play tasks complete) until [probe] gives a value. */
fun <T> eventually(what: String, seconds: Long = 20, probe: () -> T?): T {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // A non-null probe result ends the wait at once; null means not ready yet, so the loop
        // sleeps 20 ms and idles the looper again.
        probe()?.let { return it }
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
    // fail is a Java void method, so Kotlin cannot tell that it never returns; this throw gives
    // the function a result of type T on every path.
    throw AssertionError()
}

/** A screen as the presenter sees it: records what it is bound to and the errors it is shown. */
abstract class RecordingView<PM, EM : BaseEventModel> : ViewInterface<PM, EM> {
    /**
     * The lists are synchronized so the presenter can append from other threads while the test
     * reads them.
     */
    val bound: MutableList<PM> = Collections.synchronizedList(mutableListOf())
    val errors: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * A PublishSubject delivers only to the subscribers it has at that moment, so an event sent
     * before the presenter subscribes is lost.
     */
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

/** Records where a presenter navigates to: route keys with their parameters. */
class RecordingRouter : RouterInterface {
    val routes: MutableList<Pair<String, Map<String, Any>?>> = Collections.synchronizedList(mutableListOf())
    /**
     * Any presenter path that reads routeProvider fails with this exception.
     */
    override val routeProvider: RouteProviderInterface get() = throw UnsupportedOperationException()
    override fun navigate(key: String, routeParameters: Map<String, Any>?, navigationType: RouteNavigationType) { routes.add(key to routeParameters) }
    override fun navigate(route: RouteInterface, routeParameters: Map<String, Any>?, navigationType: RouteNavigationType) {}
    override fun navigateWithHomeInStackAndClearStack(key: String, routeParameters: Map<String, Any>?) { routes.add(key to routeParameters) }
    override fun navigateBack() { routes.add("common/navigateBack" to null) }
    /**
     * The parameter is also named routes, so this.routes is needed to reach the recorded list.
     */
    override fun navigateToRoutesAndClearStack(routes: List<RouteData>) { routes.forEach { this.routes.add(it.routeKey to it.routeParams) } }
}
