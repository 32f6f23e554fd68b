/*
 * Singleton Throwable whose stack trace is captured once, when the object initializes.
 */
package com.norvelio.data.accounts.datamodel

object LoginGenericError : Throwable()
