/*
 * Groups a named product's command entries with several URL strings and an optional tutorial,
 * which nests a header over a list of titled, described media items.
 */
package com.norvelio.model.catalog

import com.norvelio.core.media.MediaGalleryItem

data class ProductDynamicCommandsModel(val id: String,
                                       val configurationFilesUrl: String,
                                       val data: List<ProductDynamicCommandItemModel>,
                                       val name: String,
                                       val productConfigurationsUrl: String,
                                       val productType: String,
                                       val userConfigurationUrl: String,
                                       val tutorial: Tutorial?){
    /**
     * A null tutorial on the parent means none is present; when it is present, both the header and
     * galleryItems are required.
     */
    data class Tutorial(val header: String,
                        val galleryItems: List<Item>){
        /**
         * Each item pairs its title and description with exactly one MediaGalleryItem.
         */
        data class Item(val title: String,
                        val description: String,
                        val mediaItem: MediaGalleryItem)
    }
}
