package com.norvelio.data.configurator.common

import com.norvelio.core.configurator.ProductType
import com.norvelio.core.log.Logger
import com.norvelio.data.configurator.prints.PrintWidgetListMapper
import com.norvelio.model.configurator.DynamicConfigurationStepModel
import com.norvelio.model.configurator.DynamicLookupsModel
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.WidgetModel
import io.reactivex.Observable
import io.reactivex.Single

abstract class BaseProductConfiguratorRepository(
    private val productConfiguratorRemoteDataSource: ProductConfiguratorRemoteDataSource,
    private val productConfiguratorLocalDataSource: ProductConfiguratorLocalDataSource,
    private val configuratorDatabaseDataSource: ConfiguratorDatabaseDataSource,
    private val photoBookCreativityLocalDataSource: PhotoBookCreativityLocalDataSource,
    private val photoBookCreativityRemoteDataSource: PhotoBookCreativityRemoteDataSource,
    private val checkOrderRemoteDataSource: CheckOrderRemoteDataSource
) : ProductConfiguratorRemoteRepositoryInterface,
    PhotoBookCreativityRemoteRepositoryInterface,
    ProductConfiguratorRepositoryInterface,
    CacheLocalRepositoryInterface,
    PhotoBookLocalRepositoryInterface {

    /**
     * Picks the widget mapper for the product type. ignoreCropReset is passed through unchanged to
     * either mapper.
     */
    private fun updateWidgetProduct(
        productType: ProductType,
        productList: List<ProductModel>,
        widgetDataModel: WidgetModel,
        ignoreCropReset: Boolean = false
    ): WidgetModel {

        return when (productType) {
            ProductType.PRINTS -> {
                PrintWidgetListMapper.updateWidgetProduct(productList, widgetDataModel, ignoreCropReset)
            }
            else -> {
                // This uses only the first product and throws NoSuchElementException when
                // productList is empty. Only PRINTS receives the whole list.
                CommonWidgetListMapper.updateWidgetProduct(productList.first(), widgetDataModel, ignoreCropReset)
            }
        }
    }

    private fun resolveLookupValues(lookupName: String,
                                    lookupSegment: String,
                                    queryParameters: Map<String, String>,
                                    productType:ProductType,
                                    currentGlobalLanguage:String,
                                    lookupId: String,
                                    dynamicConfigurationId: String,
                                    showPrices: Boolean,
                                    getDynamicLookupsFunction: (lookupId: String, dynamicConfigurationId: String, parameters: Map<String, String>, currentGlobalLanguage: String) -> Single<DynamicLookupsModel>
        ): Observable<List<ProductLookupModel>> {

        // The lookup being resolved must not filter its own values
        val parameters = LinkedHashMap<String, String>()
        // LinkedHashMap keeps the caller's parameter order in the derived request parameters.
        parameters.putAll(queryParameters)
        parameters.remove(lookupName)

        // The dynamic lookups call receives the full queryParameters, while the copy without
        // lookupName is used only for getLookupValues and getPriceFromProduct.
        return getDynamicLookupsFunction(lookupId, dynamicConfigurationId, queryParameters, currentGlobalLanguage)
            .flatMap { dynamicLookups ->
                getLookupValues(lookupSegment, parameters,productType)
                    .map { mapProductLookupItemFromDynamicLookups(dynamicLookups, it) }
                    .map {
                        it.map { itemLookup ->
                            if(showPrices) {
                                // Each item gets its own price request, so N lookup items mean N
                                // calls. The observable must emit exactly one item, or this Single
                                // fails and so does the whole zip.
                                Single.fromObservable(
                                    getPriceFromProduct(lookupName, itemLookup, lookupSegment, parameters,productType,currentGlobalLanguage)
                                )
                            } else {
                                Single.just(itemLookup)
                            }
                        }
                    }
                    .flatMap { itList -> Single.zip(itList) { it.map { it as ProductLookupModel } } }

            }.toObservable()
    }

    /**
     * The items come from the whole configuration step, not from a separate getLookupValues call.
     * Prices are fetched per item only when showPrices is true.
     */
    private fun resolveLookupValuesNotOptimized(lookupName: String,
                                                lookupSegment: String,
                                                queryParameters: Map<String, String>,
                                                productType:ProductType,
                                                currentGlobalLanguage:String,
                                                dynamicConfigurationStepId: String,
                                                dynamicConfigurationId: String,
                                                showPrices: Boolean,
                                                getDynamicLookupsFunction: (dynamicConfigurationStepId: String, dynamicConfigurationId: String, parameters: Map<String, String>, productType: ProductType, currentGlobalLanguage: String) -> Single<DynamicConfigurationStepModel>
    ): Observable<List<ProductLookupModel>> {
        // lookupName is removed so this lookup is not filtered by its own current value, e.g.
        // {size=10x15, paper=matt} becomes {paper=matt} when resolving size.
        val parameters = LinkedHashMap<String, String>()
        parameters.putAll(queryParameters)
        parameters.remove(lookupName)

        return getDynamicLookupsFunction(dynamicConfigurationStepId, dynamicConfigurationId, queryParameters, productType, currentGlobalLanguage)
            .map { mapProductLookupItemFromDynamicConfigurationStepLookups(it) }
            .map {
                it.map { itemLookupModel ->
                    if (showPrices) {
                        Logger.logDebugMessage("configuration step show prices $showPrices")
                        Single.fromObservable(
                            getPriceFromProduct(lookupName, itemLookupModel, lookupSegment, parameters,productType,currentGlobalLanguage)
                        )
                    } else {
                        Single.just(itemLookupModel)
                    }
                }
            }
            .flatMap { itList -> Single.zip(itList) { it.map {node -> Logger.logDebugMessage("configuration step $node");node as ProductLookupModel } } }
            .toObservable()
    }

    /**
     * The items are emitted exactly as mapped from the configuration step. No price request is
     * made, whatever showPrices is.
     */
    private fun resolveLookupValuesOptimized(lookupName: String,
                                             lookupSegment: String,
                                             queryParameters: Map<String, String>,
                                             productType:ProductType,
                                             currentGlobalLanguage:String,
                                             dynamicConfigurationStepId: String,
                                             dynamicConfigurationId: String,
                                             showPrices: Boolean,
                                             getDynamicLookupsFunction: (dynamicConfigurationStepId: String, dynamicConfigurationId: String, parameters: Map<String, String>, productType: ProductType, currentGlobalLanguage: String) -> Single<DynamicConfigurationStepModel>
    ): Observable<List<ProductLookupModel>> {
        val parameters = LinkedHashMap<String, String>()
        parameters.putAll(queryParameters)
        parameters.remove(lookupName)

        return getDynamicLookupsFunction(dynamicConfigurationStepId, dynamicConfigurationId, queryParameters, productType, currentGlobalLanguage)
            .map { mapProductLookupItemFromDynamicConfigurationStepLookups(it) }
            .toObservable()
    }

    /**
     * lookupId is used as the lookup id for getDynamicLookupsForConfiguration, and pricing follows
     * showPrices.
     */
    override fun resolveLookupValuesForConfiguration(
        lookupName: String,
        lookupSegment: String,
        queryParameters: Map<String, String>,
        productType: ProductType,
        currentGlobalLanguage: String,
        lookupId: String,
        dynamicConfigurationId: String,
        showPrices: Boolean
    ): Observable<List<ProductLookupModel>> {
        Logger.logDebugMessage("lookup resolveLookupValuesForConfiguration name $lookupName segment $lookupSegment $queryParameters")
        return resolveLookupValues(lookupName, lookupSegment, queryParameters, productType, currentGlobalLanguage, lookupId, dynamicConfigurationId, showPrices,  this::getDynamicLookupsForConfiguration)
    }

}
