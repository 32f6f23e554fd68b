package com.norvelio.data.configurator.common

import com.norvelio.core.configurator.ProductType
import com.norvelio.core.log.Logger
import com.norvelio.model.configurator.DynamicConfigurationStepModel
import com.norvelio.model.configurator.DynamicLookupItem
import com.norvelio.model.configurator.DynamicLookupsModel
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.model.configurator.ProductModel
import io.reactivex.Observable

/**
 * Abstract base that carries the network and local providers and implements the remote,
 * configurator, cache and photo book interfaces together.
 */
abstract class BaseProductConfiguratorRepository constructor(
    private val productsNetworkProvider: ProductConfiguratorNetworkProvider,
    private val photoBookCreativityProvider: PhotoBookCreativityNetworkProvider,
    private val cacheLocalRepository: CacheLocalRepositoryInterface,
    private val photoBookLocalStorage: PhotoBookLocalRepositoryInterface
) : ProductConfiguratorRemoteRepositoryInterface,
    PhotoBookCreativityRemoteRepositoryInterface,
    ProductConfiguratorRepositoryInterface,
CacheLocalRepositoryInterface,
PhotoBookLocalRepositoryInterface {

    /**
     * Resolve lookup values for a configuration step.
     *
     * Photo books use the non-optimized resolution, every other product type the optimized one.
     */
    override fun resolveConfigurationStepLookupValues(
        lookupName: String,
        lookupSegment: String,
        queryParameters: Map<String, String>,
        productType: ProductType,
        currentGlobalLanguage: String,
        dynamicConfigurationStepId: String,
        dynamicConfigurationId: String,
        showPrices: Boolean
    ): Observable<List<ProductLookupModel>> {
        Logger.logDebugMessage("lookup resolveLookupValuesForConfiguration name $lookupName segment $lookupSegment $queryParameters")

        return when (productType) {
            ProductType.PHOTO_BOOKS -> resolveLookupValuesNotOptimized(
                lookupName,
                lookupSegment,
                queryParameters,
                productType,
                currentGlobalLanguage,
                dynamicConfigurationStepId,
                dynamicConfigurationId,
                showPrices,
                this::getDynamicConfigurationLookups
            )
            else -> resolveLookupValuesOptimized(
                lookupName,
                lookupSegment,
                queryParameters,
                productType,
                currentGlobalLanguage,
                dynamicConfigurationStepId,
                dynamicConfigurationId,
                showPrices,
                this::getDynamicConfigurationLookups
            )
        }
    }

    override fun resolveLookupValuesForPersonalization(
        lookupName: String,
        lookupSegment: String,
        queryParameters: Map<String, String>,
        productType: ProductType,
        currentGlobalLanguage: String,
        lookupId: String,
        dynamicConfigurationId: String,
        showPrices: Boolean
    ): Observable<List<ProductLookupModel>> {
        Logger.logDebugMessage("lookup resolveLookupValuesForPersonalization name $lookupName  segment $lookupSegment $queryParameters")

        // Personalization always uses this resolution, whatever the product type.
        return resolveLookupValues(
            lookupName,
            lookupSegment,
            queryParameters,
            productType,
            currentGlobalLanguage,
            lookupId,
            dynamicConfigurationId,
            showPrices,
            this::getDynamicLookupsForPersonalization
        )
    }

    private fun mapProductLookupItemFromDynamicConfigurationStepLookups(
        dynamicLookups: DynamicConfigurationStepModel
    ): List<ProductLookupModel> {
        val list = dynamicLookups.lookupData.toMutableList()

        // Sort by position only when every lookup has one
        if (list.filter { it.position != null }.size == list.size) {
            // sortBy is stable, so lookups with equal positions keep their incoming order.
            list.sortBy { it.position }
        }

        return list
            .map {  dynamicLookup ->
                ProductLookupModel(
                    id = dynamicLookup.id!!,
                    name = dynamicLookup.name!!,
                    alternativeName = dynamicLookup.alternativeName,
                    previewUrl = dynamicLookup.imageUrl,
                    publicUnitFormattedPrice = dynamicLookup.formattedPrice,
                    nextLookupStepHaveOneChoice = dynamicLookup.nextLookupStepHaveOneChoice,
                    nextLookupStepChoicesNumber = dynamicLookup.nextLookupStepChoicesNumber,
                    nextLookupStepId = dynamicLookup.nextLookupStepId,
                    isLeaf = dynamicLookup.isLeaf,
                    leafProductId = dynamicLookup.leafProductId
                )
            }
    }

    private fun mapProductLookupItemFromDynamicLookups(
        dynamicLookups: DynamicLookupsModel,
        lookupValues: List<ProductLookupModel>
    ): List<ProductLookupModel> {
        val list = arrayListOf<DynamicLookupItem>()

        // Keep the order of the given lookup values
        lookupValues.forEach { itemLookup ->
            dynamicLookups.data.lookups.forEach { dynamicLookup ->
                if (itemLookup.id == dynamicLookup.id) {
                    // A lookup without a matching value is dropped. A value id listed twice adds
                    // the same lookup twice.
                    list.add(dynamicLookup)
                }
            }
        }

        // When every matched lookup has a position, this sort replaces the order taken from
        // lookupValues; otherwise that order stays. An empty list passes the check and stays
        // empty.
        if (list.filter { it.position != null }.size == list.size) {
            list.sortBy { it.position }
        }

        return list
            .map { dynamicLookup ->
                val itemLookup = lookupValues.first { dynamicLookup.id == it.id }
                ProductLookupModel(
                    id = dynamicLookup.id,
                    name = dynamicLookup.name,
                    alternativeName = dynamicLookup.alternativeName,
                    previewUrl = dynamicLookup.imageUrl,
                    publicUnitFormattedPrice = itemLookup.publicUnitFormattedPrice
                )
            }
    }

    private fun getPriceFromProduct(
        lookupName: String,
        itemLookup: ProductLookupModel,
        lookupSegment: String,
        queryParameters: Map<String, String>,
        productType: ProductType?,
        currentGlobalLanguage: String
    ): Observable<ProductLookupModel> {
        val newQueryFilterMap = mutableMapOf<String, String>()

        // Copies the parameters so the caller's map is never modified.
        newQueryFilterMap.putAll(queryParameters)

        // The chosen item becomes a filter and overrides any existing entry under the same key.
        // For example {"format": "A4"} with lookupName "cover" and id "hard" becomes {"format":
        // "A4", "cover": "hard"}.
        newQueryFilterMap[lookupName] = itemLookup.id

        // A null productType throws NullPointerException here.
        return getProducts(
            queryFilterMap = newQueryFilterMap,
            productType = productType!!,
            refresh = false
        )
        .toObservable()
            .filter { it.isNotEmpty() }
            .flatMapIterable { it }
            // The first product is enough to read the price
            .take(1)
            .map {
                // Keeps the lookup's identity and navigation fields and takes price, band and band
                // name from the first matching product. When no product matches, nothing is
                // emitted and the item gets no priced entry.
                ProductLookupModel(
                    id = itemLookup.id,
                    name = itemLookup.name,
                    alternativeName = itemLookup.alternativeName,
                    previewUrl = itemLookup.previewUrl,
                    publicUnitFormattedPrice = it.publicUnitFormattedPrice,
                    bandName = it.bandName,
                    band = it.band,
                    nextLookupStepHaveOneChoice = itemLookup.nextLookupStepHaveOneChoice,
                    nextLookupStepChoicesNumber = itemLookup.nextLookupStepChoicesNumber,
                    nextLookupStepId = itemLookup.nextLookupStepId,
                    isLeaf = itemLookup.isLeaf,
                    leafProductId = itemLookup.leafProductId
                )
            }
    }

    override fun resolveProducts(
        queryFilterMap: Map<String, String>,
        productType: ProductType,
        currentGlobalLanguage: String
    ): Observable<List<ProductModel>> =
        getProducts(queryFilterMap, productType, refresh = false)
            .toObservable()
            .switchMap { products ->
                    resolveProductsSwitchMap(
                    productType = productType,
                    repository = this,
                    currentGlobalLanguage = currentGlobalLanguage,
                    products = products
                )
            }

}
