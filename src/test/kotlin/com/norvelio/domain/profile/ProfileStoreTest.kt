/*
 * Checks registration through the profile store: a new email becomes an account that the auth
 * store can sign in with, and an email that is already registered is refused. A profile field is
 * set before registering, and the completed profile is expected to carry it together with a
 * country.
 */
package com.norvelio.domain.profile

import com.norvelio.core.accounts.RegistrationFields
import com.norvelio.domain.StoreTestGraph
import com.norvelio.domain.common.StoreProvider
import com.norvelio.domain.auth.AuthState
import com.norvelio.domain.await
import com.norvelio.domain.record
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileStoreTest {

    @Test
    fun aNewEmailIsRegisteredAndAnExistingOneIsRefused() {
        StoreTestGraph.start()
        val store = StoreProvider.profileStore
        val states = store.record()

        // The name is set before registering, so the registration sends it with the email and
        // password.
        store.updateRegistrationProfileField("Anna", RegistrationFields.NAME)
        store.registerNewUser("anna.bianchi@example.com", "Secret1!", "https://example.com/activated")
        val registered = states.await<ProfileState.RegistrationCompleted>()
        assertEquals("anna.bianchi@example.com", registered.profile.email)
        assertEquals("Anna", registered.profile.name)
        // the country comes from the geo-IP service
        assertEquals("IT", registered.profile.country)
        // the account is there: it signs in with the chosen password
        val auth = StoreProvider.authStore
        val authStates = auth.record()
        // An automatic sign-in with the same credentials is expected to succeed and report auto as
        // true.
        auth.autologin("anna.bianchi@example.com", "Secret1!")
        assertEquals(true, authStates.await<AuthState.LoginCompleted>().auto)

        // The recording's size is taken first, so only a refusal that comes after this call is
        // counted.
        val before = states.size
        // This email is expected to be registered already, so this time the result is
        // UserAlreadyRegistered.
        store.registerNewUser("mario.rossi@example.com", "Secret1!", "https://example.com/activated")
        states.await<ProfileState.UserAlreadyRegistered>(from = before)
    }
}
