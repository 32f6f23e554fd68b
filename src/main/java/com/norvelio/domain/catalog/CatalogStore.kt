/*
 * Holds the catalog and homepage state for the UI. It turns requested actions into repository
 * calls and maps the replies back into state. Public methods only dispatch request actions. Each
 * side effect filters the action stream by one action type and runs a mapper that calls the
 * repository and emits result actions or RaiseError. The reducer turns those result actions into
 * CatalogState values. Mappers also write shared objects such as CatalogSharedState.refreshHome,
 * which segment saves set and the homepage refresh check reads, so a segment change makes the next
 * checked homepage load go through the segment-aware path.
 */
package com.norvelio.domain.catalog

import com.norvelio.core.checkout.RefreshHomepageType
import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.home.EventType
import com.norvelio.core.log.Logger.logDebugMessage
import com.norvelio.core.routing.RouteData
import com.norvelio.data.accounts.datamodel.UserUnauthorizedError
import com.norvelio.data.catalog.CatalogRepositoryInterface
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.configurator.common.ProductConfiguratorSharedState
import com.norvelio.domain.profile.ProfileSharedState
import io.reactivex.Observable

class CatalogStore(private val repository: CatalogRepositoryInterface) : BaseStore<CatalogState, CatalogAction>(), CatalogStoreInterface {

    /**
     * The store starts as Ready before any request is made, so observers never see a null state.
     */
    override val initialState = CatalogState.Ready
    /**
     * There is one stream per request action type. Because each uses flatMap, overlapping requests
     * of the same type all run, and their results are emitted in the order they finish, not the
     * order they were requested. The state passed to each mapper is read once, when the lambda
     * itself is invoked, not once per action.
     */
    override val sideEffects: List<((Observable<CatalogAction>, () -> CatalogState) -> Observable<out CatalogAction>)> = listOf(
        { inputStream, stateAccessor ->
            val state = stateAccessor.invoke()
            inputStream.ofType(CatalogAction.FetchProductView::class.java)
                    .flatMap { fetchProductViewActionMapper(it, state) }
        },
        { inputStream, stateAccessor ->
            val state = stateAccessor.invoke()
            inputStream.ofType(CatalogAction.FetchHomepage::class.java)
                    .flatMap { fetchHomepageActionMapper(it, state) }
        },
        { inputStream, stateAccessor ->
            val state = stateAccessor.invoke()
            inputStream.ofType(CatalogAction.FetchDefaultHomePageId::class.java)
                    .flatMap { fetchDefaultHomePageIdMapper(it, state) }
        },
        { inputStream, stateAccessor ->
            val state = stateAccessor.invoke()
            inputStream.ofType(CatalogAction.FetchHomeOrSubId::class.java)
                .flatMap { fetchRefreshHomePageIdMapper(it, state) }
        },
        { inputStream, stateAccessor ->
            val state = stateAccessor.invoke()
            inputStream.ofType(CatalogAction.FetchHomepageIdBySegment::class.java)
                .flatMap { fetchSegmentHomePageIdMapper(it, state) }
        },
        { inputStream, stateAccessor ->
            val state = stateAccessor.invoke()
            inputStream.ofType(CatalogAction.FetchSegment::class.java)
                .flatMap { fetchSegmentMapper(it, state) }
        },
        { inputStream, stateAccessor ->
            val state = stateAccessor.invoke()
            inputStream.ofType(CatalogAction.FetchHomepageIdCheckSegment::class.java)
                .flatMap { fetchSegmentHomePageIdChechSegmentMapper(it, state) }
        },
        { inputStream, stateAccessor ->
            val state = stateAccessor.invoke()
            inputStream.ofType(CatalogAction.ManageSegment::class.java)
                    .flatMap { manageSegmentMapper(it, state) }
        },
        { inputStream, stateAccessor ->
            val state = stateAccessor.invoke()
            inputStream.ofType(CatalogAction.ManageSegmentWithRoute::class.java)
                .flatMap { manageSegmentWithRouteMapper(it, state) }
        },
        { inputStream, stateAccessor ->
            val state = stateAccessor.invoke()
            inputStream.ofType(CatalogAction.FetchHomepageCheckRefreshSegment::class.java)
                .flatMap { fetchHomepageCheckRefreshSegmentActionMapper(it, state) }
        })
    /**
     * Each branch builds a new state from the action alone. Every action not matched here,
     * including the Fetch and Manage requests, SegmentFetched and HomePageNoNeedRefresh, maps to
     * LoadingState.
     */
    override fun reducer(state: CatalogState, action: CatalogAction): CatalogState = when (action) {
        is CatalogAction.RaiseError -> CatalogState.Error(action.throwable)
        is CatalogAction.ChangeProductInfo -> {
            // Loading new product info resets the shared tutorial flag, so configurator code
            // reading it sees false for the newly loaded product.
            ProductConfiguratorSharedState.tutorialShown = false
            CatalogState.ProductInfoChanged(action.productInfo)
        }
        is CatalogAction.ChangeHomepageInfo -> CatalogState.HomepageLoaded(action.homePageModel)
        is CatalogAction.ChangeDefaultHomePageId -> CatalogState.DefaultHomeIdFetched(action.defaultHomePageId)
        is CatalogAction.ChangeDefaultHomePageIdAndRefreshHome -> {
            CatalogState.DefaultHomeIdFetched(action.defaultHomePageId)
            CatalogState.HomepageLoaded(action.homePageModel)
        }
        is CatalogAction.SegmentUpdated -> CatalogState.SegmentUpdated(action.segmentInfo)
        is CatalogAction.SegmentUpdatedWithRouteData -> CatalogState.SegmentUpdatedWithRoute(action.segmentInfo, action.routeData)
        is CatalogAction.CheckProductInfoViewId -> {
            val productInfoViewId = action.productInfoViewId
            val currentProductId = CatalogSharedState.getProductViewId()
            // The check is true only when a product view id is stored and equals the requested
            // one. For example, stored 12 and requested 12 gives true, stored 12 and requested 7
            // gives false, and nothing stored gives false.
            CatalogState.ProductInfoViewIdChecked(productInfoViewId, currentProductId != null && currentProductId == productInfoViewId)
        }
        else -> CatalogState.LoadingState
    }

