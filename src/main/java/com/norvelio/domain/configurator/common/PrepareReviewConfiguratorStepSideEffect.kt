/*
 * Turns PrepareReviewConfiguratorStep actions into store-produced streams, merged into one output
 * that an optional cancel action type can end.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

class PrepareReviewConfiguratorStepSideEffect(
        private val cancelAction: KClass<out Any>?,
        private val store: ProductConfiguratorStore
) :
        Function2<Observable<Any>, () -> Any, Observable<Any>> {

	override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
		// Taken once per invoke, before any action arrives, and shared by every mapper this stream
		// creates.
		val state = stateAccessor() as StateInterface
		return actions.ofType(
				ProductConfiguratorAction.PrepareReviewConfiguratorStep::class.java
		).flatMap {
			PrepareReviewConfiguratorStepSideEffectMapper(state, store).apply(it)
		}.let { stream ->
			// the returned stream is cut short once the cancel action arrives
			if(cancelAction != null) {
				stream.takeUntil(actions.ofType(cancelAction.java))
			} else {
				// Without a cancel type, the output lasts until actions completes and every inner
				// stream finishes, or until an error.
				stream
			}
		}
	}
}
