/*
 * Defines the closed set of catalog actions as a sealed hierarchy implementing ActionInterface, so
 * a when over CatalogAction can be exhaustive without an else branch. Actions with a payload are
 * data classes and compare by their fields, while payload-free actions are singleton objects.
 */
package com.norvelio.domain.catalog

import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.home.EventType
import com.norvelio.core.routing.RouteData
import com.norvelio.domain.common.ActionInterface
import com.norvelio.model.catalog.CatalogProductInfoModel

/**
 * Sealed class storing all supported actions for catalog domain.
 */
sealed class CatalogAction : ActionInterface {

  data class RaiseError(val throwable: Throwable) : CatalogAction()

  data class FetchProductView(val productViewId: Int) : CatalogAction()

  data class ChangeProductInfo(val productInfo: CatalogProductInfoModel) : CatalogAction()

  data class FetchHomepage(val homePageId: Int) : CatalogAction()

  data class FetchHomepageCheckRefreshSegment(val homePageId: Int) : CatalogAction()

  data class ChangeHomepageInfo(val homePageModel: HomePageDomainModel) : CatalogAction()

  /**
   * The EventType field is spelled evetType, and named arguments and destructuring must use that
   * exact name.
   */
  data class FetchHomeOrSubId(val pageId: Int, val evetType: EventType) : CatalogAction()

  object FetchDefaultHomePageId : CatalogAction()

  data class ChangeDefaultHomePageId(val defaultHomePageId: Int) : CatalogAction()

  /**
   * Carries a HomePageDomainModel and an Int id together, so a handler receives both in one
   * action.
   */
  data class ChangeDefaultHomePageIdAndRefreshHome(val homePageModel: HomePageDomainModel, val defaultHomePageId:Int) : CatalogAction()

  object HomePageNoNeedRefresh : CatalogAction()

  data class FetchHomepageIdBySegment(val segmentInfo: SegmentInfo) : CatalogAction()

  object FetchHomepageIdCheckSegment : CatalogAction()

  object FetchSegment : CatalogAction()

  /**
   * segmentInfo is nullable here and in the two SegmentUpdated variants, so handlers must cover
   * null, unlike ManageSegment.
   */
  data class SegmentFetched(val segmentInfo: SegmentInfo?) : CatalogAction()

  data class ManageSegment(val segmentInfo: SegmentInfo) : CatalogAction()

  data class ManageSegmentWithRoute(val segmentInfo: SegmentInfo, val routeData: RouteData) : CatalogAction()

  data class SegmentUpdated(val segmentInfo: SegmentInfo?) : CatalogAction()

  data class SegmentUpdatedWithRouteData(val segmentInfo: SegmentInfo?, val routeData: RouteData) : CatalogAction()

  /**
   * Holds only a nullable String, not a SegmentInfo.
   */
  data class SegmentNotUpdated(val segmentActive: String?) : CatalogAction()

  data class CheckProductInfoViewId(val productInfoViewId: Int) : CatalogAction()

}
