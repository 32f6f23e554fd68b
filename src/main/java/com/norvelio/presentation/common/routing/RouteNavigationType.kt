package com.norvelio.presentation.common.routing

/**
 * The navigation type that will be used when routing.
 */
enum class RouteNavigationType {
    /**
     * All values open the destination. They differ in what happens to screens already open.
     */
    OPEN, OPEN_AND_CLOSE_CURRENT, OPEN_AND_CLEAR_STACK, OPEN_AND_CLEAR_TOP
}
