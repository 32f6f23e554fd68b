/*
 * Routes each CallEventForLookup action through a fresh mapper and merges all resulting streams
 * into one output, with an optional cancel action type that ends it.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

class CallEventForLookupSideEffect(
        private val cancelAction: KClass<out Any>?,
        private val store: ProductConfiguratorStore
) :
        Function2<Observable<Any>, () -> Any, Observable<Any>> {

	override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
		val state = stateAccessor() as StateInterface
		return actions.ofType(
				ProductConfiguratorAction.CallEventForLookup::class.java
		).flatMap {
			CallEventForLookupSideEffectMapper(state, store).apply(it)
		}.let {
			// when a cancel action is given, the returned stream ends once it is dispatched
			if(cancelAction != null) {
				// Ending also disposes inner streams still in flight, and later matching actions
				// go unhandled.
				it.takeUntil(actions.ofType(cancelAction.java))
			} else {
				it
			}
		}
	}
}
