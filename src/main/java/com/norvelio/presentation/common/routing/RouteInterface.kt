package com.norvelio.presentation.common.routing

/**
 * Wraps a key for an specific route.
 */
interface RouteInterface {
    /**
     * The string key.
     */
    val key: String
}