    /**
     * Two calls run in sequence. Product info is fetched first, and the dynamic configuration is
     * fetched with the id it contains. ChangeProductInfo is emitted only after both replies are
     * stored in CatalogSharedState.
     */
    private fun fetchProductViewActionMapper(inputAction: CatalogAction.FetchProductView, currentState: CatalogState): Observable<out CatalogAction> {
        return repository
                .getProductInfo(inputAction.productViewId, ProfileSharedState.getCurrentGlobalLanguage())
                .toObservable()
                .switchMap<CatalogAction> {
                    // Product info and its view id are stored before the second call, so the
                    // shared id used by CheckProductInfoViewId is already updated even if the
                    // configuration fetch then fails.
                    CatalogSharedState.setProductInfo(it, inputAction.productViewId)

                    repository
                        .getDynamicConfiguration(it.dynamicConfigurationsId!!, ProfileSharedState.getCurrentGlobalLanguage())
                            .toObservable()
                            .map<CatalogAction> { dynamicConfiguration ->
                                CatalogSharedState.setDynamicConfiguration(dynamicConfiguration)
                                CatalogAction.ChangeProductInfo(it)
                            }
                }
                .onErrorReturn { CatalogAction.RaiseError(it) }
    }

    /**
     * The repository reply is converted with HomePageDomainModelMapper before it reaches state.
     * Any failure becomes RaiseError instead of ending the stream.
     */
    private fun fetchHomepageActionMapper(inputAction: CatalogAction.FetchHomepage, currentState: CatalogState) : Observable<out CatalogAction> {
        return repository
                .getHomepage(inputAction.homePageId, ProfileSharedState.getCurrentGlobalLanguage())
                .map<CatalogAction> {
                    CatalogAction.ChangeHomepageInfo(
                        HomePageDomainModelMapper.mapHomePageModel(it).also {
                            logDebugMessage("homepage fetched")
                        })
                }
                .onErrorReturn { CatalogAction.RaiseError(it) }
                .toObservable()
    }

