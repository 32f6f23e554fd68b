/*
 * Defines navigation where string keys are resolved through routeProvider into routes and handed
 * to implementer-supplied navigate, navigateBack and navigateToRoutesAndClearStack. The key
 * "common/navigateBack" is treated as a back command rather than resolved.
 */
package com.norvelio.presentation.common.routing

import com.norvelio.core.log.Logger
import com.norvelio.core.routing.RouteData

interface RouterInterface {

    val routeProvider: RouteProviderInterface

    fun navigate(
        route: RouteInterface,
        routeParameters: Map<String, Any>? = null,
        navigationType: RouteNavigationType = RouteNavigationType.OPEN
    )

    /**
     * Logs the key, then either goes back or resolves the key through routeProvider and forwards
     * parameters and navigation type unchanged.
     */
    fun navigate(
        key: String,
        routeParameters: Map<String, Any>? = null,
        navigationType: RouteNavigationType = RouteNavigationType.OPEN
    ) {
        Logger.logDebugMessage("DLR Navigate with key $key type $routeParameters $navigationType")
        Logger.logDebugMessage("home DLR Navigate with key $key type $routeParameters $navigationType")
        if (key == "common/navigateBack") {
            navigateBack()
        } else {
            navigate(routeProvider.getRoute(key), routeParameters, navigationType)
        }
    }

    /**
     * Navigate to the previous route in the back stack.
     */
    fun navigateBack()

    fun navigateToRoutesAndClearStack(routes: List<RouteData>)

    /*Method to navigate always with stack */
    fun navigateWithHomeInStackAndClearStack(
        key: String, routeParameters: Map<String, Any>? = null
    ) {
        Logger.logDebugMessage("Navigate with key $key")
        Logger.logDebugMessage("home DLR Navigate with key $key type $routeParameters ")
        if (key == "common/navigateBack") {
            navigateBack()
        } else if(key == "home/home"){
            // Home itself is opened alone with the stack cleared, so no second home entry is
            // created.
            navigate(routeProvider.getRoute(key), routeParameters, RouteNavigationType.OPEN_AND_CLEAR_STACK)
        }else {
            // Other keys become a two-entry stack of home then target, so going back from the
            // target lands on home.
            navigateToRoutesAndClearStack(
                listOf(RouteData("home/home", null), RouteData(key, routeParameters))
            )
        }
    }
}
