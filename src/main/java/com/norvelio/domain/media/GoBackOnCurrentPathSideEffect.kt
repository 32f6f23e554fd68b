/*
 * Filters GoBackOnCurrentPath actions, expands each through GoBackOnCurrentPathMapper using the
 * state read once at invoke time, and merges the results.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

class GoBackOnCurrentPathSideEffect(private val cancelAction: KClass<out Action>?, private val store: MediaStore) : (Observable<out Action>, () -> StateInterface?) -> Observable<out Action> {

    override fun invoke(actions: Observable<out Action>, stateAccessor: () -> StateInterface?): Observable<out Action> =
            actions.ofType(MediaAction.GoBackOnCurrentPath::class.java)
                    .flatMap(GoBackOnCurrentPathMapper(stateAccessor() as StateInterface, store))
                    .run {
                        // With a cancel class, the output completes when actions first emits that
                        // type; with null, the merged stream passes through unchanged.
                        cancelAction?.let { this.takeUntil(actions.ofType(it.java)) } ?: this
                    }
}
