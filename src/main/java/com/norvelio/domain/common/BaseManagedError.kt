/*
 * An abstract Throwable with no members, which subclasses extend as concrete errors.
 */
package com.norvelio.domain.common

abstract class BaseManagedError : Throwable()
