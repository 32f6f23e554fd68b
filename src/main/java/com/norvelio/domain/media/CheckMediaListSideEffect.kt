/*
 * Wires CheckMediaList handling into an action stream. Matching actions are filtered out, and each
 * is expanded through CheckMediaListMapper into store actions. The merged output can optionally
 * stop when a cancel action arrives.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

class CheckMediaListSideEffect(
        private val cancelAction: KClass<out Action>?,
        private val store: MediaStore
) : (Observable<out Action>, () -> StateInterface?) -> Observable<out Action> {

    override fun invoke(actions: Observable<out Action>, stateAccessor: () -> StateInterface?)
            : Observable<out Action> {

        // The accessor is read once per invoke, so every action uses this same state object; a
        // null from the accessor makes the cast throw.
        val state = stateAccessor() as StateInterface
        return actions.ofType(MediaAction.CheckMediaList::class.java)
                .flatMap(CheckMediaListMapper(state, store))
                .let { stream ->
                    cancelAction?.let { stream.takeUntil(actions.ofType(it.java)) } ?: stream
                }
    }
}
