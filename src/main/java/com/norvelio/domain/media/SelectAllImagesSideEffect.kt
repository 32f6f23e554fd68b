/*
 * Feeds SelectAllImages actions through SelectAllImagesMapper and merges what the store returns;
 * the state is fetched once, when invoke builds the chain.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

class SelectAllImagesSideEffect(
        private val cancelAction: KClass<out Action>?,
        private val store: MediaStore) : (Observable<out Action>, () -> StateInterface?) -> Observable<out Action> {

    /**
     * A null cancelAction returns the merged stream as is; otherwise takeUntil completes it on the
     * first matching action.
     */
    override fun invoke(actions: Observable<out Action>, stateAccessor: () -> StateInterface?): Observable<out Action> =
            actions.ofType(MediaAction.SelectAllImages::class.java)
                    .flatMap(SelectAllImagesMapper(stateAccessor() as StateInterface,  store))
                    .let { mapped ->
                        cancelAction?.let { mapped.takeUntil(actions.ofType(it.java)) } ?: mapped
                    }
}
