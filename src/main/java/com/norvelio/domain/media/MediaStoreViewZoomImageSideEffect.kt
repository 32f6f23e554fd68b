/*
 * Builds the ViewZoomImage result stream: matching actions go through
 * MediaStoreViewZoomImageMapper to MediaStore, and flatMap merges the observables, so overlapping
 * zoom requests can run together.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.reflect.KClass

class MediaStoreViewZoomImageSideEffect(
    private val cancelAction: KClass<*>?,
    private val store: MediaStore
) : Function2<Observable<@JvmSuppressWildcards Any>, Function0<@JvmSuppressWildcards Any>, Observable<*>> {
    override fun invoke(
        actions: Observable<@JvmSuppressWildcards Any>,
        stateAccessor: Function0<@JvmSuppressWildcards Any>
    ): Observable<*> {
        // The state is read once per invoke, and each zoom action is mapped against it.
        val state = stateAccessor.invoke() as StateInterface
        val observable = actions
            .ofType<MediaAction.ViewZoomImage>(MediaAction.ViewZoomImage::class.java)
            .flatMap(MediaStoreViewZoomImageMapper(state, store))
        // If cancelAction is set, its first action ends the stream; if it is null, the stream
        // lasts as long as actions does.
        return if (cancelAction == null) observable else observable.takeUntil(
            actions.ofType(
                cancelAction.java
            )
        )
    }
}
