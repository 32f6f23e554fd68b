/*
 * Declares the product-file operations, each returning one RxJava Single. The four reads are keyed
 * by configuration id and product type, while the save takes the file list itself.
 */
package com.norvelio.data.configurator.common

import com.norvelio.core.configurator.ProductType
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataModel
import com.norvelio.data.configurator.common.datamodel.ProductConfigurationFileDataRemoteModel

import io.reactivex.Single

interface ProductFilesRepositoryInterface {

    fun getOrCreateProductFiles(
        configurationId: String,
        productType: ProductType,
    ): Single<List<ProductConfigurationFileDataModel>>

    fun getUpsertProductFiles(
        configurationId: String,
        productType: ProductType,
    ): Single<List<ProductConfigurationFileDataModel>>

    /**
     * Only this query returns remote models; the other operations work with
     * ProductConfigurationFileDataModel.
     */
    fun getProductFiles(
        configurationId: String,
        productType: ProductType,
    ): Single<List<ProductConfigurationFileDataRemoteModel>>

    fun createProductFilesFromTemp(
        configurationId: String,
        productType: ProductType,
    ): Single<List<ProductConfigurationFileDataModel>>

    /**
     * Saving yields Single<Unit>, so completion is seen as one Unit value or an error.
     */
    fun saveUpsertProductFiles(
        productFiles: List<ProductConfigurationFileDataModel>,
        productType: ProductType
    ): Single<Unit>

}
