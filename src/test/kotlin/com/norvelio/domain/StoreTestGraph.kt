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
import com.norvelio.model.configurator.WidgetRendererInterface
import com.norvelio.stubs.backend.StubBackend
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.fail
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

    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T
}

/** Every state the store emits from now on, in order. */
fun <S : StateInterface> StoreInterface<S>.record(): List<S> =
    Collections.synchronizedList(mutableListOf<S>()).also { states -> stateObservable.subscribe { states.add(it) } }

/** Waits (idling the main looper, where Play tasks complete) for the first state of type T after [from]. */
inline fun <reified T> List<*>.await(from: Int = 0, seconds: Long = 20): T {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        synchronized(this) { drop(from).filterIsInstance<T>().firstOrNull() }?.let { return it }
        Thread.sleep(20)
    }
    fail("no ${T::class.simpleName} among ${synchronized(this) { toList() }}")
    throw AssertionError()
}
