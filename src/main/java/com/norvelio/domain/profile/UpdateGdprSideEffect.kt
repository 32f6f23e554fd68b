/*
 * Takes UpdateGdpr actions from the stream and flat-maps them through the store, merging the
 * outputs; a null cancelAction returns this merged stream unchanged.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

class UpdateGdprSideEffect(private val cancelAction: KClass<*>?,
                           private val store: ProfileStore) :
        Function2<Observable<*>, () -> StateInterface, Observable<*>> {
    override operator fun invoke(actions: Observable<*>, stateAccessor: () -> StateInterface): Observable<*> {
        // The state is read once, so later actions see this same state.
        val sideEffectActions = actions.ofType(ProfileAction.UpdateGdpr::class.java)
                .flatMap(UpdateGdprMapper(stateAccessor.invoke(), store))
        // stop emitting once the cancel action is seen
        return cancelAction?.let {
            // In-flight updates are disposed as well.
            sideEffectActions.takeUntil(actions.ofType(it.java))
        } ?: sideEffectActions
    }
}
