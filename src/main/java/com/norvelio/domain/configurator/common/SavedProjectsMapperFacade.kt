/*
 * Turns configurator actions about saved projects into RxJava results by combining the
 * repository's stored projects with the global ProductConfiguratorSharedState. Opening a project
 * reads its details, may resolve its product again, then rebuilds the shared state and emits the
 * product type. Deleting and listing re-read the basic project info and wrap it in
 * NotifyProjectsFetched. Saving goes the other way: it builds a ProjectModel from the shared
 * state, or copies the stored one, and writes it back. The shared projectId links both directions,
 * since loading sets it and saving uses it to choose between create and update.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.PersonalizeProductConfiguratorStepModel
import com.norvelio.core.configurator.ProductConfiguratorStep
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.data.configurator.common.ProductConfiguratorRepositoryInterface
import com.norvelio.domain.catalog.CatalogSharedState
import com.norvelio.domain.configurator.common.domainmodel.WidgetDomainModel
import com.norvelio.domain.profile.ProfileSharedState
import com.norvelio.model.configurator.ProjectContext
import com.norvelio.model.configurator.ProjectModel
import com.norvelio.model.configurator.WidgetModel
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date
import java.util.UUID

/**
 * Holds no state besides the repository; everything else lives in the shared singletons, so these
 * calls change what the configurator screens read.
 */
class SavedProjectsMapperFacade(private val productConfiguratorRepository: ProductConfiguratorRepositoryInterface) {
    /**
     * Emits the product type taken from the project's first widget, or NONE when the project or
     * that type is missing; the shared state changes only when the project is found.
     */
    internal fun mapNotifyWidgetListForProjectAction(action: ProductConfiguratorAction.NotifyWidgetListForProject): Single<ProductConfiguratorAction.NotifyWidgetListFromProjectChanged> =
        productConfiguratorRepository.getProjectsDetails()
            .flatMap { list ->
                val project = list.firstOrNull { it.id == action.project.id }
                if(project == null){
                    // Returns before touching the shared state, so an id missing from the stored
                    // details opens nothing.
                    return@flatMap Single.just(ProductConfiguratorAction.NotifyWidgetListFromProjectChanged(ProductType.NONE))
                }
                val productType = project.widgetList.firstOrNull()?.product?.productType ?: ProductType.NONE
                // Projects saved with an estimated price (or without the flag) resolve their products again to get the real price
                if( project.hasEstimatedPrice == null || (project.hasEstimatedPrice != null && project.hasEstimatedPrice == true)) {
                    productConfiguratorRepository.resolveProducts(
                        project.queryFilterMap,
                        productType,
                        ProfileSharedState.getCurrentGlobalLanguage()
                    )
                        .doOnError {
                            // When resolving fails, the project still opens with the products
                            // stored in its widgets, and onErrorReturn below emits the type
                            // instead of the error.
                            val widgetList = project.widgetList
                            updateSharedStatedata(productType, project, widgetList)
                        }
                    .map { product ->
                        val resolvedProduct = product.first()
                        // The widgets are changed in place, so project.widgetList holds the same
                        // objects and the selection constraints set from its first widget also
                        // read the resolved product.
                        val widgets: List<WidgetModel> =
                            project.widgetList.map { it.also { widget -> widget.product = resolvedProduct } }
                        updateSharedStatedata(productType, project, widgets)
                    }.singleOrError()
                    .onErrorReturn { ProductConfiguratorAction.NotifyWidgetListFromProjectChanged(productType) }
                }else{
                    // Projects saved by saveProject carry hasEstimatedPrice false and open with
                    // their stored products, without calling the repository again.
                    val widgetList = project.widgetList
                    Single.just(updateSharedStatedata(productType, project, widgetList))
                }

            }

