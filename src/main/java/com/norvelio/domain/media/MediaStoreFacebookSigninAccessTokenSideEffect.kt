/*
 * Reacts to FacebookSigninAccessToken actions by mapping each through
 * MediaStoreFacebookSigninAccessTokenMapper into a MediaStore observable and merging the results.
 * A non-null cancelAction class stops the whole stream.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.reflect.KClass

class MediaStoreFacebookSigninAccessTokenSideEffect(
    private val cancelAction: KClass<*>?,
    private val store: MediaStore
) : Function2<Observable<@JvmSuppressWildcards Any>, Function0<@JvmSuppressWildcards Any>, Observable<*>> {
    override fun invoke(
        actions: Observable<@JvmSuppressWildcards Any>,
        stateAccessor: Function0<@JvmSuppressWildcards Any>
    ): Observable<*> {
        // The state is captured once here, and every token action handled by this stream is mapped
        // against it.
        val state = stateAccessor.invoke() as StateInterface
        val fbAccessToken = actions
            .ofType(MediaAction.FacebookSigninAccessToken::class.java)
            .flatMap(MediaStoreFacebookSigninAccessTokenMapper(state, store))
        // A null cancelAction leaves the stream running for as long as the action stream does.
        return if (cancelAction == null) {
            fbAccessToken
        } else {
            fbAccessToken.takeUntil(actions.ofType(cancelAction.java))
        }
    }
}
