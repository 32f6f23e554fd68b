/*
 * Tracks whether the app is in the foreground by counting distinct resumed and stopped activities,
 * fed through onActivityResumed and onActivityStopped. Each call recomputes the state, logs it
 * through EventLogger and moves currentState into previousState. isForegroundAndComeFromBackground
 * reports a background-to-foreground change once; its reset makes later calls return false until
 * the app goes to the background again.
 */
package com.norvelio.core.common

import android.app.Activity
import android.util.Log
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent

object PhotosuecAppLifecycleManager {
    private const val APP_IN_FOREGROUND = "app_in_foreground"
    private const val APP_IN_BACKGROUND = "app_in_background"
    private var resumed = 0
    private var stopped = 0
    /**
     * Identity hashes of activities counted as resumed, so a repeated resume is not counted twice
     * and only stopping a counted activity increments stopped.
     */
    private val resumedActivities = mutableSetOf<Int>()
    private var previousState = AppBackgroundForegroundState.FOREGROUND
    private var currentState = AppBackgroundForegroundState.FOREGROUND

    fun onActivityResumed(activity: Activity) {
        if (resumedActivities.add(System.identityHashCode(activity))) resumed++
        checkAppStatus()
    }

    fun onActivityStopped(activity: Activity) {
        if (resumedActivities.remove(System.identityHashCode(activity))) stopped++
        checkAppStatus()
    }

    /**
     * Two resumed and one stopped gives 2 > 1, foreground; stopping the second gives 2 > 2,
     * background.
     */
    private val isApplicationInForeground get() = resumed > stopped

    private fun checkAppStatus() {
        if (isApplicationInForeground) {
            EventLogger.logOneTimePerAppStatus(APP_IN_FOREGROUND, LogEvent.AppInForeground)
            previousState = currentState
            currentState = AppBackgroundForegroundState.FOREGROUND
        } else {
            EventLogger.logOneTimePerAppStatus(APP_IN_BACKGROUND, LogEvent.AppInBackground)
            previousState = currentState
            currentState = AppBackgroundForegroundState.BACKGROUND
        }
    }

    fun isForegroundAndComeFromBackground(): Boolean {
        return if (previousState == AppBackgroundForegroundState.BACKGROUND && currentState == AppBackgroundForegroundState.FOREGROUND) {
            Log.d("APP_LIFECYCLE", "isForegroundAndComeFromBackground: true")
            previousState = AppBackgroundForegroundState.FOREGROUND
            true
        } else {
            Log.d("APP_LIFECYCLE", "isForegroundAndComeFromBackground: false")
            false
        }
    }
}
