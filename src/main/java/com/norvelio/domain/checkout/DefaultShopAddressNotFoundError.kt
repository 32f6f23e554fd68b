/*
 * Declares an error type with no fields that extends BaseManagedError.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.common.BaseManagedError

class DefaultShopAddressNotFoundError : BaseManagedError()
