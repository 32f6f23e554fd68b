/*
 * Hands a RegisterNewUser action and the state captured at construction to the store, returning
 * its observable.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class RegisterNewUserMapper(private val state: StateInterface, private val store: ProfileStore) :
        Function<ProfileAction.RegisterNewUser, ObservableSource<*>> {
    /**
     * The cast throws for any state that is not a ProfileState.
     */
    override fun apply(action: ProfileAction.RegisterNewUser): ObservableSource<*> = store.registerNewUserActionMapper(action, state as ProfileState)
}
