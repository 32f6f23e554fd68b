/*
 * Connects the catalog homepage view to the catalog, configurator and checkout stores, turning
 * view events into navigation or store calls and store states into view updates. Catalog states
 * arrive through the base class's onStoreStateChange, while subscribeStoreStateObservable adds
 * configurator and checkout subscriptions whose errors go to onError. pageId is set by initPage or
 * loadPageRefresh and read when the configurator reports fetched projects, so a refresh happens
 * only after a page has been requested.
 */
package com.norvelio.presentation.catalog.homepage

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.home.EventType
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.domain.catalog.CatalogState
import com.norvelio.domain.catalog.CatalogStoreInterface
import com.norvelio.domain.checkout.CheckoutState
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.configurator.common.ProductConfiguratorState
import com.norvelio.domain.configurator.common.ProductConfiguratorStoreInterface
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.model.catalog.HomepageTargetCollectionType
import com.norvelio.model.configurator.ProjectContext
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.ManageActionUtils
import com.norvelio.presentation.common.routing.RouterInterface

class CatalogHomepagePresenter(
    view: CatalogHomepageViewInterface,
    store: CatalogStoreInterface,
    private val profileStore: ProfileStoreInterface,
    private val checkoutStore: CheckoutStoreInterface,
    private val configuratorStore: ProductConfiguratorStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
) : BaseStorePresenter<CatalogState, CatalogStoreInterface, HomePagePresentationModel, HomepageEventModel, CatalogHomepageViewInterface>(
    view,
    router,
    store,
    schedulerProvider
) {

    /**
     * Last requested homepage id. It stays null until initPage or loadPageRefresh runs, and while
     * it is null a ProjectsFetched state triggers no refresh.
     */
    private var pageId : Int? =null

    /**
     * Calls the base subscription first so catalog states keep reaching onStoreStateChange, then
     * adds the two extra stores.
     */
    override fun subscribeStoreStateObservable() {
        super.subscribeStoreStateObservable()

        // Each stream goes through emitWhenPresenterIsActive, and each subscription is passed to
        // addToDisposable.
        emitWhenPresenterIsActive(configuratorStore.stateObservable)
            .subscribe(
                { state -> onConfiguratorStoreChangeState(state) },
                { error -> onError(error) })
            .also { disposable -> addToDisposable(disposable) }

        emitWhenPresenterIsActive(checkoutStore.stateObservable)
            .subscribe(
                { state -> onCheckoutStoreChangeState(state) },
                { error -> onError(error) })
            .also { disposable -> addToDisposable(disposable) }
    }

    private fun onConfiguratorStoreChangeState(state: ProductConfiguratorState) {
        // The loading flag is recomputed on every configurator state, so any state other than
        // Loading clears it.
        view.loading = state is ProductConfiguratorState.Loading

        // At most one branch runs per state, and the branches are tested in order.
        if (state is ProductConfiguratorState.InvalidSavedProject) {
            view.showInvalidSavedProjectDialog()
        } else if (state is ProductConfiguratorState.WidgetListFromProjectChanged) {
            // Logs the unfinished-project start with the project view id, then opens the widget
            // list for that product type.
            val projectId = state.projectsProductViewID

            EventLogger.logEvent(LogEvent.ProjecUnfinishedStartHome(projectId))
            navigate("configurator/widget-list", hashMapOf("productType" to state.productType.value))
        } else  if (state is ProductConfiguratorState.ProjectsFetched) {
            // Reuses the stored page id to reload after projects are fetched. For example, after
            // initPage(5) a ProjectsFetched state calls loadPageRefresh(5).
            pageId?.let {
                Logger.logDebugMessage("homepage project refresh home "+pageId)
                loadPageRefresh(it)
            }
        }
        else if (state is ProductConfiguratorState.RefreshHomeSubpage) {
        }
    }

    /**
     * Only PendingCouponSaved reaches the view, and every other checkout state is ignored.
     */
    private fun onCheckoutStoreChangeState(state: CheckoutState) {
        if (state is CheckoutState.PendingCouponSaved) {
            view.couponSaved(state.couponCode)
        }
    }

    override fun onStoreStateChange(state: CatalogState) {
        if (state is CatalogState.HomepageLoaded) {
            Logger.logDebugMessage("homepage project HomepageLoaded ")
            // Maps the domain homepage to its presentation model, binds it to the view and then
            // publishes it on presentationModelChanges.
            val presentationModel = HomepagePresentationModelMapper.mapHomepageModel(state.homePageModel)

            Logger.logDebugMessage("homepage project bind ")

            view.bind(presentationModel)
            presentationModelChanges.accept(presentationModel)
        }
    }

    /**
     * Base handling runs first. Each event type then maps to one route or store call, and
     * unmatched events do nothing more.
     */
    override fun onViewEvent(eventModel: HomepageEventModel) {
        super.onViewEvent(eventModel)

        if (eventModel is HomepageEventModel.NavigateToNextPage) {
            // Only product-view and subpage targets navigate, each passing collectionId under its
            // own key. Other collection types are ignored.
            when (eventModel.target.collectionType) {
                HomepageTargetCollectionType.PRODUCT_VIEW -> {
                    val productViewId = eventModel.target.collectionId
                    navigate(
                        "catalog/product",
                        hashMapOf("productViewId" to productViewId)
                    )
                }
                HomepageTargetCollectionType.SUBPAGE -> {
                    val subpageId = eventModel.target.collectionId
                    navigate(
                        "home/subpage",
                        hashMapOf("subpageId" to subpageId)
                    )
                }
                else -> {
                }
            }
        } else if (eventModel is HomepageEventModel.ProjectSelected) {
            // Casts the event's presentation model to a project card to read its id, then asks the
            // configurator store to check and fetch that project. The outcome arrives later as a
            // configurator state.
            configuratorStore.checkAndFetchProject((eventModel.presentationModel as HomepageCarouselCardProjectPresentationModel).id)
        } else if (eventModel is HomepageEventModel.ProjectDeleted) {
            // The deletion is tagged with the HOME project context.
            configuratorStore.deleteProject(eventModel.projectId, ProjectContext.HOME)
        }  else if (eventModel is HomepageEventModel.OpenWebView) {
            // The route name is also passed inside the arguments under KEY_ROUTE, alongside the
            // url and title.
            navigate("genericwebview", mapOf(
                "KEY_ROUTE" to "genericwebview",
                "KEY_URL" to eventModel.url,
                "KEY_TITLE" to eventModel.title
            ))
        } else if (eventModel is HomepageEventModel.ManageActionDeepLink) {
            // Hands deep-link actions to ManageActionUtils together with the profile and checkout
            // stores and the event's context.
            ManageActionUtils.manageAction(eventModel.actionData, profileStore, checkoutStore, eventModel.context)
        } else if (eventModel is HomepageEventModel.OpenSavedProjectSection) {
            EventLogger.logEvent(LogEvent.ProjectSeeAll)
            navigate("projects/list")
        }
    }

    /**
     * Records the id before fetching so that a later ProjectsFetched state refreshes the same
     * page.
     */
    fun initPage(homePageId: Int) {
        this.pageId=homePageId
        store.fetchHomePage(homePageId)
    }

    /**
     * Also records the id, but uses the store's refresh-segment fetch instead of a full fetch.
     */
    fun loadPageRefresh(homePageId: Int) {
        this.pageId=homePageId
        store.fetchHomePageCheckRefreshSegment(homePageId)
    }

    fun updateAppVersion(version: String) {
        configuratorStore.updateAppVersion(version)
    }

    /**
     * Asks the configurator store for a homepage refresh, passing false.
     */
    fun getRefresh() {
        configuratorStore.refreshHomepage(false)
    }

    /**
     * Forwards the page id and event type to the catalog store's home-or-subpage id lookup.
     */
    fun launchEventWithHomePageId(pageId: Int, event: EventType) {
        store.getHomeOrSubPageId(pageId, event)
    }

}
