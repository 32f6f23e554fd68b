package com.norvelio.core.routing

import com.norvelio.core.common.SegmentInfo

/**
 * Represent a known route + known action, with optional segment information [segmentInfo]
 *
 */
data class LinkActionRouteData(
    /**
     * Route information
     */
    val routeData: RouteData,
    /**
     * Action information
     */
    val actionData: ActionData,
    /**
     * Optional segment information
     */
    val segmentInfo: SegmentInfo? = null
)
