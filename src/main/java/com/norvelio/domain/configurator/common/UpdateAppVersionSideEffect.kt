package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

class UpdateAppVersionSideEffect(
        private val cancelAction: KClass<out Any>?,
        private val store: ProductConfiguratorStore
) :
        Function2<Observable<Any>, () -> Any, Observable<Any>> {

	override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
		return actions.ofType(
				ProductConfiguratorAction.UpdateAppVersion::class.java
		).flatMap {
			// flatMap keeps earlier results running, so outputs of overlapping actions may
			// interleave.
			// Read per action, so each action is mapped against the current state object.
			val state = stateAccessor() as StateInterface
			UpdateAppVersionSideEffectMapper(state, store).apply(it)
		}.let {
			// the stream is cut short when the cancel action arrives
			if(cancelAction != null) {
				it.takeUntil(actions.ofType(cancelAction.java))
			} else {
				it
			}
		}
	}
}
