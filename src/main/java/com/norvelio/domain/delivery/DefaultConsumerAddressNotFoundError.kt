/*
 * Declares one stateless, singleton error value derived from BaseManagedError.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.BaseManagedError

/**
 * Every reference is this same instance, so equality checks compare identity.
 */
object DefaultConsumerAddressNotFoundError : BaseManagedError()
