/*
 * Filters FetchMediaList actions from the stream and maps each through
 * MediaStoreFetchMediaListMapper into a MediaStore observable. The results are merged and can
 * optionally end at a cancel action.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

class MediaStoreFetchMediaListSideEffect(
    private val cancelAction: KClass<*>?,
    private val store: MediaStore) : (Observable<Any>, () -> Any) -> Observable<*> {
    override fun invoke(
        actions: Observable<Any>,
        stateAccessor: () -> Any
    ): Observable<*> {
        // One state snapshot per invoke serves every later FetchMediaList action.
        val state = stateAccessor.invoke() as StateInterface

        val whenMediaCardClick = actions
            .ofType(MediaAction.FetchMediaList::class.java)
            .flatMap(MediaStoreFetchMediaListMapper(state, store))

        return if (cancelAction == null) {
            whenMediaCardClick
        } else {
            // takeUntil ends all merged work when an action of the cancel class arrives.
            whenMediaCardClick.takeUntil(actions.ofType(cancelAction.java))
        }
    }
}
