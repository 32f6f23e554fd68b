/*
 * Contract supplying RxJava schedulers for computation, I/O and UI work.
 */
package com.norvelio.core.common

import io.reactivex.Scheduler

interface SchedulerProviderInterface {
    fun computation(): Scheduler
    fun io(): Scheduler
    fun ui(): Scheduler
}
