package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

class UpdateWidgetListWithReplacementImageSideEffect(
        private val cancelAction: KClass<out Any>?,
        private val store: ProductConfiguratorStore
) :
        Function2<Observable<Any>, () -> Any, Observable<Any>> {

	override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
		// State is read for each action, so every action is mapped against the current state
		// object.
		return actions.ofType(
				ProductConfiguratorAction.UpdateWidgetListWithReplacementImage::class.java
		).flatMap {
			// flatMap keeps earlier results running, so outputs of overlapping actions may
			// interleave.
			val state = stateAccessor() as StateInterface
			UpdateWidgetListWithReplacementImageSideEffectMapper(state, store).apply(it)
		}.let {
			// the takeUntil result is returned, so the stream ends on the cancel action
			if(cancelAction != null) {
				it.takeUntil(actions.ofType(cancelAction.java))
			} else {
				it
			}
		}
	}
}