    /**
     * Rebuilds the configurator shared state from a saved project and returns the action to emit;
     * the project needs at least one widget, since first() below throws on an empty list.
     */
    private fun updateSharedStatedata(
        productType: ProductType,
        project: ProjectModel,
        widgets: List<WidgetModel>
    ): ProductConfiguratorAction.NotifyWidgetListFromProjectChanged {
        // Everything below is written onto freshly reset state; putAll merges, so without the
        // reset, keys left from an earlier project would stay in queryFilterMap.
        ProductConfiguratorSharedState.reset(productType, null)
        ProductConfiguratorSharedState.projectId = project.id
        ProductConfiguratorSharedState.setProductTypeForProject(productType)
        ProductConfiguratorSharedState.setNextStep()
        ProductConfiguratorSharedState.productConfiguratorSteps = project.toCompleteSteps
        ProductConfiguratorSharedState.queryFilterMap.putAll(project.queryFilterMap)
        Logger.logDebugMessage("configuration save project NotifyWidgetListForProject queryFilterMap ${ProductConfiguratorSharedState.queryFilterMap}")
        ProductConfiguratorSharedState.setDynamicConfigurationId(project.dynamicConfigurationId)
        project.productViewID?.let {
            // productViewID is kept as a string and parsed here, so it must hold a plain integer.
            ProductConfiguratorSharedState.productViewId = it.toInt()
        }
        ProductConfiguratorSharedState.nextLookupStepIdToSkip = project.nextLookupStepIdToSkip
        // Optional photo book values keep their reset values when the project has none.
        project.photoBookCurrentBookPagesNumber?.also { ProductConfiguratorSharedState.setPhotoBookCurrentNumberOfPagesInQueryMap(it) }
        project.photoBookAddableImagesNumber?.also { ProductConfiguratorSharedState.setPhotoBookBookAddableImagesNumber(it) }
        ProductConfiguratorSharedState.setSelectionConstraintsFromProduct(project.widgetList.first().product)
        // Example: widgets with 3 and 2 images give imagesNumber 5; a calendar with 24 addable
        // images gives a constraint of (24, 5), while other types use the first product's
        // maxConfigurableProducts in place of 24, or 0 when it is missing.
        val imagesNumber = project.widgetList.sumBy { it.images.size }
        val updatedImagesNumber = when (productType) {
                ProductType.PHOTO_BOOKS, ProductType.CALENDARS -> project.photoBookAddableImagesNumber?: 0
                else -> project.widgetList.firstOrNull()?.product?.maxConfigurableProducts ?: 0
        }
        ProductConfiguratorSharedState.updateSelectionConstraintsMaxImages(
            updatedImagesNumber,
            imagesNumber
        )
        project.addDatePlaceTextSelected?.also {
            ProductConfiguratorSharedState.widgetListAddDatePlaceText = it
        }
        // The stored data models are turned back into domain models for the screens.
        ProductConfiguratorSharedState.widgets = (
            widgets.map { WidgetDomainModelMapper.mapWidgetDataModel(it) } as ArrayList
        )
        return ProductConfiguratorAction.NotifyWidgetListFromProjectChanged(productType)
    }

    /**
     * Deletes only a project that the stored details still contain; toSingleDefault turns the
     * delete Completable into a Single so that the refreshed project list can follow it.
     */
    internal fun mapDeleteProjectAction(action: ProductConfiguratorAction.DeleteProject): Single<ProductConfiguratorAction.NotifyProjectsFetched> =
        productConfiguratorRepository.getProjectsDetails()
            .flatMap { list ->
                val project = list.firstOrNull { it.id == action.projectId }
                if (project != null) {
                    productConfiguratorRepository.deleteProject(action.projectId, action.projectContext).toSingleDefault(Unit)
                        .flatMap {
                            // Set only after the delete completes, before the event is logged and
                            // the list is read again.
                            ProductConfiguratorSharedState.projectsChanged = true
                            when (action.projectContext) {
                                // The event carries the project's productViewID, or an empty
                                // string when it has none; deletes from an UNKNOWN context log
                                // nothing.
                                ProjectContext.HOME -> EventLogger.logEvent(
                                    LogEvent.ProjectRemovedHome(
                                        project.productViewID?: ""
                                    )
                                )
                                ProjectContext.PROJECT_VIEW -> EventLogger.logEvent(
                                    LogEvent.ProjectRemovedProjectView(
                                        project.productViewID?: ""
                                    )
                                )
                                ProjectContext.UNKNOWN -> {
                                }
                            }
                            // This list comes straight from the repository, without the sorting or
                            // grouping that mapFetchProjectsAction applies.
                            productConfiguratorRepository.getProjectsBasicInfo()
                                .map { projects -> ProductConfiguratorAction.NotifyProjectsFetched(projects) }
                        }
                } else {
                    // Project not found: let the repository check the stored projects
                    productConfiguratorRepository.needCheckDB()
                        .map { framgmentsToUpdate -> ProductConfiguratorAction.NotifyProjectsFetched(framgmentsToUpdate) }
                }
            }

    /**
     * Sorts projects newest first by startedAt, so the first entry of each name group is its
     * newest project.
     */
    internal fun mapFetchProjectsAction(getAllProjects: Boolean): Single<ProductConfiguratorAction.NotifyProjectsFetched> =
        productConfiguratorRepository.getProjectsBasicInfo()
            .map { it.sortedByDescending { project -> project.startedAt } }
            .map { projectsList ->
                ProductConfiguratorAction.NotifyProjectsFetched(
                    // Otherwise only the latest project for each name is kept
                    if (getAllProjects) projectsList else {
                        // Example: A from Monday, B from Tuesday and A from Wednesday sort to
                        // A-Wed, B-Tue, A-Mon; groupBy keeps first-seen key order and the order
                        // inside each group, so the result is A-Wed, B-Tue.
                        if (projectsList.isNotEmpty()) projectsList.groupBy { it.name }.map { it.value.first() }
                        else emptyList()
                    })
            }

