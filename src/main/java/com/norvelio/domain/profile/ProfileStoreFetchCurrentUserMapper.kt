/*
 * Bridges an RxJava flatMap to the store: each item is cast to FetchCurrentUser and passed with
 * the held state to fetchCurrentUserActionMapper.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ProfileStoreFetchCurrentUserMapper(
    @field:JvmField final val state: StateInterface,
    final val store: ProfileStore) : Function<Any, ObservableSource<*>> {

    override final fun apply(t: Any): ObservableSource<*> {
        // A wrong action or state type throws ClassCastException here.
        return store.fetchCurrentUserActionMapper(t as ProfileAction.FetchCurrentUser, state as ProfileState);
    }
}
