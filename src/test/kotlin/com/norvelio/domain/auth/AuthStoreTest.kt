/*
 * Drives the auth store that StoreProvider builds against the stub backend and checks the states
 * it emits. setUp resets the backend, takes the store and starts recording before any call, so
 * every state a test waits for is captured. After logout, the session check waits only among
 * states recorded from then on, since the UserLogged or UserNotLogged states already in the list
 * would otherwise satisfy the wait.
 */
package com.norvelio.domain.auth

import com.norvelio.domain.StoreTestGraph
import com.norvelio.domain.common.StoreProvider
import com.norvelio.domain.await
import com.norvelio.domain.profile.ProfileSharedState
import com.norvelio.domain.record
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthStoreTest {

    private lateinit var store: AuthStoreInterface
    private lateinit var states: List<Any>

    @Before
    fun setUp() {
        StoreTestGraph.start()
        store = StoreProvider.authStore
        // record subscribes now; states emitted before this point are not in the list.
        states = store.record()
    }

    @Test
    fun loginKeepsTheSessionUntilLogout() {
        store.login("mario.rossi@example.com", "Password1!")
        val login = states.await<AuthState.LoginCompleted>()
        assertEquals("1001", login.userId)
        assertEquals("Mario Rossi", login.name)

        store.checkUserLogged()
        states.await<AuthState.UserLogged>()

        store.logout()
        states.await<AuthState.LogoutCompleted>()
        assertNull(ProfileSharedState.currentUser)
        // The list size taken here makes await skip every state recorded before logout.
        val afterLogout = states.size
        store.checkUserLogged()
        states.await<AuthState.UserNotLogged>(from = afterLogout)
    }

    @Test
    fun wrongPasswordIsALoginErrorAndLeavesNoSession() {
        store.login("mario.rossi@example.com", "wrong")
        states.await<AuthState.LoginErrorState>()
        // A failed login must leave no session, so checkUserLogged reports UserNotLogged.
        store.checkUserLogged()
        states.await<AuthState.UserNotLogged>()
    }
}
