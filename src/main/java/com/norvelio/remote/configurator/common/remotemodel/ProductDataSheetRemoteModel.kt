/*
 * Holds a product data sheet's file references: the preview and production SVGs each have a plain
 * field and a matching Url field, plus file type names for ready-to-print, SVG and user-image
 * files.
 */
package com.norvelio.remote.configurator.common.remotemodel

import com.google.gson.annotations.SerializedName

/**
 * Every field except id is nullable, so callers must handle any file reference or type being
 * absent.
 */
data class ProductDataSheetRemoteModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("svgPreview")
    val svgPreview: String?,
    @SerializedName("svgPreviewUrl")
    val svgPreviewUrl: String?,
    @SerializedName("svgProduction")
    val svgProduction: String?,
    @SerializedName("svgProductionUrl")
    val svgProductionUrl: String?,
    @SerializedName("readyToPrintFileType")
    val readyToPrintFileType: String?,
    @SerializedName("svgFileType")
    val svgFileType: String?,
    @SerializedName("userImageFileType")
    val userImageFileType: String?
)
