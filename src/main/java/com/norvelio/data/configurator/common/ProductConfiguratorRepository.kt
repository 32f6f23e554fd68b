/*
 * Loads, creates and updates product configurations, product files, products, lookups and raw SVG
 * text by calling the remote configuration, Firebase and photo book services, and keeps projects,
 * widget snapshots, photo book settings and cached SVG text in local stores. Most remote calls are
 * subscribed on the io scheduler, and their remote models are turned into app models by the mapper
 * objects. Paged endpoints are walked 20 items at a time until a short page ends the walk, and the
 * pages are then joined into one list. Product files follow a set order: saveUpsertProductFiles
 * stores local records that carry the serialized widget user data, getOrCreateProductFiles then
 * matches them against the remote records and creates whatever is missing, and
 * getUpsertProductFiles reads the local records back. Raw SVG text goes through the local cache,
 * which getRawData reads first and doGetRawData fills.
 */
package com.norvelio.data.configurator.common

import android.text.TextUtils

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.common.extensions.DateExtensions
import com.norvelio.core.common.extensions.empty
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.core.log.Logger
import com.norvelio.data.accounts.datamodel.ProductNotFoundError
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataRemoteModel
import com.norvelio.data.configurator.common.datamodel.ProductConfiguratorDataModelMapper
import com.norvelio.local.applicationvariables.ApplicationVariablesLocalServiceInterface
import com.norvelio.local.cache.CacheLocalServiceInterface
import com.norvelio.local.configurator.GeocoderServiceInterface
import com.norvelio.local.configurator.PhotoBookConfigurationLocalServiceInterface
import com.norvelio.local.configurator.ProjectLocalServiceInterface
import com.norvelio.local.configurator.WidgetSnapshotLocalServiceInterface
import com.norvelio.local.configurator.localmodel.PhotoBookConfigurationLocalModel
import com.norvelio.model.catalog.CatalogModelMapper
import com.norvelio.view.BuildConfig
import com.norvelio.model.catalog.ProductDynamicCommandsModel
import com.norvelio.model.configurator.DynamicConfigurationStepModel
import com.norvelio.model.configurator.DynamicLookupsModel
import com.norvelio.model.configurator.ProductConfiguratorModelMapper
import com.norvelio.model.configurator.ProductDataSheetModel
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.ProductSvgModel
import com.norvelio.model.configurator.ProjectBasicInfoModel
import com.norvelio.model.configurator.ProjectContext
import com.norvelio.model.configurator.ProjectModel
import com.norvelio.model.configurator.SnapshotModel
import com.norvelio.model.configurator.WidgetModel
import com.norvelio.remote.catalog.CatalogRemoteServiceInterface
import com.norvelio.remote.common.CommonRemoteServiceInterface
import com.norvelio.remote.configurator.common.ProductConfigurationServiceInterface
import com.norvelio.remote.configurator.common.ProductFilesServiceInterface
import com.norvelio.remote.configurator.common.remotemodel.ForcePublicUnitPriceRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.UpsertConfigurationRemoteModel
import com.norvelio.remote.configurator.common.remotemodel.UpsertProductFileRemoteModel
import com.norvelio.remote.configurator.photobook.PhotoBookCreativityServiceInterface
import com.norvelio.remote.configurator.photobook.remotemodel.AddImagesFromMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.AddPagesToMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.CreateMultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.EstimatedNumberOfPagesRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.MultiPhotoLayoutRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.PhotoBookSvgRemoteModel
import com.norvelio.remote.configurator.photobook.remotemodel.RemoveImagesFromMultiPhotoLayoutRemoteModel
import com.norvelio.remote.firebase.CloudFirebaseServiceInterface
import com.norvelio.remote.firebase.FirebaseRemoteConfigServiceInterface

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.UUID

import retrofit2.HttpException

/**
 * Every member passes its work to one of the injected services and keeps no mutable fields, so any
 * state shared between calls lives only in those services, such as the cache, the project store
 * and the photo book configuration store.
 */
