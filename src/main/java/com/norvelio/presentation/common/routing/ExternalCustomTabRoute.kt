package com.norvelio.presentation.common.routing

/**
 * [RouteInterface] that opens a custom in-app tab
 *
 * @property key The preregistered route key
 * @constructor
 * Creates a [RouteInterface] with specific [key]
 */
class ExternalCustomTabRoute(override val key: String) : RouteInterface
