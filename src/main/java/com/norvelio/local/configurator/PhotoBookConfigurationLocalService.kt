/*
 * Persists photo book configurations with Paper as one list under a single key. Every operation
 * reads the whole list, treats a missing key as an empty list, and writes the whole list back
 * after any change. Paper needs init to have run with the context before these operations are
 * used.
 */
package com.norvelio.local.configurator

import android.content.Context
import com.norvelio.local.configurator.localmodel.PhotoBookConfigurationLocalModel
import io.paperdb.Paper

class PhotoBookConfigurationLocalService (
        private val context: Context
) : PhotoBookConfigurationLocalServiceInterface {
    fun init() {
        Paper.init(context)
    }

    override fun storePhotoBookConfiguration(photoBookConfiguration: PhotoBookConfigurationLocalModel) {
        val list = Paper.book().read("photoBookConfigurations") ?: ArrayList<PhotoBookConfigurationLocalModel>()
        // Removing first makes a store an upsert: the new entry replaces any earlier one with the
        // same id and moves to the end of the list.
        list.removeAll { it.configurationId == photoBookConfiguration.configurationId }
        list.add(photoBookConfiguration)
        Paper.book().write("photoBookConfigurations", list)
    }

    override fun getPhotoBookConfiguration(configurationId: String): PhotoBookConfigurationLocalModel? {
        val list = Paper.book().read("photoBookConfigurations") ?: ArrayList<PhotoBookConfigurationLocalModel>()
        // Returns null when no stored entry has the given id.
        return list.firstOrNull { it.configurationId == configurationId }
    }

    override fun deletePhotoBookConfiguration(configurationId: String) {
        val list = Paper.book().read("photoBookConfigurations") ?: ArrayList<PhotoBookConfigurationLocalModel>()
        // Deleting an id that is not stored still writes the unchanged list back.
        list.removeAll { it.configurationId == configurationId }
        Paper.book().write("photoBookConfigurations", list)
    }
}
