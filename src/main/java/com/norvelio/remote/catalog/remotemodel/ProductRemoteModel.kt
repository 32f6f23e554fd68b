/*
 * Describes one catalog product from a remote source, where defaults fill any field the caller
 * omits; only pagePaper and pagePaperName have no default and must always be passed.
 */
package com.norvelio.remote.catalog.remotemodel

/**
 * An id, categoryId, position or productViewId of -1 is the default and marks a value that was not
 * supplied.
 */
data class ProductRemoteModel(
    val basePrice: String? = null,
    val body: String = "",
    val catalog: String = "",
    val categoryId: Int = -1,
    val discountedPrice: String? = null,
    val galleryItems: List<String> = listOf(),
    val hasPromo: Boolean = false,
    val id: Int = -1,
    val image: String = "",
    val maxNumberOfPhotos: Int? = null,
    val minNumberOfPhotos: Int? = null,
    val moreInfo: List<ProductMoreInfoRemoteModel> = listOf(),
    val pageCode: String = "",
    val position: Int = -1,
    val subtitle: String? = null,
    val title: String = "",
    val productViewId: Int = -1,
    val pagePaper: String?,
    val pagePaperName: String?
)
