/*
 * Builds the pipeline for RequestAccessTokenForSocialLogin actions. They are filtered out of the
 * stream, and each goes through the mapper with state read once at invoke. The merged output is
 * returned.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

class RequestAccessTokenForSocialLoginSideEffect(
        private val cancelAction: KClass<out Action>?,
        private val store: MediaStore) : (Observable<out Action>, () -> StateInterface?) -> Observable<out Action> {

    override fun invoke(actions: Observable<out Action>, stateAccessor: () -> StateInterface?): Observable<out Action> =
            actions.ofType(MediaAction.RequestAccessTokenForSocialLogin::class.java)
                    .flatMap(RequestAccessTokenForSocialLoginMapper(stateAccessor() as StateInterface,  store))
                    .run {
                        // A non-null cancelAction ends the output at the first action of that
                        // class.
                        cancelAction?.let { this.takeUntil(actions.ofType(it.java)) } ?: this
                    }
}
