/*
 * Routes UpdatePushNotificationsEnabled actions from the stream through the store via flatMap and
 * merges what comes back, so repeated actions may overlap.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

class UpdatePushNotificationsEnabledSideEffect(private val cancelAction: KClass<*>?,
                           private val store: ProfileStore) :
        Function2<Observable<*>, () -> StateInterface, Observable<*>> {
    override operator fun invoke(actions: Observable<*>, stateAccessor: () -> StateInterface): Observable<*> {
        // The state accessor is called once here, not for each action.
        val sideEffectActions = actions.ofType(ProfileAction.UpdatePushNotificationsEnabled::class.java)
                .flatMap(UpdatePushNotificationsEnabledMapper(stateAccessor.invoke(), store))
        // stop emitting once the cancel action is seen
        return cancelAction?.let {
            // Pending store observables are disposed on completion.
            sideEffectActions.takeUntil(actions.ofType(it.java))
        } ?: sideEffectActions
    }
}
