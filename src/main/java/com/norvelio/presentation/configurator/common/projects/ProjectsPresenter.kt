/*
 * Connects the saved-projects view to the product configurator store. View events become store
 * calls, which fetch or delete a project by id, or become navigation. Store state changes come
 * back through onStoreStateChange, which binds the mapped project list, shows an invalid-project
 * dialog or routes to the widget list. The base class holds the view, profile store, store, router
 * and schedulers. Both overrides call super first, so the base handling runs before this
 * presenter's.
 */
package com.norvelio.presentation.configurator.common.projects

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.domain.configurator.common.ProductConfiguratorState
import com.norvelio.domain.configurator.common.ProductConfiguratorStoreInterface
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.domain.profile.domainmodel.UserDomainModel
import com.norvelio.model.configurator.ProjectBasicInfoModel
import com.norvelio.model.configurator.ProjectContext
import com.norvelio.presentation.catalog.savedprojects.SavedProjectsPresentationModel
import com.norvelio.presentation.catalog.savedprojects.SavedProjectsPresentationModelMapper
import com.norvelio.presentation.common.BaseUserStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

class ProjectsPresenter(
    view: ProjectsViewInterface,
    profileStore: ProfileStoreInterface,
    store: ProductConfiguratorStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
) : BaseUserStorePresenter<ProductConfiguratorState, ProductConfiguratorStoreInterface,
        SavedProjectsPresentationModel, ProjectsListEventModel, ProjectsViewInterface>(
    view, profileStore, store, router, schedulerProvider
) {

    override fun onViewEvent(eventModel: ProjectsListEventModel) {
        super.onViewEvent(eventModel)
        if (eventModel is ProjectsListEventModel.ItemSelected) {
            // The payload must be a ProjectBasicInfoModel, or the cast throws. The store checks
            // and fetches the project, and its result arrives later as a state change.
            store.checkAndFetchProject((eventModel.presentationModel as ProjectBasicInfoModel).id)
        }
        // This chain is separate from the check above, so an ItemSelected event also passes
        // through it and matches neither branch.
        if (eventModel is ProjectsListEventModel.ItemDeleted) {
            store.deleteProject((eventModel.presentationModel as ProjectBasicInfoModel).id, ProjectContext.PROJECT_VIEW)
        } else if (eventModel is ProjectsListEventModel.StartProject) {
            navigateAndClearStackExceptFirst("home/home")
        }
    }

    override fun onStoreStateChange(state: ProductConfiguratorState) {
        super.onStoreStateChange(state)
        if(state is ProductConfiguratorState.InvalidSavedProject) {
            view.showInvalidSavedProjectDialog()
        } else if (state is ProductConfiguratorState.ProjectsFetched) {
            val model = SavedProjectsPresentationModelMapper.mapSavedProjectListModel(state.projects)
            view.bind(model)
        } else if (state is ProductConfiguratorState.WidgetListFromProjectChanged) {
            // The product view id is logged before routing, and the product type's value goes to
            // the route as its productType parameter.
            EventLogger.logEvent(LogEvent.ProjecUnfinishedStartProjectView(state.projectsProductViewID))
            navigate(
                "configurator/widget-list",
                hashMapOf("productType" to state.productType.value)
            )
        }
    }

    fun logProjectsViewVisible() {
        EventLogger.logEvent(LogEvent.SavedProjectsView)
    }

    fun fetchProjects() {
        store.fetchProjects(true)
    }

    override fun loadDataByUser(user: UserDomainModel) {
        TODO("Not yet implemented")
    }
}