    /**
     * The request is routed three ways. It takes the segment-aware refresh when a segment save has
     * set refreshHome or when the id equals the REFRESH_DEAFULT value. For the
     * REFRESH_HOMEPAGE_DELETE value, the stored id is looked up first. Any other id emits a plain
     * FetchHomepage.
     */
    private fun fetchHomepageCheckRefreshSegmentActionMapper(
        inputAction: CatalogAction.FetchHomepageCheckRefreshSegment,
        currentState: CatalogState)
            : Observable<out CatalogAction> {
        // The refreshHome flag is set by both segment save mappers and is not cleared anywhere in
        // this class.
        return if (CatalogSharedState.refreshHome || inputAction.homePageId == RefreshHomepageType.REFRESH_DEAFULT.value) {
            refreshHomepage(inputAction.homePageId)
        } else if (inputAction.homePageId == RefreshHomepageType.REFRESH_HOMEPAGE_DELETE.value) {
            repository.getHomePageId().toObservable().flatMap {
                // If the stored id is a real page id, a plain homepage fetch is emitted for it. If
                // it equals the REFRESH_DEAFULT marker, the segment-aware refresh runs instead.
                if (it != RefreshHomepageType.REFRESH_DEAFULT.value) {
                    Observable.just(CatalogAction.FetchHomepage(it))
                } else{
                    refreshHomepage(inputAction.homePageId)
                }
            }
        } else {
            Observable.just(CatalogAction.FetchHomepage(inputAction.homePageId))
        }
    }

    /**
     * The current segment decides the source of the homepage. With no saved segment, the given id
     * is loaded directly. Otherwise the segment's homepage id is looked up first, then that page
     * is loaded.
     */
    private fun refreshHomepage(homepageId: Int) : Observable<out CatalogAction> {
        return repository
            .getSegmentInfo().flatMap { segmentInfo ->
                logDebugMessage("segment refreshHomepage segmentName=${segmentInfo.name}")
                // An empty segment name is treated as the default case, so only ChangeHomepageInfo
                // is emitted and the default homepage id in state is left unchanged.
                if (segmentInfo.name == "") {
                    logDebugMessage("segment refreshHomepage segment empty")
                    //segment  caso di default
                    repository
                        .getHomepage(
                            homepageId,
                            ProfileSharedState.getCurrentGlobalLanguage()
                        )
                        .map<CatalogAction> {
                            logDebugMessage("segment homepage refreshed fetched")
                            CatalogAction.ChangeHomepageInfo(
                                HomePageDomainModelMapper.mapHomePageModel(it)
                            )
                        }
                }else{
                    logDebugMessage("segment refreshHomepage getHomepageBySegment")
                    repository.
                        getHomepageBySegment(segmentInfo).flatMap { homepageIdFound ->
                        repository
                            .getHomepage(
                                homepageIdFound,
                                ProfileSharedState.getCurrentGlobalLanguage()
                            )
                            .map<CatalogAction> {
                                logDebugMessage("segment homepage refreshed fetched")
                                // This action carries both the looked-up id and the loaded model.
                                // The reducer uses the model to produce HomepageLoaded.
                                CatalogAction.ChangeDefaultHomePageIdAndRefreshHome(
                                    HomePageDomainModelMapper.mapHomePageModel(it),
                                    homepageIdFound
                                )
                            }
                    }
                }
            }
            .onErrorReturn { error ->
                logDebugMessage("segment refreshHomepage error ${error.localizedMessage}")
                // An unauthorized error is only logged. It then takes the same fallback as every
                // other error.
                if (error is UserUnauthorizedError) {
                    logDebugMessage("segment refreshHomepage UserUnauthorizedError")
                }
                // As a fallback, a plain fetch of the originally requested id is dispatched, while
                // RaiseError is still emitted. Observers may therefore see Error and then, later,
                // HomepageLoaded.
                this@CatalogStore.dispatch(CatalogAction.FetchHomepage(homepageId))
                CatalogAction.RaiseError(error)
            }
            .toObservable()
    }

    /**
     * The repository's default id is wrapped as ChangeDefaultHomePageId. The two segment mappers
     * below dispatch this same request as their fallback.
     */
    private fun fetchDefaultHomePageIdMapper(inputAction: CatalogAction.FetchDefaultHomePageId, currentState: CatalogState): Observable<out CatalogAction> {
        return repository
                .getDefaultHomePageId()
                .map<CatalogAction> { CatalogAction.ChangeDefaultHomePageId(it) }
                .onErrorReturn { CatalogAction.RaiseError(it) }
                .toObservable()
    }

