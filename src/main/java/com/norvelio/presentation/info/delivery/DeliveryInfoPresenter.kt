/*
 * Connects the delivery info view to the shared info store through BaseStorePresenter. It
 * overrides nothing and adds no behaviour of its own, so any state handling, event handling and
 * navigation for this screen come from the base class. Its type arguments fix the store state to
 * InfoState and the view's model and events to the delivery types.
 */
package com.norvelio.presentation.info.delivery

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.info.InfoState
import com.norvelio.domain.info.InfoStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

class DeliveryInfoPresenter(
    view: DeliveryInfoViewInterface,
    store: InfoStoreInterface,
    schedulerProvider: SchedulerProviderInterface,
    router: RouterInterface
): BaseStorePresenter<InfoState, InfoStoreInterface, DeliveryInfoPresentationModel, DeliveryInfoEventModel, DeliveryInfoViewInterface>(
    view,
    router,
    store,
    schedulerProvider
)
