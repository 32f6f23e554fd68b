/*
 * Selects UpdateGoogleLogin actions and maps each through MediaStoreUpdateGoogleLoginMapper into a
 * MediaStore observable. The results are merged, stopping at a cancel action if one is configured.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

class MediaStoreUpdateGoogleLoginSideEffect(
    private val cancelAction: KClass<*>?,
    private val store: MediaStore
) : (Observable<Any>, () -> Any) -> Observable<*> {
    override fun invoke(
        actions: Observable<Any>,
        stateAccessor: () -> Any
    ): Observable<*> {
        // Every UpdateGoogleLogin action handled below uses this one state read.
        val state = stateAccessor.invoke() as StateInterface
        val updateGoogleLogin = actions
            .ofType(MediaAction.UpdateGoogleLogin::class.java)
            .flatMap(MediaStoreUpdateGoogleLoginMapper(state, store))
        return if (cancelAction == null) {
            updateGoogleLogin
        } else {
            // Cancelling disposes any merged observables still active.
            updateGoogleLogin.takeUntil(actions.ofType(cancelAction.java))
        }
    }
}
