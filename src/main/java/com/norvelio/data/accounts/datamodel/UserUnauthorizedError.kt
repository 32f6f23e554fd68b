/*
 * Singleton Throwable shared by all users, so callers can compare it by identity.
 */
package com.norvelio.data.accounts.datamodel

object UserUnauthorizedError: Throwable()
