/*
 * Contract for a view that binds presentation models through BindableInterface and emits typed
 * user events through eventsObservable. It also exposes loading and lifecycle flags, error
 * reporting, and activity-result forwarding.
 */
package com.norvelio.presentation.common

import android.content.Intent
import android.view.View
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import io.reactivex.Observable

interface ViewInterface<in TPresentationModel, TEventModel : BaseEventModel> : BindableInterface<TPresentationModel> {

    val view: View

    val eventsObservable: Observable<TEventModel>

    var activityDestroyed: Boolean

    var loading: Boolean

    fun registerObservers()

    fun unregisterObservers()

    fun onActivityResultTrigger(requestCode: Int, resultCode: Int, data: Intent?)

    fun error(throwable: Throwable)

    fun error(errorMessage: String)
}
