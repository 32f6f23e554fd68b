/*
 * Carries a token response as nullable Strings that default to null, including expires_in, which
 * is kept as text rather than as a number.
 */
package com.norvelio.remote.common.interceptor.datamodel

data class GphotoTokenResponse (
      val access_token: String? = null,
      val expires_in: String? = null,
      val scope: String? = null,
      val token_type: String? = null,
      val id_token: String? = null,
      val refresh_token: String? = null
)
