/*
 * Singleton Throwable, distinct from UserNotLoggedError, so callers can tell them apart.
 */
package com.norvelio.core.common

object UserNotLoggedFBError : Throwable()