    private fun fetchRefreshHomePageIdMapper(inputAction: CatalogAction.FetchHomeOrSubId, currentState: CatalogState):
            Observable<out CatalogAction> {
        // The shared projectsChanged flag decides the result. When it is set, the given page id
        // becomes the new default homepage id. Otherwise HomePageNoNeedRefresh is emitted, which
        // the reducer turns into LoadingState. This mapper makes no repository call.
        return if (ProductConfiguratorSharedState.projectsChanged) {
            logDebugMessage("homepage project FetchHomeOrSubId homepage need refresh ")
            Observable.just(CatalogAction.ChangeDefaultHomePageId(inputAction.pageId))
        } else {
            logDebugMessage("homepage project FetchHomeOrSubId homepage don't need refresh")
            Observable.just(CatalogAction.HomePageNoNeedRefresh)
        }
    }

    /**
     * The repository looks up the homepage id for the given segment and emits it as the new
     * default homepage id.
     */
    private fun fetchSegmentHomePageIdMapper(inputAction: CatalogAction.FetchHomepageIdBySegment,
                                             currentState: CatalogState): Observable<out CatalogAction> {
        logDebugMessage("Firebase segment call getHomepageBySegment ${inputAction.segmentInfo.name}")
        return repository
                .getHomepageBySegment(inputAction.segmentInfo)
                .map<CatalogAction> { CatalogAction.ChangeDefaultHomePageId(it) }
                .onErrorReturn { error ->
                    logDebugMessage("Firebase segment error ${error.localizedMessage}")
                    if (error is UserUnauthorizedError) {
                        logDebugMessage("Firebase segment UserUnauthorizedError")
                    }
                    // When the lookup fails, the plain default homepage id request is dispatched
                    // as a fallback, and RaiseError is still emitted for this attempt.
                    this@CatalogStore.dispatch(CatalogAction.FetchDefaultHomePageId)
                    CatalogAction.RaiseError(error)
                }
                .toObservable()
    }

    /**
     * This works like the segment lookup above, but it reads the saved segment itself. If none is
     * saved, it saves the default segment first and then looks up that segment's homepage id.
     */
    private fun fetchSegmentHomePageIdChechSegmentMapper(inputAction: CatalogAction.FetchHomepageIdCheckSegment,
                                             currentState: CatalogState): Observable<out CatalogAction> {
        logDebugMessage("segment FetchHomepageIdCheckSegment")

        return repository
            .getSegmentInfo()
                .flatMap {
                    logDebugMessage("segment FetchHomepageIdCheckSegment found segmentName=${it.name}")
                    // An empty name means no segment has been saved. In that case, the segment
                    // returned by setSegmentDefault is used for the lookup instead of the empty
                    // one.
                    if (it.name == "") {
                        // No segment saved yet: store the default segment and go on fetching the homepage
                        repository.setSegmentDefault().flatMap { segmentDefault ->
                            logDebugMessage("segment segment $segmentDefault saved")
                            repository
                                .getHomepageBySegment(segmentDefault)
                                .map<CatalogAction> { homepageIdFound ->
                                    logDebugMessage("segment FetchHomepageIdCheckSegment homepageIdFound=$homepageIdFound")
                                    CatalogAction.ChangeDefaultHomePageId(homepageIdFound)
                                }
                        }
                    } else {
                        repository
                            .getHomepageBySegment(it)
                            .map<CatalogAction> { homepageIdFound ->
                                logDebugMessage("segment FetchHomepageIdCheckSegment homepageIdFound=$homepageIdFound")
                                CatalogAction.ChangeDefaultHomePageId(homepageIdFound)
                            }
                    }
                }
                .onErrorReturn { error ->
                    logDebugMessage("segment Firebase error ${error.localizedMessage}")
                    if (error is UserUnauthorizedError) {
                        logDebugMessage("segment Firebase  UserUnauthorizedError")
                    }
                    // Any failure in reading the segment, saving the default or looking up the id
                    // leads to the default homepage id request, plus RaiseError.
                    this@CatalogStore.dispatch(CatalogAction.FetchDefaultHomePageId)
                    CatalogAction.RaiseError(error)
                }
                .toObservable()
    }

