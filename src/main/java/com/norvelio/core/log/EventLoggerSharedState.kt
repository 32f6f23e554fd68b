package com.norvelio.core.log

object EventLoggerSharedState {
    /**
     * Boolean indicating if an auto login just happened following a user registration.
     */
    var justRegisteredAndAutoLogin: Boolean = false

    var lastLoggedAppStatus: String? = null

    /**
     * Id kept from the last product view.
     */
    var productViewId: Int? = null

    /**
     * List of event types already logged for this session.
     */
    private var loggedEvents: List<Class<out LogEvent>> = listOf()

    /**
     * The flag is cleared before logging, so the event fires at most once per flag set.
     */
    fun logIfJustRegistered(logEvent: LogEvent) {
        if (justRegisteredAndAutoLogin) {
            justRegisteredAndAutoLogin = false
            EventLogger.logEvent(logEvent)
        }
    }

    /**
     * Remember that this event has been logged once for this session.
     * @param logEvent event to add to the list.
     */
    internal fun setAlreadyLogged(logEvent: LogEvent) {
        if (!alreadyLogged(logEvent)) {
            // Stores the class, so all instances of one event type count as logged.
            loggedEvents += logEvent::class.java
        }
    }

    /**
     * Check if the event was already logged previously in this session
     * @param logEvent event to verify.
     */
    internal fun alreadyLogged(logEvent: LogEvent): Boolean {
        return loggedEvents.contains(logEvent::class.java)
    }
}
