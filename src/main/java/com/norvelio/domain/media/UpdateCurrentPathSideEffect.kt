/*
 * Selects UpdateCurrentPath actions, maps each through UpdateCurrentPathMapper with state read
 * once at invoke, and merges the results into one stream.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

class UpdateCurrentPathSideEffect(private val cancelAction: KClass<out Action>?, private val store: MediaStore) : (Observable<out Action>, () -> StateInterface?) -> Observable<out Action> {

    /**
     * A set cancelAction completes the output at that class's first emission in actions; null
     * leaves the stream uncancelled.
     */
    override fun invoke(actions: Observable<out Action>, stateAccessor: () -> StateInterface?): Observable<out Action> =
            actions.ofType(MediaAction.UpdateCurrentPath::class.java)
                    .flatMap(UpdateCurrentPathMapper(stateAccessor() as StateInterface, store))
                    .let { observable ->
                        cancelAction?.let { observable.takeUntil(actions.ofType(it.java)) } ?: observable
                    }
}
