/*
 * Immutable nested data classes hold a personalization entry: its buttons, each with lookup
 * entries and tagged images, and a tutorial made of gallery items. Almost every property is
 * nullable and defaults to null, so an instance can be built from any subset of fields. The only
 * required ones are LookupData.images and Image.tags.
 */
package com.norvelio.remote.catalog.remotemodel

data class DynamicPersonalizationRemoteModel(
    val buttons: List<Button>? = null,
    val configurationFilesUrl: String? = null,
    val id: Int? = null,
    val name: String? = null,
    val productConfigurationsUrl: String? = null,
    val productType: String? = null,
    val tutorial: Tutorial? = null,
    val userConfigurationsUrl: String? = null
) {
    data class Button(
        val code: String? = null,
        val icon: String? = null,
        val id: Int? = null,
        val lookupData: List<LookupData>? = null,
        val lookupUrl: String? = null,
        val showPrices: Boolean? = null,
        val title: String? = null,
        val type: String? = null
    ) {
        /**
         * images has no default and cannot be null, so every LookupData must be given a list, even
         * if it is empty.
         */
        data class LookupData(
            val alternativeName: String? = null,
            val id: String? = null,
            val images: List<Image>,
            val name: String? = null
        ) {
            data class Image(
                val tags: List<String>,
                val url: String? = null
            )
        }
    }

    data class Tutorial(
        val header: String? = null,
        val id: Int? = null,
        val items: List<GalleryItem>? = null
    ) {
        data class GalleryItem(
            val type: String? = null,
            val value: Value? = null
        ) {
            /**
             * One Value shape serves every gallery item, and nothing here links which fields are
             * filled to the item's type string.
             */
            data class Value(
                val title: String? = null,
                val description: String? = null,
                val url: String? = null,
                val loop: Boolean? = null,
                val autoplay: Boolean? = null
            )
        }
    }
}
