/*
 * Defines the closed set of states a catalog store emits. Generic ready, loading and error states
 * are recognised through the shared marker interfaces. Result states carry a loaded homepage, a
 * default home id, segment updates with or without a route, changed product info, or whether a
 * product view id matches one already fetched.
 */
package com.norvelio.domain.catalog

import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.routing.RouteData
import com.norvelio.domain.common.ErrorStateInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.common.StateInterface
import com.norvelio.model.catalog.CatalogProductInfoModel

sealed class CatalogState : StateInterface {
    object Ready : CatalogState()
    data class Error(override val error: Throwable) : CatalogState(), ErrorStateInterface
    object LoadingState : CatalogState(), LoadingStateInterface

    /**
     * Not a data class, so two instances holding the same productInfo compare unequal.
     */
    class ProductInfoChanged(val productInfo: CatalogProductInfoModel): CatalogState()

    data class HomepageLoaded(val homePageModel: HomePageDomainModel) : CatalogState()
    data class DefaultHomeIdFetched(val defaultHomeId: Int) : CatalogState()
    data class SegmentUpdated(val segmentInfo: SegmentInfo?) : CatalogState()
    data class SegmentUpdatedWithRoute(val segmentInfo: SegmentInfo?, val routeData: RouteData) : CatalogState()
    data class ProductInfoViewIdChecked(val productInfoViewId: Int, val isTheSame: Boolean) : CatalogState()
}
