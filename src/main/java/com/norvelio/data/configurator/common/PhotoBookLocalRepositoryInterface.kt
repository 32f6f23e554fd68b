/*
 * Contract to store, read and delete photo book configurations locally by configuration id; reads
 * may yield null.
 */
package com.norvelio.data.configurator.common

import com.norvelio.local.configurator.localmodel.PhotoBookConfigurationLocalModel

interface PhotoBookLocalRepositoryInterface {
    fun storePhotoBookConfiguration(
        photoBookConfiguration: PhotoBookConfigurationLocalModel,
    )

    fun getPhotoBookConfiguration(configurationId: String): PhotoBookConfigurationLocalModel?

    fun deletePhotoBookConfiguration(configurationId: String)
}
