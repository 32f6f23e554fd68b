/*
 * Bridges an RxJava flatMap to the store: each item is cast to RequestResetPassword and passed
 * with the held state to requestResetPasswordActionMapper.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ProfileStoreRequestResetPasswordMapper(
    @field:JvmField final val state: StateInterface,
    final val store: ProfileStore) : Function<Any, ObservableSource<*>> {

    override final fun apply(t: Any): ObservableSource<*> {
        // A wrong action or state type throws ClassCastException here.
        return store.requestResetPasswordActionMapper(t as ProfileAction.RequestResetPassword, state as ProfileState);
    }
}
