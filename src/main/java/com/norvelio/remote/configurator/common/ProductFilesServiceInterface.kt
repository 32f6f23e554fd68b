/*
 * Abstracts how a configuration's product file list is saved and loaded for each product type;
 * ProductFileService implements it with the Firebase service.
 */
package com.norvelio.remote.configurator.common

import com.norvelio.core.configurator.ProductType
import com.norvelio.remote.configurator.common.remotemodel.UpsertProductFileRemoteModel

import io.reactivex.Completable
import io.reactivex.Single

interface ProductFilesServiceInterface {

    fun saveProductFiles(
        configurationId: String,
        files: List<UpsertProductFileRemoteModel>,
        productType: ProductType
    ): Completable

    fun getProductFiles(
        configurationId: String,
        productType: ProductType
    ): Single<List<UpsertProductFileRemoteModel>>

}
