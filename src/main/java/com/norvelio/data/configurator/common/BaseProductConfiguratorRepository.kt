/*
 * Resolves configurable products, turns them into widget lists and saves user choices as
 * configurations with files. A filter map flows through getProducts and resolveAndFlatten, which
 * attaches dynamic buttons and parsed preview SVG data sheets, then into per-type widget mappers;
 * widgets map back to configurations for storage. Photo book pages come from multi-photo layout
 * calls, each resolved into its own data sheet; the page count is stored locally at creation and
 * read back on reopen or page add. Products and widgets are mutated in place along these chains.
 * For upload, production SVGs are matched to files and rewritten with user data.
 */
package com.norvelio.data.configurator.common

import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.configurator.ProductType
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationDataModel
import com.norvelio.data.configurator.photobook.PhotoBookWidgetListMapper
import com.norvelio.data.configurator.prints.PrintWidgetListMapper
import com.norvelio.model.configurator.ProductDataSheetModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.ProductSvgModel
import com.norvelio.model.configurator.WidgetModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import com.norvelio.core.log.Logger
import com.norvelio.model.configurator.DynamicConfigurationStepModel
import com.norvelio.model.configurator.DynamicLookupsModel
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.model.configurator.DynamicLookupItem
import com.norvelio.data.configurator.common.datamodel.ApplyUpsellingData
import com.norvelio.data.configurator.common.datamodel.ProductConfiguratorDataModelMapper
import com.norvelio.local.configurator.localmodel.PhotoBookConfigurationLocalModel
import com.norvelio.model.configurator.CommonWidgetListModel
import com.norvelio.model.configurator.WidgetListModelInterface
import com.norvelio.model.configurator.photobook.PhotoBookMultiLayoutModel
import com.norvelio.model.configurator.photobook.PhotoBookProductConfiguratorModelMapper
import com.norvelio.model.configurator.photobook.PhotoBookSvgModel
import com.norvelio.model.media.MediaModel
import com.norvelio.remote.configurator.photobook.remotemodel.CreateMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.MultiPhotoLayoutImageModel
import com.norvelio.remote.configurator.photobook.remotemodel.PhotoBookSvgRemoteModel
import com.norvelio.model.configurator.photobook.PhotoBookWidgetListModel
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUploadDataModel
import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.remote.configurator.photobook.remotemodel.RemoveImagesFromMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.AddPagesToMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.AddImagesFromMultiPhotoLayoutRemoteModel
import com.norvelio.data.configurator.common.datamodel.ProductUserImageDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUserOptionDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUserTextDataModel

/**
 * Abstract base that implements the shared parts of five repository interfaces. It builds on their
 * operations, such as getProducts, getRawData, the multi-photo layout calls and the local photo
 * book store, and leaves getMaxConcurrency to subclasses.
 */
