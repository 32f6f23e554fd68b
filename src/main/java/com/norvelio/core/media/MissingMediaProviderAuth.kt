package com.norvelio.core.media

/**
 * Throwable carrying a provider and an auth endpoint. The generated equals compares both values.
 */
data class MissingMediaProviderAuth(val provider: MediaProvider, val authEndpoint: String) : Throwable()
