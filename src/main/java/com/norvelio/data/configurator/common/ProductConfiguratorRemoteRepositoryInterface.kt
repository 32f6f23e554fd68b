/*
 * Contract for the remote product configurator API using RxJava, where Single calls emit one
 * result and Completable calls only signal success or error. It covers fetching products, data
 * sheets, svgs and raw svg data, and creating, reading and updating product configurations and
 * their files. It also fetches lookup values, dynamic lookups and dynamic buttons. Most calls take
 * a ProductType, while the configuration-level lookup, personalization lookup and button calls
 * take a language string instead.
 */
package com.norvelio.data.configurator.common

import com.norvelio.core.configurator.ProductType
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataModel
import com.norvelio.model.catalog.ProductDynamicCommandsModel
import com.norvelio.model.configurator.DynamicConfigurationStepModel
import com.norvelio.model.configurator.DynamicLookupsModel
import com.norvelio.model.configurator.ProductDataSheetModel
import com.norvelio.model.configurator.ProductLookupModel
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.ProductSvgModel

import io.reactivex.Completable
import io.reactivex.Single

import java.io.IOException

/**
 * getRawData declares IOException, so Java callers must catch it even though it returns a Single.
 */
interface ProductConfiguratorRemoteRepositoryInterface {
    fun getProductSvg(
        id: String,
        productType: ProductType
    ): Single<ProductSvgModel>

    fun getProductDataSheet(
        id: String,
        productType: ProductType
    ): Single<ProductDataSheetModel>

    /**
     * Query parameters are passed as a string map, and the result is a list of products.
     */
    fun getRemoteProducts(
        queryParameters: Map<String, String>,
        productType: ProductType
    ): Single<List<ProductModel>>

    fun getRemoteProduct(id: String, productType: ProductType): Single<ProductModel>

    /**
     * Takes a configuration plus a token string and completes without emitting a value.
     */
    fun forcePublicUnitPrice(
        productConfiguration: ProductConfigurationDataModel,
        forcePriceToken: String
    ): Completable

    /**
     * Emits a ProductConfigurationDataModel on success; updateProductConfiguration has the same
     * shape.
     */
    fun createProductConfiguration(productConfiguration: ProductConfigurationDataModel): Single<ProductConfigurationDataModel>

    fun getProductConfiguration(
        id: String,
        productType: ProductType
    ): Single<ProductConfigurationDataModel>

    fun updateProductConfiguration(productConfiguration: ProductConfigurationDataModel): Single<ProductConfigurationDataModel>

    /**
     * File create, update and delete take a ProductType, while configuration create and update do
     * not.
     */
    fun createProductFile(
        productFile: ProductConfigurationFileDataModel,
        productType: ProductType
    ): Single<ProductConfigurationFileDataModel>

    fun updateProductFile(
        productFile: ProductConfigurationFileDataModel,
        productType: ProductType
    ): Single<ProductConfigurationFileDataModel>

    /**
     * Deletes by file id and signals only completion or error.
     */
    fun deleteProductFile(id: String, productType: ProductType): Completable

    @Throws(IOException::class)
    fun getRawData(
        url: String,
        productType: ProductType,
        svgType: String
    ): Single<String>

    /**
     * Unlike the dynamic lookup calls, this one takes no language.
     */
    fun getLookupValues(
        lookupSegment: String,
        queryParameters: Map<String, String>,
        productType: ProductType
    ): Single<List<ProductLookupModel>>

    /**
     * Returns the whole step model.
     */
    fun getDynamicConfigurationLookups(
        dynamicConfigurationStepId: String,
        dynamicConfigurationId: String,
        queryParameters: Map<String, String>,
        productType: ProductType,
        language: String
    ): Single<DynamicConfigurationStepModel>

    /**
     * Takes a lookup id instead of a step id and no ProductType, and emits a DynamicLookupsModel
     * instead of a whole step model.
     */
    fun getDynamicLookupsForConfiguration(
        lookupId: String,
        dynamicConfigurationId: String,
        queryParameters: Map<String, String>,
        language: String
    ): Single<DynamicLookupsModel>

    /**
     * Fetches the product's dynamic buttons in the given language.
     */
    fun getDynamicButtons(
        productId: String,
        currentGlobalLanguage: String
    ): Single<ProductDynamicCommandsModel>

    /**
     * Takes the same inputs as getDynamicLookupsForConfiguration.
     */
    fun getDynamicLookupsForPersonalization(
        lookupId: String,
        dynamicConfigurationId: String,
        queryParameters: Map<String, String>,
        language: String
    ): Single<DynamicLookupsModel>
}
