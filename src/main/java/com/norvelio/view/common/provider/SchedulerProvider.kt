/*
 * Supplies RxJava schedulers through SchedulerProviderInterface: the shared computation and I/O
 * pools, plus the Android main thread for UI work.
 */
package com.norvelio.view.common.provider

import com.norvelio.core.common.SchedulerProviderInterface

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProvider : SchedulerProviderInterface {

    override fun computation(): Scheduler = Schedulers.computation()

    override fun ui() = AndroidSchedulers.mainThread()

    override fun io(): Scheduler = Schedulers.io()

}
