/*
 * Contract for a presenter that consumes view events of type TEventModel and publishes
 * presentation models through a BehaviorRelay, which replays the latest model to each new
 * subscriber.
 */
package com.norvelio.presentation.common

import com.jakewharton.rxrelay2.BehaviorRelay
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.presentation.common.eventmodel.BaseEventModel

interface PresenterInterface<TPresentationModel, in TEventModel : BaseEventModel> {

    val schedulerProvider: SchedulerProviderInterface

    val presentationModelChanges: BehaviorRelay<TPresentationModel>

    fun activate()

    fun deactivate()

    fun navigateBack()

    fun onViewEvent(eventModel: TEventModel)

    fun registerObservers()

    fun unregisterObservers()
}
