/*
 * Passes each DeleteWidgetImage action to the store's delete mapper, together with a state fixed
 * when this mapper is built.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class DeleteWidgetImageFlatMapper(private val state: StateInterface,
                                  private val store: ProductConfiguratorStore) :
        Function<ProductConfiguratorAction.DeleteWidgetImage, ObservableSource<out Any>> {
    /**
     * The cast throws ClassCastException unless state is a ProductConfiguratorState, and inside
     * flatMap that ends the stream with an error.
     */
    override fun apply(action: ProductConfiguratorAction.DeleteWidgetImage): ObservableSource<out Any> =
            store.deleteWidgetImageActionMapper(action, currentState = state as ProductConfiguratorState)
}
