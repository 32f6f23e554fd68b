/*
 * Data-free BaseManagedError as a singleton, so every reference shares one instance.
 */
package com.norvelio.domain.media.domainmodel

import com.norvelio.domain.common.BaseManagedError

object MissingAuthError : BaseManagedError()
