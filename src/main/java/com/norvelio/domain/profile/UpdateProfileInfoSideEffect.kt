/*
 * Filters UpdateProfileInfo actions and flat-maps each through UpdateProfileInfoMapper into the
 * store; outputs of overlapping updates interleave as they are emitted.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

class UpdateProfileInfoSideEffect(private val cancelAction: KClass<*>?,
                                  private val store: ProfileStore) :
        Function2<Observable<*>, () -> StateInterface, Observable<*>> {
    override operator fun invoke(actions: Observable<*>, stateAccessor: () -> StateInterface): Observable<*> {
        // The mapper gets the state read once here, shared by every action.
        val sideEffectActions = actions.ofType(ProfileAction.UpdateProfileInfo::class.java)
                .flatMap(UpdateProfileInfoMapper(stateAccessor.invoke(), store))
        // stop emitting once the cancel action is seen
        return cancelAction?.let {
            // Unfinished update observables are disposed too.
            sideEffectActions.takeUntil(actions.ofType(it.java))
        } ?: sideEffectActions
    }
}
