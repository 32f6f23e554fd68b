/*
 * Single-method contract for receiving a LogEvent; EventLogger implements it and dispatches to
 * others.
 */
package com.norvelio.core.log

interface EventLoggerInterface {
    fun logEvent(event: LogEvent)
}