    /**
     * The saved segment is emitted as SegmentFetched. The reducer has no branch for it, so state
     * becomes LoadingState.
     */
    private fun fetchSegmentMapper(inputAction: CatalogAction.FetchSegment,
                                   currentState: CatalogState): Observable<out CatalogAction> {
        logDebugMessage("segment Firebase call getSegment")
        return repository
                .getSegmentInfo()
                .map<CatalogAction> { CatalogAction.SegmentFetched(it) }
                .onErrorReturn { CatalogAction.RaiseError(it) }
                .toObservable()
    }

    /**
     * The segment is saved, then SegmentUpdated is emitted. If saving fails, refreshHome stays
     * untouched and RaiseError is emitted.
     */
    private fun manageSegmentMapper(inputAction: CatalogAction.ManageSegment,
                                    currentState: CatalogState): Observable<out CatalogAction> {
        logDebugMessage("segment call managemSegment ${inputAction.segmentInfo.name}")
        return inputAction.segmentInfo.let { segmentInfo ->
            repository.saveSegmentInfo(segmentInfo).map<CatalogAction> {
                // The flag is set only after a successful save. The next
                // FetchHomepageCheckRefreshSegment then goes through refreshHomepage so the
                // homepage matches the new segment.
                CatalogSharedState.refreshHome = true
                logDebugMessage("segment saved $segmentInfo")
                CatalogAction.SegmentUpdated(segmentInfo)
            }.onErrorReturn { CatalogAction.RaiseError(it) }.toObservable()
        }
    }

    /**
     * This mirrors manageSegmentMapper, but it carries the route data through to
     * SegmentUpdatedWithRoute so the caller can navigate after the save.
     */
    private fun manageSegmentWithRouteMapper(inputAction: CatalogAction.ManageSegmentWithRoute,
                                    currentState: CatalogState): Observable<out CatalogAction> {
        logDebugMessage("segment call ManageSegmentWithRoute ${inputAction.segmentInfo.name}")
        return inputAction.segmentInfo.let { segmentInfo ->
            repository.saveSegmentInfo(segmentInfo).map<CatalogAction> {
                CatalogSharedState.refreshHome = true
                logDebugMessage("segment saved $segmentInfo")
                CatalogAction.SegmentUpdatedWithRouteData(segmentInfo, inputAction.routeData)
            }.onErrorReturn { CatalogAction.RaiseError(it) }.toObservable()
        }
    }

    /**
     * Public entry points only dispatch the matching request action. Results arrive later,
     * asynchronously, as state changes from the side effects above.
     */
    override fun fetchProductView(productViewId: Int) {
        dispatch(CatalogAction.FetchProductView(productViewId))
    }

    override fun fetchHomePage(homePageId: Int) {
        dispatch(CatalogAction.FetchHomepage(homePageId))
    }

    /**
     * This is the entry point that respects refreshHome. fetchHomePage always loads the given id
     * directly.
     */
    override fun fetchHomePageCheckRefreshSegment(homePageId: Int) {
        dispatch(CatalogAction.FetchHomepageCheckRefreshSegment(homePageId))
    }

    override fun getHomeOrSubPageId(pageId: Int, event: EventType) {
        dispatch(CatalogAction.FetchHomeOrSubId(pageId, event))
    }

    override fun getDefaultHomePageId() {
        dispatch(CatalogAction.FetchDefaultHomePageId)
    }

    override fun getHomePageIdBySegment(segmentInfo: SegmentInfo) {
        dispatch(CatalogAction.FetchHomepageIdBySegment(segmentInfo))
    }

    override fun getHomePageIdCheckSegment() {
        dispatch(CatalogAction.FetchHomepageIdCheckSegment)
    }

    override fun manageSegment(segmentInfo: SegmentInfo) {
        logDebugMessage("segment manageSegment dispatch")
        dispatch(CatalogAction.ManageSegment(segmentInfo))
    }

    override fun manageSegmentWithRoute(segmentInfo: SegmentInfo, routeData: RouteData) {
        logDebugMessage("segment manageSegment dispatch")
        dispatch(CatalogAction.ManageSegmentWithRoute(segmentInfo, routeData))
    }

    /**
     * The comparison happens synchronously in the reducer against CatalogSharedState. No
     * repository call is made.
     */
    override fun checkProductInfoViewIdAlreadyFetched(productInfoViewId: Int){
        logDebugMessage("CatalogStore -> checkProductInfoViewIdAlreadyFetched productInfoViewId=$productInfoViewId")
        dispatch(CatalogAction.CheckProductInfoViewId(productInfoViewId))
    }
}
