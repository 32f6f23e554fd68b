/*
 * Holds one widget's user data as an immutable value: file and data sheet ids, SVG references,
 * optional output size, user image, text and option lists, and optional counts and flag.
 */
package com.norvelio.data.configurator.common.datamodel

/**
 * Nullable fields may be absent, while the three lists are never null but can be empty; as a data
 * class it compares by all fields and supports copy.
 */
data class WidgetUserDataDataModel(
    // File id
    val productFileId: String,
    val productDataSheetId: String,

    //SVG
    val productSvgId: String,
    val productSvgUrl: String,
    val productSvgPreviewUrl: String?,

    // Product output
    val productionOutputWidth: Float?,
    val productionOutputHeight: Float?,

    // Image list
    val productUserImageList: List<ProductUserImageDataModel>,

    // Text list
    val productUserTextList: List<ProductUserTextDataModel>,

    val productUserOptionList: List<ProductUserOptionDataModel>,

    val numberOfInsertableImages: Int?,
    val numberOfRemovableImages: Int?,
    val addDatePlaceText : Boolean?
)
