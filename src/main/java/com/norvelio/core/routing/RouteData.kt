package com.norvelio.core.routing

/**
 * Represent a known route (view/page) + useful data (map)
 *
 */
data class RouteData(
    /**
     * Route Identifier
     *
     */
    val routeKey: String,
    /**
     * Route params, map with useful data
     */
    val routeParams: Map<String, Any>?,
)
