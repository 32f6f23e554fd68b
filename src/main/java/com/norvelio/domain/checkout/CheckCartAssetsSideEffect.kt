/*
 * Selects the CheckCartAssets actions from the action stream and merges the store's results for
 * them through flatMap, so results from overlapping actions may interleave; a non-null
 * cancelAction class ends the whole output.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

class CheckCartAssetsSideEffect(val cancelAction: KClass<*>?, val store: CheckoutStore) : Function2<Observable<Any>, Function0<Any>, Observable<Any>> {
    override fun invoke(actions: Observable<Any>, stateAccessor: Function0<Any>): Observable<Any> {
        // The state is read once, when invoke runs, and that same object is passed to the mapper
        // for every later action.
        val state = stateAccessor() as StateInterface
        var observable = actions.ofType(CheckoutAction.CheckCartAssets::class.java)
            .flatMap(CheckCartAssetsMapper(state, store))
        if (cancelAction != null) {
            // The takeUntil result is applied to the returned stream
            observable = observable.takeUntil(actions.ofType(cancelAction.java))
        }
        return observable
    }

}
