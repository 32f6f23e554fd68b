package com.norvelio.presentation.common.routing

/**
 * [RouteInterface] with specified [key] to share into external apps.
 *
 * @property key The preregistered route key
 * @constructor
 * Creates a [RouteInterface] with specific [key]
 */
class ExternalShareRoute(override val key: String) : RouteInterface
