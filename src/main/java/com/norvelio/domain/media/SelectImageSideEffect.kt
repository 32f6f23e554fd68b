/*
 * Applies SelectImageMapper to every SelectImage action in the stream and merges the results,
 * optionally stopping at a cancel action.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

class SelectImageSideEffect(private val cancelAction: KClass<out Action>?, private val store: MediaStore) : (Observable<out Action>, () -> StateInterface?) -> Observable<out Action> {

    /**
     * The accessor is called once here, so all actions share one state object; a null result makes
     * the non-null cast throw.
     */
    override fun invoke(actions: Observable<out Action>, stateAccessor: () -> StateInterface?): Observable<out Action> =
            actions.ofType(MediaAction.SelectImage::class.java)
                    .flatMap(SelectImageMapper(stateAccessor() as StateInterface, store))
                    .let { stream ->
                        cancelAction?.let { stream.takeUntil(actions.ofType(it.java)) } ?: stream
                    }
}