abstract class BaseProductConfiguratorRepository : ProductConfiguratorRemoteRepositoryInterface,
    PhotoBookCreativityRemoteRepositoryInterface,
    ProductConfiguratorRepositoryInterface,
    CacheLocalRepositoryInterface,
    PhotoBookLocalRepositoryInterface {

    /**
     * Maps a product type to its path segment. The when is an expression over the enum, so the
     * compiler rejects it until any new ProductType value gets a branch here.
     */
    fun getProductTypePath(productType: ProductType): String {
        return when (productType) {
            ProductType.PRINTS -> "prints"
            ProductType.PHOTO_BOOKS -> "photobooks"
            ProductType.CALENDARS -> "calendars"
            ProductType.HOME_DECORS -> "homedecors"
            ProductType.GADGETS -> "gadgets"
            ProductType.NONE -> ""
        }
    }

    /**
     * Creates the configuration first and only then its files, because each file needs the id the
     * created configuration received. The files are upserted with that id copied in, and the
     * stream emits the created configuration, not the file save result. A failure in either step
     * fails the whole Single.
     */
    private fun createProductConfigurationAndFiles(
        productConfigurationWithFiles: ProductConfigurationDataModel
    ): Single<ProductConfigurationDataModel> {
        return createProductConfiguration(productConfigurationWithFiles)
            .flatMap { insertedProductConfigurationDataModel ->
                if (productConfigurationWithFiles.productConfigurationFiles.isNotEmpty()) {
                    saveUpsertProductFiles(
                        productConfigurationWithFiles.productConfigurationFiles.map {
                            // copy leaves the caller's file objects untouched. The non-null
                            // assertion makes a created configuration without an id fail the
                            // stream with a NullPointerException.
                            it.copy(configurationId = insertedProductConfigurationDataModel.id!!)
                        },
                        productConfigurationWithFiles.productType
                    ).map {
                        // The saved files are dropped here and only the created configuration goes
                        // downstream; its productConfigurationFiles list is not updated by this
                        // chain.
                        insertedProductConfigurationDataModel
                    }
                } else {
                    // Products without images have no files to create
                    Single.just(insertedProductConfigurationDataModel)
                }
            }
    }

    /**
     * Loads each data sheet of a non-photo-book product for production. Where a production SVG
     * exists, it downloads the raw text and parses it, then stores the list on the product and
     * emits that same product. Photo books iterate an empty list, so their dataSheetList becomes
     * empty; their sheets are added later, per file, in
     * getProductFilesWithUserImageAreaForProduction. flatMap lets the requests overlap, so the
     * list can follow completion order rather than dataSheetUriList order.
     */
    private fun getProductDataSheetAndSvgForProduction(product: ProductModel): Observable<ProductModel> {
        // The data sheet and SVG ids passed on are the last path segment of each URI; for example
        // "a/b/sheet42" gives "sheet42".
        return Observable.fromIterable(
            when (product.productType) {
                ProductType.PHOTO_BOOKS -> listOf()
                else -> product.dataSheetUriList
            }
        ).flatMap { productDataSheetUrl ->
            getProductDataSheet(
                productDataSheetUrl.split("/").last(),
                product.productType
            ).flatMapObservable { productDataSheetModel ->
                // The production SVG may be missing for products without personalization
                if (productDataSheetModel.svgProductionUrl != null) {
                    // zipWith waits for both the raw SVG download and the SVG model request and
                    // pairs them. If either fails, this data sheet fails and, through flatMap and
                    // toList, so does the whole product. The raw text stays on the data sheet
                    // because resolveSVGForUpload later rewrites it.
                    getRawData(
                        productDataSheetModel.svgProductionUrl!!,
                        product.productType,
                        "production"
                    ).zipWith(
                        getProductSvg(
                            productDataSheetModel.svgProduction!!.split("/").last(),
                            product.productType
                        ),
                        BiFunction<String, ProductSvgModel, ProductDataSheetModel> { rawData, productSvg ->
                            productDataSheetModel.svgProductionRawData = rawData
                            // The parsed production model is stored on the same data sheet object
                            // that getProductDataSheet returned. svgProductionUrl was checked
                            // before this branch, and the raw data was assigned on the line above.
                            productDataSheetModel.productSvgProduction = SVGParser.parseSVG(
                                productDataSheetModel.svgProductionRawData!!,
                                productSvg,
                                productDataSheetModel.svgProductionUrl!!
                            )
                            productDataSheetModel
                        }
                    ).toObservable()
                } else {
                    // Without a production SVG the data sheet passes through with no raw text and
                    // no parsed production model.
                    Observable.just(productDataSheetModel)
                }
            }
        }
        .toList()
        .toObservable()
        .map { productDataSheetModelList ->
            product.also {
                it.dataSheetList = productDataSheetModelList
            }
        }
    }

    /**
     * Same loading as the production variant, but for the preview SVG, which every non-photo-book
     * data sheet must have: a null svgPreviewUrl or svgPreview makes an assertion throw and the
     * Single fail. concatMap handles one data sheet at a time, so dataSheetList keeps the order of
     * dataSheetUriList. Photo books again get an empty list.
     */
    private fun getProductDataSheetAndSvgForPreview(
        product: ProductModel
    ): Single<ProductModel> {
        return Observable.fromIterable(
            when (product.productType) {
                ProductType.PHOTO_BOOKS -> listOf()
                else -> product.dataSheetUriList
            }
        ).concatMap { productDataSheetUrl ->
            getProductDataSheet(
                productDataSheetUrl.split("/").last(),
                product.productType
            ).flatMapObservable { productDataSheetModel ->
                getRawData(
                    productDataSheetModel.svgPreviewUrl!!,
                    product.productType,
                    "preview"
                ).zipWith(
                    getProductSvg(
                        productDataSheetModel.svgPreview!!.split("/").last(),
                        product.productType
                    ),
                    BiFunction<String, ProductSvgModel, ProductDataSheetModel> { rawData, productSvg ->
                        productDataSheetModel.svgPreviewRawData = rawData
                        // parseSVG gets the raw preview text just stored, the SVG model and the
                        // preview URL, and its result becomes productSvgPreview.
                        productDataSheetModel.productSvgPreview = SVGParser.parseSVG(
                            productDataSheetModel.svgPreviewRawData!!,
                            productSvg,
                            productDataSheetModel.svgPreviewUrl!!
                        )
                        productDataSheetModel
                    }
                ).toObservable()
            }
        }.toList().map { productDataSheetModelList ->
            product.also {
                it.dataSheetList = productDataSheetModelList
            }
        }
    }

    /**
     * Chooses the mapper from the first widget's product type, so the list must not be empty
     * (first() throws) and the whole list is treated as that type. Prints and magnet gadgets can
     * yield several configurations; photo books and every other type yield exactly one. For photo
     * books the page count is required, and a null one throws.
     */
    private fun getProductConfigurationListFromWidgetList(
        widgetList: List<WidgetModel>,
        photoBookCurrentNumberOfPages: Int?
    ): List<ProductConfigurationDataModel> {
        return when (widgetList.first().product.productType) {
            ProductType.PRINTS -> PrintWidgetListMapper.getProductConfigurationListFromWidgetList(
                widgetList
            )

            ProductType.PHOTO_BOOKS -> listOf(
                PhotoBookWidgetListMapper.getProductConfigurationFromWidgetList(
                    widgetList,
                    photoBookCurrentNumberOfPages!!
                )
            )

            else -> {
                // Magnets are gadgets but go through the print mapper, so they get the same
                // multi-configuration handling as prints; ConfiguratorUtils.isMagnet decides from
                // the product's filter map.
                if (widgetList.first().product.productType == ProductType.GADGETS && ConfiguratorUtils.isMagnet(widgetList.first().product.queryFilterMap)) {
                    PrintWidgetListMapper.getProductConfigurationListFromWidgetList(widgetList)
                } else {
                    listOf(
                        CommonWidgetListMapper.getProductConfigurationFromWidgetList(widgetList)
                    )
                }
            }
        }
    }

    /**
     * Re-resolves the widget's product after one lookup changes: the filter map is copied, the
     * chosen lookup is overwritten and products are resolved again. For example, filters
     * {size=10x15, paper=gloss} with paper changed to matte query {size=10x15, paper=matte}.
     * updateWidgetProduct then applies the result by product type.
     */
    override fun updateWidgetLookupId(
        widgetDataModel: WidgetModel,
        updatedLookupName: String,
        updatedLookupId: String,
        productType: ProductType,
        currentGlobalLanguage: String
    ): Observable<WidgetModel> {
        // toMutableMap returns a new map, so this assignment does not change the filters held by
        // the widget's product.
        val queryFilterMap = widgetDataModel.product.queryFilterMap.toMutableMap()
        queryFilterMap[updatedLookupName] = updatedLookupId

        return resolveProducts(
            productType = productType,
            queryFilterMap = queryFilterMap,
            currentGlobalLanguage = currentGlobalLanguage
        ).map { productList ->
            updateWidgetProduct(productType, productList, widgetDataModel)
        }
    }


    /**
     * Prints hand the whole product list to the print mapper. Every other type uses only the first
     * product, so an empty list throws there. ignoreCropReset is forwarded unchanged to either
     * mapper.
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
                CommonWidgetListMapper.updateWidgetProduct(productList.first(), widgetDataModel, ignoreCropReset)
            }
        }
    }

    /**
     * Resolves the values of one lookup with two requests: the dynamic lookup definitions and the
     * plain lookup values for the segment. mapProductLookupItemFromDynamicLookups keeps only
     * values present in both, then each value can get a price. The supplied function decides
     * whether configuration or personalization definitions are read.
     */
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
        parameters.putAll(queryParameters)
        parameters.remove(lookupName)

        // The definition request receives the original queryParameters, including the lookup's own
        // key, while getLookupValues and the price queries receive the trimmed copy.
        return getDynamicLookupsFunction(lookupId, dynamicConfigurationId, queryParameters, currentGlobalLanguage)
            .flatMap { dynamicLookups ->
                getLookupValues(lookupSegment, parameters,productType)
                    .map { mapProductLookupItemFromDynamicLookups(dynamicLookups, it) }
                    .map {
                        // Each lookup item becomes a Single, priced or not. Single.zip later waits
                        // for all of them and returns them in list order. An empty list is
                        // answered directly because RxJava's Single.zip with no sources signals
                        // NoSuchElementException instead of an empty result.
                        it.map { itemLookup ->
                            if(showPrices) {
                                // Each item gets its own price request, so N lookup items mean N
                                // calls. An item whose price query finds no product keeps its
                                // unpriced values.
                                getPriceFromProduct(lookupName, itemLookup, lookupSegment, parameters,productType,currentGlobalLanguage)
                                    .first(itemLookup)
                            } else {
                                Single.just(itemLookup)
                            }
                        }
                    }
                    .flatMap { itList -> if (itList.isEmpty()) Single.just(emptyList<ProductLookupModel>()) else Single.zip(itList) { it.map { it as ProductLookupModel } } }

            }.toObservable()
    }

    /**
     * Photo book variant for configuration steps. The step's lookups come from the supplied
     * function already mapped, and with showPrices each item gets its own product query through
     * getPriceFromProduct, so N items mean N requests. Items whose query finds no product keep
     * their unpriced values through first(default). The output keeps the mapped lookup order
     * because zip keeps source order.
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
        // Copy of the parameters without the lookup's own key, used for the price queries; the
        // step request itself gets the full queryParameters.
        val parameters = LinkedHashMap<String, String>()
        parameters.putAll(queryParameters)
        parameters.remove(lookupName)

        return getDynamicLookupsFunction(dynamicConfigurationStepId, dynamicConfigurationId, queryParameters, productType, currentGlobalLanguage)
            .map { mapProductLookupItemFromDynamicConfigurationStepLookups(it) }
            .map {
                it.map { itemLookupModel ->
                    if (showPrices) {
                        Logger.logDebugMessage("configuration step show prices $showPrices")
                        getPriceFromProduct(lookupName, itemLookupModel, lookupSegment, parameters,productType,currentGlobalLanguage)
                            .first(itemLookupModel)
                    } else {
                        Single.just(itemLookupModel)
                    }
                }
            }
            .flatMap { itList -> if (itList.isEmpty()) Single.just(emptyList<ProductLookupModel>()) else Single.zip(itList) { it.map {node -> Logger.logDebugMessage("configuration step $node");node as ProductLookupModel } } }
            .toObservable()
    }

    /**
     * Used for every type except photo books. The step response is only mapped into
     * ProductLookupModel items and emitted, with no per-item product queries, so any price comes
     * from the step data's formattedPrice.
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
     * Configuration lookups go through resolveLookupValues with getDynamicLookupsForConfiguration
     * as the definition source; the personalization counterpart differs only in that source.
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

        // Both branches read the step through getDynamicConfigurationLookups; only the photo book
        // branch can issue per-item price queries.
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

    /**
     * Same flow as resolveLookupValuesForConfiguration, but the lookup definitions are read
     * through getDynamicLookupsForPersonalization.
     */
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

    /**
     * Turns a step response into lookup items, copying price, next-step fields and leaf data as
     * given. The id and name assertions make a lookup that lacks either one fail the mapping with
     * a NullPointerException.
     */
    private fun mapProductLookupItemFromDynamicConfigurationStepLookups(
        dynamicLookups: DynamicConfigurationStepModel
    ): List<ProductLookupModel> {
        val list = dynamicLookups.lookupData.toMutableList()

        // Sort by position only when every lookup has one
        if (list.filter { it.position != null }.size == list.size) {
            // For example, positions 3, 1, 2 give the order 1, 2, 3, while positions 3, null, 1
            // keep the server order. sortBy is stable, so equal positions keep their relative
            // order. An empty list passes the check and stays empty.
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

    /**
     * Matches the dynamic lookup definitions to the plain lookup values by id. Only ids present in
     * both survive; name, alternative name and image come from the definition, and the price comes
     * from the value. The nested loop compares every value with every definition, so the cost
     * grows with the product of the two sizes, and a definition listed twice under one id is added
     * twice.
     */
    private fun mapProductLookupItemFromDynamicLookups(
        dynamicLookups: DynamicLookupsModel,
        lookupValues: List<ProductLookupModel>
    ): List<ProductLookupModel> {
        val list = arrayListOf<DynamicLookupItem>()

        // Keep the order of the given lookup values
        lookupValues.forEach { itemLookup ->
            dynamicLookups.data.lookups.forEach { dynamicLookup ->
                if (itemLookup.id == dynamicLookup.id) {
                    list.add(dynamicLookup)
                }
            }
        }

        // If even one matched definition lacks a position, the value order built above stays; when
        // all have one, position order replaces it.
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

    /**
     * Finds the price of one lookup value by querying products with that value chosen: the trimmed
     * filters are copied and the lookup is set to the item's id. For example, filters {format=A4},
     * lookup paper and item gloss query {format=A4, paper=gloss}. The first product found supplies
     * price and band. An empty result emits nothing, so the caller's first(default) keeps the
     * unpriced item.
     */
    private fun getPriceFromProduct(
        lookupName: String,
        itemLookup: ProductLookupModel,
        lookupSegment: String,
        queryParameters: Map<String, String>,
        productType: ProductType?,
        currentGlobalLanguage: String
    ): Observable<ProductLookupModel> {
        val newQueryFilterMap = mutableMapOf<String, String>()

        newQueryFilterMap.putAll(queryParameters)

        newQueryFilterMap[lookupName] = itemLookup.id

        return getProducts(
            queryParameters = newQueryFilterMap,
            productType = productType!!,
            forceFetch = false
        )
        .toObservable()
            .filter { it.isNotEmpty() }
            .flatMapIterable { it }
            // The first product is enough to read the price
            .take(1)
            .map {
                // A new item is built rather than changing itemLookup. It keeps the item's
                // identity, names, preview and next-step fields and takes
                // publicUnitFormattedPrice, bandName and band from the product.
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

    /**
     * Resolves products for a filter map. The fetched products pass to resolveAndFlatten, which
     * enforces how many may be resolved and attaches dynamic buttons and preview data sheets.
     * getProducts yields a single list, so switchMap here only sequences the second stage.
     */
    override fun resolveProducts(
        queryFilterMap: Map<String, String>,
        productType: ProductType,
        currentGlobalLanguage: String
    ): Observable<List<ProductModel>> =
        getProducts(queryFilterMap, productType, forceFetch = false)
            .toObservable()
            .switchMap { products ->
                    resolveAndFlatten(
                    productType = productType,
                    currentGlobalLanguage = currentGlobalLanguage,
                    products = products
                )
            }


    /**
     * Accepts several products only for classic prints and photo books. Any other case with more
     * than one product fails with a Throwable thrown inside the caller's switchMap, so it arrives
     * as a stream error. For example, a calendar query returning two products fails, while a photo
     * book query returning five continues with the first only. Each kept product gets its dynamic
     * buttons, then its preview data sheets.
     */
    private fun resolveAndFlatten(
        productType: ProductType,
        currentGlobalLanguage: String,
        products: List<ProductModel>
    ): Observable<List<ProductModel>> {
        // products.first() runs before the size check, so an empty product list fails with
        // NoSuchElementException rather than with the message below.
        if (!ConfiguratorUtils.isClassicPrint(products.first().queryFilterMap) && productType != ProductType.PHOTO_BOOKS && products.size > 1) {
            throw Throwable("Configuration Flow Must Resolve only 1 products. Resolved ${products.size} products")
        }
        var productsToProcess = products
        // For photo books only the first product is resolved: all returned products share
        // the characteristics needed by the personalize step
        if (productType == ProductType.PHOTO_BOOKS) productsToProcess =
            arrayListOf(products.first())
        // flatMap lets several print products resolve at once, so the emitted list can be in
        // completion order rather than the order getProducts returned. dynamicCommands is set on
        // the product object itself before its data sheets load.
        return Observable.fromIterable(productsToProcess).flatMap { product ->
            getDynamicButtons(product.id, currentGlobalLanguage).toObservable()
                .switchMap { dynamicButtons ->
                    product.dynamicCommands = dynamicButtons
                    getProductDataSheetAndSvgForPreview(product).toObservable()
                }
        }.toList().toObservable()
    }

    /**
     * Maps widgets to configurations and creates each one with its files through concatMap, one
     * after another, so the results keep mapper order. A given quantity overwrites each
     * configuration's quantity. With an upselling force price token, the configuration is created
     * for the upselling product and its unit price is then forced; without a token the upselling
     * product id is not applied. For photo books, the page count and addable image count are
     * stored locally once each configuration succeeds.
     */
    @Deprecated("si usa la create, in edit row e configuration vengono eliminate e ricreate")
    override fun createProductConfigurationsAndFilesFromWidgetList(
        widgetList: List<WidgetModel>,
        photoBookCurrentNumberOfPages: Int?,
        photoBookAddableImagesNumber: Int?,
        quantity: Int?,
        upsellingData: ApplyUpsellingData?
    ): Single<List<ProductConfigurationDataModel>> {
        return Observable.fromIterable(
            getProductConfigurationListFromWidgetList(
                widgetList,
                photoBookCurrentNumberOfPages
            )
        ).concatMap { productConfigurationWithFiles ->
            quantity?.let { productConfigurationWithFiles.quantity = it }
            when {
                // forcePublicUnitPrice completes without a value, so toSingleDefault re-emits the
                // created configuration once the price is forced. A failure there fails this
                // configuration and the whole list.
                upsellingData != null && upsellingData.forcePriceToken != null -> createProductConfigurationAndFiles(
                    productConfigurationWithFiles.copy(productId = upsellingData.upsellingProductId)
                ).flatMap { forcePublicUnitPrice(it, upsellingData.forcePriceToken).toSingleDefault(it) }
                else -> createProductConfigurationAndFiles(productConfigurationWithFiles)
            }.doAfterSuccess {
                // doAfterSuccess runs after the configuration is emitted.
                // createWidgetListFromProductConfiguration and addWidgetsToPhotoBook can later
                // read this local entry by configuration id, and they assert that it exists.
                if (photoBookCurrentNumberOfPages != null && photoBookAddableImagesNumber != null)
                    storePhotoBookConfiguration(
                        PhotoBookConfigurationLocalModel(
                            configurationId = it.id!!,
                            addableImagesNumber = photoBookAddableImagesNumber,
                            currentNumberOfPages = photoBookCurrentNumberOfPages
                        )
                    )
            }.toObservable()
        }.toList()
    }

    /**
     * Creates one configuration directly from a product. Upselling data replaces the product id
     * whether or not it carries a token, and a missing quantity becomes 1. A price is forced when
     * either token is present, and the upselling token wins: upselling token T1 with parameter
     * token T2 forces T1, and no upselling data with T2 forces T2.
     */
    override fun createProductConfigurationFromProduct(
        product: ProductModel,
        upsellingData: ApplyUpsellingData?,
        quantity: Int?,
        forcePriceToken: String?
    ): Single<ProductConfigurationDataModel> =
        ProductConfiguratorDataModelMapper.mapProductConfigurationFromProduct(product)
            .let {
                upsellingData?.let { upsellingData ->
                    it.copy(productId = upsellingData.upsellingProductId)
                } ?: it
            }.apply {
                // apply sets the quantity on the mapped configuration before it is created, so
                // this value is what createProductConfiguration receives.
                this.quantity = quantity ?: 1
            }
            .run {
                when {
                    // This branch is taken only when at least one token is non-null. So when the
                    // upselling token is null, the parameter token is set and the non-null
                    // assertion below holds.
                    upsellingData?.forcePriceToken != null || forcePriceToken != null -> createProductConfigurationAndFiles(
                        this
                    ).flatMap { productConfiguration ->
                        val forcePriceToken =
                            upsellingData?.forcePriceToken ?: forcePriceToken!!
                        forcePublicUnitPrice(
                            productConfiguration,
                            forcePriceToken
                        ).toSingleDefault(productConfiguration)
                    }
                    else -> createProductConfigurationAndFiles(this)
                }
            }


    /**
     * Rebuilds the widget list for the chosen products and images, dispatching on the first
     * available product's type, so an empty product list throws. Prints and magnet gadgets use the
     * print mapper with the existing widgets, and other non-photo-book types use the common mapper
     * for the first product. Photo books lay out cover and pages through the layout service,
     * re-resolve the product for the resulting page count and build widgets from those layouts.
     */
    override fun rebuildWidgetList(availableProductList: List<ProductModel>,
                                   selectedImageList: List<MediaModel>,
                                   widgetList: List<WidgetModel>,
                                   queryFilterMap: Map<String, String>,
                                   currentGlobalLanguage: String,
                                   isFaceCenteringEnabled: Boolean): Observable<WidgetListModelInterface> {
        val productType: ProductType = availableProductList.first().productType

        return when (productType) {
            ProductType.PRINTS -> {
                // The existing widgets and the first widget's user configuration id, if any, go to
                // the print mapper, and its list is wrapped as is.
                val widgetListModelObservable = PrintWidgetListMapper.createWidgetList(
                    availableProductList,
                    selectedImageList,
                    emptyList(),
                    widgetList,
                    widgetList.firstOrNull()?.userConfigurationId,
                    isFaceCenteringEnabled)
                Observable.just(CommonWidgetListModel(widgetListModelObservable))
            }
            ProductType.PHOTO_BOOKS -> {
                val selectedProduct: ProductModel = availableProductList.first()

                // the first coverImages images go on the cover, the rest on the pages
                val coverImageList: List<MultiPhotoLayoutImageModel> = selectedImageList.take(selectedProduct.coverImages!!).map {
                    MultiPhotoLayoutImageModel(it.width.toInt(), it.height.toInt(), it.id)
                }
                val pageImageList: List<MultiPhotoLayoutImageModel> = selectedImageList.drop(selectedProduct.coverImages!!).map {
                    MultiPhotoLayoutImageModel(it.width.toInt(), it.height.toInt(), it.id)
                }

                // The cover layout is created first, and the page layouts are requested only after
                // it returns because the switchMap chain nests them. A failure of either ends the
                // rebuild.
                createMultiPhotoLayoutCover(
                    CreateMultiPhotoLayoutRemoteModel(
                        selectedProduct.coverLayoutSvgGroup!!,
                        coverImageList
                    )
                ).toObservable().switchMap { coverPhotoBookSvg: PhotoBookSvgRemoteModel ->

                    val coverLayoutMultiPhotoResult: PhotoBookSvgModel = PhotoBookProductConfiguratorModelMapper.mapPhotoBookSvgModel(
                        coverPhotoBookSvg
                    )

                    createMultiPhotoLayout(
                        CreateMultiPhotoLayoutRemoteModel(
                            selectedProduct.pageLayoutSvgGroup!!,
                            pageImageList
                        )
                    )
                        .toObservable()
                        .switchMap { layoutSvgs ->
                            val photoBookMultiLayout: PhotoBookMultiLayoutModel = PhotoBookProductConfiguratorModelMapper.mapPhotoBookMultiLayoutModel(
                                layoutSvgs
                            )
                            // resolve the products again with the real page count to get the updated price
                            val newQueryFilterMap: MutableMap<String, String> = queryFilterMap.toMutableMap()
                            // The page count comes from the layout result, not from the user's
                            // filters. For example, a layout that produced 24 pages queries
                            // numberOfPages=24, overwriting any earlier value in this copied map.
                            newQueryFilterMap["numberOfPages"] = photoBookMultiLayout.currentBookPagesNumber.toString()
                            resolveProducts(newQueryFilterMap, productType, currentGlobalLanguage).switchMap { products ->
                                val newProduct:ProductModel = products.first()

                                // concat all pages + cover
                                val newPageList: ArrayList<PhotoBookSvgModel> = arrayListOf()
                                // The cover goes first and the pages follow in layout order; this
                                // list is turned into the product's data sheets.
                                newPageList.add(coverLayoutMultiPhotoResult)
                                newPageList.addAll(photoBookMultiLayout.svgs)

                                // Each layout's SVGs are downloaded and parsed into data sheets on
                                // the newly resolved product before the widget list is built from
                                // it.
                                resolveProductForPhotoBook(newProduct,newPageList).map { photoBookProduct:ProductModel ->
                                    // The product comes from the second resolution, so it reflects
                                    // the real page count.
                                    buildPhotoBookWidgetList(selectedImageList, widgetList, photoBookProduct,
                                        coverLayoutMultiPhotoResult, photoBookMultiLayout, isFaceCenteringEnabled)
                                }
                            }
                    }
                }
            }
            else -> {
                if (availableProductList.first().productType == ProductType.GADGETS
                        && ConfiguratorUtils.isMagnet(availableProductList.first().queryFilterMap)) {
                    val widgetListModelObservable = PrintWidgetListMapper.createWidgetList(
                        availableProductList,
                        selectedImageList,
                        emptyList(),
                        widgetList,
                        widgetList.firstOrNull()?.userConfigurationId,
                        isFaceCenteringEnabled)
                    Observable.just(CommonWidgetListModel(widgetListModelObservable))
                } else {
                    //Get common widgetList
                    val widgetListModelObservable = CommonWidgetListMapper.createWidgetList(availableProductList.first(),
                        selectedImageList,
                        if (widgetList.isNotEmpty()) widgetList.first().userConfigurationId else null,
                        emptyList(),
                        isFaceCenteringEnabled)
                    Observable.just(CommonWidgetListModel(widgetListModelObservable))
                }
            }
        }
    }


    /**
     * Wraps the widgets built from the layout results together with the layout's addable image
     * count and page count. The user configuration id comes from the first existing widget, or is
     * null when there is none. The final parameter is forwarded unchanged to the mapper.
     */
    private fun buildPhotoBookWidgetList(
        selectedImageList: List<MediaModel>,
        widgetList: List<WidgetModel>,
        resolvedProduct: ProductModel,
        coverSvg: PhotoBookSvgModel,
        created: PhotoBookMultiLayoutModel,
        responseMediaFromCreativity: Boolean
    ): PhotoBookWidgetListModel {
        val widgetUserConfigurationId =
            if (widgetList.isEmpty()) null else widgetList.first().userConfigurationId
        return PhotoBookWidgetListModel(
            PhotoBookWidgetListMapper.createWidgetListFromCreativityLayout(
                resolvedProduct,
                selectedImageList,
                widgetUserConfigurationId,
                coverSvg,
                created,
                responseMediaFromCreativity
            ),
            created.addableImagesNumber,
            created.currentBookPagesNumber
        )
    }

    /**
     * Rebuilds widgets for a saved configuration. Its product is loaded, products are resolved
     * from that product's filter map, and the type-specific mapper creates widgets from the
     * configuration's files. Only the photo book branch returns a layout model; the others pair
     * the widgets with null.
     */
    override fun createWidgetListFromProductConfiguration(
        productConfiguration: ProductConfigurationDataModel,
        selectedImageList: List<MediaModel>,
        currentGlobalLanguage: String,
        isFaceCenteringEnabled: Boolean
    ): Observable<Pair<List<WidgetModel>, PhotoBookMultiLayoutModel?>> {
        return getProduct(
            productConfiguration.productId,
            productConfiguration.productType
        ).toObservable()
            .switchMap { product ->
                if ((product.productType == ProductType.PRINTS)
                    || (product.productType == ProductType.GADGETS && ConfiguratorUtils.isMagnet(product.queryFilterMap))
                ) {
                    //prints widget mapper
                    resolveProducts(
                        queryFilterMap = product.queryFilterMap,
                        productType = productConfiguration.productType,
                        currentGlobalLanguage = currentGlobalLanguage
                    ).map { resolvedProduct ->
                        Pair(
                            PrintWidgetListMapper.createWidgetList(
                                resolvedProduct,
                                selectedImageList,
                                productConfiguration.productConfigurationFiles,
                                emptyList(),
                                productConfiguration.id,
                                isFaceCenteringEnabled
                            ), null
                        )
                    }
                } else if (product.productType == ProductType.PHOTO_BOOKS) {
                    //photo book widget mapper
                    val photoBookConfiguration = getPhotoBookConfiguration(productConfiguration.id!!)!!

                    // Only files whose type contains "Svg" (case-sensitive) describe page layouts.
                    // The local photo book configuration read above must exist, as stored by
                    // createProductConfigurationsAndFilesFromWidgetList, or its assertion throws.
                    val svgList = productConfiguration.productConfigurationFiles
                        .filter { configFile -> configFile.type.contains("Svg") }

                    // Resolve the product for the locally stored number of pages, without the range filters
                    return@switchMap resolveProducts(
                        queryFilterMap = (product.queryFilterMap as MutableMap<String, String>).apply {
                            // The loaded product's own filter map is cast and changed in place, so
                            // that product keeps numberOfPages set to the stored count and loses
                            // its range filters. For example, a stored count of 32 queries
                            // numberOfPages=32 whatever the range keys held.
                            this["numberOfPages"] =
                                photoBookConfiguration.currentNumberOfPages.toString()
                            this.remove("photoRange")
                            this.remove("pageRange")
                        },
                        productType = product.productType,
                        currentGlobalLanguage = currentGlobalLanguage
                    ).switchMap { filteredProduct ->
                        resolveProductForPhotoBook(
                            product = filteredProduct.first(),
                            photoBookSvgList = svgList.map { configFile ->
                                PhotoBookSvgModel(
                                    id = configFile.widgetUserData.productSvgId,
                                    url = configFile.widgetUserData.productSvgUrl,
                                    previewUrl = configFile.widgetUserData.productSvgPreviewUrl,
                                    outputWidth = configFile.widgetUserData.productionOutputWidth!!.toInt(),
                                    outputHeight = configFile.widgetUserData.productionOutputHeight!!.toInt(),
                                    images = emptyList(),
                                    texts = emptyList(),
                                    fileType = configFile.type,
                                    numberOfRemovableImages = configFile.widgetUserData.numberOfRemovableImages!!,
                                    numberOfInsertableImages = configFile.widgetUserData.numberOfInsertableImages!!
                                )
                            }
                        ).map { resolvedProduct ->
                            val widgets =
                                PhotoBookWidgetListMapper.createWidgetListFromProductConfiguration(
                                    resolvedProduct,
                                    selectedImageList,
                                    productConfiguration,
                                    isFaceCenteringEnabled
                                )

                            // The returned layout model carries the locally stored page and
                            // addable image counts with an empty svgs list; the page layouts live
                            // only in the widgets and the product's data sheets.
                            return@map Pair(
                                widgets,
                                PhotoBookMultiLayoutModel(
                                    currentBookPagesNumber = photoBookConfiguration.currentNumberOfPages,
                                    addableImagesNumber = photoBookConfiguration.addableImagesNumber,
                                    svgs = emptyList()
                                )
                            )
                        }
                    }

                } else {
                    // Every other type resolves products from the loaded product's filters and
                    // builds widgets for the first resolved product only.
                    resolveProducts(
                        queryFilterMap = product.queryFilterMap,
                        productType = productConfiguration.productType,
                        currentGlobalLanguage = currentGlobalLanguage
                    ).map { resolvedProduct ->
                        Pair(
                            CommonWidgetListMapper.createWidgetListFromProductConfiguration(
                                resolvedProduct.first(),
                                selectedImageList,
                                productConfiguration,
                                isFaceCenteringEnabled
                            ), null
                        )
                    }
                }

            }
    }

    /**
     * Loads the configuration by id and then fills it with its files through the private overload
     * below. The stream emits the configuration object with the files appended.
     */
    override fun getProductConfigurationAndFiles(
        productUserConfigurationId: String,
        productType: ProductType
    ): Observable<ProductConfigurationDataModel> {
        return getProductConfiguration(productUserConfigurationId, productType).toObservable()
            .switchMap { productConfiguration ->
                getProductConfigurationAndFiles(
                    productUserConfigurationId = productUserConfigurationId,
                    productType = productType,
                    productConfiguration = productConfiguration
                )
            }
    }

    // Fills the loaded configuration with its product files.
    private fun getProductConfigurationAndFiles(
        productUserConfigurationId: String,
        productType: ProductType,
        productConfiguration: ProductConfigurationDataModel
    ): Observable<ProductConfigurationDataModel> =
        getOrCreateProductFiles(productUserConfigurationId, productType).toObservable()
            .map { files ->
                productConfiguration.productConfigurationFiles.addAll(files)
                // addAll appends to the loaded configuration's own list, so files already in it
                // are kept and the same object is emitted.
                productConfiguration
            }


    /**
     * Prepares every file of a configuration for upload. The configuration, its product and the
     * product's production data sheets load in sequence. Each file not yet uploaded is paired with
     * the production image areas its user images use, and uploaded files are appended with no
     * areas. Pending files are processed at most getMaxConcurrency at a time, so their results
     * come in completion order, followed by the uploaded ones in input order.
     */
    override fun getProductFilesWithUserImageAreaForProduction(
        configurationId: String,
        productType: ProductType,
        productFiles: List<ProductConfigurationFileDataModel>
    ): Observable<List<ProductUploadDataModel>> {
        return getProductConfiguration(configurationId, productType)
            .toObservable()
            .switchMap { productUserConfiguration: ProductConfigurationDataModel ->
                getProduct(productUserConfiguration.productId!!, productType)
                    .toObservable()
                    .switchMap { product: ProductModel ->

                        getProductDataSheetAndSvgForProduction(product)
                            .switchMap { productWithDataSheetAndSvg ->

                                val notUploadedProductFilesObservableList: List<Observable<ProductUploadDataModel>> =
                                    productFiles
                                        .filter { !it.uploaded }
                                        .map { productFile ->
                                            if (productFile.widgetUserData == null) {
                                                Logger.logDebugMessage("uploadfile widgetUserData null")
                                            } else {
                                                Logger.logDebugMessage("uploadfile widgetUserData not null")
                                            }

                                            // Photo book files resolve a fresh data sheet from the
                                            // layout stored in the file, since the production
                                            // loader gives photo book products no sheets. Other
                                            // types look up the sheet whose id matches the file's
                                            // productDataSheetId, and a file with no matching
                                            // sheet fails with NoSuchElementException.
                                            return@map when (productType) {
                                                ProductType.PHOTO_BOOKS -> {
                                                    resolveDataSheetForPhotoBook(
                                                        productFile.widgetUserData.productSvgId,
                                                        productFile.widgetUserData.productSvgPreviewUrl
                                                            ?: productFile.widgetUserData.productSvgUrl,
                                                        productFile.widgetUserData.productSvgUrl,
                                                        productFile.widgetUserData.productionOutputWidth!!,
                                                        productFile.widgetUserData.productionOutputHeight!!,
                                                        productFile.type,
                                                        productFile.widgetUserData.numberOfInsertableImages!!,
                                                        productFile.widgetUserData.numberOfRemovableImages!!
                                                    ).map { dataSheetModel ->
                                                        // The resolved data sheet is appended to the product's data sheets
                                                        val updatedDataSheetList = arrayListOf<ProductDataSheetModel>()
                                                        // The list is copied, extended and assigned back.
                                                        // After all pending photo book files finish, the
                                                        // product holds one added sheet per file, and
                                                        // resolveSVGForUpload later searches this list by
                                                        // id.
                                                        updatedDataSheetList.addAll(productWithDataSheetAndSvg.dataSheetList!!)
                                                        updatedDataSheetList.add(dataSheetModel)
                                                        productWithDataSheetAndSvg.dataSheetList = updatedDataSheetList
                                                        dataSheetModel
                                                    }
                                                }
                                                else -> {
                                                    // Other product types use the data sheet referenced by the file
                                                    Observable.just(
                                                        productWithDataSheetAndSvg.dataSheetList!!.first { dataSheet ->
                                                            dataSheet.id == productFile.widgetUserData.productDataSheetId
                                                        }
                                                    )
                                                }
                                            }.map { dataSheet ->
                                                ProductUploadDataModel(
                                                    productType = productUserConfiguration.productType,
                                                    product = productWithDataSheetAndSvg,
                                                    productFile = productFile,
                                                    productUserImageAreaList = dataSheet.productSvgProduction!!
                                                        .userImageAreas
                                                        .filter { imageArea ->
                                                            productFile.widgetUserData.productUserImageList.any {
                                                                // Keeps a production image area only when some user
                                                                // image of the file points at its id; for example,
                                                                // areas A, B and C with user images on A and C give
                                                                // A and C.
                                                                it.productUserImageAreaId == imageArea.id
                                                            }
                                                        },
                                                    uploaded = false
                                                )
                                            }
                                        }

                                // The concurrency limit is read first. RxJava's Observable.merge
                                // rejects a non-positive maxConcurrency with
                                // IllegalArgumentException, which surfaces here as a stream error.
                                return@switchMap getMaxConcurrency()
                                    .toObservable()
                                    .switchMap { maxConcurrency ->
                                        return@switchMap Observable.merge(
                                            notUploadedProductFilesObservableList,
                                            maxConcurrency
                                        ).toList()
                                            .toObservable()
                                            .map { notUploadedProductFiles: List<ProductUploadDataModel> ->
                                                // Already uploaded files are kept too, so a partial SVG upload
                                                // can still replace references with the uploaded image urls
                                                notUploadedProductFiles +
                                                    productFiles
                                                        .filter { it.uploaded }
                                                        .map { productFile ->
                                                            ProductUploadDataModel(
                                                                productType = productUserConfiguration.productType,
                                                                product = productWithDataSheetAndSvg,
                                                                productFile = productFile,
                                                                productUserImageAreaList = emptyList(),
                                                                uploaded = true
                                                            )
                                                        }
                                            }
                                    }
                            }
                    }
            }
    }


    // Appends the resolved data sheet to the product's data sheet list.
    private fun addDataSheetToProduct(
        product: ProductModel,
        resolvedDataSheet: ProductDataSheetModel
    ): ProductDataSheetModel {
        // A new list is built from the current one plus the resolved sheet and then assigned, so
        // references to the old list do not see the addition. The product must already have a
        // non-null list.
        val updatedDataSheetList = ArrayList<ProductDataSheetModel>().let { list ->
            list.addAll(product.dataSheetList!!)
            list.add(resolvedDataSheet)
            list
        }
        product.dataSheetList = updatedDataSheetList
        return resolvedDataSheet
    }

    // Merges the pending uploads with the files that are already uploaded.
    private fun mergeUploadFiles(
        notUploadedObservableList: List<Observable<ProductUploadDataModel>>,
        productFiles: List<ProductConfigurationFileDataModel>,
        userConfiguration: ProductConfigurationDataModel,
        product: ProductModel,
        maxConcurrency: Int,
    ): Observable<ArrayList<ProductUploadDataModel>> {
        // Runs the pending upload observables with at most maxConcurrency subscribed at once and
        // collects them all before anything is emitted, so one failing file fails the whole
        // result.
        return Observable.merge(notUploadedObservableList, maxConcurrency).toList().toObservable()
            .map { toUploadFiles ->
                val uploadFiles = ArrayList<ProductUploadDataModel>()
                uploadFiles.addAll(toUploadFiles)

                // Files already marked uploaded are added after the fresh upload results. They
                // carry no image areas and uploaded = true, so they are not uploaded again.
                productFiles
                    .filter { it.uploaded }
                    .map { file ->
                        ProductUploadDataModel(
                            productType = userConfiguration.productType,
                            productFile = file,
                            product = product,
                            productUserImageAreaList = emptyList(),
                            uploaded = true,
                        )
                    }
                    .let { uploadFiles.addAll(it) }

                uploadFiles
            }
    }

    // Keeps only the production image areas that hold a user image of the file.
    private fun buildUploadModel(
        userConfiguration: ProductConfigurationDataModel,
        productFile: ProductConfigurationFileDataModel,
        product: ProductModel,
        dataSheet: ProductDataSheetModel
    ): ProductUploadDataModel {
        // Each production area is compared with every user image of the file. An area is kept once
        // even if several user images name it, and a user image that names no production area adds
        // nothing.
        val imageAreas = dataSheet.productSvgProduction!!.userImageAreas.filter {
            productFile.widgetUserData.productUserImageList.any { userImageArea ->
                userImageArea.productUserImageAreaId == it.id
            }
        }

        return ProductUploadDataModel(
            productType = userConfiguration.productType,
            productFile = productFile,
            product = product,
            productUserImageAreaList = imageAreas,
            uploaded = false,
        )
    }

    /**
     * Emits only the first product of the query. An empty result fails with
     * NoSuchElementException, and any further products are ignored.
     */
    override fun getProduct(
        queryFilterMap: Map<String, String>,
        productType: ProductType,
        forceFetch: Boolean
    ): Observable<ProductModel> {
        return getProducts(queryFilterMap, productType, forceFetch)
            .toObservable()
            .map { it.first() }
    }

    /**
     * Removes one image from a photo book widget and lays the widget out again. Spreads ask the
     * layout service to drop the image's area from the current layout, passing the remaining
     * images. Covers build a new cover layout from the remaining images in the product's cover
     * group. The returned layout becomes a data sheet, and the widget is updated with it and with
     * the new image references.
     */
    override fun deleteWidgetImageInWidget(
        widget: WidgetModel,
        widgetImageId: String
    ): Observable<WidgetModel> {
        // The data sheet's svgFileType decides cover or spread and must be set. In the spread
        // branch, first() throws if no image has the given id.
        return when (ConfiguratorUtils.isFileTypeCover(widget.dataSheet.svgFileType!!)) {
            false -> {
                val imageAreaId =
                    widget.images.first { it.id == widgetImageId }.productUserImageArea.id
                removeImagesFromMultiPhotoLayout(
                    RemoveImagesFromMultiPhotoLayoutRemoteModel(
                        imageXmlIdsToRemove = listOf(imageAreaId),
                        images = widget.images.filterNot { it.id == widgetImageId }
                            .map {
                                MultiPhotoLayoutImageModel(
                                    width = it.mediaImage.width.toInt(),
                                    height = it.mediaImage.height.toInt(),
                                    reference = it.mediaImage.id,
                                )
                            },
                        svgId = widget.dataSheet.productSvgPreview!!.id
                    )
                )
            }
            true -> {
                createMultiPhotoLayoutCover(
                    CreateMultiPhotoLayoutRemoteModel(
                        svgGroup = widget.product.coverLayoutSvgGroup!!,
                        images = widget.images.filterNot { it.id == widgetImageId }
                            .map { it.mediaImage }
                            .map {
                                MultiPhotoLayoutImageModel(
                                    width = it.width.toInt(),
                                    height = it.height.toInt(),
                                    reference = it.id,
                                )
                            },
                    )
                )
            }
        }.toObservable().switchMap {
            // The widget's image list is replaced before the data sheet loads. The media passed to
            // the mapper below is read from this shorter list.
            widget.images =
                (widget.images as ArrayList).filterNot { widgetImage -> widgetImage.id == widgetImageId }
            // The layout returned by either request is turned into a data sheet, falling back to
            // its production URL when it has no preview URL. Its images give the new references
            // from each media id to its area.
            resolveDataSheetForPhotoBook(
                updatedLayoutId = it.id,
                updatedLayoutSvgPreviewUrl = it.previewUrl ?: it.url,
                updatedLayoutSvgUrl = it.url,
                productionOutputWidth = it.outputWidth.toFloat(),
                productionOutputHeight = it.outputHeight.toFloat(),
                svgFileType = it.fileType,
                numberOfInsertableImages = it.numberOfInsertableImages,
                numberOfRemovableImages = it.numberOfRemovableImages
            ).map { resolvedDataSheet ->
                PhotoBookWidgetListMapper.updateWidgetDataSheetAndImages(
                    dataSheet = resolvedDataSheet,
                    widget = widget,
                    svgImages = it.images.map { image ->
                        ProductSvgImageReferenceModel(
                            referenceMediaId = image.reference,
                            xmlUserImageAreaId = image.xmlId
                        )
                    },
                    selectedMediaList = widget.images.map { image -> image.mediaImage },
                )
            }
        }
    }

    /**
     * Downloads one photo book SVG and parses it into a model seeded with the given id, output
     * size and image counts. It emits the raw text with the parsed model so callers can store
     * both. svgType is passed to getRawData together with the URL.
     */
    private fun getSvgDataForPhotoBook(
        id: String,
        productionOutputWidth: Float,
        productionOutputHeight: Float,
        numberOfInsertableImages: Int,
        numberOfRemovableImages: Int,
        repository: BaseProductConfiguratorRepository,
        svgType: String,
        svgUrl: String
    ): Observable<Pair<String, ProductSvgModel>> {
        // The id, output size and image counts are set here. Element lists and view box values
        // start empty or zero and are filled by SVGParser from the downloaded raw data.
        return ProductSvgModel(
            id = id,
            productionOutputWidth = productionOutputWidth,
            productionOutputHeight = productionOutputHeight,
            userImageAreas = emptyList(),
            userTextAreas = emptyList(),
            userOptions = emptyList(),
            viewBoxWidth = 0f,
            viewBoxHeight = 0f,
            viewBoxOriginX = 0f,
            viewBoxOriginY = 0f,
            numberOfInsertableImages = numberOfInsertableImages,
            numberOfRemovableImages = numberOfRemovableImages
        ).let { tmpProduct ->
            repository.getRawData(svgUrl, ProductType.PHOTO_BOOKS, svgType)
                .toObservable()
                .map {
                    // parseSVG receives the seeded model and the raw text; the returned model, not
                    // the seed, is what is emitted.
                    val productSvg: ProductSvgModel = SVGParser.parseSVG(
                        svgRawData = it,
                        productSvgModel = tmpProduct,
                        svgUrl = svgUrl
                    )
                    Pair(it, productSvg)
                }
        }
    }


    /**
     * Filter keys used by addWidgetsToPhotoBook. rebuildWidgetList and
     * createWidgetListFromProductConfiguration write the same keys as literal strings, so renaming
     * a key has to change those places too.
     */
    companion object {
        private const val NUMBER_OF_PAGES = "numberOfPages"
        private const val PHOTO_RANGE = "photoRange"
        private const val PAGE_RANGE = "pageRange"
    }

    /**
     * Builds a complete data sheet for one photo book layout by downloading and parsing the
     * preview SVG and then the production SVG, one after the other. The layout id becomes the
     * sheet id and both SVG names. For example, layout L1 with no preview URL downloads its
     * production URL twice, once requested as preview and once as production.
     */
    private fun resolveDataSheetForPhotoBook(
        updatedLayoutId: String,
        updatedLayoutSvgPreviewUrl: String?,
        updatedLayoutSvgUrl: String,
        productionOutputWidth: Float,
        productionOutputHeight: Float,
        svgFileType: String,
        numberOfInsertableImages: Int,
        numberOfRemovableImages: Int
    ): Observable<ProductDataSheetModel> {
        // The fallback applies only to the download. The sheet below stores
        // updatedLayoutSvgPreviewUrl as given, so svgPreviewUrl can be null while
        // svgPreviewRawData is filled.
        return getSvgDataForPhotoBook(
            updatedLayoutId,
            productionOutputWidth,
            productionOutputHeight,
            numberOfInsertableImages,
            numberOfRemovableImages,
            this,
            "preview",
            updatedLayoutSvgPreviewUrl ?: updatedLayoutSvgUrl
        ).flatMap { previewSvgModel ->
            getSvgDataForPhotoBook(
                updatedLayoutId,
                productionOutputWidth,
                productionOutputHeight,
                numberOfInsertableImages,
                numberOfRemovableImages,
                this,
                "production",
                updatedLayoutSvgUrl
            ).map { productionSvgModel ->
                ProductDataSheetModel(
                    id = updatedLayoutId,
                    productSvgPreview = previewSvgModel.second,
                    productSvgProduction = productionSvgModel.second,
                    svgPreviewRawData = previewSvgModel.first,
                    svgProductionRawData = productionSvgModel.first,
                    svgPreviewUrl = updatedLayoutSvgPreviewUrl,
                    svgProductionUrl = updatedLayoutSvgUrl,
                    svgPreview = updatedLayoutId,
                    svgProduction = updatedLayoutId,
                    readyToPrintFileType = null,
                    svgFileType = svgFileType
                )
            }
        }
    }

    /**
     * Resolves a data sheet for every layout and replaces the product's data sheet list with the
     * result, emitting the same product object. An empty layout list gives an empty data sheet
     * list.
     */
    private fun resolveProductForPhotoBook(
        product: ProductModel,
        photoBookSvgList: List<PhotoBookSvgModel>
    ): Observable<ProductModel> {
        // flatMap lets the layouts load at once, so the data sheet list can follow download
        // completion order rather than the order of photoBookSvgList.
        return Observable.fromIterable(photoBookSvgList)
            .flatMap { photoBookSvgModel ->
                resolveDataSheetForPhotoBook(
                    photoBookSvgModel.id,
                    photoBookSvgModel.previewUrl ?: photoBookSvgModel.url,
                    photoBookSvgModel.url,
                    photoBookSvgModel.outputWidth.toFloat(),
                    photoBookSvgModel.outputHeight.toFloat(),
                    photoBookSvgModel.fileType,
                    photoBookSvgModel.numberOfInsertableImages,
                    photoBookSvgModel.numberOfRemovableImages
                )
            }
            .toList()
            .toObservable()
            .map { dataSheets ->
                product.dataSheetList = dataSheets
                product
            }
    }

    /**
     * Adds images to a photo book by laying out new pages. The wanted page count comes from
     * numberOfPages in the filter map, or else from the locally stored configuration of the first
     * widget. The last widget's images plus the new ones are sent to the layout service, and the
     * product is re-resolved for the returned page count. The last widget is then replaced by the
     * widgets built from the new layouts.
     */
    override fun addWidgetsToPhotoBook(
        widgetList: List<WidgetModel>,
        selectedImageListToAdd: List<MediaModel>,
        queryFilterMap: Map<String, String>,
        isFaceCenteringEnabled : Boolean
    ): Observable<Pair<List<WidgetModel>, PhotoBookMultiLayoutModel>> {
        val product = widgetList.first().product
        val desiredNumberOfPages =
            if (queryFilterMap.containsKey(NUMBER_OF_PAGES)) queryFilterMap.getValue(
                NUMBER_OF_PAGES
            ).toInt()
            else {
                // This path needs the first widget to have a user configuration id and a stored
                // photo book configuration. Otherwise the assertions throw as soon as the method
                // is called, before any stream exists.
                val userConfigurationId = widgetList.first().userConfigurationId!!
                getPhotoBookConfiguration(userConfigurationId)!!.currentNumberOfPages
            }
        val imageListReferringToLayout = mutableListOf<MediaModel>()
        widgetList.last().apply {
            // Images of the last widget go first, then the new ones. For example, a last spread
            // with 3 images and 2 added sends 5 images to the layout service.
            imageListReferringToLayout.addAll(images.map { it.mediaImage })
        }
        imageListReferringToLayout.addAll(selectedImageListToAdd)
        return addPagesToMultiPhotoLayout(
            AddPagesToMultiPhotoLayoutRemoteModel(
                desiredNumberOfPages,
                widgetList.first().product.pageLayoutSvgGroup!!,
                imageListReferringToLayout.map {
                    MultiPhotoLayoutImageModel(it.width.toInt(), it.height.toInt(),it.id)
                })
        ).toObservable()
            .switchMap { multiPhotoLayoutRemoteModel ->
                val photoBookMultiLayoutModel =
                    PhotoBookProductConfiguratorModelMapper.mapPhotoBookMultiLayoutModel(multiPhotoLayoutRemoteModel)
                // The product may have changed with the new page count, so it is searched again
                // without the filters that would exclude it or conflict with the page count.
                queryFilterMap.apply {
                    // The cast changes the caller's map in place, so after this call the caller's
                    // filters hold the new page count and no range keys.
                    this as MutableMap
                    put(NUMBER_OF_PAGES, photoBookMultiLayoutModel.currentBookPagesNumber.toString())
                    remove(PHOTO_RANGE)
                    remove(PAGE_RANGE)
                }
                // Products are resolved for the updated filters, and the first one receives data
                // sheets for the layouts the service returned.
                resolveProducts(queryFilterMap, product.productType, "it")
                    .switchMap { currentProductList ->
                        resolveProductForPhotoBook(
                            currentProductList.first(),
                            photoBookMultiLayoutModel.svgs
                            )
                            .map { updatedProduct ->
                                val updatedWidgetList =
                                    (PhotoBookWidgetListMapper.updateWidgetsProduct(
                                        updatedProduct,
                                        widgetList
                                    ) as ArrayList<WidgetModel>)
                                // The last spread is replaced by the widgets created for the added images
                                updatedWidgetList.apply {
                                    // remove(last()) takes out the final widget, whose images were
                                    // just re-laid out, and the new widgets are appended after the
                                    // rest. For example, [cover, spread1, spread2] becomes [cover,
                                    // spread1, new widgets...].
                                    remove(last())
                                    addAll(
                                        PhotoBookWidgetListMapper.createWidgetListForAddFlow(
                                            updatedProduct,
                                            imageListReferringToLayout,
                                            widgetList.first().userConfigurationId,
                                            photoBookMultiLayoutModel,
                                            isFaceCenteringEnabled
                                        ))
                                }
                                Pair(updatedWidgetList, photoBookMultiLayoutModel)
                            }
                    }
            }
    }


    /**
     * Adds images to one photo book widget. A spread asks the layout service to extend its current
     * layout, sending the existing and the added images separately. A cover is laid out again in
     * the product's cover group. In both cases the new layout becomes a data sheet and the widget
     * is updated with it.
     */
    override fun addImagesToWidget(
        widget: WidgetModel,
        selectedImageListToAdd: List<MediaModel>
    ): Observable<WidgetModel> {
        val svgFileType = widget.dataSheet.svgFileType!!
        val multiPhotoCreationSource = if (!ConfiguratorUtils.isFileTypeCover(svgFileType)) {
            // The spread's current layout id is the id of its preview SVG, which must be set.
            val layoutId = widget.dataSheet.productSvgPreview!!.id
            val addedImages = selectedImageListToAdd.map { image ->
                MultiPhotoLayoutImageModel(
                    image.width.toInt(),
                    image.height.toInt(),
                    image.id
                )
            }
            // imagesWithAddedImages holds only the widget's current images, built from their
            // media; the new images go separately as addedImages.
            val imagesWithAddedImages = widget.images.map {
                MultiPhotoLayoutImageModel(
                    it.mediaImage.width.toInt(),
                    it.mediaImage.height.toInt(),
                    it.mediaImage.id
                )
            }
            addImagesFromMultiPhotoLayout(
                AddImagesFromMultiPhotoLayoutRemoteModel(
                    imagesWithAddedImages,
                    addedImages,
                    layoutId
                )
            )
        } else {
            // For a cover, the added images come first in the layout request, followed by the
            // widget's current images.
            val images = ArrayList<MediaModel>().apply {
                addAll(selectedImageListToAdd)
                addAll(widget.images.map { it.mediaImage })
            }
            val layoutGroupId = widget.product.coverLayoutSvgGroup!!
            createMultiPhotoLayoutCover(
                CreateMultiPhotoLayoutRemoteModel(
                    layoutGroupId,
                    images.map { image ->
                        MultiPhotoLayoutImageModel(
                            image.width.toInt(),
                            image.height.toInt(),
                            image.id
                        )
                    }
                )
            )
        }
        return multiPhotoCreationSource.toObservable()
            .switchMap { multiPhotoCreationModel ->
                resolveDataSheetForPhotoBook(
                    updatedLayoutId = multiPhotoCreationModel.id,
                    updatedLayoutSvgPreviewUrl = multiPhotoCreationModel.previewUrl ?: multiPhotoCreationModel.url,
                    updatedLayoutSvgUrl = multiPhotoCreationModel.url,
                    productionOutputWidth = multiPhotoCreationModel.outputWidth.toFloat(),
                    productionOutputHeight = multiPhotoCreationModel.outputHeight.toFloat(),
                    svgFileType = multiPhotoCreationModel.fileType,
                    numberOfInsertableImages = multiPhotoCreationModel.numberOfInsertableImages,
                    numberOfRemovableImages = multiPhotoCreationModel.numberOfRemovableImages
                ).map { dataSheet ->
                    val selectedMediaList = ArrayList<MediaModel>().apply {
                        // The media list for the mapper puts the current images first and the
                        // added ones after, whatever order the layout request used. The layout's
                        // own image references are passed alongside it.
                        addAll(widget.images.map { it.mediaImage })
                        addAll(selectedImageListToAdd)
                    }
                    PhotoBookWidgetListMapper.updateWidgetDataSheetAndImages(
                        dataSheet = dataSheet,
                        widget = widget,
                        selectedMediaList = selectedMediaList,
                        svgImages = multiPhotoCreationModel.images.map {
                            ProductSvgImageReferenceModel(
                                referenceMediaId = it.reference,
                                xmlUserImageAreaId = it.xmlId
                            )
                        })
                }
            }
    }

    /**
     * Switches a photo book widget to a chosen layout. The layout is downloaded into a data sheet
     * that keeps the widget's file type and its preview SVG's insertable and removable image
     * counts, then the widget is rebuilt with the given image references. Those counts must be set
     * on the current preview SVG, or the assertions throw at call time.
     */
    override fun updateWidgetLayout(
        widget: WidgetModel,
        updatedLayoutId: String,
        updatedLayoutSvgPreviewUrl: String?,
        updatedLayoutSvgUrl: String,
        productionOutputWidth: Float,
        productionOutputHeight: Float,
        svgImagesReferenceList: MutableList<ProductSvgImageReferenceModel>
    ): Observable<WidgetModel> =
        resolveDataSheetForPhotoBook(
            updatedLayoutId = updatedLayoutId,
            updatedLayoutSvgPreviewUrl = updatedLayoutSvgPreviewUrl,
            updatedLayoutSvgUrl = updatedLayoutSvgUrl,
            productionOutputWidth = productionOutputWidth,
            productionOutputHeight = productionOutputHeight,
            svgFileType = widget.dataSheet.svgFileType!!,
            numberOfInsertableImages = widget.dataSheet.productSvgPreview!!.numberOfInsertableImages!!,
            numberOfRemovableImages = widget.dataSheet.productSvgPreview!!.numberOfRemovableImages!!
        ).map { dataSheet ->
            PhotoBookWidgetListMapper.updateWidgetDataSheetAndImages(
                dataSheet = dataSheet,
                widget = widget,
                selectedMediaList = widget.images.map { it.mediaImage },
                svgImages = svgImagesReferenceList
            ).apply {
                // Keep the texts and options the user already set on the widget
                texts = widget.texts
                options = widget.options
            }
        }

    /**
     * Offers alternative layouts for a widget. The service is asked for layouts similar to the
     * current preview SVG, using the cover or the spread request by widget kind. Observable.concat
     * loads each suggestion's data sheet one at a time, so the widgets come back in the service's
     * order, and one failing download fails the whole list.
     */
    override fun fetchSimilarLayouts(widget: WidgetModel): Observable<List<WidgetModel>> =
        if (widget.isPhotoBookCover()) {
            similarMultiPhotoLayoutCover(widget.dataSheet.productSvgPreview!!.id)
        } else {
            similarMultiPhotoLayoutSpread(widget.dataSheet.productSvgPreview!!.id)
        }.toObservable()
            .switchMap { similarLayoutList ->
                Observable.concat(
                    similarLayoutList.map { svgLayout ->
                        resolveDataSheetForPhotoBook(
                            updatedLayoutId = svgLayout.id,
                            updatedLayoutSvgPreviewUrl = svgLayout.previewUrl ?: svgLayout.url,
                            updatedLayoutSvgUrl = svgLayout.url,
                            productionOutputWidth = svgLayout.outputWidth.toFloat(),
                            productionOutputHeight = svgLayout.outputHeight.toFloat(),
                            svgFileType = svgLayout.fileType,
                            numberOfInsertableImages = svgLayout.numberOfInsertableImages,
                            numberOfRemovableImages = svgLayout.numberOfRemovableImages
                        ).map { layoutDataSheet ->
                            buildSimilarLayoutWidgetDataModel(widget, layoutDataSheet)
                        }
                    }
                ).toList().toObservable()
            }


    // Rebuilds a widget on another layout data sheet, carrying over its texts and options
    private fun buildSimilarLayoutWidgetDataModel(
        widgetDataModel: WidgetModel,
        newProductDataSheet: ProductDataSheetModel
    ): WidgetModel {
        // Builds a candidate widget on another layout with the same images, product and date-place
        // flag. Each image reference pairs the media id with the id of the area the image occupies
        // now. Face centering follows the first image and is off when the widget has no images.
        val mediaImageList =
            widgetDataModel.images.map {
                it.mediaImage
            }

        val product: ProductModel =
            widgetDataModel.product

        val imageReferences: List<ProductSvgImageReferenceModel> =
            widgetDataModel.images.map {
                ProductSvgImageReferenceModel(
                    it.mediaImage.id,
                    it.productUserImageArea.id
                )
            }

        val addDatePlaceTextSelected: Boolean? =
            widgetDataModel.addDatePlaceTextSelected

        val withFaceCentering =
            widgetDataModel.images.firstOrNull()?.isFaceCenteringEnabled
                ?: false

        return WidgetListMapperUtils.createWidget(
            mediaImageList,
            imageReferences,
            newProductDataSheet,
            product,
            null,
            null,
            addDatePlaceTextSelected,
            withFaceCentering
        ).apply {
            // Texts are matched by textId. A text found on both layouts takes over the user's
            // color, font, content and placeholder; texts only on the new layout keep what
            // createWidget gave them, and texts only on the old one are dropped.
            texts.forEach { widgetText ->
                val existingWidgetText =
                    widgetDataModel.texts.find {
                        it.textId == widgetText.textId
                    }

                if (existingWidgetText != null) {
                    widgetText.color = existingWidgetText.color
                    widgetText.font = existingWidgetText.font
                    widgetText.content = existingWidgetText.content
                    widgetText.placeHolder = existingWidgetText.placeHolder
                }
            }
        }.apply {
            // Options are matched by elementId the same way, and only the chosen optionValue is
            // carried over.
            options.forEach { widgetOption ->
                val existingWidgetOption =
                    widgetDataModel.options.find {
                        it.elementId == widgetOption.elementId
                    }

                if (existingWidgetOption != null) {
                    widgetOption.optionValue =
                        existingWidgetOption.optionValue
                }
            }
        }
    }

    /**
     * Applies an updated product to existing widgets. Photo books first attach dynamic buttons,
     * then run the preview loader, which gives photo books an empty data sheet list, and let the
     * photo book mapper update all widgets together. Other types load preview data sheets and
     * update each widget on its own.
     */
    override fun updateWidgetsProduct(
        widgets: List<WidgetModel>,
        updatedProduct: ProductModel,
        currentGlobalLanguage: String,
        ignoreCropReset: Boolean
    ): Single<List<WidgetModel>> {
        return if (updatedProduct.productType == ProductType.PHOTO_BOOKS) {
            getDynamicButtons(updatedProduct.id, currentGlobalLanguage).flatMap { dynamicButtons ->
                updatedProduct.apply {
                    this.dynamicCommands = dynamicButtons
                }
                getProductDataSheetAndSvgForPreview(updatedProduct)
            }.map { product ->
                PhotoBookWidgetListMapper.updateWidgetsProduct(product, widgets)
            }
        } else {
            // updateWidgetProduct gets a one-element list, so even prints see only the updated
            // product.
            getProductDataSheetAndSvgForPreview(updatedProduct).map { product ->
                widgets.map { widgetDataModel ->
                    updateWidgetProduct(
                        product.productType,
                        listOf(product),
                        widgetDataModel,
                        ignoreCropReset
                    )
                }
            }
        }
    }

    /**
     * Produces the final production SVG bytes for one file by rewriting the raw production SVG of
     * the file's data sheet with the file's texts, images and options. The sheet with the file's
     * productDataSheetId must be in the product's list with its raw production text loaded, or
     * first() or the assertion throws. toByteArray encodes in UTF-8.
     */
    override fun resolveSVGForUpload(
        svgProductUploadData: ProductUploadDataModel,
        productUploadDataList: List<ProductUploadDataModel>
    ): ByteArray {
        val svgProductionRawData: String = svgProductUploadData
            .product
            .dataSheetList!!
            .first {
                it.id == svgProductUploadData
                    .productFile
                    .widgetUserData
                    .productDataSheetId
            }
            .svgProductionRawData!!

        val productUserImageList: List<ProductUserImageDataModel> = svgProductUploadData
            .productFile
            .widgetUserData
            .productUserImageList

        val productUserTextList: List<ProductUserTextDataModel> = svgProductUploadData
            .productFile
            .widgetUserData
            .productUserTextList

        val productUserOptionList: List<ProductUserOptionDataModel> = svgProductUploadData
            .productFile
            .widgetUserData
            .productUserOptionList

        // parseSVGAndReplaceData receives the file's own user data plus the full upload list built
        // by getProductFilesWithUserImageAreaForProduction.
        return SVGParser.parseSVGAndReplaceData(
            svgProductionRawData,
            productUserTextList,
            productUserImageList,
            productUserOptionList,
            productUploadDataList
        ).toByteArray()
    }

    /**
     * Asks for an estimate for the given image count and emits only its numberOfPages.
     */
    override fun fetchEstimatedNumberOfPages(numberOfImages: Int): Single<Int> {
        return estimatedNumberOfPages(
            numberOfImages
        ).map {
            it.numberOfPages
        }
    }

    /**
     * Deletes files from a configuration and saves the configuration with a lower quantity. Each
     * deleted file's quantity is subtracted from the loaded configuration: quantity 5 with files
     * of quantity 2 and 1 leaves 2, and no lower bound is applied. Deletions run through flatMap
     * and may overlap. A deletion completes without items, so toList yields an empty list that
     * only triggers the update; if any deletion fails, the update is skipped.
     */
    override fun deleteProductFilesAndUpdateProductConfiguration(
        productType: ProductType,
        productConfigurationFileToDeleteList: List<ProductConfigurationFileDataModel>,
        productConfigurationId: String
    ): Observable<ProductConfigurationDataModel> {
        return getProductConfiguration(
            id = productConfigurationId,
            productType = productType
        ).toObservable().flatMap { productConfiguration ->
            Observable.fromIterable(productConfigurationFileToDeleteList)
                .flatMap { productConfigurationFile ->
                    // Subtracting the deleted file's quantity from the configuration
                    productConfiguration.quantity -= productConfigurationFile.quantity

                    // Deleting the product file
                    deleteProductFile(
                        id = productConfigurationFile.id,
                        productType = productType
                    ).toObservable<Unit>()
                }.toList().toObservable().switchMap {
                    // Updating the product configuration
                    updateProductConfiguration(
                        productConfiguration
                    ).toObservable()
                }
        }
    }

    /**
     * Upper bound on how many pending upload files getProductFilesWithUserImageAreaForProduction
     * processes at once. It must emit a positive value, since Observable.merge rejects zero or
     * less.
     */
    abstract fun getMaxConcurrency(): Single<Int>
}
