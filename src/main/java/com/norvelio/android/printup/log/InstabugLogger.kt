/*
 * Sends the shared logger interface to Instabug, writing each level to InstabugLog at the matching
 * level. The overloads that take tags and extras add both maps as text to the message. Warnings
 * and throwables also go to CrashReporting as non-fatal reports, while plain error messages go
 * only to the log. setUser identifies the user to Instabug and clearUser logs that user out.
 */
package com.norvelio.android.printup.log

import com.instabug.crash.CrashReporting
import com.instabug.library.Instabug
import com.instabug.library.logging.InstabugLog
import com.norvelio.core.log.LoggerInterface

object InstabugLogger : LoggerInterface {
    override fun logVerboseMessage(message: String) {
        InstabugLog.v(message)
    }

    /**
     * The maps are rendered with toString, so a null map prints as the word null. For example,
     * message "saved" with tags {a=1} and no extras becomes "saved TAGS={a=1} EXTRAS=null".
     */
    override fun logVerboseMessage(message: String, tags: Map<String, String>?, extras: Map<String, String>?) {
        InstabugLog.v("$message TAGS=$tags EXTRAS=$extras")
    }

    override fun addBreadcrumbMessage(message: String) {

    }

    override fun logDebugMessage(message: String) {
        InstabugLog.d(message)
    }

    override fun logDebugMessage(message: String, tags: Map<String, String>?, extras: Map<String, String>?) {
        InstabugLog.d("$message TAGS=$tags EXTRAS=$extras")

    }

    override fun logInfoMessage(message: String) {
        InstabugLog.i(message)

    }

    override fun logInfoMessage(message: String, tags: Map<String, String>?, extras: Map<String, String>?) {
        InstabugLog.i("$message TAGS=$tags EXTRAS=$extras")

    }

    /**
     * A new Throwable wraps the message so each warning is also reported as an exception, with a
     * stack trace captured here rather than at the caller.
     */
    override fun logWarningMessage(message: String) {
        InstabugLog.w(message)
        CrashReporting.reportException(Throwable(message))
    }

    override fun logWarningMessage(message: String, tags: Map<String, String>?, extras: Map<String, String>?) {
        InstabugLog.w("$message TAGS=$tags EXTRAS=$extras")
        CrashReporting.reportException(Throwable(message))
    }

    override fun logErrorMessage(message: String) {
        InstabugLog.e(message)
    }

    override fun logErrorMessage(message: String, tags: Map<String, String>?, extras: Map<String, String>?) {
        InstabugLog.e("$message TAGS=$tags EXTRAS=$extras")
    }

    override fun logError(throwable: Throwable) {
        InstabugLog.e(throwable.message)
        CrashReporting.reportException(throwable)
    }

    /**
     * Unlike the message overloads, tags and extras are appended here without TAGS= and EXTRAS=
     * labels.
     */
    override fun logError(throwable: Throwable, tags: Map<String, String>?, extras: Map<String, String>?) {
        InstabugLog.e("${throwable.message} $tags $extras")
        CrashReporting.reportException(throwable)
    }

    /**
     * userId is not passed on, and a null name or email becomes an empty string.
     */
    override fun setUser(userId: String, userName: String?, email: String?) {
        Instabug.identifyUser(userName ?: "", email ?: "")

    }

    override fun clearUser() {
        Instabug.logoutUser()
    }
}
