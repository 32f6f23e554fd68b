/*
 * Declares the catalog store's operations for fetching homepages and product views, resolving home
 * page ids by segment or event, and checking product view ids. Every method returns Unit, and the
 * store is bound to CatalogState through StoreInterface.
 */
package com.norvelio.domain.catalog

import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.home.EventType
import com.norvelio.core.routing.RouteData
import com.norvelio.domain.common.StoreInterface

interface CatalogStoreInterface : StoreInterface<CatalogState> {
    fun fetchHomePage(homeOrSubId: Int)
    fun fetchHomePageCheckRefreshSegment(homeOrSubId: Int)
    fun fetchProductView(productId: Int)
    fun getDefaultHomePageId()
    fun getHomePageIdCheckSegment()
    fun getHomePageIdBySegment(segmentInfo: SegmentInfo)
    fun getHomeOrSubPageId(homeOrSubId: Int, event: EventType)
    fun manageSegment(segmentInfo: SegmentInfo)
    fun manageSegmentWithRoute(segmentInfo: SegmentInfo, routeData: RouteData)
    fun checkProductInfoViewIdAlreadyFetched(productInfoViewId: Int)
}
