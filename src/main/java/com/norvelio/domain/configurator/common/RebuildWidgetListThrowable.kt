/*
 * Wraps another Throwable as its cause, so the original failure stays reachable.
 */
package com.norvelio.domain.configurator.common

class RebuildWidgetListThrowable(
    throwable: Throwable
) : Throwable(throwable)
