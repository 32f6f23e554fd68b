package com.norvelio.domain.configurator.common

import com.norvelio.core.log.Logger
import com.norvelio.data.accounts.datamodel.ProductNotFoundError
import com.norvelio.data.configurator.common.ProductConfiguratorRepositoryInterface
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.media.domainmodel.MediaDomainModelMapper
import com.norvelio.model.configurator.ProjectContext
import com.norvelio.model.media.MediaModel
import com.norvelio.model.media.NotValidMediaModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ProductConfiguratorStore(private val productConfiguratorRepository: ProductConfiguratorRepositoryInterface) :
    BaseStore<ProductConfiguratorState, ProductConfiguratorAction>(),
    ProductConfiguratorStoreInterface {

    /**
     * Media are matched by id. An image with no refreshed counterpart is replaced by an
     * invalid-media placeholder instead of keeping stale data. The widgets are changed in place.
     */
    private fun mapRefreshedWidgetList(refreshedMediaList: MutableList<MediaModel>): ProductConfiguratorAction {
        val widgets = getWidgetList().widgets
        widgets.forEach { widget ->
            widget.images.forEach { image ->
                val refreshedMedia = refreshedMediaList.find {
                    it.id == image.mediaImage.id
                }
                refreshedMedia?.let {
                    image.mediaImage = MediaDomainModelMapper.mapImageFromMediaDataModel(it)
                } ?: run {
                    image.mediaImage = MediaDomainModelMapper.mapImageFromMediaDataModel(NotValidMediaModel())
                }
            }
        }
        ProductConfiguratorSharedState.widgets = widgets
        return ProductConfiguratorAction.NotifyWidgetListConsistent
    }

    private fun mapFetchWidgetListError(it: Throwable): ProductConfiguratorAction {
        // Shared state is cleared so that no partial widget list survives the error.
        ProductConfiguratorSharedState.clearState()
        return ProductConfiguratorAction.RaiseError(it)
    }
    internal fun checkAndFetchProjectActionMapper(
        inputAction: ProductConfiguratorAction.CheckAndFetchProject,
        currentState: ProductConfiguratorState
    ):
            Observable<out ProductConfiguratorAction> {
        return productConfiguratorRepository.getProjectsDetails()
            .map {
                return@map it.find { prjItem ->
                    prjItem.id == inputAction.projectId
                } ?: throw Throwable("no id matching on saved projects")
            }.flatMap {
                // Only the first widget's product is checked. If there is no widget list, widget
                // or product, the stream errors and the outer handler deletes the project.
                return@flatMap it.widgetList?.firstOrNull()?.product?.let { prd ->

                    val newQueryFilterMap = mutableMapOf<String, String>()
                    // Keeps only the filter keys the project defines, taking each value from the
                    // product. Project keys the product lacks are dropped.
                    it.queryFilterMap.forEach { filterEntry ->
                        prd.queryFilterMap[filterEntry.key]?.let { curPrdVal ->
                            newQueryFilterMap[filterEntry.key] = curPrdVal
                        }
                    }
                    // A listed product matches only if its whole queryFilterMap equals the saved
                    // product's map, not just the narrowed request map.
                    productConfiguratorRepository.getProducts(newQueryFilterMap, prd.productType,
                            ProductConfiguratorSharedState.forceFetchGetProducts)
                        .map { productList ->
                            productList.find { prdItem ->
                                return@find prdItem.queryFilterMap == prd.queryFilterMap
                            }?.let { validProducts ->
                                ProductConfiguratorSharedState.nextLookupStepIdToSkip?.let {
                                    //already got a value.
                                } ?: run {
                                    // The first value wins. A step id already held in shared state
                                    // is never overwritten here.
                                    ProductConfiguratorSharedState.nextLookupStepIdToSkip =
                                        it.nextLookupStepIdToSkip
                                }
                                return@map ProductConfiguratorAction
                                    .NotifyWidgetListForProject(it)
                            } ?: run {
                                Logger.logDebugMessage("project queryFilterMap ")
                                // The project counts as invalid when no product matches. The
                                // deletion runs on the io scheduler and its result is only logged,
                                // so FetchProjects is returned without waiting for it.
                                this.dispatch(ProductConfiguratorAction.InvalidSavedProject)
                                productConfiguratorRepository.deleteProject(it.id,
                                    ProjectContext.UNKNOWN)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({
                                               Logger.logDebugMessage("project delete ok")
                                    },{
                                               it.printStackTrace()
                                    }).also {  }
                                return@run ProductConfiguratorAction.FetchProjects(false)
                            }
                        }.onErrorReturn { error ->
                            Logger.logDebugMessage("project fetch error ${error.message}")
                            Logger.logError(error)
                            // Only ProductNotFoundError deletes the project. Any other error keeps
                            // it, yet still reloads the project list.
                            when(error) {
                                is ProductNotFoundError -> {
                                    productConfiguratorRepository.deleteProject(it.id,
                                        ProjectContext.UNKNOWN)
                                        .subscribeOn(Schedulers.io())
                                        .subscribe({
                                                   Logger.logDebugMessage("project delete ok")
                                        },{
                                                   it.printStackTrace()
                                        }).also {  }
                                }
                            }
                            return@onErrorReturn ProductConfiguratorAction.FetchProjects(false)
                        }
                } ?: run {
                    Single.error<ProductConfiguratorAction> {
                        throw Exception()
                    }
                }
            }.onErrorReturn {
                this.dispatch(ProductConfiguratorAction.InvalidSavedProject)
                Logger.logDebugMessage("project matching id error ${it.message}")
                Logger.logError(it)
                productConfiguratorRepository.deleteProject(inputAction.projectId,
                    ProjectContext.UNKNOWN)
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        Logger.logDebugMessage("project delete ok")
                    },{
                        it.printStackTrace()
                    }).also {  }
                ProductConfiguratorAction.FetchProjects(false)
            }.toObservable()
    }
}
