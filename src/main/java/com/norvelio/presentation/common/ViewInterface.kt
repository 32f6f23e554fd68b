package com.norvelio.presentation.common

import android.content.Intent
import android.view.View
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import io.reactivex.Observable

interface ViewInterface<in TPresentationModel, TEventModel : BaseEventModel> : BindableInterface<TPresentationModel> {

    fun getView(): View

    fun getEventsObservable(): Observable<TEventModel>

    fun getActivityDestroyed(): Boolean

    fun setActivityDestroyed(activityDestroyed: Boolean)

    fun getLoading(): Boolean

    fun setLoading(loading: Boolean)

    fun registerObservers()

    fun unregisterObservers()

    fun onActivityResultTrigger(requestCode: Int, resultCode: Int, data: Intent?)

    fun error(throwable: Throwable)

    fun error(errorMessage: String)
}
