package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.PersonalizeContextType
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.data.configurator.common.ProductConfiguratorRepositoryInterface
import com.norvelio.data.media.MediaRepositoryInterface
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.configurator.common.domainmodel.MediaSelectionConstraints
import com.norvelio.domain.media.domainmodel.MediaDomainModelMapper
import io.reactivex.Observable

class ProductConfiguratorStore(
    private val productConfiguratorRepository: ProductConfiguratorRepositoryInterface,
    private val mediaRepository: MediaRepositoryInterface
) :
    BaseStore<ProductConfiguratorState, ProductConfiguratorAction>(),
    ProductConfiguratorStoreInterface {

    /**
     * Failures become a single RaiseError item, so the stream completes instead of erroring.
     */
    internal fun fetchMediaSelectionConstrainsActionMapper(
        inputAction: ProductConfiguratorAction.FetchMediaSelectionConstrains,
        currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {

        // productType!! is evaluated before the Observable exists, so an unset type throws to the
        // caller here and never reaches onErrorReturn.
        return productConfiguratorRepository.getProduct(
            ProductConfiguratorSharedState.queryFilterMap,
            ProductConfiguratorSharedState.productType!!,
            ProductConfiguratorSharedState.forceFetchGetProducts
        ).map<ProductConfiguratorAction> { product ->
            if (ProductConfiguratorSharedState.productType == ProductType.PHOTO_BOOKS) {
                // Photo books keep previously stored constraints when available
                if (ProductConfiguratorSharedState.selectionConstraints == null) {
                    ProductConfiguratorAction.UpdateMediaSelectionConstraints(
                        MediaSelectionConstraints(
                            product.minImages * product.minConfigurableProducts,
                            product.maxImages * product.maxConfigurableProducts
                        )
                    )
                } else {
                    // Stored constraints win over the freshly fetched product's limits, even
                    // though the product is still fetched.
                    ProductConfiguratorAction.UpdateMediaSelectionConstraints(
                        ProductConfiguratorSharedState.selectionConstraints!!
                    )
                }
            } else {
                // Minimum is minImages * minConfigurableProducts, maximum is maxImages *
                // maxConfigurableProducts; e.g. 2 images per product with 3 products gives a
                // minimum of 6.
                ProductConfiguratorAction.UpdateMediaSelectionConstraints(
                    MediaSelectionConstraints(
                        product.minImages * product.minConfigurableProducts,
                        product.maxImages * product.maxConfigurableProducts
                    )
                )
            }
        }.onErrorReturn { error ->
            ProductConfiguratorAction.RaiseError(error)
        }
    }

    internal fun deleteWidgetImageActionMapper(
        inputAction: ProductConfiguratorAction.DeleteWidgetImage,
        currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {

        // Logging happens before the delete request, whether or not it succeeds. Other context
        // types log nothing.
        if (inputAction.contextType == PersonalizeContextType.BUTTON) {
            EventLogger.logEvent(LogEvent.PersonalizeDeletePhoto(productViewID))
        } else if (inputAction.contextType == PersonalizeContextType.BOTTOMSHEET) {
            EventLogger.logEvent(LogEvent.PersonalizeBottomsheetDeletePhoto(productViewID))
        }

        // Throws synchronously, outside the Rx chain, when no widget has this id.
        val currentWidget =
            ProductConfiguratorSharedState.widgets.firstOrNull { it.id == inputAction.widgetId }!!
        val widgetDataModel =
            WidgetDomainModelMapper.mapWidgetDomainModel(currentWidget)

        return productConfiguratorRepository.deleteWidgetImageInWidget(
            widgetDataModel = widgetDataModel,
            widgetImageId = inputAction.widgetImageId
        ).map<ProductConfiguratorAction> { updatedWidgetData ->
            val updatedWidgetDomainModel =
                WidgetDomainModelMapper.mapWidgetDataModel(updatedWidgetData)
            // Keyed by the id the repository returns, not the requested widgetId.
            return@map ProductConfiguratorAction.UpdateWidget(
                updatedWidgetDomainModel.id,
                updatedWidgetDomainModel
            )
        }.onErrorReturn { error ->
            ProductConfiguratorAction.RaiseError(error)
        }
    }

    internal fun fetchWidgetLayoutsActionMapper(
        inputAction: ProductConfiguratorAction.FetchWidgetLayouts,
        currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {

        // first() throws NoSuchElementException synchronously, outside onErrorReturn, if the
        // widget id is absent.
        val currentWidget =
            ProductConfiguratorSharedState.widgets.first { widget -> widget.id == inputAction.widgetId }

        return productConfiguratorRepository.fetchSimilarLayouts(
            WidgetDomainModelMapper.mapWidgetDomainModel(currentWidget)
        )
            .map<ProductConfiguratorAction> { updatedWidgetData ->
                val updatedWidgetDomainModel =
                    updatedWidgetData.map { WidgetDomainModelMapper.mapWidgetDataModel(it) }
                // The selected layout id comes from the widget as it was before the fetch. A null
                // preview throws inside map, so it becomes RaiseError.
                return@map ProductConfiguratorAction.UpdateWidgetLayouts(
                    widgetId = inputAction.widgetId,
                    currentSelectedLayoutId = currentWidget.dataSheet.productSvgPreview!!.id,
                    widgets = updatedWidgetDomainModel,
                    isPhotobook = inputAction.isPhotobook
                )
            }.onErrorReturn { error ->
                ProductConfiguratorAction.RaiseError(error)
            }
    }

    internal fun fetchWidgetListActionMapper(
        inputAction: ProductConfiguratorAction.FetchWidgetList,
        currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> {
        // Collects the images of every widget into one flat list for a single refresh call.
        val images = widgetList.widgets.flatMap { widget ->
            widget.images
        }.map { widgetImage ->
            MediaDomainModelMapper.mapImageFromMediaDomainModel(widgetImage.mediaImage)
        }

        return mediaRepository.refreshMediaList(images)
            .map {
                fetchWidgetListActionMapperRefreshed(
                    this,
                    it
                )
            }
            .onErrorReturn { error ->
                fetchWidgetListActionMapperError(
                    error
                )
            }
    }
}
