/*
 * Singleton Throwable: one shared instance, so callers can match it by identity.
 */
package com.norvelio.data.accounts.datamodel

object LoginCredentialError : Throwable()
