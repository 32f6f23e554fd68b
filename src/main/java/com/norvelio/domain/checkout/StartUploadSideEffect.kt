/*
 * Selects the StartUpload actions from the action stream and merges the store's results for them
 * through flatMap, so several uploads can run at once; a non-null cancelAction completes the
 * output and disposes uploads still running.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

class StartUploadSideEffect(val cancelAction: KClass<*>?, val store: CheckoutStore) : Function2<Observable<Any>, Function0<Any>, Observable<Any>> {
    override fun invoke(actions: Observable<Any>, stateAccessor: Function0<Any>): Observable<Any> {
        // The state is read once per invoke, and every StartUpload action is mapped against this
        // same object.
        val state = stateAccessor() as StateInterface
        var observable = actions.ofType(CheckoutAction.StartUpload::class.java)
            .flatMap(StartUploadMapper(state, store))
        if (cancelAction != null) {
            // The returned stream completes when the cancel action is dispatched
            observable = observable.takeUntil(actions.filter { cancelAction.isInstance(it) })
        }
        return observable
    }

}