class ProductConfiguratorRepository(
    private val applicationVariableRepository: ApplicationVariablesLocalServiceInterface,
    private val productConfigurationService: ProductConfigurationServiceInterface,
    private val photoBookCreativityService: PhotoBookCreativityServiceInterface,
    private val widgetSnapshotLocalService: WidgetSnapshotLocalServiceInterface,
    private val projectLocalService: ProjectLocalServiceInterface,
    private val catalogRemoteService: CatalogRemoteServiceInterface,
    private val cloudFirebaseServiceInterface: CloudFirebaseServiceInterface,
    private val commonRemoteService: CommonRemoteServiceInterface,
    private val cacheLocalService: CacheLocalServiceInterface,
    private val photoBookConfigurationLocalService: PhotoBookConfigurationLocalServiceInterface,
    private val schedulerProvider: SchedulerProviderInterface,
    private val productFilesService: ProductFilesServiceInterface,
    private val firebaseRemoteConfigService: FirebaseRemoteConfigServiceInterface,
    private val geocoderServiceInterface: GeocoderServiceInterface
) : BaseProductConfiguratorRepository() {

    companion object {
        /**
         * Page size used by all three paged walks (files, products, lookups); a page holding fewer
         * items than this ends the walk.
         */
        const val PAGE_SIZE = 20
    }

    /**
     * Resolves SVG text for a URL in this order: the local cache first, then an optional local
     * override in non-prod flavors, and finally the URL itself.
     */
    override fun getRawData(
        url: String,
        productType: ProductType,
        svgType: String
    ): Single<String> {
        // A cache hit returns at once, so a cached URL never reaches the flavor check or the
        // network; when caching is disabled getCachedRawData returns null and the chain goes on.
        return getCachedRawData(url = url)?.let { Single.just(it) }
            ?: if (BuildConfig.FLAVOR != "prod") {
                // Outside the "prod" flavor, a stored local SVG replaces the URL only when svgType
                // is "preview" or "production" and the stored product type is non-empty and equals
                // productType.value; any other svgType loads the URL directly.
                when (svgType) {
                    "preview" -> {
                        // Any error while reading the stored product type or the stored path
                        // resumes with the plain URL, so the override can add a source but never
                        // stop the load. An empty stored type also falls through to the URL.
                        applicationVariableRepository.getProductTypeForSvgFileLocal().flatMap { productTypeLocalDB ->
                            if (!TextUtils.isEmpty(productTypeLocalDB) && productTypeLocalDB == productType.value) {
                                applicationVariableRepository.getSvgFileLocalForPreview().flatMap { svgFilePreviewLocal ->
                                    if (!TextUtils.isEmpty(svgFilePreviewLocal)) {
                                        // The result is cached under the local path and not under
                                        // url, so a later call with the same url still misses the
                                        // cache and runs this check again.
                                        doGetRawData(urlOrPath = svgFilePreviewLocal)
                                    } else {
                                        doGetRawData(url)
                                    }
                                }.onErrorResumeNext { doGetRawData(url) }
                            } else {
                                doGetRawData(url)
                            }
                        }.onErrorResumeNext { doGetRawData(url) }
                    }
                    "production" -> {
                        // Works the same way as the preview branch, but reads the stored
                        // production file instead of the preview file.
                        applicationVariableRepository.getProductTypeForSvgFileLocal().flatMap { productTypeLocalDB ->
                            if (!TextUtils.isEmpty(productTypeLocalDB) && productTypeLocalDB == productType.value) {
                                applicationVariableRepository.getSvgFileLocalForProduction().flatMap { svgFileProductionLocal ->
                                    if (!TextUtils.isEmpty(svgFileProductionLocal)) {
                                        doGetRawData(urlOrPath = svgFileProductionLocal)
                                    } else {
                                        doGetRawData(url)
                                    }
                                }.onErrorResumeNext { doGetRawData(url) }
                            } else {
                                doGetRawData(url)
                            }
                        }.onErrorResumeNext { doGetRawData(url) }
                    }
                    else -> {
                        doGetRawData(url)
                    }
                }
            } else {
                // The prod flavor always loads from the URL once the cache misses.
                doGetRawData(url)
            }
    }

    /**
     * Fetches the text on io, patches centred text nodes, then caches the patched text under the
     * same key it was fetched with. For example, both <text text-anchor="middle"/> and <text
     * text-anchor="middle"></text> become <text text-anchor="middle"> </text>; a node where
     * text-anchor is not the last attribute is left as it is.
     */
    private fun doGetRawData(urlOrPath: String): Single<String> {
        return commonRemoteService.getRawData(urlOrPath)
            .subscribeOn(schedulerProvider.io())
            .map {
                // The SVG parser creates no child for self-closed text nodes, so an empty child is added here
                it
                    .replace("text-anchor=\"middle\"/>", "text-anchor=\"middle\"> </text>")
                    .replace("text-anchor=\"middle\"></text>", "text-anchor=\"middle\"> </text>")
            }
            .doOnSuccess {
                // Caching happens after the patch, so a later cache hit returns the same text as a
                // fresh fetch; addCachedRawData does nothing while caching is disabled.
                addCachedRawData(url = urlOrPath, rawData = it!!)
            }
            .subscribeOn(schedulerProvider.io())
    }

    /**
     * Reads one configuration by id under the path for the given product type and maps the remote
     * model to the data model.
     */
    override fun getProductConfiguration(id: String, productType: ProductType): Single<ProductConfigurationDataModel> {
        return productConfigurationService
            .getProductConfiguration(getProductTypePath(productType), id)
            .subscribeOn(schedulerProvider.io())
            .map {
                ProductConfiguratorDataModelMapper.mapFromConfigurationRemoteModel(it)
            }
    }

    /**
     * Sends the product id, quantity, number of pages and number of items; the country slot that
     * creation fills is null here. The configuration must already have an id, because the !!
     * throws at call time, before any request is built.
     */
    override fun updateProductConfiguration(productConfiguration: ProductConfigurationDataModel): Single<ProductConfigurationDataModel> {
        return productConfigurationService
            .putProductConfiguration(
                getProductTypePath(productConfiguration.productType),
                productConfiguration.id!!,
                UpsertConfigurationRemoteModel(
                    productConfiguration.productId,
                    productConfiguration.quantity,
                    productConfiguration.numberOfPages,
                    productConfiguration.numberOfItems,
                    null
                )
            ).subscribeOn(schedulerProvider.io())
            .map {
                ProductConfiguratorDataModelMapper.mapFromConfigurationRemoteModel(it)
            }
    }

    override fun createProductFile(productFile: ProductConfigurationFileDataModel, productType: ProductType): Single<ProductConfigurationFileDataModel> {
        TODO("Deprecated")
    }

    /**
     * Builds the create request from the configuration and the stored ISO2 country, so the country
     * read must succeed before anything is sent.
     */
    override fun createProductConfiguration(productConfiguration: ProductConfigurationDataModel): Single<ProductConfigurationDataModel> {

        // A missing product or a missing flag counts as a single-item product.
        val hasMultipleItems = productConfiguration.product?.hasMultipleItems ?: false

        // For multi-item products the requested quantity moves into numberOfItems: for a quantity
        // of 5 the request carries quantity 1 and numberOfItems 5. For single-item products it
        // carries quantity 5 and numberOfItems null.
        val numberOfItems = if (hasMultipleItems)
            productConfiguration.quantity
        else null

        val quantity = if (numberOfItems != null) 1 else productConfiguration.quantity

        // The country goes into the last field of the request; only creation sends it.
        return applicationVariableRepository.getIso2Country().flatMap { countryCode ->
            productConfigurationService
                .createProductConfiguration(
                    getProductTypePath(productConfiguration.productType),
                    UpsertConfigurationRemoteModel(
                        productConfiguration.productId,
                        quantity,
                        productConfiguration.numberOfPages,
                        numberOfItems, countryCode
                    )
                ).subscribeOn(schedulerProvider.io())
                .map {
                    ProductConfiguratorDataModelMapper.mapFromConfigurationRemoteModel(it)
                }
        }

    }

    /**
     * Marks a file as uploaded by re-sending its id, configuration, quantity, type and order with
     * uploaded = true, while filename and local URI go out as null.
     */
    override fun updateProductFileAsUploaded(
        productFile: ProductConfigurationFileDataModel,
        productType: ProductType
    ): Observable<Boolean> {
        return productConfigurationService.putProductFile(
            getProductTypePath(productType),
            productFile.id,
            UpsertProductFileRemoteModel(
                productFile.id,
                productFile.configurationId,
                filename = null,
                localFileUri = null,
                quantity = productFile.quantity,
                type = productFile.type,
                uploaded = true,
                orderIndex = productFile.orderIndex
            )
        ).toObservable().map {
            // Success emits true and any error emits false instead of failing, so callers must
            // check the value rather than handle an error.
            true
        }.onErrorReturn { false }
            .subscribeOn(schedulerProvider.io())
    }

    /**
     * Stores local file records for one configuration through productFilesService;
     * getOrCreateProductFiles and getUpsertProductFiles read these records later.
     */
    override fun saveUpsertProductFiles(
        productFiles: List<ProductConfigurationFileDataModel>,
        productType: ProductType
    ): Single<Unit> {


        // The list must not be empty: first() throws while the call is being built, before any
        // stream exists. All files are stored under the first file's configuration id.
        return productFilesService.saveProductFiles(
            configurationId = productFiles.first().configurationId,
            files = productFiles.map {
                // Each save draws a fresh random id for every file, so saving the same list twice
                // gives records with different ids. Every file must carry widgetUserData, which is
                // serialized into localFileUri.
                UpsertProductFileRemoteModel(
                    UUID.randomUUID().toString(),
                    it.configurationId,
                    it.filename,
                    localFileUri = ProductConfiguratorDataModelMapper.mapWidgetUserDataToString(it.widgetUserData!!),
                    quantity = it.quantity,
                    type = it.type,
                    orderIndex = it.orderIndex
                )
            },
            productType = productType
        )
            .toSingleDefault(Unit)
            .onErrorResumeNext { throwable ->
                when (throwable) {
                    is HttpException -> {
                        // For an HTTP failure the status code is logged along with the error;
                        // either way the same error is emitted again afterwards, so logging never
                        // hides the failure from the caller.
                        val code = throwable.response()!!.code()
                        Logger.logError(throwable, mapOf("Http code" to code.toString()), null)
                    }
                    else -> {
                        Logger.logError(throwable)
                    }
                }
                Single.error(throwable)
            }
            .subscribeOn(schedulerProvider.io())
    }

    override fun updateProductFile(productFile: ProductConfigurationFileDataModel, productType: ProductType): Single<ProductConfigurationFileDataModel> {
        TODO("deprecated")
    }

    /**
     * Deletes one remote file by id under the path for the given product type.
     */
    override fun deleteProductFile(id: String, productType: ProductType): Completable {
        return productConfigurationService.deleteProductFile(getProductTypePath(productType), id)
            .subscribeOn(schedulerProvider.io())
    }

    /**
     * Fetches one page of files and, while pages come back full, recursively fetches the next page
     * and joins the results; each level emits exactly one list.
     */
    private fun getProductFilesPage(
        configurationId: String,
        productType: ProductType,
        page: Int
    ): Observable<List<ProductConfigurationFileDataRemoteModel>> {
        return productConfigurationService
            .getProductFiles(
                productTypePath = getProductTypePath(productType),
                page = page, pageSize = PAGE_SIZE,
                configurationId = configurationId
            )
            .subscribeOn(schedulerProvider.io())
            .toObservable()
            .switchMap { remoteModels ->
                val files = remoteModels.map {
                    ProductConfiguratorDataModelMapper.mapFromFileRemoteModelToRemote(it)
                }
                // The walk stops on a short or empty page. With 45 files the pages hold 20, 20 and
                // 5 items, and the walk ends at page 3; with exactly 40 it asks for page 3, gets
                // an empty page, and stops.
                if (remoteModels.isEmpty() || remoteModels.size < PAGE_SIZE) {
                    Observable.just(files)
                } else {
                    getProductFilesPage(
                        page = page + 1,
                        configurationId = configurationId,
                        productType = productType
                    ).map {
                        // The joined list puts the later pages' items first and this page's items
                        // last, so for 45 files the order is page 3, page 2, page 1.
                        val joinedData = arrayListOf<ProductConfigurationFileDataRemoteModel>()
                        joinedData.addAll(it)
                        joinedData.addAll(files)
                        joinedData
                    }
                }
            }
    }

    /**
     * Starts the walk at page 1. Because the walk emits one list, single yields that list, and the
     * empty default is used only if nothing is emitted.
     */
    override fun getProductFiles(configurationId: String, productType: ProductType): Single<List<ProductConfigurationFileDataRemoteModel>> {
        return getProductFilesPage(configurationId = configurationId, productType = productType, page = 1)
            .single(emptyList())
    }


    /**
     * Fetches one product by id and maps it with the product type, which the mapper receives
     * together with the remote model.
     */
    override fun getRemoteProduct(id: String, productType: ProductType): Single<ProductModel> {
        return productConfigurationService.getProduct(getProductTypePath(productType), id)
            .subscribeOn(schedulerProvider.io())
            .map {
                ProductConfiguratorModelMapper.mapFromProductRemoteModel(it, productType)
            }
    }

    /**
     * Same recursive paging as for files, but every page first reads the stored country again and
     * sends it with the query parameters.
     */
    private fun getRemoteProductsPage(
        queryParameters: Map<String, String>, productType: ProductType,
        page: Int
    ): Observable<List<ProductModel>> {
        return applicationVariableRepository.getIso2Country().toObservable().flatMap { countryCode ->
            productConfigurationService.getProducts(
                productTypePath = getProductTypePath(productType),
                queryList = queryParameters, country = countryCode, pageSize = PAGE_SIZE, page = page
            )
                .subscribeOn(schedulerProvider.io())
                .toObservable()
                .switchMap { remoteModels ->
                    val productsForPage = remoteModels.map {
                        ProductConfiguratorModelMapper.mapFromProductRemoteModel(it, productType)
                    }
                    // A page with fewer than PAGE_SIZE products ends the walk; full pages recurse
                    // with page + 1, and later pages come first in the joined list.
                    if (productsForPage.isEmpty() || productsForPage.size < PAGE_SIZE) {
                        Observable.just(productsForPage)
                    } else {
                        getRemoteProductsPage(queryParameters, productType, page + 1).map {
                            val joinedData = arrayListOf<ProductModel>()
                            joinedData.addAll(it)
                            joinedData.addAll(productsForPage)
                            joinedData
                        }
                    }
                }
        }

    }

    /**
     * Starts the product walk at page 1 and turns its single emitted list into a Single.
     */
    override fun getRemoteProducts(queryParameters: Map<String, String>, productType: ProductType): Single<List<ProductModel>> {
        return getRemoteProductsPage(queryParameters = queryParameters, productType = productType, page = 1)
            .single(emptyList())
    }

    /**
     * Reads the limit from remote config; getOrCreateProductFiles uses it as the cap on file
     * creations running in parallel.
     */
    override fun getMaxConcurrency(): Single<Int> {
        return firebaseRemoteConfigService.getUploadMaxConcurrency()
    }

    /**
     * Wraps getRemoteProduct so that an HTTP 404 becomes ProductNotFoundError.
     */
    override fun getProduct(id: String, productType: ProductType): Single<ProductModel> {
        return getRemoteProduct(id = id, productType)
            .onErrorResumeNext { error ->
                if (error is HttpException) {
                    error.response()!!.errorBody()!!.string()
                    val code = error.response()!!.code()
                    Logger.logDebugMessage("project code $code")
                    // Only 404 is mapped; other HTTP codes, and errors that are not HTTP errors,
                    // pass through unchanged.
                    when (code) {
                        404 -> {
                            Logger.logDebugMessage("project product not found")
                            Single.error(ProductNotFoundError)
                        }
                        else -> {
                            Single.error(error)
                        }
                    }
                } else Single.error(error)
            }
    }

    /**
     * Always fetches remotely through the paged walk, on the io scheduler.
     */
    override fun getProducts(queryParameters: Map<String, String>, productType: ProductType, forceFetch: Boolean): Single<List<ProductModel>> {
        return getRemoteProducts(queryParameters = queryParameters, productType)
            .subscribeOn(schedulerProvider.io())
    }

    override fun updateProductConfigurationsAndFilesFromWidgetList(
        widgetList: List<WidgetModel>,
        photoBookCurrentNumberOfPages: Int?,
        photoBookAddableImagesNumber: Int?,
        photoBookQuantity: Int?
    ): Observable<List<ProductConfigurationDataModel>> {
        TODO("Deprecated")
    }

    override fun createProductFilesFromTemp(configurationId: String, productType: ProductType): Single<List<ProductConfigurationFileDataModel>> {
        TODO("Deprecated")
    }

    /**
     * Pages through lookup values for one segment in the same way as the file and product walks,
     * sending the query parameters on every page.
     */
    private fun getLookupValuesPage(
        lookupSegment: String, queryParameters: Map<String, String>,
        productType: ProductType, page: Int
    ): Observable<List<ProductLookupModel>> {
        val productTypePath = getProductTypePath(productType)
        return productConfigurationService.getLookups(
            productTypePath,
            lookupSegment,
            page,
            PAGE_SIZE, queryParameters
        ).subscribeOn(schedulerProvider.io())
            .toObservable()
            .switchMap { remoteModels ->
                val lookupsForPage = remoteModels.map {
                    ProductConfiguratorModelMapper.mapProductLookupRemoteModel(it)
                }
                // A short or empty page ends the recursion; for full pages the next page's lookups
                // come before this page's in the joined list.
                if (lookupsForPage.isEmpty() || lookupsForPage.size < PAGE_SIZE) {
                    Observable.just(lookupsForPage)
                } else {
                    getLookupValuesPage(lookupSegment, queryParameters, productType, page + 1).map {
                        val joinedData = arrayListOf<ProductLookupModel>()
                        joinedData.addAll(it)
                        joinedData.addAll(lookupsForPage)
                        joinedData
                    }
                }
            }
    }

    override fun getLookupValues(
        lookupSegment: String,
        queryParameters: Map<String, String>,
        productType: ProductType
    ): Single<List<ProductLookupModel>> {
        // Begins at page 1; the single emitted joined list becomes the result.
        return getLookupValuesPage(lookupSegment, queryParameters, productType, 1).single(emptyList())
    }

    /**
     * Removes the remote configuration for any product type, and for photo books also clears the
     * locally stored photo book configuration.
     */
    override fun deleteProductConfiguration(id: String, productType: ProductType): Completable {
        if (productType == ProductType.PHOTO_BOOKS) {
            // The local delete runs at once when this method is called, before the returned
            // Completable is subscribed and whatever the remote call later does.
            photoBookConfigurationLocalService.deletePhotoBookConfiguration(id)
        }
        return productConfigurationService.deleteProductConfiguration(
            getProductTypePath(productType),
            id
        ).subscribeOn(schedulerProvider.io())
    }

    /**
     * Fetches a product's data sheet by id and maps it into the app model.
     */
    override fun getProductDataSheet(id: String, productType: ProductType): Single<ProductDataSheetModel> {
        return productConfigurationService.getProductDataSheet(getProductTypePath(productType), id)
            .subscribeOn(schedulerProvider.io())
            .map {
                ProductConfiguratorModelMapper.mapProductDataSheetModel(it)
            }
            .subscribeOn(schedulerProvider.io())
    }

    /**
     * Fetches a product's SVG description by id and maps it into the app model.
     */
    override fun getProductSvg(id: String, productType: ProductType): Single<ProductSvgModel> {
        return productConfigurationService.getProductSvg(getProductTypePath(productType), id)
            .subscribeOn(schedulerProvider.io())
            .map {
                ProductConfiguratorModelMapper.mapProductSvgModel(it)
            }
            .subscribeOn(schedulerProvider.io())
    }

    /**
     * Calls the Firebase dynamic personalization function with the product id and language, and
     * maps the data field of the response into the product's button commands.
     */
    override fun getDynamicButtons(productId: String, currentGlobalLanguage: String): Single<ProductDynamicCommandsModel> {
        return cloudFirebaseServiceInterface
            .getDynamicPersonalization(
                mapOf(
                    "productId" to productId,
                    "language" to currentGlobalLanguage
                )
            )
            .subscribeOn(schedulerProvider.io())
            .map {
                CatalogModelMapper.mapProductButtonsRemoteModel(it.data)
            }
    }

    /**
     * Reads the stored country, then asks the Firebase lookup endpoint for one lookup of a dynamic
     * configuration.
     */
    override fun getDynamicLookupsForConfiguration(
        lookupId: String,
        dynamicConfigurationId: String,
        queryParameters: Map<String, String>,
        language: String
    ): Single<DynamicLookupsModel> {
        return applicationVariableRepository.getIso2Country().flatMap { countryCode ->
            val queryMap = HashMap<String, String>()
            // collectionName chooses the dynamic configuration collection; the personalization
            // variant below sends "dynamicPersonalizations" instead.
            queryMap.put("collectionName", "dynamicConfigurations")
            queryMap.put("dynamicConfigurationId", dynamicConfigurationId)
            queryMap.put("lookupId", lookupId)
            queryMap.put("language", language)
            queryMap.put("country", countryCode)
            val tagList = ArrayList<String>()
            // Each query parameter becomes a "key=value" tag, so {"size": "A4"} sends the tag
            // "size=A4"; none are left out here.
            queryParameters.forEach {
                tagList.add("${it.key}=${it.value}")
            }
            cloudFirebaseServiceInterface
                .getDynamicLookupHttp(queryMap, tagList)
                .map {
                    ProductConfiguratorModelMapper.mapDynamicLookup(it)
                }
        }.subscribeOn(schedulerProvider.io())
    }

    /**
     * Reads the stored country, then fetches one dynamic configuration step with its lookups,
     * filtered by tags built from the current selections.
     */
    override fun getDynamicConfigurationLookups(
        dynamicConfigurationStepId: String,
        dynamicConfigurationId: String,
        queryParameters: Map<String, String>,
        productType: ProductType,
        language: String
    ): Single<DynamicConfigurationStepModel> {
        return applicationVariableRepository.getIso2Country().flatMap { countryCode ->
            val queryMap = HashMap<String, String>()
            queryMap.put("dynamicConfigurationId", dynamicConfigurationId)
            queryMap.put("dynamicConfigurationStepId", dynamicConfigurationStepId)
            queryMap.put("language", language)
            queryMap.put("country", countryCode)
            // Only photo book requests carry the extra software parameter.
            if (productType == ProductType.PHOTO_BOOKS) {
                queryMap.put("software", "PRINTUP_ANDROID")
            }
            val tagList = ArrayList<String>()
            queryParameters.forEach {
                val tagValue = "${it.key}=${it.value}"
                // Quantities are not used as tags
                val excludeList = listOf("numberOfPages", "numberOfItems", "Quantity")
                // The match ignores case, so keys such as "quantity", "NumberOfPages" or
                // "numberofitems" are logged and dropped; a key such as "paper" is kept as the tag
                // "paper=value".
                if (excludeList.any { exclude -> exclude.equals(it.key, true) }) {
                    Logger.logDebugMessage("getDynamicConfigurationLookups excude from tagList key ${it.key} value ${it.value} ")
                } else {
                    tagList.add(tagValue)
                }
            }
            cloudFirebaseServiceInterface
                .getDynamicConfigurationStep(queryMap, tagList).subscribeOn(schedulerProvider.io())
                .map {
                    ProductConfiguratorModelMapper.mapDynamicConfigurationStepLookup(it)
                }
        }.subscribeOn(schedulerProvider.io())

    }

    /**
     * Same request shape as the configuration lookup, but it names the personalization collection
     * and id and sends no country, so it needs no stored-country read.
     */
    override fun getDynamicLookupsForPersonalization(
        lookupId: String,
        dynamicConfigurationId: String,
        queryParameters: Map<String, String>,
        language: String
    ): Single<DynamicLookupsModel> {
        val queryMap = HashMap<String, String>()
        queryMap.put("collectionName", "dynamicPersonalizations")
        queryMap.put("dynamicPersonalizationId", dynamicConfigurationId)
        queryMap.put("lookupId", lookupId)
        queryMap.put("language", language)
        val tagList = ArrayList<String>()
        queryParameters.forEach {
            tagList.add("${it.key}=${it.value}")
        }
        return cloudFirebaseServiceInterface
            .getDynamicLookupHttp(queryMap, tagList).subscribeOn(schedulerProvider.io())
            .map {
                ProductConfiguratorModelMapper.mapDynamicLookup(it)
            }
    }

    /**
     * The next three methods hand widget snapshots straight to the local snapshot store; the
     * revision number stored or returned is decided by that store.
     */
    override fun clearWidgetListSnapShot() {
        widgetSnapshotLocalService.clearWidgetListSnapShot()
    }

    override fun storeWidgetListSnapShot(snapshotModel: SnapshotModel, currentRevision: Int): Int {
        return widgetSnapshotLocalService.storeWidgetListSnapShot(
            snapshotModel, currentRevision
        )
    }

    override fun getWidgetListSnapShot(snapShotRevision: Int): SnapshotModel? {
        return widgetSnapshotLocalService.getWidgetListSnapShot(snapShotRevision)
    }

    /**
     * Writes the full project first and its basic-info record second; the second write starts only
     * if the first completes, and if the first fails the basic-info write never runs.
     */
    override fun addOrUpdateProject(project: ProjectModel): Completable {
        return projectLocalService.addOrUpdateProject(project).andThen(projectLocalService.addOrUpdateBasicInfoProject(project))
    }


    /**
     * Passes the version string to the local project store.
     */
    override fun updateAppVersion(version: String): Completable {
        return projectLocalService.updateAppVersion(version)
    }

    /**
     * Reads the lighter basic-info records, while getProjectsDetails reads the full project
     * records.
     */
    override fun getProjectsBasicInfo(): Single<List<ProjectBasicInfoModel>> {
        return projectLocalService.getProjectsBasicInfo()
    }

    override fun getProjectsDetails(): Single<List<ProjectModel>> {
        return projectLocalService.getProjectsDetails()
    }

    /**
     * Returns the basic-info list that the local store selects for this check.
     */
    override fun needCheckDB(): Single<List<ProjectBasicInfoModel>> {
        return projectLocalService.needCheckDB()
    }

    override fun deleteProject(projectId: String, projectContext: ProjectContext): Completable {
        Logger.logDebugMessage("project deleteProject $projectId")
        // Deletes the basic-info record first and the full project second, the reverse of the
        // order addOrUpdateProject writes them in; if the first delete fails, the second is
        // skipped.
        return projectLocalService.deleteBasicProject(projectId, projectContext).andThen(projectLocalService.deleteFullProject(projectId, projectContext))
    }

    /**
     * This and the following photo book layout calls forward their request models to the
     * creativity service unchanged, adding only the io scheduler.
     */
    override fun createMultiPhotoLayout(createMultiPhotoLayoutRemoteModel: CreateMultiPhotoLayoutRemoteModel): Single<MultiPhotoLayoutRemoteModel> {
        return photoBookCreativityService.createMultiPhotoLayout(createMultiPhotoLayoutRemoteModel)
            .subscribeOn(schedulerProvider.io())
    }

    override fun addPagesToMultiPhotoLayout(addPagesToMultiPhotoLayoutRemoteModel: AddPagesToMultiPhotoLayoutRemoteModel): Single<MultiPhotoLayoutRemoteModel> {
        return photoBookCreativityService.addPagesToMultiPhotoLayout(addPagesToMultiPhotoLayoutRemoteModel)
            .subscribeOn(schedulerProvider.io())
    }

    override fun removeImagesFromMultiPhotoLayout(removeImagesFromMultiPhotoLayoutRemoteModel: RemoveImagesFromMultiPhotoLayoutRemoteModel): Single<PhotoBookSvgRemoteModel> {
        return photoBookCreativityService.removeImagesFromMultiPhotoLayout(removeImagesFromMultiPhotoLayoutRemoteModel)
            .subscribeOn(schedulerProvider.io())
    }

    override fun similarMultiPhotoLayoutSpread(svgId: String): Single<List<PhotoBookSvgRemoteModel>> {
        return photoBookCreativityService.similarMultiPhotoLayoutSpread(svgId)
            .subscribeOn(schedulerProvider.io())
    }

    override fun addImagesFromMultiPhotoLayout(addImagesFromMultiPhotoLayoutRemoteModel: AddImagesFromMultiPhotoLayoutRemoteModel): Single<PhotoBookSvgRemoteModel> {
        return photoBookCreativityService.addImagesFromMultiPhotoLayout(addImagesFromMultiPhotoLayoutRemoteModel)
            .subscribeOn(schedulerProvider.io())
    }

    /**
     * Both cache methods check cacheEnabled on every call, so turning the cache off makes add a
     * no-op and makes get return null, which sends every getRawData call to the network.
     */
    override fun addCachedRawData(url: String, rawData: String) {
        if (!cacheLocalService.cacheEnabled) return
        cacheLocalService.addRawData(url, rawData)
    }

    override fun getCachedRawData(url: String): String? {
        if (!cacheLocalService.cacheEnabled) return null
        return cacheLocalService.getRawData(url)
    }

    /**
     * The photo book configuration is kept in the local store keyed by configuration id;
     * deleteProductConfiguration also clears it for photo books.
     */
    override fun storePhotoBookConfiguration(photoBookConfiguration: PhotoBookConfigurationLocalModel) {
        photoBookConfigurationLocalService.storePhotoBookConfiguration(photoBookConfiguration)
    }

    override fun getPhotoBookConfiguration(configurationId: String): PhotoBookConfigurationLocalModel? {
        return photoBookConfigurationLocalService.getPhotoBookConfiguration(configurationId)
    }

    override fun deletePhotoBookConfiguration(configurationId: String) {
        photoBookConfigurationLocalService.deletePhotoBookConfiguration(configurationId)
    }

    /**
     * Creates a cover layout from the same request model that spread layouts use.
     */
    override fun createMultiPhotoLayoutCover(body: CreateMultiPhotoLayoutRemoteModel): Single<PhotoBookSvgRemoteModel> {
        return photoBookCreativityService.createMultiPhotoLayoutCover(body)
            .subscribeOn(schedulerProvider.io())
    }

    override fun similarMultiPhotoLayoutCover(svgId: String): Single<List<PhotoBookSvgRemoteModel>> {
        return photoBookCreativityService.similarMultiPhotoLayoutCover(svgId).subscribeOn(schedulerProvider.io())
    }

    /**
     * Asks the creativity service for a page estimate for the given image count.
     */
    override fun estimatedNumberOfPages(numberOfImages: Int): Single<EstimatedNumberOfPagesRemoteModel> {
        return photoBookCreativityService.estimatedNumberOfPages(numberOfImages).subscribeOn(schedulerProvider.io())
    }

    /**
     * Joins the locally stored file records with the remote file list, then creates remotely every
     * file that is missing or not yet uploaded, and returns those together with the files already
     * uploaded.
     */
    override fun getOrCreateProductFiles(configurationId: String, productType: ProductType): Single<List<ProductConfigurationFileDataModel>> {

        return productFilesService.getProductFiles(configurationId, productType)
            .onErrorResumeNext {
                // A local read whose error message contains "404" counts as having no local
                // records; any other error fails the whole call.
                Logger.logError(it)
                // Missing local files (404) are treated as an empty list
                if (it.message != null && it.message!!.contains("404")) {
                    Single.just(emptyList())
                } else Single.error(it)
            }
            .apply {
                Logger.logDebugMessage("uploadfile getProductFiles getOrCreateProductFiles")
            }.zipWith(getProductFiles(configurationId, productType)) { localFiles, remoteFiles ->
                localFiles to remoteFiles
            }.flatMap { it ->
                val (locals, remotes) = it
                // Remote files get the user data stored in the matching local file
                val remotesData = remotes.map { remoteFile ->
                    val localUserData = locals.first { local -> local.id == remoteFile.id }
                    // Every remote file must have a local record with the same id, because first
                    // throws and fails the Single otherwise. That local record's localFileUri must
                    // be non-null, since it is parsed back into widget user data.
                    ProductConfigurationFileDataModel(
                        configurationId = remoteFile.configurationId,
                        id = remoteFile.id,
                        quantity = remoteFile.quantity,
                        type = remoteFile.type,
                        uploadUrl = remoteFile.uploadUrl,
                        widgetUserData = ProductConfiguratorDataModelMapper.mapWidgetUserDataFromString(localUserData.localFileUri!!),
                        uploaded = remoteFile.uploaded,
                        url = remoteFile.url,
                        filename = remoteFile.filename,
                        orderIndex = remoteFile.orderIndex
                    )
                }

                Logger.logDebugMessage("uploadfile getProductFiles locals $locals")
                // When the local and remote lists have the same size and every remote file is
                // uploaded, the merged remote list is returned and no request is made.
                if ((locals.size == remotesData.size && remotesData.all { file -> file.uploaded }) ||
                    (locals.isEmpty() && remotesData.all { file -> file.uploaded })
                ) {
                    Single.just(remotesData)
                } else {

                    // Local records with no remote match still have to be created; remote files
                    // not yet uploaded are rebuilt as upsert models with their existing ids so
                    // they can be posted again.
                    val remainingFilesToCreate = locals.filter { local ->
                        remotesData.none { it.id == local.id }
                    }

                    val createdNonUploaded = remotesData.filter { remoteData ->
                        remoteData.uploaded == false

                    }.map {
                        UpsertProductFileRemoteModel(
                            configurationId = it.configurationId,
                            filename = it.filename,
                            localFileUri = ProductConfiguratorDataModelMapper.mapWidgetUserDataToString(it.widgetUserData!!),
                            quantity = it.quantity,
                            type = it.type,
                            orderIndex = it.orderIndex,
                            id = it.id
                        )
                    }

                    // Already uploaded files are not sent again and are appended to the result
                    // unchanged.
                    val createdAndUploaded = remotesData.filter { remote ->
                        remote.uploaded
                    }

                    // Creations run in parallel, with at most maxConcurrency at once. For local A,
                    // B, C and remote A (uploaded) and B (not uploaded), B and C are posted and A
                    // is appended. flatMap emits results in completion order, so the created files
                    // can come back in any order, and they always come before the uploaded ones.
                    getMaxConcurrency().flatMap { maxConcurrency ->
                            Observable.fromIterable((remainingFilesToCreate + createdNonUploaded)).flatMap({ upsertProductFileRemoteModel ->
                                    // localFileUri is not sent and is put back on the created file
                                    var productFileRemoteModelOpt = upsertProductFileRemoteModel.copy(localFileUri = null)

                                    // The request goes out with localFileUri set to null, and the
                                    // response is given back the original localFileUri, so the
                                    // returned file still carries its widget user data.
                                    productConfigurationService.
                                        createProductFile(
                                        getProductTypePath(productType), productFileRemoteModelOpt
                                    ).toObservable().subscribeOn(schedulerProvider.io()).map {
                                            return@map it.copy(localFileUri = upsertProductFileRemoteModel.localFileUri)
                                    }
                            }, maxConcurrency).map { remote ->
                                ProductConfiguratorDataModelMapper.mapFromFileRemoteModel(remote)
                            }.toList().map { files ->
                                files + createdAndUploaded
                            }
                    }
                    }
            }
    }

    /**
     * Reads only the local file records, treating a "404" message as an empty list, and maps each
     * record to the data model without contacting the remote list.
     */
    override fun getUpsertProductFiles(configurationId: String, productType: ProductType): Single<List<ProductConfigurationFileDataModel>> {
        return productFilesService.getProductFiles(configurationId,productType)
            .onErrorResumeNext {
            Logger.logError(it)
            if (it.message != null && it.message!!.contains("404")) {
                Single.just(emptyList())
            } else Single.error(it)
        }.map {
            Logger.logDebugMessage("filesdata getProductFiles getUpsertProductFiles")
            it.map { remote -> ProductConfiguratorDataModelMapper.mapFromFileRemoteModel(remote) }
        }
    }

    /**
     * Sends the price token for this configuration; the configuration must have an id, because the
     * !! throws before the request is built.
     */
    override fun forcePublicUnitPrice(
        productConfiguration: ProductConfigurationDataModel,
        forcePriceToken: String
    ): Completable {
        return productConfigurationService
            .forcePublicUnitPrice(
                getProductTypePath(productConfiguration.productType),
                productConfiguration.id!!,
                ForcePublicUnitPriceRemoteModel(forcePriceToken)
            )
    }

    /**
     * The copy of the widget is given the same list instance that was passed to the geocoder, so
     * whatever the geocoder puts into that list appears in the returned widget.
     */
    override fun addPlaceToImageWidget(widget: WidgetModel): Single<WidgetModel> {
        val mutableImages = widget.images.toMutableList()
        return geocoderServiceInterface.addPlaceToImages(mutableImages).map {
            widget.copy(images = mutableImages)
        }
    }

    /**
     * Adds places through the geocoder, then rebuilds each widget's texts with getWidgetText,
     * passing false so that only empty date and place texts are filled.
     */
    override fun addDatePlaceTextToWidgetList(widgetList: List<WidgetModel>, forceUpdateText: Boolean): Single<List<WidgetModel>> {
        return geocoderServiceInterface.addPlaceToImagesWidget(widgetList).map { listWidget ->
            val listTextUpdated = mutableListOf<WidgetModel>()
            listWidget.onEach { widget ->
                listTextUpdated.add(widget.copy(texts = getWidgetText(widget, false)))
            }
            listTextUpdated.toList()
        }
    }

    /**
     * Returns the geocoder's result as it is, without touching any widget text.
     */
    override fun addPlaceToWidgetList(widgetList: List<WidgetModel>, forceUpdateText: Boolean): Single<List<WidgetModel>> {
        return geocoderServiceInterface.addPlaceToImagesWidget(widgetList)
    }


    /**
     * Returns copies of the widget's texts, so setting content on them leaves the input widget's
     * texts as they were; only prints with the date-and-place option selected are changed.
     */
    override fun getWidgetText(widgetModel: WidgetModel, forceUpdateText: Boolean): List<WidgetTextModel> {
        return widgetModel.texts.map { it.copy() }.apply {

            if (widgetModel.product.productType == ProductType.PRINTS &&
                widgetModel.addDatePlaceTextSelected == true
            ) {
                onEach {
                    // Only the text with id "userText01" is filled, and only when its content is
                    // empty or an update is forced; widgets that do not have exactly one image are
                    // left unchanged.
                    if (it.textId == "userText01") {
                        if (it.content.isNullOrEmpty() || forceUpdateText) {

                            Logger.logDebugMessage("media place add print textid ${it.textId}")
                            if (widgetModel.images.size == 1) {
                                // date is null when the image has no creation date and empty when
                                // that date cannot be parsed; an empty date is not null, so the
                                // fallback below then yields "" and never the place.
                                val date = widgetModel.images.first().mediaImage.creationDate?.let { creationDate ->
                                    DateExtensions.dateFromString(creationDate)?.let { parsedDate ->
                                        DateExtensions.formatExtendedMonthDate1(parsedDate)
                                    } ?: String.empty()
                                }
                                val place = widgetModel.images.first().mediaImage.place
                                // Joins place and date with " - " only when both are present. For
                                // example, a 10-character place and a 12-character date give 25
                                // characters, which is over the limit, so the text falls back to
                                // the 12-character date; a 6-character place and a 10-character
                                // date give 19 characters, which is kept.
                                val placeDate = "${if (!place.isNullOrEmpty()) place else ""}" +
                                        "${if (!date.isNullOrEmpty() && !place.isNullOrEmpty()) " - " else ""}${if (!date.isNullOrEmpty()) date else ""}"
                                // Texts longer than 20 characters fall back to date or place, else stay empty
                                val finalText = if (placeDate.length > 20) {
                                    date ?: place ?: ""
                                } else placeDate

                                // The fallback is checked against the same 20-character limit, so
                                // a date longer than 20 characters leaves the text empty.
                                it.content = if (finalText.length > 20) "" else finalText

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the face-centering flag straight through from remote config.
     */
    override fun fetchIsFaceCenteringEnabledFromRemoteConfig(): Single<Boolean> {
        return firebaseRemoteConfigService.fetchIsFaceCenteringEnabledFromRemoteConfig()
    }
}
