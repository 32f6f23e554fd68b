/*
 * Declares the logging contract: five severity levels, each with a plain overload and one taking
 * tags and extras, plus throwable reporting, setting and clearing the user, and breadcrumbs.
 * Logger implements it by forwarding each call to a list of other implementations.
 */
package com.norvelio.core.log

interface LoggerInterface {
    fun logVerboseMessage(message: String)

    /**
     * Both maps are nullable, so an implementation must accept a call that supplies either, both
     * or neither.
     */
    fun logVerboseMessage(
        message: String,
        tags: Map<String, String>?,
        extras: Map<String, String>?
    )

    fun logDebugMessage(message: String)

    fun logDebugMessage(
        message: String,
        tags: Map<String, String>?,
        extras: Map<String, String>?
    )

    fun logInfoMessage(message: String)

    fun logInfoMessage(
        message: String,
        tags: Map<String, String>?,
        extras: Map<String, String>?
    )

    fun logWarningMessage(message: String)

    fun logWarningMessage(
        message: String,
        tags: Map<String, String>?,
        extras: Map<String, String>?
    )

    fun logErrorMessage(message: String)

    fun logErrorMessage(
        message: String,
        tags: Map<String, String>?,
        extras: Map<String, String>?
    )

    /**
     * Reports a throwable rather than a text message. The overload that follows adds the same
     * optional tags and extras.
     */
    fun logError(throwable: Throwable)

    fun logError(
        throwable: Throwable,
        tags: Map<String, String>?,
        extras: Map<String, String>?
    )

    /**
     * Only userId is non-null. clearUser undoes this.
     */
    fun setUser(userId: String, userName: String?, email: String?)

    fun clearUser()

    fun addBreadcrumbMessage(message: String)
}
