/*
 * The contract BaseStore implements: call initialize before reading stateObservable.
 */
package com.norvelio.domain.common

import io.reactivex.Observable

interface StoreInterface<TState : StateInterface> {
    var stateObservable: Observable<TState>
    fun initialize()
}
