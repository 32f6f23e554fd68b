package com.norvelio.presentation.common.routing

/**
 * [RouteInterface] with specified [key] and variable parameters.
 *
 * @property key The preregistered route key
 * @constructor
 * Creates a [RouteInterface] with specific [key] and variable params
 */
class ActivatedRoute(override val key: String, var routeParameters: Map<String, Any>? = null) :
    RouteInterface
