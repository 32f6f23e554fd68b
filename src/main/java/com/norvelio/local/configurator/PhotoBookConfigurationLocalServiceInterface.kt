/*
 * Declares storage of photo book configurations keyed by configurationId: store, delete, and a
 * lookup that may return null.
 */
package com.norvelio.local.configurator

import com.norvelio.local.configurator.localmodel.PhotoBookConfigurationLocalModel

interface PhotoBookConfigurationLocalServiceInterface {
    fun storePhotoBookConfiguration(photoBookConfiguration: PhotoBookConfigurationLocalModel)

    fun getPhotoBookConfiguration(configurationId: String): PhotoBookConfigurationLocalModel?

    fun deletePhotoBookConfiguration(configurationId: String)
}
