/*
 * BaseManagedError carrying an auth endpoint string, with value equality from the data class.
 */
package com.norvelio.domain.media.domainmodel

import com.norvelio.domain.common.BaseManagedError

data class MissingProviderAuthError(val authEndpoint: String) : BaseManagedError()
