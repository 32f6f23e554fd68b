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

abstract class BaseProductConfiguratorRepository : ProductConfiguratorRemoteRepositoryInterface,
    PhotoBookCreativityRemoteRepositoryInterface,
    ProductConfiguratorRepositoryInterface,
    CacheLocalRepositoryInterface,
    PhotoBookLocalRepositoryInterface {

    fun getProductTypePath(productType: ProductType): String {
        return when (productType) {
            ProductType.PRINTS -> "prints"
            ProductType.PHOTO_BOOKS -> "photobooks"
            ProductType.CALENDARS -> "calendars"
            ProductType.HOME_DECORS -> "homedecors"
            ProductType.GADGETS -> "gadgets"
            // NONE has no path segment.
            ProductType.NONE -> ""
        }
    }

    /**
     * Creates the configuration first, then saves its files linked to the new id.
     */
    private fun createProductConfigurationAndFiles(
        productConfigurationWithFiles: ProductConfigurationDataModel
    ): Single<ProductConfigurationDataModel> {
        return createProductConfiguration(productConfigurationWithFiles)
            .flatMap { insertedProductConfigurationDataModel ->
                if (productConfigurationWithFiles.productConfigurationFiles.isNotEmpty()) {
                    saveUpsertProductFiles(
                        productConfigurationWithFiles.productConfigurationFiles.map {
                            // Files can only be saved once the configuration exists, because each
                            // file takes the id of the inserted row; that id must be non-null
                            // here.
                            it.copy(configurationId = insertedProductConfigurationDataModel.id!!)
                        },
                        productConfigurationWithFiles.productType
                    ).map {
                        // The saved files are discarded here; callers get the inserted
                        // configuration.
                        insertedProductConfigurationDataModel
                    }
                } else {
                    // Products without images have no files to create
                    Single.just(insertedProductConfigurationDataModel)
                }
            }
    }

    private fun getProductDataSheetAndSvgForProduction(product: ProductModel): Observable<ProductModel> {
        // Photo books fetch no data sheets, so their dataSheetList always ends up empty.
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
                    // Raw SVG text and the SVG model are fetched together, and both must emit
                    // before the data sheet is completed; the SVG name is the last path segment.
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
                            productDataSheetModel.productSvgProduction = SVGParser.parseSVG(
                                productDataSheetModel.svgProductionRawData!!,
                                productSvg,
                                productDataSheetModel.svgProductionUrl!!
                            )
                            productDataSheetModel
                        }
                    ).toObservable()
                } else {
                    Observable.just(productDataSheetModel)
                }
            }
        }
        .toList()
        .toObservable()
        .map { productDataSheetModelList ->
            product.also {
                // The passed product is updated in place and emitted again, not copied.
                it.dataSheetList = productDataSheetModelList
            }
        }
    }

    private fun getProductDataSheetAndSvgForPreview(
        product: ProductModel
    ): Single<ProductModel> {
        // concatMap keeps the data sheets in the same order as dataSheetUriList, unlike the
        // production path, where flatMap may emit them in completion order.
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
                        // Every preview data sheet must have both a preview URL and a preview
                        // name, or the whole result fails.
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

    private fun getProductConfigurationListFromWidgetList(
        widgetList: List<WidgetModel>,
        photoBookCurrentNumberOfPages: Int?
    ): List<ProductConfigurationDataModel> {
        // The widget list must not be empty, since first() throws on an empty list; the first
        // widget's product type decides the mapper for the whole list.
        return when (widgetList.first().product.productType) {
            ProductType.PRINTS -> PrintWidgetListMapper.getProductConfigurationListFromWidgetList(
                widgetList
            )

            // Photo books require a non-null current page count and always yield exactly one
            // configuration.
            ProductType.PHOTO_BOOKS -> listOf(
                PhotoBookWidgetListMapper.getProductConfigurationFromWidgetList(
                    widgetList,
                    photoBookCurrentNumberOfPages!!
                )
            )

            else -> {
                // Magnet gadgets map like prints and may yield several configurations; other
                // gadgets yield one.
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

    override fun updateWidgetLookupId(
        widgetDataModel: WidgetModel,
        updatedLookupName: String,
        updatedLookupId: String,
        productType: ProductType,
        currentGlobalLanguage: String
    ): Observable<WidgetModel> {
        // Work on a copy so the widget's own filter map is not changed; the new lookup value
        // replaces any existing one for that name.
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

}
