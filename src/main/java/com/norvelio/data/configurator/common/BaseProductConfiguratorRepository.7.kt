package com.norvelio.data.configurator.common

import com.norvelio.core.configurator.ProductType
import com.norvelio.core.log.Logger
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataModel
import com.norvelio.data.configurator.common.datamodel.ProductUploadDataModel
import com.norvelio.model.configurator.ProductDataSheetModel
import com.norvelio.model.configurator.ProductModel
import io.reactivex.Observable

/**
 * Shared flow for the remote, local and cache repository interfaces. Subclasses supply the data
 * access calls used here.
 */
abstract class BaseProductConfiguratorRepository : ProductConfiguratorRemoteRepositoryInterface,
    PhotoBookCreativityRemoteRepositoryInterface,
    ProductConfiguratorRepositoryInterface,
    CacheLocalRepositoryInterface,
    PhotoBookLocalRepositoryInterface {

    /**
     * Emits one list: pending files with their matched image areas first, then already uploaded
     * files with no areas and uploaded = true.
     */
    override fun getProductFilesWithUserImageAreaForProduction(
        configurationId: String,
        productType: ProductType,
        productFiles: List<ProductConfigurationFileDataModel>
    ): Observable<List<ProductUploadDataModel>> {
        // Each switchMap needs the previous result: configuration, then product, then data sheet
        // and SVG. productId must be set or this throws, and any upstream error ends the stream.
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

                                            // For other product types, first() throws
                                            // NoSuchElementException when no data sheet id matches
                                            // the file's productDataSheetId.
                                            return@map when (productType) {
                                                ProductType.PHOTO_BOOKS -> {
                                                    // The preview url falls back to the SVG url. Output
                                                    // size and insertable and removable image counts
                                                    // must be set for photo books, or this throws.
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
                                                        // The current list is copied and then replaced
                                                        // rather than changed in place. Each photo book file
                                                        // grows the shared product's list by one, so 2
                                                        // sheets and 3 files give 5.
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
                                                                // Only image areas referenced by one of the file's
                                                                // user images are kept. A file with no matching
                                                                // images gets an empty area list.
                                                                it.productUserImageAreaId == imageArea.id
                                                            }
                                                        },
                                                    uploaded = false
                                                )
                                            }
                                        }

                                // merge subscribes to at most maxConcurrency file observables at a
                                // time, and toList waits for all of them. Results come in
                                // completion order, not productFiles order. With no pending files
                                // the list is empty and only uploaded files are returned.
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

}
