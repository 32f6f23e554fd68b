/*
 * Each access builds a new ActivityRouter, so no router state is shared.
 */
package com.norvelio.view.common.routing

object RouterProvider {
    val activityRouter: ActivityRouter
        get() = ActivityRouter()
}
