package com.norvelio.core.media

/**
 * Open throwable with no message or cause, so subclasses can extend it.
 */
open class InvalidRefreshedMediaThrowable : Throwable()
