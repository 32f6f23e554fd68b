/*
 * Singleton Throwable, so catch sites can match it with is or ==.
 */
package com.norvelio.data.accounts.datamodel

object ProductNotFoundError : Throwable()
