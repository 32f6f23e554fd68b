/*
 * Picks ChangePreferencesDevice actions from the stream and flat-maps each through the store,
 * merging the results of overlapping actions as they arrive.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

class ChangePreferencesDeviceSideEffect(private val cancelAction: KClass<*>?,
                                        private val store: ProfileStore) :
        Function2<Observable<*>, () -> StateInterface, Observable<*>> {
    override operator fun invoke(actions: Observable<*>, stateAccessor: () -> StateInterface): Observable<*> {
        // State is read once here, so all later actions use this snapshot.
        val sideEffectActions = actions.ofType(ProfileAction.ChangePreferencesDevice::class.java)
                .flatMap(ChangePreferencesDeviceMapper(stateAccessor.invoke(), store))
        // stop emitting once the cancel action is seen
        return cancelAction?.let {
            // Completing also disposes unfinished inner store observables.
            sideEffectActions.takeUntil(actions.ofType(it.java))
        } ?: sideEffectActions
    }
}
