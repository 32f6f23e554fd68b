package com.norvelio.core.log

import android.util.Log

/**
 * Dispatches every logged event to all the registered loggers.
 */
object EventLogger : EventLoggerInterface {

    private lateinit var availableLoggers: List<EventLoggerInterface>

    /**
     * Must run before any logging call; otherwise the lateinit list throws uncaught.
     */
    fun initializeAvailableLoggers(loggers: List<EventLoggerInterface>) {
        this.availableLoggers = loggers
    }

    /**
     * Catching Throwable logs the failure and lets the next logger still run.
     */
    private fun logSafe(logFunction: () -> Unit) {
        try {
            logFunction()
        } catch (e: Throwable) {
            Logger.logErrorMessage("event log error : ${e.message}")
        }
    }

    private fun logSafeForEachLogger(logFunction: (EventLoggerInterface) -> Unit) {
        for (eli: EventLoggerInterface in availableLoggers) {
            logSafe { logFunction(eli) }
        }
    }

    override fun logEvent(event: LogEvent) {
        Log.d("EventLogger", "event - $event")
        logSafeForEachLogger { it.logEvent(event) }
    }

    /**
     * Keyed by event class, not instance: a second event of the same class is skipped.
     */
    fun logOneTimePerSession(logEvent: LogEvent) {
        // Check if the event was already logged previously in this session
        if (!EventLoggerSharedState.alreadyLogged(logEvent)) {
            logEvent(logEvent)
            // Remember that this event has been logged once for this session
            EventLoggerSharedState.setAlreadyLogged(logEvent)
        }
    }

    /**
     * Logs only on a status change, e.g. "A", "A", "B" logs the first and third calls.
     */
    fun logOneTimePerAppStatus(currentAppStatus: String, logEvent: LogEvent) {
        // Log only when the app status differs from the last logged one
        if ((EventLoggerSharedState.lastLoggedAppStatus == null) || (EventLoggerSharedState.lastLoggedAppStatus != currentAppStatus)) {
            logEvent(logEvent)
            // Remember last logged AppStatus
            EventLoggerSharedState.lastLoggedAppStatus = currentAppStatus
        }
    }

}
