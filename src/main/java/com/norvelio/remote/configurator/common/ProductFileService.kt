/*
 * Saves and reads product file lists through the cloud Firebase service instead of the REST
 * configurator endpoints. A save wraps the files with the product type's value, the configuration
 * id, and the appVersion and software strings set at construction. A read asks for the same type
 * value and id and returns only the files list.
 */
package com.norvelio.remote.configurator.common

import com.norvelio.core.configurator.ProductType
import com.norvelio.remote.configurator.common.remotemodel.UpsertProductFileRemoteModel
import com.norvelio.remote.firebase.CloudFirebaseServiceInterface
import com.norvelio.remote.firebase.remotemodel.SaveFileDataRemoteModel

import io.reactivex.Completable
import io.reactivex.Single

class ProductFileService(
    private val cloudFirebaseService: CloudFirebaseServiceInterface,
    private val appVersion: String,
    private val software: String
) : ProductFilesServiceInterface {

    override fun saveProductFiles(
        configurationId: String,
        files: List<UpsertProductFileRemoteModel>,
        productType: ProductType
    ): Completable {
        // Each save carries the appVersion and software given to the constructor; callers do not
        // pass them.
        return cloudFirebaseService.saveFileData(
            SaveFileDataRemoteModel(
                productType = productType.value,
                configurationId = configurationId,
                data = SaveFileDataRemoteModel.Data(files, appVersion, software)
            )
        )
    }

    override fun getProductFiles(
        configurationId: String,
        productType: ProductType
    ): Single<List<UpsertProductFileRemoteModel>> {
        // The lookup uses the same productType.value and configurationId keys as the save above.
        return cloudFirebaseService.getFilesData(
            productType = productType.value,
            configurationId = configurationId
        ).map {
            // Only the files property of the response reaches the caller.
            it.files
        }
    }
}
