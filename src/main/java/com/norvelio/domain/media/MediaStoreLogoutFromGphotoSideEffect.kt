/*
 * Handles LogoutFromGphoto actions: each is filtered from the action stream, turned into a
 * MediaStore observable by MediaStoreLogoutFromGphotoMapper, and merged with flatMap until an
 * optional cancel action arrives.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.reflect.KClass

class MediaStoreLogoutFromGphotoSideEffect (
    private val cancelAction: KClass<*>?,
    private val store: MediaStore
) : Function2<Observable<@JvmSuppressWildcards Any>, Function0<@JvmSuppressWildcards Any>, Observable<*>>{
    override fun invoke(
        actions: Observable<@JvmSuppressWildcards Any>,
        stateAccessor: Function0<@JvmSuppressWildcards Any>
    ): Observable<*> {
        // The state snapshot is taken once here, not per action.
        val state = stateAccessor.invoke() as StateInterface
        val logoffFromGphoto = actions
            .ofType(MediaAction.LogoutFromGphoto::class.java)
            .flatMap(MediaStoreLogoutFromGphotoMapper(state, store))
        return if (cancelAction == null){
            logoffFromGphoto
        }
        else{
            // ofType matches the cancel class and its subclasses, and the first match completes
            // the stream.
            logoffFromGphoto.takeUntil(actions.ofType(cancelAction.java))
        }
    }
}
