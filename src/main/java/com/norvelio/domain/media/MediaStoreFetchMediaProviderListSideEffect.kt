/*
 * Produces the result stream for FetchMediaProviderList actions by sending each through
 * MediaStoreFetchMediaProviderListMapper and merging the MediaStore observables with flatMap.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.reflect.KClass

class MediaStoreFetchMediaProviderListSideEffect(
    private val cancelAction: KClass<*>?,
    private val store: MediaStore
) : Function2<Observable<@JvmSuppressWildcards Any>, Function0<@JvmSuppressWildcards Any>, Observable<*>> {
    override fun invoke(actions: Observable<@JvmSuppressWildcards Any>, stateAccessor: Function0<@JvmSuppressWildcards Any>): Observable<*> {
        // The state is taken once when invoke runs and reused for each matching action.
        val state = stateAccessor.invoke() as StateInterface
        val observable = actions
            .ofType<MediaAction.FetchMediaProviderList>(MediaAction.FetchMediaProviderList::class.java)
            .flatMap(MediaStoreFetchMediaProviderListMapper(state, store))
        // With a cancel class set, its first action completes the stream and disposes any
        // unfinished provider-list observables.
        return if (cancelAction == null) observable else observable.takeUntil(
            actions.ofType(
                cancelAction.java
            )
        )
    }
}
