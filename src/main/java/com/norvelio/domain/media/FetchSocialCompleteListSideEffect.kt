/*
 * Selects FetchSocialCompleteList actions from the stream and flat-maps each through
 * FetchSocialCompleteListMapper. If cancelAction is set, the output completes at the first action
 * of that class.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

class FetchSocialCompleteListSideEffect(
        private val cancelAction: KClass<out Action>?,
        private val store: MediaStore) :
        (Observable<out Action>, () -> StateInterface?) -> Observable<out Action> {

    /**
     * stateAccessor runs once when the chain is built, not per action; flatMap merges inner
     * streams, so their results may interleave.
     */
    override fun invoke(actions: Observable<out Action>, stateAccessor: () -> StateInterface?): Observable<out Action> =
            actions.ofType(MediaAction.FetchSocialCompleteList::class.java)
                    .flatMap(FetchSocialCompleteListMapper(stateAccessor() as StateInterface,  store))
                    .let { fetches ->
                        cancelAction?.let { fetches.takeUntil(actions.ofType(it.java)) } ?: fetches
                    }
}
