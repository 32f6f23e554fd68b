/*
 * Singleton Throwable for a user who is not logged in, with one shared instance.
 */
package com.norvelio.core.common

object UserNotLoggedError : Throwable()
