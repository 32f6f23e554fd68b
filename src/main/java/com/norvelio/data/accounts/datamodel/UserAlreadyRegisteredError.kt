/*
 * Singleton Throwable; because it is an object, one instance is shared and can be matched by
 * identity.
 */
package com.norvelio.data.accounts.datamodel

object UserAlreadyRegisteredError: Throwable()
