/*
 * Fans every logging call out to a list of LoggerInterface implementations, so callers hold one
 * object while each registered sink gets the same message, tags, extras, throwable or user data.
 * The list is set through initializeAvailableLoggers and read by every override. Calling any
 * override before that throws UninitializedPropertyAccessException, because the property is
 * lateinit. Sinks run in list order, and an exception from one sink stops the remaining sinks for
 * that call. An empty list makes every call do nothing.
 */
package com.norvelio.core.log

object Logger : LoggerInterface {

    /**
     * Holds no lock. Each forwarding call iterates whatever list reference is current when it
     * starts.
     */
    private lateinit var availableLoggers: List<LoggerInterface>

    /**
     * Can be called again. A later call replaces the whole list rather than appending to it.
     */
    fun initializeAvailableLoggers(loggers: List<LoggerInterface>) {
        availableLoggers = loggers
    }

    override fun logVerboseMessage(message: String) {
        // With loggers [a, b], a.logVerboseMessage(message) finishes before b receives it. The
        // same ordering holds for every method below.
        availableLoggers.forEach { logger -> logger.logVerboseMessage(message) }
    }

    override fun logVerboseMessage(
        message: String,
        tags: Map<String, String>?,
        extras: Map<String, String>?
    ) {
        // Passes tags and extras through unchanged, null included. Each sink decides how to treat
        // a missing map.
        availableLoggers.forEach { logger -> logger.logVerboseMessage(message, tags, extras) }
    }

    override fun logDebugMessage(message: String) {
        availableLoggers.forEach { logger -> logger.logDebugMessage(message) }
    }


    override fun logDebugMessage(
        message: String,
        tags: Map<String, String>?,
        extras: Map<String, String>?
    ) {
        availableLoggers.forEach { logger -> logger.logDebugMessage(message, tags, extras) }
    }

    override fun logInfoMessage(message: String) {
        availableLoggers.forEach { logger -> logger.logInfoMessage(message) }
    }

    override fun logInfoMessage(
        message: String,
        tags: Map<String, String>?,
        extras: Map<String, String>?
    ) {
        availableLoggers.forEach { logger -> logger.logInfoMessage(message, tags, extras) }
    }

    override fun logWarningMessage(message: String) {
        availableLoggers.forEach { logger -> logger.logWarningMessage(message) }
    }

    override fun logWarningMessage(
        message: String,
        tags: Map<String, String>?,
        extras: Map<String, String>?
    ) {
        availableLoggers.forEach { logger -> logger.logWarningMessage(message, tags, extras) }
    }

    override fun logErrorMessage(message: String) {
        availableLoggers.forEach { logger -> logger.logErrorMessage(message) }
    }

    override fun logErrorMessage(
        message: String,
        tags: Map<String, String>?,
        extras: Map<String, String>?
    ) {
        availableLoggers.forEach { logger -> logger.logErrorMessage(message, tags, extras) }
    }

    override fun logError(throwable: Throwable) {
        availableLoggers.forEach { logger -> logger.logError(throwable) }
    }

    override fun logError(
        throwable: Throwable,
        tags: Map<String, String>?,
        extras: Map<String, String>?
    ) {
        availableLoggers.forEach { logger -> logger.logError(throwable, tags, extras) }
    }

    /**
     * userId is required, while userName and email may be null. Each sink receives the values
     * exactly as given.
     */
    override fun setUser(userId: String, userName: String?, email: String?) {
        availableLoggers.forEach { logger ->
            logger.setUser(userId, userName, email)
        }
    }

    override fun clearUser() {
        availableLoggers.forEach { logger ->
            logger.clearUser()
        }
    }

    /**
     * Forwards the breadcrumb to every sink. This call has no tags or extras.
     */
    override fun addBreadcrumbMessage(message: String) {
        availableLoggers.forEach { logger ->
            logger.addBreadcrumbMessage(message)
        }
    }
}