    /**
     * Saves the current configuration, creating a project when the shared state has no projectId
     * and updating the stored one otherwise; the copies passed in become the saved widgets and
     * filter map.
     */
    internal fun saveProject(
        queryFilterCopy: Map<String, String>,
        widgetCopy: List<WidgetDomainModel>
    ): Completable {
        val id = ProductConfiguratorSharedState.projectId
        val updatedWidgetList = widgetCopy.map { WidgetDomainModelMapper.mapWidgetDomainModel(it) }
        val newSavedProject: Single<ProjectModel> = if (id == null) {
            val personalizeIndex =
                ProductConfiguratorSharedState.steps.indexOf(PersonalizeProductConfiguratorStepModel)
            val projectId = UUID.randomUUID().toString()
            // The id is stored once the project is built, so later saves take the update branch; a failed
            // write clears it again. This branch runs when saveProject is called, not on subscription.
            EventLogger.logEvent(
                LogEvent.ProjectCreated(
                    ProductConfiguratorSharedState.productViewId.toString(),
                    Date()
                )
            )
            Logger.logDebugMessage("Project save project queryFilterMap fotolibro copy ${queryFilterCopy}")
            var steps: List<ProductConfiguratorStep> = listOf()
            // Saved steps run from the personalize step to the end of the list; if that step is
            // absent, indexOf gives -1, subList throws, the catch logs it and steps stays empty.
            try {
                steps = ProductConfiguratorSharedState.steps.subList(
                    personalizeIndex,
                    ProductConfiguratorSharedState.steps.lastIndex + 1
                )
            } catch (ex: Exception) {
                Logger.logDebugMessage("Project save project steps ERROR ${personalizeIndex}")
            }
            // The name comes from the catalog's product title, and dynamicConfigurationId must
            // already be set, because the !! throws from saveProject itself before any Completable
            // is returned; hasEstimatedPrice false makes later loads skip product resolution.
            val project = ProjectModel(
                id = projectId,
                name = CatalogSharedState.productInfo.title,
                description = updatedWidgetList.firstOrNull()?.product?.description,
                productCategoryCode = ProductConfiguratorSharedState.productCategoryCode,
                startedAt = Date(),
                widgetList = updatedWidgetList,
                queryFilterMap = queryFilterCopy,
                toCompleteSteps = steps,
                photoBookAddableImagesNumber = ProductConfiguratorSharedState.photoBookAddableImagesNumber,
                photoBookCurrentBookPagesNumber = ProductConfiguratorSharedState.photoBookCurrentNumberOfPages,
                dynamicConfigurationId = ProductConfiguratorSharedState.dynamicConfigurationId!!,
                imagesNumber = ProductConfiguratorSharedState.imagesNumber,
                nextLookupStepIdToSkip = ProductConfiguratorSharedState.nextLookupStepIdToSkip,
                hasEstimatedPrice = false,
                addDatePlaceTextSelected = ProductConfiguratorSharedState.widgetListAddDatePlaceText,
                productViewID = CatalogSharedState.getProductViewId().toString()
            )
            ProductConfiguratorSharedState.projectId = projectId
            Single.just(project)
        } else {
            // The update branch runs only on subscription; first throws when the stored id no
            // longer exists, which fails the returned Completable. copy keeps the stored id, name,
            // startedAt, steps and configuration id.
            productConfiguratorRepository.getProjectsDetails()
                .map { list -> list.first { it.id == id } }
                .map {
                    Logger.logDebugMessage("save project queryFilterMap copy ${it.queryFilterMap}")
                    it.copy(
                        widgetList = updatedWidgetList,
                        queryFilterMap = queryFilterCopy,
                        photoBookAddableImagesNumber = ProductConfiguratorSharedState.photoBookAddableImagesNumber,
                        photoBookCurrentBookPagesNumber = ProductConfiguratorSharedState.photoBookCurrentNumberOfPages,
                        nextLookupStepIdToSkip = ProductConfiguratorSharedState.nextLookupStepIdToSkip,
                        hasEstimatedPrice = false,
                        addDatePlaceTextSelected = ProductConfiguratorSharedState.widgetListAddDatePlaceText
                    )
                }
        }

        // Nothing is written until the returned Completable is subscribed.
        return newSavedProject.flatMapCompletable {
            Logger.logDebugMessage("configuration step skipped save project queryFilterMap ${it.nextLookupStepIdToSkip} ${it.queryFilterMap} ")
            // The clean-up applies only to a project created by this call and only while the
            // shared id is still that project's id, so an id set later by another load or save is
            // left in place.
            productConfiguratorRepository.addOrUpdateProject(
                it
            ).doOnError { _ -> if (id == null && ProductConfiguratorSharedState.projectId == it.id) ProductConfiguratorSharedState.projectId = null }
        }
    }
}
