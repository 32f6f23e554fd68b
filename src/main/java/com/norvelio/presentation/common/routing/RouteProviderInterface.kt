package com.norvelio.presentation.common.routing

/**
 * Interface implemented by the routeProvider to map the routes.
 */
interface RouteProviderInterface {
    /**
     * Returns the corresponding route for a certain [routeKey]
     *
     * @param routeKey the route key
     * @return [RouteInterface] for the [routeKey]
     */
    fun getRoute(routeKey: String): RouteInterface
}
