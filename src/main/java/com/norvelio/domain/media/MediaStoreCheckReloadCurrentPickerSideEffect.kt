/*
 * Builds the stream of results for CheckReloadCurrentPicker actions. Each matching action becomes
 * a MediaStore observable through the mapper, and flatMap merges them so several can run at once.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.reflect.KClass

class MediaStoreCheckReloadCurrentPickerSideEffect (
    private val cancelAction: KClass<*>?,
    private val store: MediaStore
) : Function2<Observable<@JvmSuppressWildcards Any>, Function0<@JvmSuppressWildcards Any>, Observable<*>>{
    override fun invoke(
        actions: Observable<@JvmSuppressWildcards Any>,
        stateAccessor: Function0<@JvmSuppressWildcards Any>
    ): Observable<*> {
        // The state is read once per call, so all later actions use this snapshot.
        val state = stateAccessor.invoke() as StateInterface
        val checkReloadCurrentPicker = actions
            .ofType(MediaAction.CheckReloadCurrentPicker::class.java)
            .flatMap(MediaStoreCheckReloadCurrentPickerMapper(state, store))
        return if (cancelAction == null){
            checkReloadCurrentPicker
        }
        else{
            // The first action of the cancel class ends the stream and disposes any inner
            // observables still running.
            checkReloadCurrentPicker.takeUntil(actions.ofType(cancelAction.java))
        }
    }
}
