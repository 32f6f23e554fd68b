package com.norvelio.domain

import android.os.Looper
import com.norvelio.domain.auth.AuthState
import com.norvelio.domain.common.StateInterface
import com.norvelio.domain.common.StoreInterface
import com.norvelio.domain.common.StoreProvider
import com.norvelio.domain.profile.ProfileState
import com.norvelio.stubs.backend.StubBackend
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/** The stores as StoreProvider builds them, over the object graph the Application starts, and the stub backend. */
object StoreTestGraph {

    fun start(): StubBackend = StubBackend.ensureStarted().also { it.reset() }

    /** What the splash screen does first: country (geo-IP) and language (catalog settings) into the shared state. */
    fun startScreen() {
        val profile = StoreProvider.profileStore
        val profileStates = profile.record()
        profile.setProfileContextData()
        profileStates.await<ProfileState.ProfileContextDataChanged>()
    }

    /** A logged-in consumer (the seed user), as the menu then loads it into the shared state. */
    fun login() {
        val store = StoreProvider.authStore
        val states = store.record()
        store.login("mario.rossi@example.com", "Password1!")
        states.await<AuthState.LoginCompleted>()
        val profile = StoreProvider.profileStore
        val profileStates = profile.record()
        profile.fetchCurrentUser()
        profileStates.await<ProfileState.CurrentUserChanged>()
    }
}

/** Every state the store emits from now on, in order (and the error that ends them, if one does). */
fun <S : StateInterface> StoreInterface<S>.record(): List<Any> =
    Collections.synchronizedList(mutableListOf<Any>()).also { states -> stateObservable.subscribe({ states.add(it) }, { states.add(it) }) }

/** Waits (idling the main looper, where the stores' results arrive) for the first state of type T after [from] that passes [test]. */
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
